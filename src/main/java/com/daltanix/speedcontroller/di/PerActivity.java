/*
 * Scope: within one component instance, a binding marked with it is created once.
 */
package com.daltanix.speedcontroller.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {
}

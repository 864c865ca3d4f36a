/*
 * Qualifier separating an activity Context binding from other Context bindings.
 */
package com.daltanix.speedcontroller.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityContext {
}

/*
 * Qualifier separating database information bindings from other bindings of the same type.
 */
package com.daltanix.speedcontroller.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface DatabaseInfo {
}

/*
 * Qualifier for the application Context, used by the FileHelper and PreferencesHelper
 * constructors.
 */
package com.daltanix.speedcontroller.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ApplicationContext {
}

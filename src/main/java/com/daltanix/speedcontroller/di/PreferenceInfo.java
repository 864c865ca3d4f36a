/*
 * Qualifier for the String naming the SharedPreferences file that PreferencesHelper opens.
 */
package com.daltanix.speedcontroller.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface PreferenceInfo {
}

/*
 * Builds PreferencesHelper instances for Dagger from a Context provider and a preference file name
 * provider.
 */
package com.daltanix.speedcontroller.data.prefs;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesHelper_Factory implements Factory<PreferencesHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<String> prefFileNameProvider;

  public PreferencesHelper_Factory(
      Provider<Context> contextProvider, Provider<String> prefFileNameProvider) {
    this.contextProvider = contextProvider;
    this.prefFileNameProvider = prefFileNameProvider;
  }

  @Override
  public PreferencesHelper get() {
    // Each call creates a new PreferencesHelper and queries both providers again, passing the
    // values in constructor argument order.
    return new PreferencesHelper(contextProvider.get(), prefFileNameProvider.get());
  }

  /**
   * Static alternative to the constructor, taking the same arguments.
   */
  public static Factory<PreferencesHelper> create(
      Provider<Context> contextProvider, Provider<String> prefFileNameProvider) {
    return new PreferencesHelper_Factory(contextProvider, prefFileNameProvider);
  }
}

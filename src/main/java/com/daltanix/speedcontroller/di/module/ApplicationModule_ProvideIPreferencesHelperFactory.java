/*
 * Dagger factory that satisfies IPreferencesHelper by pulling a PreferencesHelper from its
 * provider and passing it through provideIPreferencesHelper, which returns it unchanged. Each get
 * repeats that chain, so whether callers share one helper depends on the provider given to create.
 * A null result is refused with an exception.
 */
package com.daltanix.speedcontroller.di.module;

import com.daltanix.speedcontroller.data.prefs.IPreferencesHelper;
import com.daltanix.speedcontroller.data.prefs.PreferencesHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideIPreferencesHelperFactory implements Factory<IPreferencesHelper> {
  private final ApplicationModule module;

  /**
   * Supplies the concrete helper and is asked once per get call.
   */
  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public ApplicationModule_ProvideIPreferencesHelperFactory(ApplicationModule module, Provider<PreferencesHelper> preferencesHelperProvider) {
    this.module = module;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public IPreferencesHelper get() {
    return Preconditions.checkNotNull(
        module.provideIPreferencesHelper(preferencesHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IPreferencesHelper> create(ApplicationModule module, Provider<PreferencesHelper> preferencesHelperProvider) {
    return new ApplicationModule_ProvideIPreferencesHelperFactory(module, preferencesHelperProvider);
  }
}

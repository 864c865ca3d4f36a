/*
 * Produces ISpeedSetting.Presenter values on request. get() takes a SpeedSettingPresenter from the
 * stored provider, passes it through ActivityModule.provideIAntiColadoPresenter, and rejects a
 * null result. create() builds an instance from the same two inputs, and the static proxy calls
 * the module method directly with a presenter the caller already has.
 */
package com.daltanix.speedcontroller.di.module;

import com.daltanix.speedcontroller.ui.speed_setting.ISpeedSetting;
import com.daltanix.speedcontroller.ui.speed_setting.SpeedSettingPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideIAntiColadoPresenterFactory
    implements Factory<ISpeedSetting.Presenter<ISpeedSetting.View>> {
  private final ActivityModule module;

  /**
   * Queried again on every get(), so whether callers share one presenter depends on how this
   * provider is scoped, not on this factory.
   */
  private final Provider<SpeedSettingPresenter<ISpeedSetting.View>> presenterProvider;

  public ActivityModule_ProvideIAntiColadoPresenterFactory(
      ActivityModule module,
      Provider<SpeedSettingPresenter<ISpeedSetting.View>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public ISpeedSetting.Presenter<ISpeedSetting.View> get() {
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // returns null, because the module method is not marked Nullable.
    return Preconditions.checkNotNull(
        module.provideIAntiColadoPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ISpeedSetting.Presenter<ISpeedSetting.View>>
      create(
          ActivityModule module,
          Provider<SpeedSettingPresenter<ISpeedSetting.View>> presenterProvider) {
    // Equivalent to calling the constructor with the same module and provider.
    return new ActivityModule_ProvideIAntiColadoPresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link ActivityModule#provideIAntiColadoPresenter(SpeedSettingPresenter)}. */
  public static ISpeedSetting.Presenter<ISpeedSetting.View>
      proxyProvideIAntiColadoPresenter(
          ActivityModule instance, SpeedSettingPresenter<ISpeedSetting.View> presenter) {
    // Bypasses both the provider and the null check: the result is exactly what the module method
    // returns for the given presenter.
    return instance.provideIAntiColadoPresenter(presenter);
  }
}

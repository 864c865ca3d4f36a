/*
 * A Dagger members injector that fills SpeedSettingView's presenter field from a provider. It
 * writes the field directly, which works because the field is package-private and this class is in
 * the same package. injectMembers rejects a null instance, while the static injectPresenter makes
 * the same assignment without that check.
 */
package com.daltanix.speedcontroller.ui.speed_setting;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpeedSettingView_MembersInjector implements MembersInjector<SpeedSettingView> {
  private final Provider<ISpeedSetting.Presenter<ISpeedSetting.View>> presenterProvider;

  public SpeedSettingView_MembersInjector(
      Provider<ISpeedSetting.Presenter<ISpeedSetting.View>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SpeedSettingView> create(
      Provider<ISpeedSetting.Presenter<ISpeedSetting.View>> presenterProvider) {
    return new SpeedSettingView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SpeedSettingView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again, so whether views share a presenter depends on the
    // provider's scope.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      SpeedSettingView instance,
      Provider<ISpeedSetting.Presenter<ISpeedSetting.View>> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}

/*
 * Dagger members injector for BluetoothSettingView. It has a single job: assigning the presenter
 * field from its provider. It does this when injectMembers runs during the activity's
 * getActivityComponent().inject call. The static injectPresenter does the same assignment for a
 * given instance and provider.
 */
package com.daltanix.speedcontroller.ui.bluetooth_setting;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BluetoothSettingView_MembersInjector implements MembersInjector<BluetoothSettingView> {
  private final Provider<IBluetoothSetting.Presenter<IBluetoothSetting.View>> presenterProvider;

  public BluetoothSettingView_MembersInjector(
      Provider<IBluetoothSetting.Presenter<IBluetoothSetting.View>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BluetoothSettingView> create(
      Provider<IBluetoothSetting.Presenter<IBluetoothSetting.View>> presenterProvider) {
    return new BluetoothSettingView_MembersInjector(presenterProvider);
  }

  /**
   * Takes a new value from the provider on each call, so injecting twice may replace the
   * presenter.
   */
  @Override
  public void injectMembers(BluetoothSettingView instance) {
    // A null instance is rejected explicitly instead of failing on the field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Unlike injectMembers, this does not check for null, so a null instance fails with the usual
   * NullPointerException.
   */
  public static void injectPresenter(
      BluetoothSettingView instance,
      Provider<IBluetoothSetting.Presenter<IBluetoothSetting.View>> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}

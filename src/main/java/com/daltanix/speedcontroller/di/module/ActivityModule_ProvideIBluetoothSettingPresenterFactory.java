/*
 * Produces IBluetoothSetting.Presenter values on request. Each get() asks the stored provider for
 * a BluetoothSettingPresenter, passes it through ActivityModule.provideIBluetoothSettingPresenter,
 * and fails with NullPointerException if that returns null. create() is a static shortcut for the
 * constructor. The proxy method lets a caller run the module method on a presenter it already
 * holds.
 */
package com.daltanix.speedcontroller.di.module;

import com.daltanix.speedcontroller.ui.bluetooth_setting.BluetoothSettingPresenter;
import com.daltanix.speedcontroller.ui.bluetooth_setting.IBluetoothSetting;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideIBluetoothSettingPresenterFactory
    implements Factory<IBluetoothSetting.Presenter<IBluetoothSetting.View>> {
  private final ActivityModule module;

  /**
   * Read on every get() rather than once, so sharing of the presenter is decided by this
   * provider's scope.
   */
  private final Provider<BluetoothSettingPresenter<IBluetoothSetting.View>> presenterProvider;

  public ActivityModule_ProvideIBluetoothSettingPresenterFactory(
      ActivityModule module,
      Provider<BluetoothSettingPresenter<IBluetoothSetting.View>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public IBluetoothSetting.Presenter<IBluetoothSetting.View> get() {
    // The provider is called first, then the module method; a null from the module stops here with
    // the given message instead of reaching the caller.
    return Preconditions.checkNotNull(
        module.provideIBluetoothSettingPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IBluetoothSetting.Presenter<IBluetoothSetting.View>>
      create(
          ActivityModule module,
          Provider<BluetoothSettingPresenter<IBluetoothSetting.View>> presenterProvider) {
    // Same result as the constructor with these arguments.
    return new ActivityModule_ProvideIBluetoothSettingPresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link ActivityModule#provideIBluetoothSettingPresenter(BluetoothSettingPresenter)}. */
  public static IBluetoothSetting.Presenter<IBluetoothSetting.View>
      proxyProvideIBluetoothSettingPresenter(
          ActivityModule instance, BluetoothSettingPresenter<IBluetoothSetting.View> presenter) {
    // Uses no provider and no null check; the caller's presenter goes straight to the module
    // method.
    return instance.provideIBluetoothSettingPresenter(presenter);
  }
}

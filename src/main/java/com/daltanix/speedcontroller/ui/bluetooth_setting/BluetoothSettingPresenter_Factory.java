/*
 * Dagger factory for BluetoothSettingPresenter. Each call to get takes fresh values from the three
 * providers, constructs a new presenter with them, and then runs the members injector on that
 * instance before returning it. The static create method only wraps the given injector and
 * providers in a new factory.
 */
package com.daltanix.speedcontroller.ui.bluetooth_setting;

import com.daltanix.speedcontroller.data.IDataManager;
import com.daltanix.speedcontroller.utils.rx.ISchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class BluetoothSettingPresenter_Factory<T extends IBluetoothSetting.View> implements Factory<BluetoothSettingPresenter<T>> {
  private final MembersInjector<BluetoothSettingPresenter<T>> bluetoothSettingPresenterMembersInjector;

  private final Provider<IDataManager> dataManagerProvider;

  private final Provider<ISchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public BluetoothSettingPresenter_Factory(
      MembersInjector<BluetoothSettingPresenter<T>> bluetoothSettingPresenterMembersInjector,
      Provider<IDataManager> dataManagerProvider,
      Provider<ISchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.bluetoothSettingPresenterMembersInjector = bluetoothSettingPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  /**
   * No caching happens here, so every call yields a separate presenter; scoping, if any, is
   * applied by whatever wraps this factory.
   */
  @Override
  public BluetoothSettingPresenter<T> get() {
    return MembersInjectors.injectMembers(
        bluetoothSettingPresenterMembersInjector,
        new BluetoothSettingPresenter<T>(
            dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get()));
  }

  /**
   * Static entry point that lets generated component code build the factory with the type
   * parameter inferred.
   */
  public static <T extends IBluetoothSetting.View> Factory<BluetoothSettingPresenter<T>> create(
      MembersInjector<BluetoothSettingPresenter<T>> bluetoothSettingPresenterMembersInjector,
      Provider<IDataManager> dataManagerProvider,
      Provider<ISchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new BluetoothSettingPresenter_Factory<T>(
        bluetoothSettingPresenterMembersInjector,
        dataManagerProvider,
        schedulerProvider,
        compositeDisposableProvider);
  }
}

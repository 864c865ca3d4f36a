/*
 * Builds a FirmwareUpdatePresenter for dependency injection. Each get() pulls the data manager,
 * scheduler provider and composite disposable from their providers, constructs a new presenter,
 * and runs the members injector on it before returning it. create is a static shorthand for the
 * constructor that leaves the four dependencies unchanged.
 */
package com.daltanix.speedcontroller.ui.firmware_update;

import com.daltanix.speedcontroller.data.IDataManager;
import com.daltanix.speedcontroller.utils.rx.ISchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class FirmwareUpdatePresenter_Factory<T extends IFirmwareUpdate.View>
  implements Factory<FirmwareUpdatePresenter<T>> {
  /**
   * Applied to every presenter this factory builds, after the constructor has run.
   */
  private final MembersInjector<FirmwareUpdatePresenter<T>> firmwareUpdatePresenterMembersInjector;

  private final Provider<IDataManager> dataManagerProvider;

  private final Provider<ISchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public FirmwareUpdatePresenter_Factory(
      MembersInjector<FirmwareUpdatePresenter<T>> firmwareUpdatePresenterMembersInjector,
      Provider<IDataManager> dataManagerProvider,
      Provider<ISchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.firmwareUpdatePresenterMembersInjector = firmwareUpdatePresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public FirmwareUpdatePresenter<T> get() {
    // MembersInjectors.injectMembers applies the injector to the new instance and returns that
    // same instance. As a result, every call to get yields a separate, fully injected presenter.
    return MembersInjectors.injectMembers(
        firmwareUpdatePresenterMembersInjector,
        new FirmwareUpdatePresenter<T>(
            dataManagerProvider.get(),
            schedulerProvider.get(),
            compositeDisposableProvider.get()));
  }

  /**
   * The type parameter is inferred from the arguments, so callers can obtain a typed factory
   * without naming T.
   */
  public static <T extends IFirmwareUpdate.View> Factory<FirmwareUpdatePresenter<T>> create(
      MembersInjector<FirmwareUpdatePresenter<T>> firmwareUpdatePresenterMembersInjector,
      Provider<IDataManager> dataManagerProvider,
      Provider<ISchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new FirmwareUpdatePresenter_Factory<>(
        firmwareUpdatePresenterMembersInjector,
        dataManagerProvider,
        schedulerProvider,
        compositeDisposableProvider);
  }
}

/*
 * Produces IListDevices.Presenter values on request. get() takes a ListDevicesPresenter from the
 * stored provider, passes it to ActivityModule.provideIListDevicesPresenter, and throws
 * NullPointerException on a null result. create() mirrors the constructor. The static proxy
 * reaches the module method directly, without a provider.
 */
package com.daltanix.speedcontroller.di.module;

import com.daltanix.speedcontroller.ui.list_devices.IListDevices;
import com.daltanix.speedcontroller.ui.list_devices.ListDevicesPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideIListDevicesPresenterFactory
    implements Factory<IListDevices.Presenter<IListDevices.View>> {
  private final ActivityModule module;

  /**
   * Each get() calls this provider again, so instance sharing follows its scope.
   */
  private final Provider<ListDevicesPresenter<IListDevices.View>> presenterProvider;

  public ActivityModule_ProvideIListDevicesPresenterFactory(
      ActivityModule module,
      Provider<ListDevicesPresenter<IListDevices.View>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public IListDevices.Presenter<IListDevices.View> get() {
    // Rejects a null from the module because that provider method is not marked Nullable.
    return Preconditions.checkNotNull(
        module.provideIListDevicesPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IListDevices.Presenter<IListDevices.View>>
      create(
          ActivityModule module,
          Provider<ListDevicesPresenter<IListDevices.View>> presenterProvider) {
    // Equivalent to the constructor.
    return new ActivityModule_ProvideIListDevicesPresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link ActivityModule#provideIListDevicesPresenter(ListDevicesPresenter)}. */
  public static IListDevices.Presenter<IListDevices.View>
      proxyProvideIListDevicesPresenter(
          ActivityModule instance, ListDevicesPresenter<IListDevices.View> presenter) {
    // Calls the module method with the caller's presenter and returns its result unchecked.
    return instance.provideIListDevicesPresenter(presenter);
  }
}

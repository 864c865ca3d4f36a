/*
 * Produces IFirmwareUpdate.Presenter values on request. get() obtains a FirmwareUpdatePresenter
 * from the stored provider, hands it to ActivityModule.provideIFirmwareUpdatePresenter, and throws
 * if the result is null. create() wraps the constructor. The static proxy invokes the module
 * method directly for a presenter supplied by the caller.
 */
package com.daltanix.speedcontroller.di.module;

import com.daltanix.speedcontroller.ui.firmware_update.FirmwareUpdatePresenter;
import com.daltanix.speedcontroller.ui.firmware_update.IFirmwareUpdate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideIFirmwareUpdatePresenterFactory
    implements Factory<IFirmwareUpdate.Presenter<IFirmwareUpdate.View>> {
  private final ActivityModule module;

  /**
   * Consulted once per get() call; the factory itself caches nothing.
   */
  private final Provider<FirmwareUpdatePresenter<IFirmwareUpdate.View>> presenterProvider;

  public ActivityModule_ProvideIFirmwareUpdatePresenterFactory(
      ActivityModule module,
      Provider<FirmwareUpdatePresenter<IFirmwareUpdate.View>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public IFirmwareUpdate.Presenter<IFirmwareUpdate.View> get() {
    // A null from the module method raises NullPointerException carrying this message, since the
    // binding is not declared Nullable.
    return Preconditions.checkNotNull(
        module.provideIFirmwareUpdatePresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IFirmwareUpdate.Presenter<IFirmwareUpdate.View>>
      create(
          ActivityModule module,
          Provider<FirmwareUpdatePresenter<IFirmwareUpdate.View>> presenterProvider) {
    // Builds the factory exactly as the constructor does.
    return new ActivityModule_ProvideIFirmwareUpdatePresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link ActivityModule#provideIFirmwareUpdatePresenter(FirmwareUpdatePresenter)}. */
  public static IFirmwareUpdate.Presenter<IFirmwareUpdate.View>
      proxyProvideIFirmwareUpdatePresenter(
          ActivityModule instance, FirmwareUpdatePresenter<IFirmwareUpdate.View> presenter) {
    // Skips the provider lookup and the null check entirely.
    return instance.provideIFirmwareUpdatePresenter(presenter);
  }
}

/*
 * Assigns the presenter field of a FirmwareUpdateView from a provider. injectMembers rejects a
 * null view with a NullPointerException before assigning. The static injectPresenter performs the
 * same assignment for a single field without that null check.
 */
package com.daltanix.speedcontroller.ui.firmware_update;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirmwareUpdateView_MembersInjector
  implements MembersInjector<FirmwareUpdateView> {
  private final Provider<IFirmwareUpdate.Presenter<IFirmwareUpdate.View>>
      presenterProvider;

  public FirmwareUpdateView_MembersInjector(
      Provider<IFirmwareUpdate.Presenter<IFirmwareUpdate.View>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(FirmwareUpdateView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh provider lookup happens on each injection, so whether views share a presenter
    // depends on the provider's scope.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<FirmwareUpdateView> create(
      Provider<IFirmwareUpdate.Presenter<IFirmwareUpdate.View>> presenterProvider) {
    return new FirmwareUpdateView_MembersInjector(presenterProvider);
  }

  public static void injectPresenter(
      FirmwareUpdateView instance,
      Provider<IFirmwareUpdate.Presenter<IFirmwareUpdate.View>> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}

/*
 * Dagger members injector that fills RealTimeView's presenter field from its provider, asking the
 * provider again on every injection.
 */
package com.daltanix.speedcontroller.ui.real_time;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RealTimeView_MembersInjector implements MembersInjector<RealTimeView> {
  private final Provider<IRealTime.Presenter<IRealTime.View>> presenterProvider;

  public RealTimeView_MembersInjector(
      Provider<IRealTime.Presenter<IRealTime.View>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RealTimeView> create(
      Provider<IRealTime.Presenter<IRealTime.View>> presenterProvider) {
    return new RealTimeView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RealTimeView instance) {
    // Rejects a null activity with an explicit message before the field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static form that sets only the presenter, for callers that inject without an injector
   * instance.
   */
  public static void injectPresenter(
      RealTimeView instance,
      Provider<IRealTime.Presenter<IRealTime.View>> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}

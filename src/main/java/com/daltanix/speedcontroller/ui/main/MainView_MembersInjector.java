/*
 * Assigns MainView's presenter field from a provider, either through the null-checking instance
 * method or through the static helper.
 */
package com.daltanix.speedcontroller.ui.main;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainView_MembersInjector implements MembersInjector<MainView> {
  private final Provider<IMain.Presenter<IMain.View>> presenterProvider;

  public MainView_MembersInjector(Provider<IMain.Presenter<IMain.View>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MainView> create(
      Provider<IMain.Presenter<IMain.View>> presenterProvider) {
    return new MainView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MainView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection takes a new value from the provider.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      MainView instance, Provider<IMain.Presenter<IMain.View>> presenterProvider) {
    // Unlike injectMembers, this does not check for a null instance, which fails on the
    // assignment.
    instance.presenter = presenterProvider.get();
  }
}

/*
 * Assigns LoginView's package-visible presenter field from a provider, fetching a value on each
 * injection.
 */
package com.daltanix.speedcontroller.ui.login;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginView_MembersInjector implements MembersInjector<LoginView> {
  private final Provider<ILogin.Presenter<ILogin.View>> presenterProvider;

  public LoginView_MembersInjector(
      Provider<ILogin.Presenter<ILogin.View>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoginView> create(
      Provider<ILogin.Presenter<ILogin.View>> presenterProvider) {
    return new LoginView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LoginView instance) {
    // A null target is rejected with a NullPointerException before the provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static variant with no null check, for callers injecting this one field directly.
   */
  public static void injectPresenter(
      LoginView instance, Provider<ILogin.Presenter<ILogin.View>> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}

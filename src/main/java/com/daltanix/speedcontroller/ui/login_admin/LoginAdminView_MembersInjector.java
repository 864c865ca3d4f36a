/*
 * Sets the presenter field of a LoginAdminView from a provider, either through the instance
 * method, which rejects a null target, or through the static helper.
 */
package com.daltanix.speedcontroller.ui.login_admin;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginAdminView_MembersInjector implements MembersInjector<LoginAdminView> {
  private final Provider<ILoginAdmin.Presenter<ILoginAdmin.View>> presenterProvider;

  public LoginAdminView_MembersInjector(
      Provider<ILoginAdmin.Presenter<ILoginAdmin.View>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoginAdminView> create(
      Provider<ILoginAdmin.Presenter<ILoginAdmin.View>> presenterProvider) {
    return new LoginAdminView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LoginAdminView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh value is taken from the provider on each call, so injecting again replaces the
    // presenter.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      LoginAdminView instance, Provider<ILoginAdmin.Presenter<ILoginAdmin.View>> presenterProvider) {
    // There is no null check here, so a null instance fails on the field assignment.
    instance.presenter = presenterProvider.get();
  }
}

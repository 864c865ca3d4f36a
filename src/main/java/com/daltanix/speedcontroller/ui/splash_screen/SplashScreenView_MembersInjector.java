/*
 * Sets SplashScreenView.presenter from a provider, for Dagger's member injection. injectMembers
 * throws NullPointerException for a null instance and otherwise assigns a fresh provider result.
 * injectPresenter makes the same assignment with a provider the caller passes in, and does no null
 * check. Both write the package-private field directly, which only works from this same package.
 */
package com.daltanix.speedcontroller.ui.splash_screen;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashScreenView_MembersInjector
    implements MembersInjector<SplashScreenView> {
  private final Provider<ISplashScreen.Presenter<ISplashScreen.View>> presenterProvider;

  public SplashScreenView_MembersInjector(
      Provider<ISplashScreen.Presenter<ISplashScreen.View>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SplashScreenView> create(
      Provider<ISplashScreen.Presenter<ISplashScreen.View>> presenterProvider) {
    return new SplashScreenView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SplashScreenView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on each call. Injecting twice gives a different presenter unless
    // the provider always returns the same instance.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      SplashScreenView instance,
      Provider<ISplashScreen.Presenter<ISplashScreen.View>> presenterProvider) {
    // A null instance here fails with NullPointerException on the field write itself, not with the
    // descriptive message above.
    instance.presenter = presenterProvider.get();
  }
}

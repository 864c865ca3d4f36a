/*
 * Produces ISplashScreen.Presenter values on request. get() pulls a SplashScreenPresenter from the
 * stored provider, passes it through ActivityModule.provideISplashScreenPresenter, and throws
 * NullPointerException if the result is null. create() mirrors the constructor. The static proxy
 * runs the module method on a presenter the caller supplies.
 */
package com.daltanix.speedcontroller.di.module;

import com.daltanix.speedcontroller.ui.splash_screen.ISplashScreen;
import com.daltanix.speedcontroller.ui.splash_screen.SplashScreenPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideISplashScreenPresenterFactory
    implements Factory<ISplashScreen.Presenter<ISplashScreen.View>> {
  private final ActivityModule module;

  /**
   * Consulted on every get(); this factory caches nothing itself.
   */
  private final Provider<SplashScreenPresenter<ISplashScreen.View>> presenterProvider;

  public ActivityModule_ProvideISplashScreenPresenterFactory(
      ActivityModule module,
      Provider<SplashScreenPresenter<ISplashScreen.View>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public ISplashScreen.Presenter<ISplashScreen.View> get() {
    // Fails with this message when the module returns null, as the method is not marked Nullable.
    return Preconditions.checkNotNull(
        module.provideISplashScreenPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ISplashScreen.Presenter<ISplashScreen.View>>
      create(
          ActivityModule module,
          Provider<SplashScreenPresenter<ISplashScreen.View>> presenterProvider) {
    // Equivalent to calling the constructor.
    return new ActivityModule_ProvideISplashScreenPresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link ActivityModule#provideISplashScreenPresenter(SplashScreenPresenter)}. */
  public static ISplashScreen.Presenter<ISplashScreen.View>
      proxyProvideISplashScreenPresenter(
          ActivityModule instance, SplashScreenPresenter<ISplashScreen.View> presenter) {
    // No provider lookup and no null check on this path.
    return instance.provideISplashScreenPresenter(presenter);
  }
}

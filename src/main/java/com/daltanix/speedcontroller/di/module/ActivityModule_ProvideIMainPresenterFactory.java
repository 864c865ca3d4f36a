/*
 * Produces IMain.Presenter values on request. get() takes a MainPresenter from the stored
 * provider, passes it to ActivityModule.provideIMainPresenter, and throws NullPointerException if
 * that returns null. create() wraps the constructor. The static proxy invokes the module method
 * with a presenter the caller already has.
 */
package com.daltanix.speedcontroller.di.module;

import com.daltanix.speedcontroller.ui.main.IMain;
import com.daltanix.speedcontroller.ui.main.MainPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideIMainPresenterFactory
    implements Factory<IMain.Presenter<IMain.View>> {
  private final ActivityModule module;

  /**
   * Read on every get(); the factory keeps no presenter of its own.
   */
  private final Provider<MainPresenter<IMain.View>> presenterProvider;

  public ActivityModule_ProvideIMainPresenterFactory(
      ActivityModule module, Provider<MainPresenter<IMain.View>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public IMain.Presenter<IMain.View> get() {
    // Rejects a null module result with this message, since the binding is non-Nullable.
    return Preconditions.checkNotNull(
        module.provideIMainPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IMain.Presenter<IMain.View>>
      create(
          ActivityModule module, Provider<MainPresenter<IMain.View>> presenterProvider) {
    // Equivalent to the constructor.
    return new ActivityModule_ProvideIMainPresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link ActivityModule#provideIMainPresenter(MainPresenter)}. */
  public static IMain.Presenter<IMain.View>
      proxyProvideIMainPresenter(
          ActivityModule instance, MainPresenter<IMain.View> presenter) {
    // Bypasses the provider and the null check.
    return instance.provideIMainPresenter(presenter);
  }
}

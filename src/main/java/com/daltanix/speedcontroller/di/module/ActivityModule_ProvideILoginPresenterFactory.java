/*
 * Produces ILogin.Presenter values on request. get() obtains a LoginPresenter from the stored
 * provider, hands it to ActivityModule.provideILoginPresenter, and throws NullPointerException on
 * null. create() is a static form of the constructor. The proxy calls the module method directly.
 */
package com.daltanix.speedcontroller.di.module;

import com.daltanix.speedcontroller.ui.login.ILogin;
import com.daltanix.speedcontroller.ui.login.LoginPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideILoginPresenterFactory
    implements Factory<ILogin.Presenter<ILogin.View>> {
  private final ActivityModule module;

  /**
   * Called again for each get(), so whether presenters repeat depends on this provider's scope.
   */
  private final Provider<LoginPresenter<ILogin.View>> presenterProvider;

  public ActivityModule_ProvideILoginPresenterFactory(
      ActivityModule module, Provider<LoginPresenter<ILogin.View>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public ILogin.Presenter<ILogin.View> get() {
    // Fails with this message if the module method returns null.
    return Preconditions.checkNotNull(
        module.provideILoginPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ILogin.Presenter<ILogin.View>> create(
      ActivityModule module, Provider<LoginPresenter<ILogin.View>> presenterProvider) {
    // Identical in effect to the constructor.
    return new ActivityModule_ProvideILoginPresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link ActivityModule#provideILoginPresenter(LoginPresenter)}. */
  public static ILogin.Presenter<ILogin.View> proxyProvideILoginPresenter(
      ActivityModule instance, LoginPresenter<ILogin.View> presenter) {
    // Passes the caller's presenter straight through the module method, unchecked.
    return instance.provideILoginPresenter(presenter);
  }
}

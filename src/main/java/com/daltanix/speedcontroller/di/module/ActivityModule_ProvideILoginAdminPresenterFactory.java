/*
 * Produces ILoginAdmin.Presenter values on request. get() pulls a LoginAdminPresenter from the
 * stored provider, passes it through ActivityModule.provideILoginAdminPresenter, and throws
 * NullPointerException if the result is null. create() builds the factory like the constructor.
 * The proxy runs the module method on a presenter supplied by the caller.
 */
package com.daltanix.speedcontroller.di.module;

import com.daltanix.speedcontroller.ui.login_admin.ILoginAdmin;
import com.daltanix.speedcontroller.ui.login_admin.LoginAdminPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideILoginAdminPresenterFactory
    implements Factory<ILoginAdmin.Presenter<ILoginAdmin.View>> {
  private final ActivityModule module;

  /**
   * Queried on every get(); nothing is cached in this factory.
   */
  private final Provider<LoginAdminPresenter<ILoginAdmin.View>> presenterProvider;

  public ActivityModule_ProvideILoginAdminPresenterFactory(
      ActivityModule module,
      Provider<LoginAdminPresenter<ILoginAdmin.View>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public ILoginAdmin.Presenter<ILoginAdmin.View> get() {
    // A null result from the module fails here with this message instead of being returned.
    return Preconditions.checkNotNull(
        module.provideILoginAdminPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ILoginAdmin.Presenter<ILoginAdmin.View>>
      create(
          ActivityModule module,
          Provider<LoginAdminPresenter<ILoginAdmin.View>> presenterProvider) {
    // Same as calling the constructor.
    return new ActivityModule_ProvideILoginAdminPresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link ActivityModule#provideILoginAdminPresenter(LoginAdminPresenter)}. */
  public static ILoginAdmin.Presenter<ILoginAdmin.View>
      proxyProvideILoginAdminPresenter(
          ActivityModule instance, LoginAdminPresenter<ILoginAdmin.View> presenter) {
    // No provider lookup and no null check happen on this path.
    return instance.provideILoginAdminPresenter(presenter);
  }
}

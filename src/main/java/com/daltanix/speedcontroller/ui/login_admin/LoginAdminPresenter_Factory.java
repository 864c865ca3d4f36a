/*
 * Builds LoginAdminPresenter instances for dependency injection. Each call to get() pulls a data
 * manager, a scheduler provider and a disposable container from its providers and constructs a new
 * presenter with them. It then runs the members injector over that presenter before returning it.
 * The static create method wires the four inputs into a factory.
 */
package com.daltanix.speedcontroller.ui.login_admin;

import com.daltanix.speedcontroller.data.IDataManager;
import com.daltanix.speedcontroller.utils.rx.ISchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class LoginAdminPresenter_Factory<T extends ILoginAdmin.View> implements Factory<LoginAdminPresenter<T>> {
  /**
   * Applied after construction to fill any injected fields of the presenter.
   */
  private final MembersInjector<LoginAdminPresenter<T>> loginAdminPresenterMembersInjector;

  private final Provider<IDataManager> dataManagerProvider;

  private final Provider<ISchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public LoginAdminPresenter_Factory(
      MembersInjector<LoginAdminPresenter<T>> loginAdminPresenterMembersInjector,
      Provider<IDataManager> dataManagerProvider,
      Provider<ISchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.loginAdminPresenterMembersInjector = loginAdminPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public LoginAdminPresenter<T> get() {
    // A new presenter is made on every call, and each provider is queried once, in
    // constructor-argument order.
    return MembersInjectors.injectMembers(
        loginAdminPresenterMembersInjector,
        new LoginAdminPresenter<T>(
            dataManagerProvider.get(),
            schedulerProvider.get(),
            compositeDisposableProvider.get()));
  }

  /**
   * Works like the constructor, with the view type T inferred from the caller.
   */
  public static <T extends ILoginAdmin.View> Factory<LoginAdminPresenter<T>> create(
      MembersInjector<LoginAdminPresenter<T>> loginAdminPresenterMembersInjector,
      Provider<IDataManager> dataManagerProvider,
      Provider<ISchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new LoginAdminPresenter_Factory<T>(
        loginAdminPresenterMembersInjector,
        dataManagerProvider,
        schedulerProvider,
        compositeDisposableProvider);
  }
}

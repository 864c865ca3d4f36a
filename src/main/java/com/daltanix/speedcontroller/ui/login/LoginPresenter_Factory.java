/*
 * Supplies LoginPresenter instances to Dagger. get() reads each provider, constructs the presenter
 * with the data manager, scheduler provider and disposable container, then passes it through the
 * members injector before returning it.
 */
package com.daltanix.speedcontroller.ui.login;

import com.daltanix.speedcontroller.data.IDataManager;
import com.daltanix.speedcontroller.utils.rx.ISchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class LoginPresenter_Factory<T extends ILogin.View> implements Factory<LoginPresenter<T>> {
  /**
   * Applied after construction so any injected fields or methods on the presenter or its base
   * class are filled too.
   */
  private final MembersInjector<LoginPresenter<T>> loginPresenterMembersInjector;

  private final Provider<IDataManager> dataManagerProvider;

  private final Provider<ISchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public LoginPresenter_Factory(
      MembersInjector<LoginPresenter<T>> loginPresenterMembersInjector,
      Provider<IDataManager> dataManagerProvider,
      Provider<ISchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.loginPresenterMembersInjector = loginPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public LoginPresenter<T> get() {
    // A new presenter is built on every get(); any sharing comes from scoping outside this
    // factory.
    return MembersInjectors.injectMembers(
        loginPresenterMembersInjector,
        new LoginPresenter<T>(
            dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get()));
  }

  /**
   * Static counterpart of the constructor. It only stores the providers, so no dependency is
   * created until get().
   */
  public static <T extends ILogin.View> Factory<LoginPresenter<T>> create(
      MembersInjector<LoginPresenter<T>> loginPresenterMembersInjector,
      Provider<IDataManager> dataManagerProvider,
      Provider<ISchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new LoginPresenter_Factory<T>(
        loginPresenterMembersInjector,
        dataManagerProvider,
        schedulerProvider,
        compositeDisposableProvider);
  }
}

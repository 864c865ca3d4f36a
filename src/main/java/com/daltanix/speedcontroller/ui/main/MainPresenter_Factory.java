/*
 * Produces MainPresenter instances for injection. get() reads a data manager, a scheduler provider
 * and a disposable container from the providers and constructs a new presenter. It passes that
 * presenter through the members injector before returning it. create wraps the constructor for
 * callers that supply the four inputs.
 */
package com.daltanix.speedcontroller.ui.main;

import com.daltanix.speedcontroller.data.IDataManager;
import com.daltanix.speedcontroller.utils.rx.ISchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class MainPresenter_Factory<T extends IMain.View> implements Factory<MainPresenter<T>> {
  /**
   * Runs on each new presenter to set any injected fields after construction.
   */
  private final MembersInjector<MainPresenter<T>> mainPresenterMembersInjector;

  private final Provider<IDataManager> dataManagerProvider;

  private final Provider<ISchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public MainPresenter_Factory(
      MembersInjector<MainPresenter<T>> mainPresenterMembersInjector,
      Provider<IDataManager> dataManagerProvider,
      Provider<ISchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.mainPresenterMembersInjector = mainPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public MainPresenter<T> get() {
    // Every call makes a separate presenter and no instance is cached here, so any sharing depends
    // on the providers and the scope around this factory.
    return MembersInjectors.injectMembers(
        mainPresenterMembersInjector,
        new MainPresenter<T>(
            dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get()));
  }

  /**
   * Static builder, with T inferred at the call site.
   */
  public static <T extends IMain.View> Factory<MainPresenter<T>> create(
      MembersInjector<MainPresenter<T>> mainPresenterMembersInjector,
      Provider<IDataManager> dataManagerProvider,
      Provider<ISchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new MainPresenter_Factory<T>(
        mainPresenterMembersInjector,
        dataManagerProvider,
        schedulerProvider,
        compositeDisposableProvider);
  }
}

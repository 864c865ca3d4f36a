/*
 * Builds SplashScreenPresenter instances for Dagger. Each get() call pulls an IDataManager, an
 * ISchedulerProvider and a CompositeDisposable from the stored providers and passes them to the
 * presenter constructor. It then runs the members injector on the new object before returning it.
 * The class caches nothing, so every get() constructs a new presenter.
 */
package com.daltanix.speedcontroller.ui.splash_screen;

import com.daltanix.speedcontroller.data.IDataManager;
import com.daltanix.speedcontroller.utils.rx.ISchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class SplashScreenPresenter_Factory<T extends ISplashScreen.View>
    implements Factory<SplashScreenPresenter<T>> {
  /**
   * Runs after construction, so any field or method injection acts on a presenter that is already
   * fully built.
   */
  private final MembersInjector<SplashScreenPresenter<T>> splashScreenPresenterMembersInjector;

  /**
   * None of these providers is called until get() runs, so dependencies are resolved each time a
   * presenter is built, not when the factory is created.
   */
  private final Provider<IDataManager> dataManagerProvider;

  private final Provider<ISchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public SplashScreenPresenter_Factory(
      MembersInjector<SplashScreenPresenter<T>> splashScreenPresenterMembersInjector,
      Provider<IDataManager> dataManagerProvider,
      Provider<ISchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.splashScreenPresenterMembersInjector = splashScreenPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public SplashScreenPresenter<T> get() {
    // injectMembers applies the injector to the new presenter and returns that same instance. The
    // caller therefore gets an object that has been both constructed and member-injected.
    return MembersInjectors.injectMembers(
        splashScreenPresenterMembersInjector,
        new SplashScreenPresenter<T>(
            dataManagerProvider.get(),
            schedulerProvider.get(),
            compositeDisposableProvider.get()));
  }

  /**
   * Static equivalent of the constructor. The type parameter T is fixed by the caller's target
   * type, and the four arguments are stored unchanged.
   */
  public static <T extends ISplashScreen.View> Factory<SplashScreenPresenter<T>> create(
      MembersInjector<SplashScreenPresenter<T>> splashScreenPresenterMembersInjector,
      Provider<IDataManager> dataManagerProvider,
      Provider<ISchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new SplashScreenPresenter_Factory<T>(
        splashScreenPresenterMembersInjector,
        dataManagerProvider,
        schedulerProvider,
        compositeDisposableProvider);
  }
}

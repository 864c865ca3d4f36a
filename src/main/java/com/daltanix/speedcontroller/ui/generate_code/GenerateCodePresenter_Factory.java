/*
 * Builds GenerateCodePresenter instances for dependency injection. Each get() takes a data
 * manager, a scheduler provider and a disposable container from its providers and constructs a new
 * presenter with them. The members injector then fills in any injected members before the
 * presenter is returned.
 */
package com.daltanix.speedcontroller.ui.generate_code;

import com.daltanix.speedcontroller.data.IDataManager;
import com.daltanix.speedcontroller.utils.rx.ISchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class GenerateCodePresenter_Factory<V extends IGenerateCode.View>
    implements Factory<GenerateCodePresenter<V>> {
  /**
   * Runs after construction, so member injection always sees a fully built presenter.
   */
  private final MembersInjector<GenerateCodePresenter<V>> generateCodePresenterMembersInjector;

  private final Provider<IDataManager> dataManagerProvider;

  private final Provider<ISchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public GenerateCodePresenter_Factory(
      MembersInjector<GenerateCodePresenter<V>> generateCodePresenterMembersInjector,
      Provider<IDataManager> dataManagerProvider,
      Provider<ISchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.generateCodePresenterMembersInjector = generateCodePresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  /**
   * Creates a new presenter on every call, and asks each provider again every time, in constructor
   * argument order.
   */
  @Override
  public GenerateCodePresenter<V> get() {
    return MembersInjectors.injectMembers(
        generateCodePresenterMembersInjector,
        new GenerateCodePresenter<V>(
            dataManagerProvider.get(),
            schedulerProvider.get(),
            compositeDisposableProvider.get()));
  }

  /**
   * Static entry point that does the same as the constructor but returns the factory typed by its
   * interface.
   */
  public static <V extends IGenerateCode.View> Factory<GenerateCodePresenter<V>> create(
      MembersInjector<GenerateCodePresenter<V>> generateCodePresenterMembersInjector,
      Provider<IDataManager> dataManagerProvider,
      Provider<ISchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new GenerateCodePresenter_Factory<V>(
        generateCodePresenterMembersInjector,
        dataManagerProvider,
        schedulerProvider,
        compositeDisposableProvider);
  }
}

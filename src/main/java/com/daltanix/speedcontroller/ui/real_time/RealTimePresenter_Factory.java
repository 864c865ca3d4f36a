/*
 * Dagger factory that builds a new RealTimePresenter on every get() call. It pulls the data
 * manager, scheduler provider and disposable container from their providers and constructs the
 * presenter with them. It then runs the members injector on the new instance before returning it.
 * The static create method only wraps the four dependencies in a new factory.
 */
package com.daltanix.speedcontroller.ui.real_time;

import com.daltanix.speedcontroller.data.IDataManager;
import com.daltanix.speedcontroller.utils.rx.ISchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class RealTimePresenter_Factory<V extends IRealTime.View>
        implements Factory<RealTimePresenter<V>> {

    /**
     * Applied after construction, so any field injection on the presenter sees an object whose
     * constructor has already run.
     */
    private final MembersInjector<RealTimePresenter<V>> realTimePresenterMembersInjector;

    private final Provider<IDataManager> dataManagerProvider;

    private final Provider<ISchedulerProvider> schedulerProvider;

    private final Provider<CompositeDisposable> compositeDisposableProvider;

    public RealTimePresenter_Factory(
            MembersInjector<RealTimePresenter<V>> realTimePresenterMembersInjector,
            Provider<IDataManager> dataManagerProvider,
            Provider<ISchedulerProvider> schedulerProvider,
            Provider<CompositeDisposable> compositeDisposableProvider) {
        this.realTimePresenterMembersInjector = realTimePresenterMembersInjector;
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public RealTimePresenter<V> get() {
        // Every provider is queried again on each call, so whether these dependencies are shared
        // depends on how the providers are scoped, not on this factory.
        return MembersInjectors.injectMembers(
                realTimePresenterMembersInjector,
                new RealTimePresenter<V>(
                        dataManagerProvider.get(),
                        schedulerProvider.get(),
                        compositeDisposableProvider.get()));
    }

    /**
     * Returns the factory typed as Factory, so callers never need to name this class.
     */
    public static <V extends IRealTime.View> Factory<RealTimePresenter<V>> create(
            MembersInjector<RealTimePresenter<V>> realTimePresenterMembersInjector,
            Provider<IDataManager> dataManagerProvider,
            Provider<ISchedulerProvider> schedulerProvider,
            Provider<CompositeDisposable> compositeDisposableProvider) {
        return new RealTimePresenter_Factory<V>(
                realTimePresenterMembersInjector,
                dataManagerProvider,
                schedulerProvider,
                compositeDisposableProvider);
    }
}

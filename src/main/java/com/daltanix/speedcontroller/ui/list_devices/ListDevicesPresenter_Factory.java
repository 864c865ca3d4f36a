/*
 * Builds ListDevicesPresenter instances for Dagger. Each get() pulls a value from every provider,
 * calls the constructor, then lets the members injector fill any injected fields before returning.
 * create() is the static entry point that wraps the four dependencies in a new factory.
 */
package com.daltanix.speedcontroller.ui.list_devices;

import com.daltanix.speedcontroller.data.IDataManager;
import com.daltanix.speedcontroller.utils.rx.ISchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class ListDevicesPresenter_Factory<T extends IListDevices.View> implements Factory<ListDevicesPresenter<T>> {
    /**
     * Runs field and method injection on the presenter after construction, because the constructor
     * supplies only its three arguments.
     */
    private final MembersInjector<ListDevicesPresenter<T>> listDevicesPresenterMembersInjector;

    private final Provider<IDataManager> dataManagerProvider;

    private final Provider<ISchedulerProvider> schedulerProvider;

    private final Provider<CompositeDisposable> compositeDisposableProvider;

    public ListDevicesPresenter_Factory(
            MembersInjector<ListDevicesPresenter<T>> listDevicesPresenterMembersInjector,
            Provider<IDataManager> dataManagerProvider,
            Provider<ISchedulerProvider> schedulerProvider,
            Provider<CompositeDisposable> compositeDisposableProvider) {
        this.listDevicesPresenterMembersInjector = listDevicesPresenterMembersInjector;
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public ListDevicesPresenter<T> get() {
        // The providers are queried on every call. Whether the data manager or disposable
        // container is shared therefore depends on how those providers are scoped, not on this
        // factory.
        return MembersInjectors.injectMembers(
                listDevicesPresenterMembersInjector,
                new ListDevicesPresenter<T>(
                        dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get()));
    }

    /**
     * Type parameter T lets the same factory serve any view subtype the presenter is bound to. It
     * only stores the providers, so nothing is created until get().
     */
    public static <T extends IListDevices.View> Factory<ListDevicesPresenter<T>> create(
            MembersInjector<ListDevicesPresenter<T>> listDevicesPresenterMembersInjector,
            Provider<IDataManager> dataManagerProvider,
            Provider<ISchedulerProvider> schedulerProvider,
            Provider<CompositeDisposable> compositeDisposableProvider) {
        return new ListDevicesPresenter_Factory<T>(
                listDevicesPresenterMembersInjector,
                dataManagerProvider,
                schedulerProvider,
                compositeDisposableProvider);
    }
}

/*
 * A Dagger factory that builds SpeedSettingPresenter instances. get draws one value from each of
 * the three providers, passes them to the constructor, then runs the members injector on the new
 * object before returning it. create is a static shortcut to the constructor with the same four
 * arguments, keeping the type parameter T.
 */
package com.daltanix.speedcontroller.ui.speed_setting;

import com.daltanix.speedcontroller.data.IDataManager;
import com.daltanix.speedcontroller.utils.rx.ISchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class SpeedSettingPresenter_Factory<T extends ISpeedSetting.View>
        implements Factory<SpeedSettingPresenter<T>> {
    /**
     * Applied after construction, so any injected fields are set only once the constructor has
     * finished.
     */
    private final MembersInjector<SpeedSettingPresenter<T>> speedSettingPresenterMembersInjector;

    private final Provider<IDataManager> dataManagerProvider;

    private final Provider<ISchedulerProvider> schedulerProvider;

    private final Provider<CompositeDisposable> compositeDisposableProvider;

    public SpeedSettingPresenter_Factory(
            MembersInjector<SpeedSettingPresenter<T>> speedSettingPresenterMembersInjector,
            Provider<IDataManager> dataManagerProvider,
            Provider<ISchedulerProvider> schedulerProvider,
            Provider<CompositeDisposable> compositeDisposableProvider) {
        this.speedSettingPresenterMembersInjector = speedSettingPresenterMembersInjector;
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public SpeedSettingPresenter<T> get() {
        // Each call builds a new presenter and asks every provider again, so whether the
        // presenters share a data manager, scheduler or disposable container depends on how those
        // providers are scoped. injectMembers returns the same instance it was given.
        return MembersInjectors.injectMembers(
                speedSettingPresenterMembersInjector,
                new SpeedSettingPresenter<T>(
                        dataManagerProvider.get(),
                        schedulerProvider.get(),
                        compositeDisposableProvider.get()));
    }

    /**
     * Only stores the providers; nothing is created until get is called.
     */
    public static <T extends ISpeedSetting.View> Factory<SpeedSettingPresenter<T>> create(
            MembersInjector<SpeedSettingPresenter<T>> speedSettingPresenterMembersInjector,
            Provider<IDataManager> dataManagerProvider,
            Provider<ISchedulerProvider> schedulerProvider,
            Provider<CompositeDisposable> compositeDisposableProvider) {
        return new SpeedSettingPresenter_Factory<T>(
                speedSettingPresenterMembersInjector,
                dataManagerProvider,
                schedulerProvider,
                compositeDisposableProvider);
    }
}

/*
 * Prepares the main screen once a view is attached: it sets up the navigation menu and shows the
 * device name and address read from the data manager.
 */
package com.daltanix.speedcontroller.ui.main;

import com.daltanix.speedcontroller.data.IDataManager;
import com.daltanix.speedcontroller.ui.base.BasePresenter;
import com.daltanix.speedcontroller.utils.rx.ISchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class MainPresenter<V extends IMain.View> extends BasePresenter<V>

        implements IMain.Presenter<V> {

    @Inject
    public MainPresenter(IDataManager dataManager,
                         ISchedulerProvider schedulerProvider,
                         CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void initializeUI() {
        getMvpView().setupNavigationMenu();

        // Both values are read straight from the data manager and no copy is kept, so each call
        // reads them again.
        getMvpView().setInfoDevice(getDataManager().getDeviceName(), getDataManager().getDeviceAddress());
    }
}

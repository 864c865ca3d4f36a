/*
 * Forwards each view request to the data manager. File URIs and device details are written
 * straight through, initializeUI resets both URIs before reading the last device name into the
 * view, and signOut blanks the stored session expiry.
 */
package com.daltanix.speedcontroller.ui.list_devices;

import com.daltanix.speedcontroller.data.IDataManager;
import com.daltanix.speedcontroller.ui.base.BasePresenter;
import com.daltanix.speedcontroller.utils.rx.ISchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class ListDevicesPresenter<V extends IListDevices.View> extends BasePresenter<V>
        implements IListDevices.Presenter<V> {

    @Inject
    public ListDevicesPresenter(IDataManager dataManager, ISchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void setUriConfigurationFile(String uri) {
        getDataManager().setUriConfigurationFile(uri);
    }

    @Override
    public void setUriFirmwareFile(String uri) {
        getDataManager().setUriFirmwareFile(uri);
    }

    @Override
    public void saveInfoDevice(String name, String address) {
        // The same name is stored as both the device name and the last-connected name, so the next
        // initializeUI shows this device.
        getDataManager().setDeviceName(name);
        getDataManager().setDeviceAddress(address);
        getDataManager().setNameLastDeviceConnected(name);
    }

    @Override
    public void initializeUI() {
        // Both URIs are cleared each time the UI starts, so a file chosen on an earlier visit is
        // not carried over.
        getDataManager().setUriConfigurationFile("");
        getDataManager().setUriFirmwareFile("");

        getMvpView().setNameLastDeviceConnected(getDataManager().getNameLastDeviceConnected());
    }

    @Override
    public void signOut() {
        getDataManager().setFechaVenceSesion("");
    }
}

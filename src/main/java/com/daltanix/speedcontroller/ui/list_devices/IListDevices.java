/*
 * Contract between the device-list screen and its presenter: the presenter stores file URIs,
 * device details and session state, and pushes the last connected device name back to the view.
 */
package com.daltanix.speedcontroller.ui.list_devices;

import com.daltanix.speedcontroller.di.PerActivity;
import com.daltanix.speedcontroller.ui.base.MvpPresenter;
import com.daltanix.speedcontroller.ui.base.MvpView;

public interface IListDevices {

    interface View extends MvpView {
        void setNameLastDeviceConnected(String nameDevice);
    }

    @PerActivity
    interface Presenter<V extends IListDevices.View> extends MvpPresenter<V> {
        void setUriConfigurationFile(String uri);
        void setUriFirmwareFile(String uri);
        void saveInfoDevice(String name, String address);
        void initializeUI();
        void signOut();
    }

}

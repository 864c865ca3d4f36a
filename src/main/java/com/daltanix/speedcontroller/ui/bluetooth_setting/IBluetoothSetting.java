/*
 * Contract between the Bluetooth settings activity and its presenter. The View adds nothing beyond
 * the base MVP and navigation-drawer views. The Presenter adds UI setup and saving the last
 * connected device's name.
 */
package com.daltanix.speedcontroller.ui.bluetooth_setting;

import com.daltanix.speedcontroller.di.PerActivity;
import com.daltanix.speedcontroller.ui.base.MvpDrawerView;
import com.daltanix.speedcontroller.ui.base.MvpPresenter;
import com.daltanix.speedcontroller.ui.base.MvpView;

public interface IBluetoothSetting {
    interface View extends MvpView, MvpDrawerView{

    }

    /**
     * Annotated with the project's per-activity scope annotation.
     */
    @PerActivity
    interface Presenter<T extends View> extends MvpPresenter<T> {

        void initializeUI();

        /**
         * Takes the name the user just confirmed, before the rename command is sent to the device.
         */
        void setNameLastDeviceConnected(String nombreDispositivo);
    }
}

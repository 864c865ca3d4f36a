/*
 * Presenter for the Bluetooth settings screen. Dagger builds it with a data manager, a scheduler
 * provider and a disposable container, which are passed unchanged to BasePresenter. It offers two
 * actions: telling the attached view to set up its navigation menu, and saving a device name as
 * the last connected device through the data manager.
 */
package com.daltanix.speedcontroller.ui.bluetooth_setting;

import com.daltanix.speedcontroller.data.IDataManager;
import com.daltanix.speedcontroller.ui.base.BasePresenter;
import com.daltanix.speedcontroller.utils.rx.ISchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class BluetoothSettingPresenter<T extends IBluetoothSetting.View> extends BasePresenter<T>
     implements IBluetoothSetting.Presenter<T>{

    @Inject
    public BluetoothSettingPresenter(IDataManager dataManager, ISchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void initializeUI() {
        // BluetoothSettingView calls onAttach before initializeUI, so a view is attached when this
        // runs.
        getMvpView().setupNavigationMenu();
    }

    @Override
    public void setNameLastDeviceConnected(String nombreDispositivo) {
        // The activity calls this before sending the rename command, so the new name is stored
        // even though the connection then drops.
        getDataManager().setNameLastDeviceConnected(nombreDispositivo);
    }
}

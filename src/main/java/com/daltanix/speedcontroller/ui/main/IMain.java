/*
 * Declares the main screen contract: a drawer-capable view that shows a device name and address,
 * and a presenter whose single setup call fills it.
 */
package com.daltanix.speedcontroller.ui.main;

import com.daltanix.speedcontroller.di.PerActivity;
import com.daltanix.speedcontroller.ui.base.MvpDrawerView;
import com.daltanix.speedcontroller.ui.base.MvpPresenter;
import com.daltanix.speedcontroller.ui.base.MvpView;

public interface IMain {
    interface View extends MvpDrawerView, MvpView {
        void setInfoDevice(String deviceName, String deviceAddress);
    }

    @PerActivity
    interface Presenter<V extends View> extends MvpPresenter<V> {
        void initializeUI();
    }
}

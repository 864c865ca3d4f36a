/*
 * Pairs a view contract with a presenter contract. The view adds a menu refresh and the loading of
 * a string-keyed configuration map, and the presenter, typed to such a view and scoped per
 * activity, sets up the UI and reads a configuration file.
 */
package com.daltanix.speedcontroller.ui.speed_setting;

import com.daltanix.speedcontroller.di.PerActivity;
import com.daltanix.speedcontroller.ui.base.MvpDrawerView;
import com.daltanix.speedcontroller.ui.base.MvpPresenter;
import com.daltanix.speedcontroller.ui.base.MvpView;

import java.util.HashMap;

public interface ISpeedSetting {

    interface View extends MvpDrawerView, MvpView {

        void invalidateMenuCargarArchivoConfiguracion();

        void cargarConfiguracion(HashMap<String, String> configuracion);
    }

    @PerActivity
    interface Presenter<V extends ISpeedSetting.View> extends MvpPresenter<V> {

        void initializeUI();

        void leerArchivoConfiguracion();

        void validarUriConfigurationFileSetted();
    }
}

package com.daltanix.speedcontroller.ui.firmware_update;

import com.daltanix.speedcontroller.di.PerActivity;
import com.daltanix.speedcontroller.ui.base.MvpDrawerView;
import com.daltanix.speedcontroller.ui.base.MvpPresenter;
import com.daltanix.speedcontroller.ui.base.MvpView;

import java.util.List;

/*
 * Esta interface define todas las operaciones que se podrán realizar a través de la interfaz de usuario o actividad,
 * mediante el presentador.
 * */

public interface IFirmwareUpdate {


    /*
     * Esta interface define el puente de conexión entre la dataSource y la vista
     * */
    @PerActivity
    interface Presenter<V extends View> extends MvpPresenter<V> {

        /*
         * Este método se utilizará para leer el archivo hex de firmware de la memoria del disp. móvil.
         * */
        void leerArchivoFirmware();

        /**
         * Called by the view to fill its widgets once it is attached.
         */
        void initializeUI();
    }


    /*
     * Esta interface declara todos los métodos comunes entre las vistas que servirá al presentador para
     * poder interactuar en la vista.
     * */
    interface View extends MvpView, MvpDrawerView {

        /**
         * arrayDatosCarga holds the code bytes to send and listHardwareCompatible the accepted
         * hardware versions. bytesCargaTotal is passed separately, not derived by the view.
         */
        void mostrarDatosArchivoFirmware(String version,
                                         String fecha,
                                         String equipo,
                                         String hardwareCompatible,
                                         String[] arrayDatosCarga,
                                         List<String> listHardwareCompatible,
                                         int bytesCargaTotal);

        /**
         * Shows a text message in place of the firmware data.
         */
        void mostrarMensajeError(String mensajeError);

        /**
         * Used when there is no firmware data to show.
         */
        void mostrarEmptyView();



    }

}

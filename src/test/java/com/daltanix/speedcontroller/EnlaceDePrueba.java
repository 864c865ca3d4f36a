package com.daltanix.speedcontroller;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.daltanix.speedcontroller.service.BluetoothLeService;
import com.daltanix.speedcontroller.simulador.ControladorSimulado;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: runs the app's BluetoothLeService as Android would, so that the screens' bindService
 * reaches it.
 */
public final class EnlaceDePrueba {

    private EnlaceDePrueba() {
    }

    public static BluetoothLeService servicio() {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothLeService servicio = Robolectric.buildService(BluetoothLeService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BluetoothLeService.class), servicio.onBind(null));
        return servicio;
    }

    /** Connects the app's service to the stand-in, as ListDevicesView does on a tap. */
    public static BluetoothLeService conectar(ControladorSimulado controlador) {
        BluetoothLeService servicio = servicio();
        servicio.connect(controlador.getDevice().getAddress(), true);
        esperar();
        return servicio;
    }

    public static void esperar() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

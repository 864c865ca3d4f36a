/*
 * Checks that the main screen shows the stored device and the information a `ControladorSimulado`
 * returns, both when the link comes up and when the read button is pressed. It also checks that a
 * controller that never answers makes the screen report a timeout at 5 seconds. Before each test
 * the device name and address are saved in the app's data manager, and `EnlaceDePrueba.conectar`
 * ties the BLE service to the simulator. `abrirMain` then starts the screen and waits, so the
 * first exchange has finished. Changing the simulator's public fields between steps changes what
 * its next reply carries.
 */
package com.daltanix.speedcontroller.ui.main;

import static com.daltanix.speedcontroller.EnlaceDePrueba.esperar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.daltanix.speedcontroller.EnlaceDePrueba;
import com.daltanix.speedcontroller.R;
import com.daltanix.speedcontroller.SpeedControllerApp;
import com.daltanix.speedcontroller.data.IDataManager;
import com.daltanix.speedcontroller.simulador.ControladorSimulado;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainViewTest {

    /**
     * The simulator builds its `BluetoothDevice` from this address, and the same string is stored
     * as the chosen device, so the address field must show it exactly.
     */
    private static final String DIRECCION = "00:11:22:33:44:55";

    /**
     * A new simulator is created for each test, so field changes made in one test never reach
     * another.
     */
    private ControladorSimulado controlador;

    /** El dispositivo elegido en la lista queda guardado y el servicio enlazado con él. */
    @Before
    public void conectarControlador() {
        controlador = new ControladorSimulado(DIRECCION, "Controlador");
        // The data manager comes from the application's component, which is where `MainView` reads
        // the device it shows.
        IDataManager datos = ((SpeedControllerApp) RuntimeEnvironment.getApplication()).getComponent().getDataManager();
        datos.setDeviceName("Controlador");
        datos.setDeviceAddress(DIRECCION);
        EnlaceDePrueba.conectar(controlador);
    }

    private MainView abrirMain() {
        MainView vista = Robolectric.buildActivity(MainView.class).setup().get();
        esperar();
        return vista;
    }

    private static String texto(MainView vista, int id) {
        return ((TextView) vista.findViewById(id)).getText().toString();
    }

    @Test
    public void muestraElDispositivoGuardadoYSuInformacionAlConectarYConElBoton() {
        MainView vista = abrirMain();

        assertEquals("Controlador", texto(vista, R.id.tvDeviceName));
        assertEquals(DIRECCION, texto(vista, R.id.tvDeviceAddress));
        // These are the simulator's defaults: modo 1, bootloader {01,02}, hardware {00,03},
        // firmware {01,05,'A'}. Each version pair is shown as four hex digits, with the firmware
        // letter after a dash.
        assertEquals("1 : Modo Operación", texto(vista, R.id.tvModoOperacion));
        assertEquals("0102", texto(vista, R.id.tvVersionBootloader));
        assertEquals("0003", texto(vista, R.id.tvVersionHardware));
        assertEquals("0105-A", texto(vista, R.id.tvVersionFirmware));

        // Bytes 7E y 7D van escapados: la respuesta 0x89 pasa de 20 bytes y llega en dos notificaciones.
        controlador.modo = 0;
        // Worked size: the content is 00 01 89 01, eight data bytes and LRC 0xCB, which is 13
        // bytes. Six data bytes are 7E or 7D and each gains an escape byte, making 19. The two 7E
        // flags bring it to 21, so the frame arrives as notifications of 20 and 1 bytes.
        controlador.versionBootloader = new byte[]{0x7E, 0x7D};
        controlador.versionHardware = new byte[]{0x7E, 0x7E};
        controlador.versionFirmware = new byte[]{0x7D, 0x7E, 'B'};
        // The reply must be joined from both notifications and unescaped before the screen can
        // show the raw 7E and 7D values.
        vista.findViewById(R.id.btLeerInformacionDispositivo).performClick();
        esperar();

        // modo 0 from the reply is shown as bootloader mode.
        assertEquals("0 : Modo Bootloader", texto(vista, R.id.tvModoOperacion));
        assertEquals("7E7D", texto(vista, R.id.tvVersionBootloader));
        assertEquals("7E7E", texto(vista, R.id.tvVersionHardware));
        assertEquals("7D7E-B", texto(vista, R.id.tvVersionFirmware));
    }

    @Test
    public void controladorSilenciosoDaErrorDeTiempoALos5Segundos() {
        // With `silencioso` set, the simulator records every frame it takes but answers none.
        controlador.silencioso = true;
        abrirMain();

        // Advancing the main looper 4000 ms and then 1000 ms more pins the timeout to after 4 s
        // and no later than 5 s from opening the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("El dispositivo no respondió a tiempo", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Drives BluetoothSettingView's three tabs against a ControladorSimulado connected through
 * BluetoothLeService. It checks both the fields the screen fills and the state the controller
 * records. Each tap and dialog confirmation is followed by esperar, so resulting commands and
 * replies are processed before the asserts.
 */
package com.daltanix.speedcontroller.ui.bluetooth_setting;

import static com.daltanix.speedcontroller.EnlaceDePrueba.esperar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.daltanix.speedcontroller.EnlaceDePrueba;
import com.daltanix.speedcontroller.R;
import com.daltanix.speedcontroller.service.BluetoothLeService;
import com.daltanix.speedcontroller.simulador.ControladorSimulado;
import com.daltanix.speedcontroller.ui.list_devices.ListDevicesView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BluetoothSettingViewTest {

    private static final String DIRECCION = "00:11:22:33:44:55";

    private BluetoothLeService servicio;
    private ControladorSimulado controlador;
    private BluetoothSettingView vista;

    @Before
    public void conectarYAbrirPantalla() {
        controlador = new ControladorSimulado(DIRECCION, "Controlador");
        // Connects first and then builds the screen, so the screen binds to a service that is
        // already connected.
        servicio = EnlaceDePrueba.conectar(controlador);
        vista = Robolectric.buildActivity(BluetoothSettingView.class).setup().get();
        esperar();
    }

    private void pulsar(int boton) {
        vista.findViewById(boton).performClick();
        esperar();
    }

    private void aceptar() {
        // Confirms the most recently shown dialog, so call it right after the tap that opened that
        // dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        esperar();
    }

    private EditText campo(int id) {
        return vista.findViewById(id);
    }

    @Test
    public void pestanaNombreLeeIdentificaYRenombraHastaVolverALaListaDeDispositivos() {
        pulsar(R.id.btLeerNombre);
        assertEquals("Controlador", campo(R.id.etNombreDispositivo).getText().toString());

        pulsar(R.id.btIdentificarDispositivo);
        // Checks only the last function code received, so any earlier traffic is ignored.
        assertEquals(Integer.valueOf(0x34), controlador.funcionesRecibidas.get(controlador.funcionesRecibidas.size() - 1));

        campo(R.id.etNombreDispositivo).setText("Camion 7");
        pulsar(R.id.btCambiarNombre);
        aceptar();
        assertEquals("Camion 7", controlador.nombre);
        // A rename leaves the service disconnected right away; idling 3000 ms on the main looper
        // then lets the connection-loss dialog appear.
        assertEquals(BluetoothLeService.STATE_DISCONNECTED, servicio.mConnectionState);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        AlertDialog perdida = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Perdida conexión", shadowOf(perdida).getTitle().toString());
        aceptar();

        // Accepting the loss dialog returns to the device list and passes the new name as extras.
        Intent lista = shadowOf(vista).getNextStartedActivity();
        assertEquals(ListDevicesView.class.getName(), lista.getComponent().getClassName());
        assertTrue(lista.getBooleanExtra("nameChanged", false));
        assertEquals("Camion 7", lista.getStringExtra("deviceName"));
        assertTrue(vista.isFinishing());
    }

    @Test
    public void pestanaCinturonLeeYEscribeLaMacYElTiempoDeDesconexion() {
        pulsar(R.id.btLeerConfiguracionCinturon);
        // The expected values are the controller's current sensor settings.
        assertEquals("AABBCCDDEEFF", campo(R.id.etMacSensor).getText().toString());
        assertEquals("30", campo(R.id.etTiempoDesconexion).getText().toString());

        campo(R.id.etMacSensor).setText("112233445566");
        campo(R.id.etTiempoDesconexion).setText("45");
        pulsar(R.id.btEscribirConfiguracionCinturon);
        aceptar();

        assertEquals("112233445566", controlador.macSensor);
        // The time field text "45" reaches the controller as the number 45.
        assertEquals(45, controlador.tiempoSensor);
    }

    @Test
    public void pestanaDiagnosticoLoActivaYLoDesactiva() {
        pulsar(R.id.btActivarDiagnostico);
        // diagnostico is the controller's own flag, so these asserts check that the command
        // reached it, not just the UI.
        assertTrue(controlador.diagnostico);

        pulsar(R.id.btDesactivarDiagnostico);
        assertFalse(controlador.diagnostico);
    }

    @Test
    public void camposVaciosNoSeEnvianAlControlador() {
        campo(R.id.etNombreDispositivo).setText("");
        pulsar(R.id.btCambiarNombre);
        // Validation happens after ACEPTAR, so the empty fields are rejected only once the dialog
        // is confirmed.
        aceptar();
        assertEquals("Debe especificar un nombre válido", ShadowToast.getTextOfLatestToast());

        campo(R.id.etMacSensor).setText("112233445566");
        campo(R.id.etTiempoDesconexion).setText("");
        pulsar(R.id.btEscribirConfiguracionCinturon);
        aceptar();
        assertEquals("Debe especificar la MAC y el tiempo de desconexión", ShadowToast.getTextOfLatestToast());

        // Neither function code may appear anywhere in the received list, not only as the last
        // entry.
        assertFalse(controlador.funcionesRecibidas.contains(0x30));
        assertFalse(controlador.funcionesRecibidas.contains(0x32));
    }
}

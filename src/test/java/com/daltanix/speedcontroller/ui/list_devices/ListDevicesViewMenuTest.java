/*
 * Tests the ListDevicesView menu: the sensor dialog filled from BLE scan results, copying a chosen
 * sensor's MAC to the clipboard, the two JSON file pickers, and signing out through
 * SplashScreenView to LoginView. Scan results are built from raw advertisement bytes and pushed
 * straight into every callback registered on the shadow LE scanner. Picker results are fed back
 * with receiveResult. The data manager is read directly to check the URIs and session expiry that
 * each action stores or clears.
 */
package com.daltanix.speedcontroller.ui.list_devices;

import static com.daltanix.speedcontroller.EnlaceDePrueba.esperar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daltanix.speedcontroller.EnlaceDePrueba;
import com.daltanix.speedcontroller.R;
import com.daltanix.speedcontroller.SpeedControllerApp;
import com.daltanix.speedcontroller.data.IDataManager;
import com.daltanix.speedcontroller.ui.login.LoginView;
import com.daltanix.speedcontroller.ui.splash_screen.SplashScreenView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListDevicesViewMenuTest {

    /**
     * Anuncio de un sensor de cinturón: una estructura de banderas y una de datos del fabricante
     * que empieza por 45 59 53 02, seguida de registros longitud (tipo + valor), tipo, valor:
     * serial del lector 11223344, batería 64, botón presionado 01.
     */
    private static final byte[] ANUNCIO_SENSOR = bytes(
            "02 01 06 11 FF 45 59 53 02 05 01 11 22 33 44 02 02 64 02 06 01");
    /** Otro equipo BLE: datos de fabricante sin la marca del sensor. */
    private static final byte[] ANUNCIO_OTRO = bytes("02 01 06 05 FF 4C 00 02 15");

    private ListDevicesView vista;
    private IDataManager datos;

    @Before
    public void abrirListaDeDispositivos() {
        // Se abre directamente: la pantalla está detrás de la comprobación de sesión.
        EnlaceDePrueba.servicio();
        // The adapter is switched on before the activity is built; one test switches it off again
        // before opening the sensor dialog.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        datos = ((SpeedControllerApp) RuntimeEnvironment.getApplication()).getComponent().getDataManager();
        vista = Robolectric.buildActivity(ListDevicesView.class).setup().get();
        esperar();
    }

    /**
     * Tokens are separated by single spaces, read as hex and then narrowed to a byte, so "FF"
     * becomes -1. A double space yields an empty token, which Integer.parseInt rejects with
     * NumberFormatException.
     */
    private static byte[] bytes(String hex) {
        String[] partes = hex.split(" ");
        byte[] resultado = new byte[partes.length];
        for (int i = 0; i < partes.length; i++) {
            resultado[i] = (byte) Integer.parseInt(partes[i], 16);
        }
        return resultado;
    }

    private void elegirOpcion(int id) {
        vista.onOptionsItemSelected(new RoboMenuItem(id));
        esperar();
    }

    private void anunciar(String mac, byte[] anuncio) {
        BluetoothDevice equipo = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        // RSSI -60 and a zero timestamp are fixed; the screen sees only what
        // ScanRecord.parseFromBytes recovers from the raw bytes.
        ScanResult resultado = new ScanResult(equipo, ScanRecord.parseFromBytes(anuncio), -60, 0L);
        // Each result is delivered to every registered callback, so it arrives only if the screen
        // has already started a scan. With no callback registered, nothing is delivered and no
        // error is raised.
        for (ScanCallback callback : shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner())
                .getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, resultado);
        }
        esperar();
    }

    private AlertDialog dialogoDeSensores() {
        // The menu action opens the dialog, and the latest AlertDialog is taken to be that dialog.
        elegirOpcion(R.id.action_find_sensores);
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private void pulsar(AlertDialog dialogo, int boton) {
        dialogo.getButton(boton).performClick();
        esperar();
    }

    @Test
    public void elSensorEncontradoSeEligeYSuMacSeCopiaSinDosPuntos() {
        AlertDialog dialogo = dialogoDeSensores();
        // The other device is announced first; the single row that follows shows that its
        // announcement was left out and the sensor's was kept.
        anunciar("11:22:33:44:55:66", ANUNCIO_OTRO);
        anunciar("AA:BB:CC:DD:EE:0F", ANUNCIO_SENSOR);

        ListView lista = dialogo.getListView();
        assertEquals(1, lista.getAdapter().getCount());
        View fila = lista.getAdapter().getView(0, null, lista);
        assertEquals("AA:BB:CC:DD:EE:0F", ((TextView) fila.findViewById(R.id.device_address)).getText().toString());

        // Selecting the row and then pressing the positive button copies the address with its
        // colons removed, as the clipboard check shows.
        lista.performItemClick(fila, 0, 0);
        pulsar(dialogo, AlertDialog.BUTTON_POSITIVE);

        ClipboardManager portapapeles = (ClipboardManager) vista.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("AABBCCDDEE0F", portapapeles.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void conBluetoothApagadoElDialogoDeSensoresSeAbreYTerminaSuBusqueda() {
        // Sin Bluetooth ni búsqueda BLE siempre disponible, el adaptador no da escáner.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBleScanAlwaysAvailable(false);
        AlertDialog dialogo = dialogoDeSensores();
        assertTrue(dialogo.isShowing());
        // After twenty seconds of main-looper time the negative button must be enabled, even
        // though no scanner was available for the search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertTrue(dialogo.getButton(AlertDialog.BUTTON_NEGATIVE).isEnabled());
    }

    @Test
    public void copiarMacSinElegirSensorDaSuMensaje() {
        AlertDialog dialogo = dialogoDeSensores();
        anunciar("AA:BB:CC:DD:EE:0F", ANUNCIO_SENSOR);
        // The sensor is listed but no row is selected before the positive button is pressed, so
        // nothing is copied and the clipboard has no primary clip.
        pulsar(dialogo, AlertDialog.BUTTON_POSITIVE);

        assertEquals("Debe seleccionar al menos un dispositivo", ShadowToast.getTextOfLatestToast());
        ClipboardManager portapapeles = (ClipboardManager) vista.getSystemService(Context.CLIPBOARD_SERVICE);
        assertNull(portapapeles.getPrimaryClip());
    }

    /**
     * Picks the menu option, takes the intent it started for a result and answers it with
     * RESULT_OK and the given URI as data. The request is returned so its action, type and
     * categories can be checked. A null URI gives a result intent with no data.
     */
    private Intent elegirArchivo(int opcion, Uri uri) {
        elegirOpcion(opcion);
        Intent pedido = shadowOf(vista).getNextStartedActivityForResult().intent;
        shadowOf(vista).receiveResult(pedido, Activity.RESULT_OK, new Intent().setData(uri));
        esperar();
        return pedido;
    }

    @Test
    public void cadaSelectorPideUnJsonYGuardaSuUri() {
        Uri configuracion = Uri.parse("content://documentos/configuracion.json");
        Uri firmware = Uri.parse("content://documentos/firmware.json");

        Intent pedido = elegirArchivo(R.id.action_file_manager, configuracion);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pedido.getAction());
        assertEquals("application/json", pedido.getType());
        assertTrue(pedido.hasCategory(Intent.CATEGORY_OPENABLE));
        // Each picker writes only its own URI. After the configuration pick the firmware URI is
        // still the empty string, and after the firmware pick the configuration URI is kept.
        assertEquals(configuracion.toString(), datos.getUriConfigurationFile());
        assertEquals("", datos.getUriFirmwareFile());

        pedido = elegirArchivo(R.id.action_find_firmware, firmware);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pedido.getAction());
        assertEquals("application/json", pedido.getType());
        assertEquals(firmware.toString(), datos.getUriFirmwareFile());
        assertEquals(configuracion.toString(), datos.getUriConfigurationFile());
    }

    @Test
    public void resultadoSinUriDaSuMensajeYNoGuardaNada() {
        elegirArchivo(R.id.action_find_firmware, null);

        assertEquals("No se encontró el archivo especificado", ShadowToast.getTextOfLatestToast());
        // When nothing was picked, the stored value stays the empty string, not null.
        assertEquals("", datos.getUriFirmwareFile());
    }

    @Test
    public void cerrarSesionBorraElVencimientoYPasaPorSplashALogin() {
        // Una fecha ya vencida, solo para ver que se borra.
        datos.setFechaVenceSesion("2020-01-01 00:00:00");
        // Sign-out asks for confirmation first, and its positive button is pressed next.
        elegirOpcion(R.id.action_sign_out);
        pulsar((AlertDialog) ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);

        // The expiry is cleared to an empty string, SplashScreenView is started and the list
        // screen finishes.
        assertEquals("", datos.getFechaVenceSesion());
        Intent splash = shadowOf(vista).getNextStartedActivity();
        assertEquals(SplashScreenView.class.getName(), splash.getComponent().getClassName());
        assertTrue(vista.isFinishing());

        // SplashScreenView is built from the captured intent, and 2200 ms of main-looper time must
        // be enough for it to start LoginView.
        SplashScreenView pantalla = Robolectric.buildActivity(SplashScreenView.class, splash).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2200));
        assertEquals(LoginView.class.getName(),
                shadowOf(pantalla).getNextStartedActivity().getComponent().getClassName());
    }
}

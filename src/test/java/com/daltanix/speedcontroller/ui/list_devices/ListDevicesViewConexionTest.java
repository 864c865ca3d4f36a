/*
 * Tests how ListDevicesView finds a ControladorSimulado and connects to it, in three ways: the FAB
 * search followed by a tap on its row, a name typed into the menu dialog, and the name passed
 * after a rename. Each successful path ends in comprobarQueGuardoYAbrioMain. That helper checks
 * that MainView is started with the device address and that the name and address are saved in the
 * data manager. For a controller that refuses the link, the test checks the number of connection
 * attempts and the error dialog instead.
 */
package com.daltanix.speedcontroller.ui.list_devices;

import static com.daltanix.speedcontroller.EnlaceDePrueba.esperar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daltanix.speedcontroller.EnlaceDePrueba;
import com.daltanix.speedcontroller.R;
import com.daltanix.speedcontroller.SpeedControllerApp;
import com.daltanix.speedcontroller.data.IDataManager;
import com.daltanix.speedcontroller.simulador.ControladorSimulado;
import com.daltanix.speedcontroller.ui.main.MainView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ListDevicesViewConexionTest {

    private static final String DIRECCION = "00:11:22:33:44:55";

    private ControladorSimulado controlador;

    @Before
    public void prepararControlador() {
        // EnlaceDePrueba.servicio runs before the controller is created. The activity is not built
        // here, so each test can change the controller or the intent first.
        EnlaceDePrueba.servicio();
        controlador = new ControladorSimulado(DIRECCION, "Controlador");
    }

    /**
     * A null intent builds the activity with its default launch intent.
     */
    private ListDevicesView abrirLista(Intent intent) {
        ListDevicesView vista = Robolectric.buildActivity(ListDevicesView.class, intent).setup().get();
        esperar();
        return vista;
    }

    /** FAB pulsado y el controlador anunciado: devuelve la lista de la pantalla. */
    private ListView buscarDispositivos(ListDevicesView vista) {
        vista.findViewById(R.id.fab).performClick();
        esperar();
        // The announcement follows the FAB click, and the returned list holds whatever rows the
        // screen added for it.
        controlador.anunciar(vista);
        esperar();
        return vista.findViewById(R.id.listDevicesView);
    }

    private void tocarFila(ListView lista, int posicion) {
        // performItemClick needs a row view, so one is built from the adapter for that position;
        // the position is also passed as the row id.
        lista.performItemClick(lista.getAdapter().getView(posicion, null, lista), posicion, posicion);
        esperar();
    }

    private void comprobarQueGuardoYAbrioMain(ListDevicesView vista) {
        Intent main = shadowOf(vista).getNextStartedActivity();
        assertEquals(MainView.class.getName(), main.getComponent().getClassName());
        assertEquals(DIRECCION, main.getStringExtra("EXTRAS_DEVICE_ADDRESS"));
        IDataManager datos = ((SpeedControllerApp) RuntimeEnvironment.getApplication()).getComponent().getDataManager();
        // The saved name must be the announced "Controlador", even when the name typed in or
        // passed with the intent differs in case or padding, as the later tests show.
        assertEquals("Controlador", datos.getDeviceName());
        assertEquals(DIRECCION, datos.getDeviceAddress());
    }

    @Test
    public void encuentraElControladorYAlTocarloConectaYAbreMain() {
        ListDevicesView vista = abrirLista(null);

        ListView lista = buscarDispositivos(vista);
        assertEquals(1, lista.getAdapter().getCount());
        View fila = lista.getAdapter().getView(0, null, lista);
        assertEquals("Controlador", ((TextView) fila.findViewById(R.id.device_name)).getText().toString());
        tocarFila(lista, 0);

        comprobarQueGuardoYAbrioMain(vista);
    }

    @Test
    public void dispositivoSinNombreSeListaComoDesconocido() {
        // Replaces the default controller with a nameless one at another address. Only the row
        // text is checked, so the connection helpers are not used.
        controlador = new ControladorSimulado("00:11:22:33:44:66", null);
        ListDevicesView vista = abrirLista(null);

        ListView lista = buscarDispositivos(vista);

        View fila = lista.getAdapter().getView(0, null, lista);
        assertEquals(vista.getString(R.string.unknown_device),
                ((TextView) fila.findViewById(R.id.device_name)).getText().toString());
    }

    @Test
    public void enlaceRechazadoTrasLosReintentosMuestraErrorEnConexion() {
        controlador.rechazaEnlace = true;
        ListDevicesView vista = abrirLista(null);

        tocarFila(buscarDispositivos(vista), 0);

        // El primer intento y los 3 reintentos del servicio.
        assertEquals(4, shadowOf(controlador.getDevice()).getBluetoothGatts().size());
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialogo.isShowing());
        assertEquals("Error en conexión", shadowOf(dialogo).getTitle().toString());
        // The connection failure must not close the list screen.
        assertFalse(vista.isFinishing());

        // Tras Aceptar no queda ningún diálogo, tampoco el de "Conectando".
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        esperar();
        // Checks every dialog shown during the test, not just the latest, so an earlier connecting
        // dialog left open would also fail the test.
        for (Dialog mostrado : ShadowDialog.getShownDialogs()) {
            assertFalse(mostrado.isShowing());
        }
    }

    @Test
    public void conectarPorNombreDesdeElMenuBuscaHastaEncontrarloSinDistinguirMayusculas() {
        ListDevicesView vista = abrirLista(null);

        vista.onOptionsItemSelected(new RoboMenuItem(R.id.buscar_nombre_device));
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        // The name field is the first child of the dialog's custom view. The capitals and
        // surrounding spaces must still match "Controlador".
        EditText nombre = (EditText) ((ViewGroup) shadowOf(dialogo).getView()).getChildAt(0);
        nombre.setText("  CONTROLADOR ");
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        esperar();

        // Una pasada de búsqueda que termina sin el dispositivo vuelve a empezar.
        BluetoothAdapter adaptador = BluetoothAdapter.getDefaultAdapter();
        // Cancelling and then sending the finished broadcast by hand acts out a search pass that
        // ends without the device; afterwards isDiscovering must be true again.
        adaptador.cancelDiscovery();
        vista.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        esperar();
        assertTrue(adaptador.isDiscovering());

        // Only this later announcement leads to the connection; no row is tapped on this path.
        controlador.anunciar(vista);
        esperar();

        comprobarQueGuardoYAbrioMain(vista);
    }

    @Test
    public void trasCambiarElNombreReconectaPorElNombreNuevo() {
        Intent intent = ListDevicesView.getStartIntent(RuntimeEnvironment.getApplication());
        // With nameChanged set, the announcement alone is enough to reach MainView; no FAB click,
        // menu step or row tap comes first.
        intent.putExtra("nameChanged", true);
        intent.putExtra("deviceName", "controlador");
        ListDevicesView vista = abrirLista(intent);

        controlador.anunciar(vista);
        esperar();

        comprobarQueGuardoYAbrioMain(vista);
    }
}

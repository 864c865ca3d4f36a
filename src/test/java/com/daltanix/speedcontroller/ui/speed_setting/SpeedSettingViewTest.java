/*
 * Tests the speed-setting screen's three tabs (speeds, phase times and control) against a
 * `ControladorSimulado` preloaded with a mode-1 configuration. It covers reading on open and from
 * each tab's read button, and writing from each tab and then checking the controller's stored 21
 * bytes. It also covers the 5-second timeout and loading a JSON configuration file from the
 * toolbar. Setup links the simulator before any screen exists, and each test calls `abrirPantalla`
 * itself, so a test can first change the simulator or save a file URI in the data manager. Every
 * helper click is followed by `esperar`, so replies are applied before the assertions run.
 */
package com.daltanix.speedcontroller.ui.speed_setting;

import static com.daltanix.speedcontroller.EnlaceDePrueba.esperar;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.Spinner;

import com.daltanix.speedcontroller.EnlaceDePrueba;
import com.daltanix.speedcontroller.R;
import com.daltanix.speedcontroller.SpeedControllerApp;
import com.daltanix.speedcontroller.simulador.ControladorSimulado;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SpeedSettingViewTest {

    /**
     * The simulator builds its device from this address.
     */
    private static final String DIRECCION = "00:11:22:33:44:55";

    /**
     * The 21 bytes of 0x21 / bytes 4..24 of 0xA0, mode 1: speeds 40 60 80 100, times 5 10 15 20,
     * mode 1 by coil, cycles 3/4, async defaults 0 and 1000 ms, coil 300 rpm, minimum 1500 rpm,
     * level 3 with the normally-closed valve bit the control tab sets in mode 1.
     */
    private static final byte[] MODO_1 = {40, 60, 80, 100, 5, 10, 15, 20, 1, 1, 3, 4,
            0x00, 0x00, 0x03, (byte) 0xE8, 0x01, 0x2C, 0x05, (byte) 0xDC, 0x0B};

    /**
     * The file has one section per tab, with every value as a string and flags as "si" or "no". It
     * selects mode 2 with the other rpm source and a normally-closed valve, so loading it visibly
     * moves the screen away from `MODO_1`.
     */
    private static final String ARCHIVO = "{\"velocidad\": {\"velocidad1\": \"11\", \"velocidad2\": \"12\","
            + " \"velocidad3\": \"13\", \"velocidad4\": \"14\"},"
            + " \"tiempo\": {\"tiempoFase1\": \"21\", \"tiempoFase2\": \"22\", \"tiempoFase3\": \"23\","
            + " \"tiempoFase5\": \"25\"},"
            + " \"control\": {\"ciclosOn\": \"0\", \"ciclosOff\": \"0\", \"tiempoOn\": \"300\", \"tiempoOff\": \"600\","
            + " \"bobinasRpm\": \"0\", \"rpmMinimaSyn\": \"0\", \"relacionRpm\": \"40\", \"rpmMinimaAsyc\": \"800\","
            + " \"modo1\": \"no\", \"modo2\": \"si\", \"grupoModo1\": \"no\", \"grupoModo2\": \"si\","
            + " \"rpmBobinaModoSyn\": \"no\", \"rpcCkpModoSyn\": \"no\", \"aceleracionNivel\": \"6\","
            + " \"rpmNingunaModoAsyn\": \"no\", \"rpmCkpModoAsyn\": \"no\", \"rpmOtraModoAsyn\": \"si\","
            + " \"valvulaNO\": \"no\", \"valvulaNC\": \"si\"}}";

    /**
     * Each test gets a new directory that is deleted afterwards, so a file saved in one test is
     * never seen by another.
     */
    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder();

    private ControladorSimulado controlador;
    private SpeedSettingView vista;

    @Before
    public void conectarComoLaApp() {
        controlador = new ControladorSimulado(DIRECCION, "Controlador");
        // The array is cloned because the tests change `configuracion[0]` in place, and `MODO_1`
        // must stay intact to serve as the expected array.
        controlador.configuracion = MODO_1.clone();
        EnlaceDePrueba.conectar(controlador);
    }

    private void abrirPantalla() {
        // The screen is built after the link exists, so its first read reaches the simulator.
        vista = Robolectric.buildActivity(SpeedSettingView.class).setup().get();
        esperar();
    }

    private String valor(int spinner) {
        return ((Spinner) vista.findViewById(spinner)).getSelectedItem().toString();
    }

    /**
     * Selection is by position. The adapter maps positions to values, and the tests below rely on
     * that mapping.
     */
    private void elegir(int spinner, int posicion) {
        ((Spinner) vista.findViewById(spinner)).setSelection(posicion);
    }

    private boolean marcado(int boton) {
        return ((CompoundButton) vista.findViewById(boton)).isChecked();
    }

    private void pulsar(int boton) {
        vista.findViewById(boton).performClick();
        esperar();
    }

    /**
     * The write button opens a confirmation dialog, and only its positive button sends the frame.
     * `esperar` then lets the 0xA1 reply be applied.
     */
    private void escribirYAceptar(int botonEscribir) {
        pulsar(botonEscribir);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        esperar();
    }

    /**
     * A `file:` URI to the temporary file is stored in the data manager, which is where the screen
     * looks for the configuration file.
     */
    private void guardarArchivoDeConfiguracion(String contenido) throws IOException {
        File archivo = carpeta.newFile("configuracion.json");
        Files.write(archivo.toPath(), contenido.getBytes(StandardCharsets.UTF_8));
        ((SpeedControllerApp) RuntimeEnvironment.getApplication()).getComponent().getDataManager()
                .setUriConfigurationFile(Uri.fromFile(archivo).toString());
    }

    /**
     * The item is looked up again on each call, because its enabled state is what the tests check.
     */
    private MenuItem opcionCargarArchivo() {
        return ((Toolbar) vista.findViewById(R.id.action_bar)).getMenu().findItem(R.id.action_file_manager);
    }

    @Test
    public void leeAlConectarYConElBotonLeerDeCadaPestana() {
        abrirPantalla();

        // The first frame the simulator took is 0x20, the configuration read sent on connect.
        assertEquals(Integer.valueOf(0x20), controlador.funcionesRecibidas.get(0));
        assertEquals("40", valor(R.id.spVelocidad1));
        assertEquals("100", valor(R.id.spVelocidad4));
        assertEquals("5", valor(R.id.spTiempoFase1));
        assertEquals("20", valor(R.id.spTiempoFase5));
        assertTrue(marcado(R.id.swModoSincronico));
        assertTrue(marcado(R.id.rbBobina));
        assertEquals("3", valor(R.id.spNroCiclosEncendido));
        assertEquals("4", valor(R.id.spNroCiclosApagado));
        assertEquals("300", valor(R.id.spBobina));
        assertEquals("1500", valor(R.id.spLimiteRpmsMinimaSincronico));
        // The level is checked by position: level 3 sits at position 3.
        assertEquals(3, ((Spinner) vista.findViewById(R.id.spNivelControlPredictivo)).getSelectedItemPosition());

        int[] botonesLeer = {R.id.btLeerConfiguracionAnticolado, R.id.btLeerConfiguracionAntiobstaculo,
                R.id.btLeerConfiguracionControl};
        // Before each press, byte 0 changes to 41, 42 or 43. Seeing that value in `spVelocidad1`
        // shows that the read button on every tab refreshes the speeds tab too.
        for (int i = 0; i < botonesLeer.length; i++) {
            controlador.configuracion[0] = (byte) (41 + i);
            pulsar(botonesLeer[i]);
            assertEquals(String.valueOf(41 + i), valor(R.id.spVelocidad1));
        }
    }

    @Test
    public void cadaPestanaEscribeLasTresYElControladorLasGuardaEnModo1YModo2() {
        abrirPantalla();

        elegir(R.id.spVelocidad1, 50);
        escribirYAceptar(R.id.btEscribirConfiguracionAnticolado);
        // After the speeds-tab write only byte 0 differs from `MODO_1`, so that write also sent
        // the other tabs' values unchanged.
        byte[] esperado = MODO_1.clone();
        esperado[0] = 50;
        assertArrayEquals(esperado, controlador.configuracion);

        elegir(R.id.spTiempoFase5, 25);
        escribirYAceptar(R.id.btEscribirConfiguracionAntiobstaculo);
        // Byte 7 is the last phase time, and the earlier change to byte 0 is kept.
        esperado[7] = 25;
        assertArrayEquals(esperado, controlador.configuracion);

        // Mode 2 by CKP, on 500 ms, off 1000 ms, ratio 30, minimum 1200 rpm, normally open, level 5.
        vista.findViewById(R.id.swModoAsincronico).performClick();
        vista.findViewById(R.id.rbSensorCKPAsincronico).performClick();
        vista.findViewById(R.id.rbNormalmenteAbierta).performClick();
        // Position 50 on the on-time spinner is 500 ms, sent as 0x01,0xF4. Position 100 on
        // off-time is 1000 ms (0x03,0xE8), and position 12 on the asynchronous minimum is 1200 rpm
        // (0x04,0xB0).
        elegir(R.id.spTiempoEncendido, 50);
        elegir(R.id.spTiempoApagado, 100);
        elegir(R.id.spOtra, 30);
        elegir(R.id.spLimiteRpmsMinimaAsincronico, 12);
        elegir(R.id.spNivelControlPredictivo, 5);
        escribirYAceptar(R.id.btEscribirConfiguracionControl);
        // Bytes 8 and 9 change from 1,1 to 2,2 for mode 2 by CKP. Bytes 16..17 now hold ratio 30
        // and bytes 18..19 hold the 1200 rpm minimum, in the slots that held coil 300 and 1500 in
        // mode 1.
        assertArrayEquals(new byte[]{50, 60, 80, 100, 5, 10, 15, 25, 2, 2, 3, 4,
                0x01, (byte) 0xF4, 0x03, (byte) 0xE8, 0x00, 0x1E, 0x04, (byte) 0xB0, 0x05}, controlador.configuracion);

        // The 0xA1 reply fills the tabs: mode 2 values back, mode 1 fields at their defaults.
        assertTrue(marcado(R.id.swModoAsincronico));
        assertTrue(marcado(R.id.rbSensorCKPAsincronico));
        assertTrue(marcado(R.id.rbNormalmenteAbierta));
        assertEquals("500", valor(R.id.spTiempoEncendido));
        assertEquals("30", valor(R.id.spOtra));
        assertEquals("1200", valor(R.id.spLimiteRpmsMinimaAsincronico));
        // The stored cycle bytes are still 3 and 4, yet the spinner shows 2.
        assertEquals("2", valor(R.id.spNroCiclosEncendido));
        // The phase-time write survives the control-tab write and comes back in the reply.
        assertEquals("25", valor(R.id.spTiempoFase5));
    }

    @Test
    public void sinRespuestaEnCincoSegundosMuestraElError() {
        // The silent simulator records frames but never replies, so only the timeout can end the
        // wait.
        controlador.silencioso = true;
        abrirPantalla();

        // 5000 ms of looper time from opening the screen is enough for the timeout toast to
        // appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));

        assertEquals("El dispositivo no respondió a tiempo", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cargaElArchivoGuardadoEnLasTresPestanas() throws IOException {
        // The URI is saved before the screen opens, so the load option is already enabled when its
        // menu is built.
        guardarArchivoDeConfiguracion(ARCHIVO);
        abrirPantalla();
        assertTrue(opcionCargarArchivo().isEnabled());

        vista.onOptionsItemSelected(opcionCargarArchivo());
        esperar();

        // The speed, time, mode, rpm-source and valve values all come from the file, for example
        // `rpmOtraModoAsyn` "si" selects `rbOtra` and `valvulaNC` "si" selects normally closed.
        assertEquals("La configuración se cargó exitosamente", ShadowToast.getTextOfLatestToast());
        assertEquals("11", valor(R.id.spVelocidad1));
        assertEquals("14", valor(R.id.spVelocidad4));
        assertEquals("21", valor(R.id.spTiempoFase1));
        assertEquals("25", valor(R.id.spTiempoFase5));
        assertTrue(marcado(R.id.swModoAsincronico));
        assertTrue(marcado(R.id.rbOtra));
        assertTrue(marcado(R.id.rbNormalmenteCerrada));
        assertEquals("300", valor(R.id.spTiempoEncendido));
        assertEquals("600", valor(R.id.spTiempoApagado));
        assertEquals("40", valor(R.id.spOtra));
        assertEquals("800", valor(R.id.spLimiteRpmsMinimaAsincronico));
        // `aceleracionNivel` "6" ends up at position 6.
        assertEquals(6, ((Spinner) vista.findViewById(R.id.spNivelControlPredictivo)).getSelectedItemPosition());
    }

    @Test
    public void archivoSinUnaClaveMuestraDatosIncorrectos() throws IOException {
        // Without aceleracionNivel the control tab gets a null level, which it cannot select.
        guardarArchivoDeConfiguracion(ARCHIVO.replace("\"aceleracionNivel\": \"6\",", ""));
        abrirPantalla();

        vista.onOptionsItemSelected(opcionCargarArchivo());
        esperar();

        // A file missing a field yields the incorrect-data toast, not the success toast.
        assertEquals("Los datos en el archivo de configuración son incorrectos", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sinArchivoElegidoLaOpcionEstaDeshabilitada() {
        abrirPantalla();

        // With no file URI stored in the data manager, the load option stays disabled.
        assertFalse(opcionCargarArchivo().isEnabled());
    }
}

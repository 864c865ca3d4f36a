/*
 * Exercises the real-time screen against a connected `ControladorSimulado`. The screen's periodic
 * query is answered with the simulator's 21 configuration bytes plus live values, which the first
 * test checks in the text fields and both `SpeedView` gauges. The second test collects every
 * `ACTION_DATA_AVAILABLE` broadcast the BLE service sent. It then checks that the support-email
 * menu option attaches a file holding exactly those frames, one per line. Setup links the
 * simulator before building the activity, so the screen starts already connected, and `unSegundo`
 * advances the main looper by one query period.
 */
package com.daltanix.speedcontroller.ui.real_time;

import static com.daltanix.speedcontroller.EnlaceDePrueba.esperar;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.daltanix.speedcontroller.EnlaceDePrueba;
import com.daltanix.speedcontroller.R;
import com.daltanix.speedcontroller.service.BluetoothLeService;
import com.daltanix.speedcontroller.simulador.ControladorSimulado;
import com.github.anastr.speedviewlib.SpeedView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RealTimeViewTest {

    private ControladorSimulado controlador;
    private RealTimeView vista;

    @Before
    public void abrirConectado() {
        // Linking first means the service already has the device when `RealTimeView` is set up.
        controlador = new ControladorSimulado("00:11:22:33:44:55", "Controlador");
        EnlaceDePrueba.conectar(controlador);
        // `setup` runs create, start and resume, and `esperar` lets the connection work finish
        // before any looper time is advanced.
        vista = Robolectric.buildActivity(RealTimeView.class).setup().get();
        esperar();
    }

    /** Un paso del keep-alive: la consulta 0x22 y su respuesta 0xA2. */
    private void unSegundo() {
        // Moving the main looper clock 1000 ms runs every delayed task due in that second, which
        // includes one 0x22 query and its reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /**
     * Reads a text field of the current activity by id, so the assertions compare strings.
     */
    private String texto(int id) {
        return ((TextView) vista.findViewById(id)).getText().toString();
    }

    @Test
    public void elKeepAliveLlenaFaseVelocidadesGpsRpmYMedidores() {
        // Bytes 0 and 1 of the configuration come back as velocidad 1 and 2, which gives the "80
        // km/h" and "100 km/h" texts.
        controlador.configuracion[0] = 80;
        controlador.configuracion[1] = 100;
        controlador.velocidadActual = 62;
        controlador.fase = 3;
        controlador.rpm = 2500;
        // Value 1 sets bit 0 (GPS working) without bit 1 (fix), which the screen shows as "No
        // Fix".
        controlador.estadoGps = 1;

        // La respuesta 0xA2 (36 bytes) llega en dos notificaciones.
        unSegundo();

        assertEquals("3", texto(R.id.tvFase));
        assertEquals("80 km/h", texto(R.id.tvVelocidad1));
        assertEquals("100 km/h", texto(R.id.tvVelocidad2));
        assertEquals("No Fix", texto(R.id.tvEstadoGps));
        // The simulator sends rpm 2500 as two bytes, high then low (0x09, 0xC4), so the screen
        // must join them to show 2500.
        assertEquals("2500", texto(R.id.tvRpm));
        assertEquals(62, ((SpeedView) vista.findViewById(R.id.speedView)).getSpeed());
        // El tramo medio del velocímetro llega hasta la velocidad 2.
        assertEquals(100, ((SpeedView) vista.findViewById(R.id.speedView)).getMediumSpeedPercent());
        // The rpm gauge takes the same joined value as the text field.
        assertEquals(2500, ((SpeedView) vista.findViewById(R.id.rpmView)).getSpeed());
    }

    @Test
    public void correoDeSoporteAdjuntaLasTramasRecibidas() throws Exception {
        // Two steps with different speeds produce two distinct reply frames.
        controlador.velocidadActual = 10;
        unSegundo();
        controlador.velocidadActual = 20;
        unSegundo();
        List<String> tramas = new ArrayList<>();
        // Robolectric records every broadcast the application sent. Filtering on
        // `ACTION_DATA_AVAILABLE` keeps only the frames the service published, each one as its
        // `EXTRA_DATA` string.
        for (Intent difundido : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (BluetoothLeService.ACTION_DATA_AVAILABLE.equals(difundido.getAction())) {
                tramas.add(difundido.getStringExtra(BluetoothLeService.EXTRA_DATA));
            }
        }
        // There is one broadcast per second stepped, even though each reply arrives as two
        // notifications, so the service publishes whole frames.
        assertEquals(2, tramas.size());

        Toolbar barra = vista.findViewById(R.id.action_bar);
        vista.onOptionsItemSelected(barra.getMenu().findItem(R.id.action_send_email));
        esperar();

        // The screen starts a chooser wrapping the send intent, so the inner intent has to be read
        // from `EXTRA_INTENT`.
        Intent selector = shadowOf(vista).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
        Intent correo = selector.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, correo.getAction());
        // Masking keeps only the read-grant bit, so other flags on the intent do not affect the
        // check.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, correo.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        assertArrayEquals(new String[]{"soporte@company.example"}, correo.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertArrayEquals(new String[]{"copia@company.example"}, correo.getStringArrayExtra(Intent.EXTRA_CC));
        assertEquals("Solicitud de soporte", correo.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Solicitud de soporte con archivo de capturas.\n\n", correo.getStringExtra(Intent.EXTRA_TEXT));
        // The attachment must be a content URI; opening it through the content resolver reads the
        // file the screen wrote.
        Uri adjunto = correo.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", adjunto.getScheme());
        assertEquals("com.daltanix.controlpuerta", adjunto.getAuthority());
        List<String> lineas = new ArrayList<>();
        try (BufferedReader lector = new BufferedReader(new InputStreamReader(
                RuntimeEnvironment.getApplication().getContentResolver().openInputStream(adjunto)))) {
            for (String linea; (linea = lector.readLine()) != null; ) {
                lineas.add(linea);
            }
        }
        // List equality requires the same frames in the same order, with no extra lines.
        assertEquals(tramas, lineas);
    }
}

/*
 * Drives the firmware update screen end to end against a ControladorSimulado. Each test writes a
 * firmware JSON file to a temporary folder, stores its URI in the app's data manager, builds
 * FirmwareUpdateView and reads what the screen shows. The file builders share one line format,
 * made by entrada: six hex bytes plus a CRC byte. That format is used for the code lines, the
 * length field and the compatible hardware list. A successful update is compared byte for byte
 * with bytesDeCodigo, while the failure cases check the final dialog message and the function
 * codes the controller received.
 */
package com.daltanix.speedcontroller.ui.firmware_update;

import static com.daltanix.speedcontroller.EnlaceDePrueba.esperar;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.daltanix.speedcontroller.EnlaceDePrueba;
import com.daltanix.speedcontroller.R;
import com.daltanix.speedcontroller.SpeedControllerApp;
import com.daltanix.speedcontroller.data.IDataManager;
import com.daltanix.speedcontroller.simulador.ControladorSimulado;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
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
public class FirmwareUpdateViewTest {

    private static final String DIRECCION = "00:11:22:33:44:55";
    /** 65 lines of 3 bytes: a whole 192-byte block and a last one of 3 bytes. */
    private static final int LINEAS = 65;
    /** 257 whole blocks and a last one of 3 bytes: the block sequence passes 128 and wraps after 255. */
    private static final int LINEAS_MAS_DE_256_BLOQUES = 257 * 64 + 1;
    /** The stand-in's hardware version 0x0003, and another one. */
    private static final String[] HARDWARE = {entrada("000000000003"), entrada("000000000004")};

    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder();

    private ControladorSimulado controlador;
    /**
     * Every abrirConArchivo call rebuilds this, so a test that opens several files always checks
     * the newest activity.
     */
    private FirmwareUpdateView vista;

    /** Six hex bytes followed by their CRC byte: 0xAA XOR the six. */
    private static String entrada(String seisBytes) {
        // Worked example: in "000000000003" only the last byte is non-zero, so crc is 0xAA ^ 0x03
        // = 0xA9 and the entry is "000000000003A9". The input must be exactly twelve hex digits,
        // and the result is always fourteen.
        int crc = 0xAA;
        for (int i = 0; i < 12; i += 2) {
            crc ^= Integer.parseInt(seisBytes.substring(i, i + 2), 16);
        }
        return seisBytes + String.format("%02X", crc);
    }

    /** The same entry with a wrong CRC byte. */
    private static String crcErroneo(String entrada) {
        // Keeps the first twelve hex digits and flips the lowest bit of the CRC, so
        // "000000000003A9" becomes "000000000003A8". The data still parses but no longer matches
        // its check byte.
        return entrada.substring(0, 12) + String.format("%02X", Integer.parseInt(entrada.substring(12), 16) ^ 1);
    }

    /** Line i holds the bytes i >> 8, i & 0xFF and 0x7E. */
    private static List<String> lineasDeCodigo(int cantidad) {
        List<String> lineas = new ArrayList<>();
        for (int i = 0; i < cantidad; i++) {
            // The six bytes are i * 3 written in three bytes, which is the offset of this line's
            // data in bytesDeCodigo, followed by the data itself. For i = 10 that is
            // "00001E000A7E", and the CRC 0xAA ^ 0x1E ^ 0x0A ^ 0x7E = 0xC0 gives "00001E000A7EC0".
            // The widths still fit LINEAS_MAS_DE_256_BLOQUES, whose largest offset 49344 and
            // largest index 16448 fit in six and four hex digits.
            lineas.add(entrada(String.format("%06X%04X%02X", i * 3, i, 0x7E)));
        }
        return lineas;
    }

    /**
     * Builds the expected payload: the last three bytes of each code line, in order. Any line that
     * the update loses, repeats or reorders shows up in the array comparison.
     */
    private static byte[] bytesDeCodigo(int cantidad) {
        byte[] bytes = new byte[cantidad * 3];
        for (int i = 0; i < cantidad; i++) {
            bytes[i * 3] = (byte) (i >> 8);
            // The byte cast keeps only i & 0xFF, which matches the low byte written by "%04X".
            bytes[i * 3 + 1] = (byte) i;
            bytes[i * 3 + 2] = 0x7E;
        }
        return bytes;
    }

    private static String archivoFirmware(String longitudDatos, List<String> lineas) throws JSONException {
        JSONObject informacion = new JSONObject().put("version", "1.6").put("fecha", "2024-05-01")
                .put("equipo", "Controlador de velocidad");
        // longitud_datos comes in as a string, so a test can supply a count that disagrees with
        // the code, or one with a broken CRC. The code lines are joined with newlines into a
        // single string field.
        return new JSONObject().put("informacion", informacion)
                .put("hardware_compatible", new JSONArray(Arrays.asList(HARDWARE)))
                .put("longitud_datos", longitudDatos)
                .put("codigo", String.join("\n", lineas)).toString();
    }

    private static String longitud(int lineas) {
        // The count sits in the last two of the six bytes: longitud(65) gives "000000000041" with
        // CRC 0xAA ^ 0x41 = 0xEB, so "000000000041EB".
        return entrada(String.format("00000000%04X", lineas));
    }

    @Before
    public void conectarComoLaApp() {
        // Creates a fresh controller for each test, so fields such as versionHardware or
        // statusCarga can be set before the screen is opened.
        controlador = new ControladorSimulado(DIRECCION, "Controlador");
        EnlaceDePrueba.conectar(controlador);
    }

    private void abrirConArchivo(String contenido) throws IOException {
        IDataManager datos = ((SpeedControllerApp) RuntimeEnvironment.getApplication()).getComponent().getDataManager();
        // With null, no URI is stored; this is how the empty-screen case is reached.
        if (contenido != null) {
            File archivo = carpeta.newFile();
            Files.write(archivo.toPath(), contenido.getBytes(StandardCharsets.UTF_8));
            // The URI is stored before the activity is built, because the tests read the file
            // details right after setup.
            datos.setUriFirmwareFile(Uri.fromFile(archivo).toString());
        }
        vista = Robolectric.buildActivity(FirmwareUpdateView.class).setup().get();
        esperar();
    }

    private void abrirConArchivoCorrecto() throws Exception {
        abrirConArchivo(archivoFirmware(longitud(LINEAS), lineasDeCodigo(LINEAS)));
    }

    private String texto(int id) {
        return ((TextView) vista.findViewById(id)).getText().toString();
    }

    private int visibilidad(int id) {
        return vista.findViewById(id).getVisibility();
    }

    private void aceptar() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        esperar();
    }

    private void actualizar() {
        // The update button opens a dialog, which aceptar confirms by pressing the positive button
        // of the most recent AlertDialog.
        vista.findViewById(R.id.btActualizarFirmware).performClick();
        esperar();
        aceptar();
    }

    private String mensajeDelUltimoDialogo() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void muestraElArchivoYCargaElFirmwareEnElControlador() throws Exception {
        // Uses the long file so the transfer crosses many blocks. The screen must show the JSON
        // fields as written, with the compatible hardware entries joined by a comma and a space.
        abrirConArchivo(archivoFirmware(longitud(LINEAS_MAS_DE_256_BLOQUES), lineasDeCodigo(LINEAS_MAS_DE_256_BLOQUES)));
        assertEquals(View.VISIBLE, visibilidad(R.id.llArchivoCorrecto));
        assertEquals("1.6", texto(R.id.tvVersion));
        assertEquals("2024-05-01", texto(R.id.tvFecha));
        assertEquals("Controlador de velocidad", texto(R.id.tvEquipo));
        assertEquals(HARDWARE[0] + ", " + HARDWARE[1], texto(R.id.tvHardwareCompatible));

        actualizar();

        assertArrayEquals(bytesDeCodigo(LINEAS_MAS_DE_256_BLOQUES), controlador.firmwareRecibido.toByteArray());
        // modo is still 0 while the success dialog is open and becomes 1 only once that dialog is
        // accepted.
        assertEquals(0, controlador.modo);
        assertEquals("Finalizó correctamente el proceso de actualización de firmware", mensajeDelUltimoDialogo());
        aceptar();
        assertEquals(1, controlador.modo);
    }

    @Test
    public void hardwareFueraDeLaListaMuestraQueNoEsCompatible() throws Exception {
        // Version 0x0009 appears in neither HARDWARE entry, whose versions are 0x0003 and 0x0004.
        controlador.versionHardware = new byte[]{0x00, 0x09};
        abrirConArchivoCorrecto();

        actualizar();

        assertEquals("Hardware NO es compatible con la versión de firmware que se desea cargar", mensajeDelUltimoDialogo());
        // Only the first function code reaches the controller; nothing else is sent after the
        // compatibility check fails.
        assertEquals(Arrays.asList(0x0A), controlador.funcionesRecibidas);
    }

    @Test
    public void statusDeErrorEnLaCargaMuestraElError() throws Exception {
        controlador.statusCarga = 2;
        abrirConArchivoCorrecto();

        actualizar();

        assertEquals("Ocurrió un error en el proceso de actualización de firmware", mensajeDelUltimoDialogo());
        // Three function codes arrive before the error status ends the process.
        assertEquals(Arrays.asList(0x0A, 0x0B, 0x0C), controlador.funcionesRecibidas);
    }

    @Test
    public void archivoCorruptoMuestraSuMensaje() throws Exception {
        List<String> lineas = lineasDeCodigo(LINEAS);
        // The code line at index 10 gets a wrong CRC. The expected error text has that exact line
        // appended straight after the message, with no separator.
        String lineaMala = crcErroneo(lineas.get(10));
        lineas.set(10, lineaMala);
        abrirConArchivo(archivoFirmware(longitud(LINEAS), lineas));
        assertEquals(View.VISIBLE, visibilidad(R.id.llArchivoErroneo));
        assertEquals("Archivo corrupto\nlínea de código incorrecta" + lineaMala, texto(R.id.tvMensajeError));

        // The length field claims one line more than the code actually holds.
        abrirConArchivo(archivoFirmware(longitud(LINEAS + 1), lineasDeCodigo(LINEAS)));
        assertEquals("Archivo corrupto\nla longitud del archivo no es correcta", texto(R.id.tvMensajeError));

        // Here the length field itself fails its CRC, which gives a different message from the
        // count mismatch.
        abrirConArchivo(archivoFirmware(crcErroneo(longitud(LINEAS)), lineasDeCodigo(LINEAS)));
        assertEquals("Archivo corrupto\nno es posible decodificar la longitud del código", texto(R.id.tvMensajeError));
    }

    @Test
    public void sinArchivoElegidoMuestraLaVistaVaciaYNoActualiza() throws Exception {
        abrirConArchivo(null);
        assertEquals(View.VISIBLE, visibilidad(R.id.emptyView));
        assertEquals(View.GONE, visibilidad(R.id.llArchivoCorrecto));

        // Clicked directly, without aceptar: with no file the only expected result is the toast,
        // and no function reaches the controller.
        vista.findViewById(R.id.btActualizarFirmware).performClick();
        esperar();

        assertEquals("Debe seleccionar un archivo de firmware válido", ShadowToast.getTextOfLatestToast());
        assertEquals(0, controlador.funcionesRecibidas.size());
    }
}

/*
 * Builds controller response frames with respuesta, passes them to RespuestaRX.ProcesarTrama and
 * checks the map of string fields returned for each function code. The configuration fixtures
 * reuse the request bytes from ComandosTXTest, so the read side is checked against the same
 * values. The last test checks that a bad LRC, short data and missing delimiters each give an
 * empty map.
 */
package com.daltanix.speedcontroller.service.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Respuestas del controlador: 7E, consecutivo, dirección, función, status, datos, LRC (XOR de todo
 * lo anterior), 7E; un 7E o 7D dentro va como 7D y el byte XOR 0x80. Los datos empiezan en el byte 4.
 * (Robolectric porque RespuestaRX escribe en android.util.Log.)
 */
@RunWith(RobolectricTestRunner.class)
public class RespuestaRXTest {

    /** Los 21 bytes de configuración de las pruebas de ComandosTX, modo 1 y modo 2. */
    private static final int[] CONFIGURACION_MODO_1 = {0x3C, 0x50, 0x64, 0x2C, 0x05, 0x0A, 0x0F, 0x14,
            0x01, 0x02, 0x03, 0x04, 0x01, 0xF4, 0x03, 0xE8, 0x00, 0x02, 0x05, 0xDC, 0x03};
    private static final int[] CONFIGURACION_MODO_2 = {0x3C, 0x50, 0x64, 0x2C, 0x05, 0x0A, 0x0F, 0x14,
            0x02, 0x03, 0x03, 0x04, 0x01, 0xF4, 0x03, 0xE8, 0x00, 0xFA, 0x04, 0xB0, 0x0D};

    /**
     * Assembles consecutivo 00, dirección 01, function, status and data, and appends their XOR as
     * the LRC. It then escapes the bytes and writes them as uppercase hex separated by spaces.
     * Example: respuesta(0x8C, 0x01) gives 00 01 8C 01 with LRC 00^01^8C^01 = 8C, so the result is
     * "7E 00 01 8C 01 8C 7E".
     */
    private static String respuesta(int funcion, int status, int... datos) {
        int[] bytes = new int[datos.length + 5];
        bytes[0] = 0x00;
        bytes[1] = 0x01;
        bytes[2] = funcion;
        bytes[3] = status;
        System.arraycopy(datos, 0, bytes, 4, datos.length);
        int lrc = 0;
        for (int i = 0; i < bytes.length - 1; i++) {
            lrc ^= bytes[i];
        }
        bytes[bytes.length - 1] = lrc;
        StringBuilder trama = new StringBuilder("7E");
        for (int b : bytes) {
            // Escaping happens after the LRC is computed, so the LRC covers the unescaped bytes
            // and can itself be escaped, for example 7E becomes 7D FE.
            if (b == 0x7E || b == 0x7D) {
                trama.append(" 7D").append(String.format(" %02X", b ^ 0x80));
            } else {
                trama.append(String.format(" %02X", b));
            }
        }
        return trama.append(" 7E").toString();
    }

    private static HashMap<String, String> leer(String trama) {
        return new RespuestaRX().ProcesarTrama(trama);
    }

    private static int[] texto(String s) {
        int[] bytes = new int[s.length()];
        for (int i = 0; i < s.length(); i++) {
            bytes[i] = s.charAt(i);
        }
        return bytes;
    }

    @Test
    public void configuracionModo1() {
        HashMap<String, String> r = leer(respuesta(0xA0, 0x01, CONFIGURACION_MODO_1));
        assertEquals("0xA0", r.get("funcion"));
        assertEquals("60", r.get("velocidad1"));
        // velocidad4 is the single byte 2C = 44, the low byte of the 300 sent in ComandosTXTest,
        // so the high part is lost on the round trip.
        assertEquals("44", r.get("velocidad4"));
        assertEquals("5", r.get("tiempoFase1"));
        assertEquals("20", r.get("tiempoFase5"));
        assertEquals("si", r.get("modo1"));
        assertEquals("no", r.get("modo2"));
        assertEquals("no", r.get("rpmBobinaModoSyn"));
        // Mode byte 02 selects CKP for the synchronous mode, not the coil.
        assertEquals("si", r.get("rpcCkpModoSyn"));
        assertEquals("3", r.get("ciclosOn"));
        assertEquals("4", r.get("ciclosOff"));
        // Two-byte big-endian values: 01 F4 = 500 and 03 E8 = 1000; 05 DC = 1500 below.
        assertEquals("500", r.get("tiempoOn"));
        assertEquals("1000", r.get("tiempoOff"));
        assertEquals("2", r.get("bobinasRpm"));
        assertEquals("1500", r.get("rpmMinimaSyn"));
        // The last byte 03 has no +8, so it gives level 3 and valvulaNC no; compare 0D in mode 2.
        assertEquals("3", r.get("aceleracionNivel"));
        assertEquals("no", r.get("valvulaNC"));
    }

    @Test
    public void configuracionModo2() {
        HashMap<String, String> r = leer(respuesta(0xA1, 0x01, CONFIGURACION_MODO_2));
        assertEquals("0xA1", r.get("funcion"));
        assertEquals("no", r.get("modo1"));
        assertEquals("si", r.get("modo2"));
        assertEquals("si", r.get("rpmOtraModoAsyn"));
        assertEquals("no", r.get("rpmCkpModoAsyn"));
        // 00 FA = 250 and 04 B0 = 1200 sit in the slots that hold the coil count and minimum rpm
        // in mode 1.
        assertEquals("250", r.get("relacionRpm"));
        assertEquals("1200", r.get("rpmMinimaAsyc"));
        assertEquals("5", r.get("aceleracionNivel"));
        // 0D = 5 + 8: the low part is the level and the added 8 sets valvulaNC.
        assertEquals("si", r.get("valvulaNC"));
        assertEquals("no", r.get("valvulaNO"));
    }

    /**
     * Builds the 29 data bytes of a real-time frame; unset bytes stay 0 and are not checked. Array
     * index plus 4 gives the frame byte the parser reads.
     */
    private static int[] tiempoReal(int gps) {
        int[] datos = new int[29];
        datos[0] = 80;                 // byte 4: velocidad 1
        datos[1] = 100;                // byte 5: velocidad 2
        datos[18] = 0x05;              // bytes 22-23: rpm mínima 1500
        datos[19] = 0xDC;
        datos[21] = gps;               // byte 25: estado del GPS
        datos[22] = 0x7E;              // byte 26: velocidad actual 126, va enmascarada
        datos[23] = 2;                 // byte 27: fase
        datos[27] = 0x0B;              // bytes 31-32: rpm actuales 3000
        datos[28] = 0xB8;
        return datos;
    }

    @Test
    public void tiempoReal() {
        HashMap<String, String> r = leer(respuesta(0xA2, 0x01, tiempoReal(0x03)));
        assertEquals("0xA2", r.get("funcion"));
        assertEquals("80", r.get("velocidad1"));
        assertEquals("100", r.get("velocidad2"));
        assertEquals("1500", r.get("rpmMinima"));
        // Status 03 maps to Fix; 01 and 02 are checked below.
        assertEquals("Fix", r.get("estadoGps"));
        // 126 is 7E, so this also checks that the parser unescapes 7D FE before it reads the
        // fields.
        assertEquals("126", r.get("velocidadActual"));
        assertEquals("2", r.get("fase"));
        assertEquals("3000", r.get("rpmActual"));

        assertEquals("No Fix", leer(respuesta(0xA2, 0x01, tiempoReal(0x01))).get("estadoGps"));
        assertEquals("Error", leer(respuesta(0xA2, 0x01, tiempoReal(0x02))).get("estadoGps"));
    }

    @Test
    public void sensorDeCinturonYNombreBluetooth() {
        int[] sensor = new int[13];
        // The MAC travels as 12 ASCII characters, not 6 raw bytes, and is followed by one byte of
        // disconnect seconds.
        System.arraycopy(texto("AABBCCDDEE0F"), 0, sensor, 0, 12);
        sensor[12] = 30;
        HashMap<String, String> r = leer(respuesta(0xB1, 0x01, sensor));
        assertEquals("0xB1", r.get("funcion"));
        assertEquals("AABBCCDDEE0F", r.get("macDispositivo"));
        assertEquals("30", r.get("tiempoDesconexionCinturon"));

        // El nombre ocupa todo lo que hay entre el status y el LRC; "~" (7E) llega enmascarado.
        r = leer(respuesta(0xAF, 0x01, texto("Moto~1")));
        assertEquals("0xAF", r.get("funcion"));
        assertEquals("Moto~1", r.get("nombreDispositivo"));
    }

    @Test
    public void informacionDelEquipo() {
        // Data: mode 01, bootloader 01 02, hardware 03 04, firmware 01 03 and the letter A,
        // printed as two-digit pairs plus a dash.
        HashMap<String, String> r = leer(respuesta(0x89, 0x01, 0x01, 0x01, 0x02, 0x03, 0x04, 0x01, 0x03, 'A'));
        assertEquals("0x89", r.get("funcion"));
        assertEquals("1 : Modo Operación", r.get("modoOperacion"));
        assertEquals("0102", r.get("versionBootloader"));
        assertEquals("0304", r.get("versionHardware"));
        assertEquals("0103-A", r.get("versionFirmware"));

        r = leer(respuesta(0x8A, 0x01, 0x00, 0x01, 0x02, 0x03, 0x04, 0x01, 0x03, 'A'));
        assertEquals("0x8A", r.get("funcion"));
        // Same layout under 0x8A; mode byte 00 gives the bootloader text.
        assertEquals("0 : Modo Bootloader", r.get("modoOperacion"));
    }

    @Test
    public void respuestasDeLaCargaDeFirmware() {
        HashMap<String, String> bloque = leer(respuesta(0x8C, 0x01));
        assertEquals("0x8C", bloque.get("funcion"));
        assertEquals("1", bloque.get("status"));

        HashMap<String, String> borrado = leer(respuesta(0x8B, 0x00));
        assertEquals("0x8B", borrado.get("funcion"));
        // The erase reply 0x8B carries only the function key, not the status.
        assertEquals(1, borrado.size());
    }

    @Test
    public void tramasDefectuosasDanMapaVacio() {
        String buena = respuesta(0x89, 0x01, 0x01, 0x01, 0x02, 0x03, 0x04, 0x01, 0x03, 'A');
        // LRC alterado: el de esta trama es CF y se cambia por 00.
        String lrcErrado = buena.substring(0, buena.length() - 5) + "00 7E";
        assertTrue(lrcErrado, leer(lrcErrado).isEmpty());
        // Trama con LRC correcto pero con menos bytes de los que lee su función.
        assertTrue(leer(respuesta(0x89, 0x01, 0x01, 0x01, 0x02)).isEmpty());
        // Sin delimitadores, o con uno solo.
        assertTrue(leer(buena.substring(3, buena.length() - 3)).isEmpty());
        assertTrue(leer(buena.substring(0, buena.length() - 3)).isEmpty());
    }
}

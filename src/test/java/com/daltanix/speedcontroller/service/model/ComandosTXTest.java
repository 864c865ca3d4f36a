package com.daltanix.speedcontroller.service.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Tramas de petición: 7E, consecutivo 00, dirección 01, función, status 01, datos, LRC (XOR de
 * todo lo anterior sin el 7E), 7E; un 7E o 7D dentro de la trama va como 7D y el byte XOR 0x80.
 * (Robolectric porque Comando escribe en android.util.Log.)
 */
@RunWith(RobolectricTestRunner.class)
public class ComandosTXTest {

    private final ComandosTX comandos = new ComandosTX();

    private static String hex(RespuestaComandoTX respuesta) {
        StringBuilder texto = new StringBuilder();
        for (byte b : respuesta.getComando()) {
            texto.append(String.format("%02X ", b & 0xFF));
        }
        return texto.toString().trim();
    }

    @Test
    public void lecturaSinDatosLlevaCabeceraYLrc() {
        RespuestaComandoTX informacion = comandos.LeerInformacion();
        // LRC = 00 ^ 01 ^ 09 ^ 01 = 09
        assertEquals("7E 00 01 09 01 09 7E", hex(informacion));
        assertEquals(0x09, informacion.getFuncion());
    }

    @Test
    public void delimitadorEscapeYLrcDentroDeLaTramaSeEnmascaran() {
        // "N~}" = 4E 7E 7D; LRC = 00 ^ 01 ^ 30 ^ 01 ^ 4E ^ 7E ^ 7D = 7D, que también se enmascara.
        assertEquals("7E 00 01 30 01 4E 7D FE 7D FD 7D FD 7E", hex(comandos.CambiarNombreBluetooth("N~}")));
    }

    @Test
    public void escribirConfiguracionModo1() {
        // Velocidades 60, 80, 100, 300 (solo su byte bajo, 2C), tiempos 5, 10, 15, 20; modo 1 con
        // CKP y bobina (CKP gana: 2); ciclos 3 y 4; tiempos 500 y 1000, bobinas 2, rpm mínima 1500 en
        // dos bytes; relación y rpm mínima asíncrona (del modo 2) no se envían; nivel 3 sin válvula NC.
        RespuestaComandoTX trama = comandos.EscribirConfiguracion(60, 80, 100, 300, 5, 10, 15, 20,
                1, true, true, 3, 4, 500, 1000, 2, 1500, true, true, true, 7777, 8888, "3", false, false);
        assertEquals("7E 00 01 21 01 3C 50 64 2C 05 0A 0F 14 01 02 03 04 01 F4 03 E8 00 02 05 DC 03 D3 7E",
                hex(trama));
        assertEquals(0x21, trama.getFuncion());
    }

    @Test
    public void escribirConfiguracionModo2() {
        // Mismos ocho primeros; modo 2 con CKP y otra (otra gana: 3); ciclos 3 y 4; tiempos 500 y 1000;
        // relación 250 y rpm mínima 1200 en lugar de bobinas y rpm mínima síncrona; nivel 5 con
        // válvula NC (+8 = 0D).
        RespuestaComandoTX trama = comandos.EscribirConfiguracion(60, 80, 100, 300, 5, 10, 15, 20,
                2, true, true, 3, 4, 500, 1000, 2, 1500, true, true, true, 250, 1200, "5", false, true);
        assertEquals("7E 00 01 21 01 3C 50 64 2C 05 0A 0F 14 02 03 03 04 01 F4 03 E8 00 FA 04 B0 0D 4A 7E",
                hex(trama));
    }

    @Test
    public void anticoladosLlevaIntentosYDosUltimosValoresComoUnByteHex() {
        // Flags 01 (anticolado); intentos 12 = 0C; pwm máximo antiobstáculo 300 = 01 2C; los otros
        // cinco pares en 0; aplicar después de 10 intentos = 0A, máximo 20 intentos = 14.
        assertEquals("7E 00 01 25 01 01 0C 01 2C 00 00 00 00 00 00 00 00 00 00 0A 14 1B 7E",
                hex(comandos.EscribirConfiguracionAnticoladosAntiobstaculos(true, false, 12, 300, 0, 0, 0, 0, 0, false, 10, 20)));
    }
}

/*
 * Decodes a received frame, given as text of space-separated hex byte tokens, into a map of named
 * string values. ProcesarTrama cuts the text between the first and last 7E tokens and parses the
 * tokens into bytes while undoing the 7D escape. It then checks the trailing XOR byte with
 * VerificarLRC and the frame length with longitudMinima, and reads fields at fixed byte indexes
 * chosen by the function code in byte 2. Values go into the map as strings, with a "funcion" key
 * holding the code, such as "0xA2". A frame rejected by the delimiter, checksum or length checks
 * yields an empty map, and the only instance state is the log tag.
 */
package com.daltanix.speedcontroller.service.model;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;

public class RespuestaRX {

    /**
     * Log tag taken from the runtime class's fully qualified name, so a subclass would log under
     * its own name.
     */
    private String TAG = getClass().getName();

    public RespuestaRX() {
    }

    /**
     * Expects tokens of two hex digits separated by single spaces, such as "7E 01 02 A0 ... 7E",
     * and builds a new map on each call. The map is empty when delimiters are missing, the content
     * is empty, the checksum fails, the frame is too short for its function, or the function code
     * has no case. A token that is not valid hex, including the empty token from two adjacent
     * spaces, makes Integer.parseInt throw NumberFormatException, which this method does not
     * catch.
     */
    public HashMap<String, String> ProcesarTrama(String trama) {
        Log.d(TAG, "Entro a ProcesarTrama");
        int inicio = trama.indexOf("7E");
        int fin = trama.lastIndexOf("7E");
        // With a single 7E, inicio equals fin, so fin - 1 < inicio + 3 holds and the frame is
        // rejected; the check also keeps substring from getting an end before its start.
        if (inicio < 0 || fin - 1 < inicio + 3) {
            Log.e(TAG, "ProcesarTrama: trama sin delimitadores");
            return new HashMap<>();
        }
        // inicio + 3 skips the opening "7E " and fin - 1 drops the space before the closing 7E;
        // for "7E 01 7E" this leaves "01".
        trama = trama.substring(inicio + 3, fin - 1);
        HashMap<String, String> map = new HashMap<>();
        // Sized for the worst case of one byte per token, since escapes make the real count
        // smaller. For empty content, split yields one empty token, so the array has length 1 but
        // the block below is skipped and the map stays empty.
        byte[] mensajeInterpretado = new byte[trama.trim().split(" ").length];
        Log.e(TAG, "Mensaje sin basura antes ni despues: " + trama);
        if (!trama.trim().equals("")) {
            String[] trozos = trama.trim().split(" ");

            int posicion = 0;
            boolean complemento = false;
            for (String s : trozos) {
                // Parsing to int and masking before the cast lets tokens 80 to FF become negative
                // bytes instead of failing a signed byte parse.
                byte b = (byte) (Integer.parseInt(s, 16) & 0xFF);

                // The byte right after an escape is restored by flipping its top bit: "7D FE"
                // gives 0x7E and "7D FD" gives 0x7D, so the delimiter and escape values can travel
                // inside the data. A trailing 7D with nothing after it adds no byte.
                if (complemento) {
                    b ^= 0x80;
                    complemento = false;
                } else if (b == 0x7D) {
                    // complemento
                    complemento = true;
                    continue;

                }

                mensajeInterpretado[posicion++] = b;
                //Acá se traslada la trama sin los 0x7E de inicio y fin
            }
            // Each escape drops a token, so only the first posicion bytes are the decoded frame.
            mensajeInterpretado = Arrays.copyOf(mensajeInterpretado, posicion);

            // The guard of three bytes keeps VerificarLRC and the read of byte 2 in bounds; a
            // frame that fails the checksum returns the empty map.
            if (mensajeInterpretado.length >= 3 && VerificarLRC(mensajeInterpretado)) {
                int funcion = mensajeInterpretado[2] & 0xFF;
                // Checked before the switch so every fixed index read in a case exists; an A2
                // frame of 30 bytes is rejected here rather than failing at index 31.
                if (mensajeInterpretado.length < longitudMinima(funcion)) {
                    Log.e(TAG, "ProcesarTrama: trama incompleta para funcion " + funcion);
                    return map;
                }

                // Function codes with no case leave the map empty, without a "funcion" key.
                switch (funcion) {
                    case 0xA0:
                    case 0xA1: {

                        // Bytes 4 to 7 are four single-byte speeds and bytes 8 to 11 four
                        // single-byte times, all unsigned 0 to 255.
                        int velocidad1 = mensajeInterpretado[4] & 0xFF;
                        int velocidad2 = mensajeInterpretado[5] & 0xFF;
                        int velocidad3 = mensajeInterpretado[6] & 0xFF;
                        int velocidad4 = mensajeInterpretado[7] & 0xFF;

                        int tiempoFase1 = mensajeInterpretado[8] & 0xFF;
                        int tiempoFase2 = mensajeInterpretado[9] & 0xFF;
                        int tiempoFase3 = mensajeInterpretado[10] & 0xFF;
                        int tiempoFase5 = mensajeInterpretado[11] & 0xFF;

                        // These defaults hold for byte-12 values other than 1 and 2: both modes
                        // and both valve flags stay "no" and every counter stays 0.
                        String modo1 = "no";
                        String modo2 = "no";

                        String grupoModo1 = "no";
                        String grupoModo2;

                        String rpmBobinaModoSyn;
                        String rpcCkpModoSyn;

                        String rpmNingunaModoAsyn;
                        String rpmCkpModoAsyn;
                        String rpmOtraModoAsyn;

                        String aceleracionNivel = "";

                        String valvulaNO = "no";
                        String valvulaNC = "no";

                        int ciclosOn = 0;
                        int ciclosOff = 0;
                        int tiempoOn = 0;
                        int tiempoOff = 0;
                        int bobinasRpm = 0;
                        int rpmMinimaSyn = 0;
                        int relacionRpm = 0;
                        int rpmMinimaAsyc = 0;

                        // Byte 12 picks which mode fills bytes 13 to 23; bytes 20 to 23 mean
                        // bobinasRpm and rpmMinimaSyn in mode 1 but relacionRpm and rpmMinimaAsyc
                        // in mode 2.
                        switch (mensajeInterpretado[12] & 0xFF) {
                            case 1: {
                                modo1 = "si";
                                grupoModo1 = "si";
                                grupoModo2 = "no";

                                // Byte 13 value 1 sets the first flag and 2 the second; any other
                                // value leaves both "no".
                                rpmBobinaModoSyn = ((mensajeInterpretado[13] & 0xFF) == 0x01) ? "si" : "no";
                                rpcCkpModoSyn = ((mensajeInterpretado[13] & 0xFF) == 0x02) ? "si" : "no";

                                rpmNingunaModoAsyn = "no";
                                rpmCkpModoAsyn = "no";
                                rpmOtraModoAsyn = "no";

                                ciclosOn = (mensajeInterpretado[14] & 0xFF);
                                ciclosOff = (mensajeInterpretado[15] & 0xFF);
                                // Two-byte fields are big-endian, high byte times 256 plus low
                                // byte, so 0x01 0x2C gives 300.
                                tiempoOn = ((mensajeInterpretado[16] & 0xFF) * 256) + (mensajeInterpretado[17] & 0xFF);
                                tiempoOff = ((mensajeInterpretado[18] & 0xFF) * 256) + (mensajeInterpretado[19] & 0xFF);
                                bobinasRpm = ((mensajeInterpretado[20] & 0xFF) * 256) + (mensajeInterpretado[21] & 0xFF);
                                rpmMinimaSyn = ((mensajeInterpretado[22] & 0xFF) * 256) + (mensajeInterpretado[23] & 0xFF);
                                break;
                            }
                            case 2: {
                                modo2 = "si";
                                grupoModo1 = "no";
                                grupoModo2 = "si";
                                // In mode 2, byte 13 values 0, 2 and 3 each set one of the three
                                // flags; value 1 or anything else leaves all three "no".
                                rpmNingunaModoAsyn = ((mensajeInterpretado[13] & 0xFF) == 0x00) ? "si" : "no";
                                rpmCkpModoAsyn = ((mensajeInterpretado[13] & 0xFF) == 0x02) ? "si" : "no";
                                rpmOtraModoAsyn = ((mensajeInterpretado[13] & 0xFF) == 0x03) ? "si" : "no";

                                rpmBobinaModoSyn = "no";
                                rpcCkpModoSyn = "no";
                                // Bit 3 of byte 24 chooses the valve type, clear for NO and set
                                // for NC; this bit is read only in mode 2.
                                if ((mensajeInterpretado[24] & 0x08) == 0) {
                                    valvulaNO = "si";
                                    valvulaNC = "no";
                                } else {
                                    valvulaNO = "no";
                                    valvulaNC = "si";
                                }

                                ciclosOn = (mensajeInterpretado[14] & 0xFF);
                                ciclosOff = (mensajeInterpretado[15] & 0xFF);
                                tiempoOn = ((mensajeInterpretado[16] & 0xFF) * 256) + (mensajeInterpretado[17] & 0xFF);
                                tiempoOff = ((mensajeInterpretado[18] & 0xFF) * 256) + (mensajeInterpretado[19] & 0xFF);
                                relacionRpm = ((mensajeInterpretado[20] & 0xFF) * 256) + (mensajeInterpretado[21] & 0xFF);
                                rpmMinimaAsyc = ((mensajeInterpretado[22] & 0xFF) * 256) + (mensajeInterpretado[23] & 0xFF);
                                break;
                            }
                            default:
                                grupoModo1 = "no";
                                grupoModo2 = "no";

                                rpmBobinaModoSyn = "no";
                                rpcCkpModoSyn = "no";

                                rpmNingunaModoAsyn = "no";
                                rpmCkpModoAsyn = "no";
                                rpmOtraModoAsyn = "no";
                                break;
                        }

                        // The low three bits of byte 24 hold the level, so the mask limits it to 0
                        // to 7, each turned into its digit; byte 0x0D gives level 5 and, in mode
                        // 2, valve NC.
                        switch (mensajeInterpretado[24] & 0x07) {
                            case 0:
                                aceleracionNivel = "0";
                                break;
                            case 1:
                                aceleracionNivel = "1";
                                break;
                            case 2:
                                aceleracionNivel = "2";
                                break;
                            case 3:
                                aceleracionNivel = "3";
                                break;
                            case 4:
                                aceleracionNivel = "4";
                                break;
                            case 5:
                                aceleracionNivel = "5";
                                break;
                            case 6:
                                aceleracionNivel = "6";
                                break;
                            case 7:
                                aceleracionNivel = "7";
                                break;
                            default: {
                                break;
                            }
                        }

                        // Numbers are stored as decimal strings, and the mode and flag fields as
                        // "si" or "no".
                        map.put("velocidad1", String.valueOf(velocidad1));
                        map.put("velocidad2", String.valueOf(velocidad2));
                        map.put("velocidad3", String.valueOf(velocidad3));
                        map.put("velocidad4", String.valueOf(velocidad4));

                        map.put("tiempoFase1", String.valueOf(tiempoFase1));
                        map.put("tiempoFase2", String.valueOf(tiempoFase2));
                        map.put("tiempoFase3", String.valueOf(tiempoFase3));
                        map.put("tiempoFase5", String.valueOf(tiempoFase5));

                        map.put("ciclosOn", String.valueOf(ciclosOn));
                        map.put("ciclosOff", String.valueOf(ciclosOff));

                        map.put("tiempoOn", String.valueOf(tiempoOn));
                        map.put("tiempoOff", String.valueOf(tiempoOff));

                        map.put("bobinasRpm", String.valueOf(bobinasRpm));

                        map.put("rpmMinimaSyn", String.valueOf(rpmMinimaSyn));
                        map.put("relacionRpm", String.valueOf(relacionRpm));
                        map.put("rpmMinimaAsyc", String.valueOf(rpmMinimaAsyc));

                        map.put("modo1", modo1);
                        map.put("modo2", modo2);
                        map.put("grupoModo1", grupoModo1);
                        map.put("grupoModo2", grupoModo2);

                        map.put("rpmBobinaModoSyn", rpmBobinaModoSyn);
                        map.put("rpcCkpModoSyn", rpcCkpModoSyn);

                        map.put("aceleracionNivel", aceleracionNivel);

                        map.put("rpmNingunaModoAsyn", rpmNingunaModoAsyn);
                        map.put("rpmCkpModoAsyn", rpmCkpModoAsyn);
                        map.put("rpmOtraModoAsyn", rpmOtraModoAsyn);

                        map.put("valvulaNO", valvulaNO);
                        map.put("valvulaNC", valvulaNC);

                        // The function code is kept as uppercase two-digit hex, such as "0xA1", so
                        // callers can tell which layout filled the map.
                        map.put("funcion", "0x" + String.format("%02X", (mensajeInterpretado[2] & 0xFF)));
                        break;
                    }
                    case 0xA2: {

                        int velocidad1 = mensajeInterpretado[4] & 0xFF;
                        int velocidad2 = mensajeInterpretado[5] & 0xFF;

                        // If bit 0 of byte 25 is clear the state is an error; otherwise bit 1
                        // decides the fix. So 0x03 gives "Fix", 0x01 gives "No Fix" and 0x02 gives
                        // "Error".
                        int valorMedidorGPS = mensajeInterpretado[25] & 0xFF;
                        String estadoGps = "";
                        if ((valorMedidorGPS & 0x01) == 0)
                            estadoGps = "Error";
                        else if ((valorMedidorGPS & 0x02) == 0)
                            estadoGps = "No Fix";
                        else
                            estadoGps = "Fix";

                        // rpmMinima comes from bytes 22 and 23, as in the A0/A1 layout; the
                        // current rpm comes from bytes 31 and 32 and is stored under "rpmActual".
                        int rpmMinima = ((mensajeInterpretado[22] & 0xFF) * 256) + (mensajeInterpretado[23] & 0xFF);
                        int velocidadActual = mensajeInterpretado[26] & 0xFF;
                        int fase = mensajeInterpretado[27] & 0xFF;

                        int grados = mensajeInterpretado[29];
                        int selector = mensajeInterpretado[30];
                        int revoluciones = ((mensajeInterpretado[31] & 0xFF) * 256) + (mensajeInterpretado[32] & 0xFF);

                        map.put("estadoGps", estadoGps);
                        map.put("velocidadActual", String.valueOf(velocidadActual));
                        map.put("fase", String.valueOf(fase));
                        map.put("rpmActual", String.valueOf(revoluciones));
                        map.put("rpmMinima", String.valueOf(rpmMinima));
                        map.put("velocidad1", String.valueOf(velocidad1));
                        map.put("velocidad2", String.valueOf(velocidad2));
                        map.put("funcion", "0x" + String.format("%02X", (mensajeInterpretado[2] & 0xFF)));
                        break;
                    }
                    case 0xB1: {
                        String macDispositivo ="unknown";
                        // Bytes 4 to 15, twelve bytes, are decoded as UTF-8 text and byte 16 as an
                        // unsigned count; if decoding threw, the text stays "unknown".
                        byte[] datos = Arrays.copyOfRange(mensajeInterpretado, 4, 16);
                        try {
                            macDispositivo = new String(datos, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        int tiempoDesconexionCinturon  = mensajeInterpretado[16] & 0xFF;
                        map.put("macDispositivo", macDispositivo);
                        map.put("tiempoDesconexionCinturon",String.valueOf(tiempoDesconexionCinturon));
                        map.put("funcion", "0x" + String.format("%02X", (mensajeInterpretado[2] & 0xFF)));
                        break;
                    }
                    case 0xAF: {
                        String nombreDispositivo ="unknown";
                        // The name runs from byte 4 up to, but not including, the checksum byte,
                        // so a five-byte frame gives an empty name.
                        byte[] datos = Arrays.copyOfRange(mensajeInterpretado, 4, mensajeInterpretado.length - 1);
                        try {
                            nombreDispositivo = new String(datos, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        map.put("nombreDispositivo", nombreDispositivo);
                        map.put("funcion", "0x" + String.format("%02X", (mensajeInterpretado[2] & 0xFF)));
                        break;
                    }
                    case 0xA4:
                    case 0xA5:{
                        String anticoladoActivo;
                        String antiobstaculoActivo;
                        String desactivarAntiaplastamiento;
                        int intentosCierreAntiobstaculo;
                        int pwmMaximoAntiobstaculo;
                        int tiempoObstaculo;
                        int aperturaMinimaAnticolados;
                        int pwmMaximoAnticolados;
                        int incrementoPwmAnticolados;
                        int tiempoAnticolados = 0;
                        int aplicarDespuesIntentoAplastamiento;
                        int nroMaximoIntentosAplastamiento;

                        // Byte 4 is a bit field in which 0x01, 0x02 and 0x04 each set one flag to
                        // "si".
                        anticoladoActivo = ((mensajeInterpretado[4] & 0x01) == 0x00) ? "no" : "si";
                        antiobstaculoActivo = ((mensajeInterpretado[4] & 0x02) == 0x00) ? "no" : "si";
                        desactivarAntiaplastamiento = ((mensajeInterpretado[4] & 0x04) == 0x00) ? "no" : "si";
                        intentosCierreAntiobstaculo  = (mensajeInterpretado[5] & 0xFF);
                        // Each two-byte value prints both bytes as two hex digits and parses the
                        // four-digit result, which equals high times 256 plus low: 0x01 0xF4
                        // becomes "01F4", then 500.
                        pwmMaximoAntiobstaculo  = Integer.parseInt(String.format("%02X", (mensajeInterpretado[6] & 0xFF)) + "" + String.format("%02X", (mensajeInterpretado[7] & 0xFF)), 16);
                        tiempoObstaculo  = Integer.parseInt(String.format("%02X", (mensajeInterpretado[8] & 0xFF)) + "" + String.format("%02X", (mensajeInterpretado[9] & 0xFF)), 16);
                        aperturaMinimaAnticolados  = Integer.parseInt(String.format("%02X", (mensajeInterpretado[10] & 0xFF)) + "" + String.format("%02X", (mensajeInterpretado[11] & 0xFF)), 16);
                        pwmMaximoAnticolados  =Integer.parseInt(String.format("%02X", (mensajeInterpretado[12] & 0xFF)) + "" + String.format("%02X", (mensajeInterpretado[13] & 0xFF)), 16);
                        incrementoPwmAnticolados  = Integer.parseInt(String.format("%02X", (mensajeInterpretado[14] & 0xFF)) + "" + String.format("%02X", (mensajeInterpretado[15] & 0xFF)), 16);
                        tiempoAnticolados  = Integer.parseInt(String.format("%02X", (mensajeInterpretado[16] & 0xFF)) + "" + String.format("%02X", (mensajeInterpretado[17] & 0xFF)), 16);
                        aplicarDespuesIntentoAplastamiento = (mensajeInterpretado[18] & 0xFF) ;
                        nroMaximoIntentosAplastamiento = (mensajeInterpretado[19] & 0xFF);

                        map.put("anticoladoActivo",anticoladoActivo);
                        map.put("antiobstaculoActivo",antiobstaculoActivo);
                        map.put("desactivarAntiaplastamiento",desactivarAntiaplastamiento);
                        map.put("intentosCierreAntiobstaculo",String.valueOf(intentosCierreAntiobstaculo));
                        map.put("pwmMaximoAntiobstaculo",String.valueOf(pwmMaximoAntiobstaculo));
                        map.put("tiempoObstaculo",String.valueOf(tiempoObstaculo));
                        map.put("aperturaMinimaAnticolados",String.valueOf(aperturaMinimaAnticolados));
                        map.put("pwmMaximoAnticolados",String.valueOf(pwmMaximoAnticolados));
                        map.put("incrementoPwmAnticolados",String.valueOf(incrementoPwmAnticolados));
                        map.put("tiempoAnticolados",String.valueOf(tiempoAnticolados));
                        map.put("aplicarDespuesIntentoAplastamiento",String.valueOf(aplicarDespuesIntentoAplastamiento));
                        map.put("nroMaximoIntentosAplastamiento",String.valueOf(nroMaximoIntentosAplastamiento));

                        map.put("funcion","0x" +String.format("%02X", (mensajeInterpretado[2] & 0xFF)));
                        break;
                    }
                    case 0x89:
                    case 0x8A: {
                        String modoOperacion = "";
                        String versionBootloader;
                        String versionHardware;
                        String versionFirmware;

                        // A zero byte 4 means bootloader; any other value is printed as a signed
                        // decimal before the operation-mode label, so 0x80 shows as -128.
                        modoOperacion = (mensajeInterpretado[4] == 0) ? "0 : Modo Bootloader" : mensajeInterpretado[4] + " : Modo Operación";
                        // Each version is its two bytes in hex; %02X prints a negative byte as its
                        // unsigned two digits, so 0x01 0xFF gives "01FF".
                        versionBootloader = String.format("%02X", mensajeInterpretado[5]) + "" + String.format("%02X", mensajeInterpretado[6]);
                        versionHardware = String.format("%02X", mensajeInterpretado[7]) + "" + String.format("%02X", mensajeInterpretado[8]);
                        // The firmware version adds a dash and byte 11 as a character, so bytes
                        // 0x01 0x05 0x41 give "0105-A".
                        versionFirmware = String.format("%02X", mensajeInterpretado[9]) + "" + String.format("%02X", mensajeInterpretado[10]) + "-" + (char) (mensajeInterpretado[11] & 0xFF);
                        map.put("modoOperacion", modoOperacion);
                        map.put("versionBootloader", versionBootloader);
                        map.put("versionHardware", versionHardware);
                        map.put("versionFirmware", versionFirmware);
                        map.put("funcion", "0x" + String.format("%02X", (mensajeInterpretado[2] & 0xFF)));
                        break;
                    }
                    case 0x8C:
                        // Status is byte 3, the only field read from below byte 4.
                        final int status = mensajeInterpretado[3] & 0xFF;
                        Log.e(TAG, "ProcesarTrama: status " + status);
                        map.put("status", String.valueOf(status));
                        map.put("funcion", "0x" + String.format("%02X", (mensajeInterpretado[2] & 0xFF)));
                        break;
                    // 0x8B carries no fields; the map holds only the function code, which still
                    // tells it apart from a rejected frame.
                    case 0x8B:
                        map.put("funcion", "0x" + String.format("%02X", (mensajeInterpretado[2] & 0xFF)));
                        break;
                }

            }
        }

        return map;

    }

    // Cantidad mínima de bytes que se leen para cada función
    private static int longitudMinima(int funcion) {
        // Each value is one more than the highest byte index that its case in ProcesarTrama reads,
        // so A2, which reads up to index 32, needs 33. Codes without a case need only the three
        // bytes already checked.
        switch (funcion) {
            case 0xA0:
            case 0xA1:
                return 25;
            case 0xA2:
                return 33;
            case 0xB1:
                return 17;
            case 0xAF:
                return 5;
            case 0xA4:
            case 0xA5:
                return 20;
            case 0x89:
            case 0x8A:
                return 12;
            case 0x8C:
                return 4;
            default:
                return 3;
        }
    }

    // El último byte debe ser el XOR de todos los anteriores
    private boolean VerificarLRC(byte[] paqueteResivido) {
        boolean LRCCorrecto = false;
        // The XOR covers every byte but the last: for 01 02 A0 A3, 01^02^A0 is A3, matching the
        // last byte. The array must be non-empty, which ProcesarTrama ensures by requiring three
        // bytes.
        byte checksum = 0;
        for (int i = 0; i < paqueteResivido.length - 1; i++) {
            checksum ^= paqueteResivido[i];
        }
        Log.e(TAG, "VerificarLRC: " + checksum + ", " + paqueteResivido[paqueteResivido.length - 1]);
        // Both sides are signed bytes, so values above 0x7F compare correctly without masking.
        if (checksum == paqueteResivido[paqueteResivido.length - 1])
            LRCCorrecto = true;
        return LRCCorrecto;
    }

}

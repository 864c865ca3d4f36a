/*
 * Builds the byte commands for a controller device, one public method per operation, and each
 * returns a RespuestaComandoTX that pairs a function number with bytes. Every method follows the
 * same path. It creates a new Comando, sets sequence 0x00 (Paso2CargaFirmware instead passes in
 * its own value), address 0x01, the function number and status 0x01. It may then attach a payload
 * list of text entries, and it converts comando.getString() with codeToByte. Integers are cut to
 * one or two bytes through a big-endian ByteBuffer. Both fields are overwritten on each call, and
 * no method reads what an earlier call left, so the methods can run in any order.
 */
package com.daltanix.speedcontroller.service.model;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ComandosTX {
    /**
     * Reassigned to a fresh Comando at the start of every method, and it keeps pointing at the
     * last command built after the method returns.
     */
    private Comando comando;
    /**
     * Every method sets this before reading it, so the initial 0x00 is never sent; it becomes the
     * Funcion of the returned result.
     */
    private int NumeroFuncion = 0x00;

    /* Funcion 0x09
     * Lee CPUID, Versión de Hardware, Versión de Software
     * */
    public RespuestaComandoTX LeerInformacion() {
        // No payload is set for this read request, and LeerInformacionDispositivo sets exactly the
        // same fields with the same 0x09.
        comando = new Comando();
        NumeroFuncion = 0x09;
        comando.setConsecutivo(0x00);
        comando.setDireccion(0x01);
        comando.setNumeroFuncion(NumeroFuncion);
        comando.setStatus(0x01);
        // The returned Funcion is the number just set, and the bytes are what codeToByte makes of
        // the command's getString text; every method ends with this same step.
        return new RespuestaComandoTX(NumeroFuncion, comando.codeToByte(comando.getString()));
    }

    /* Funcion 0x22
     * Lee Settings
     * */
    public RespuestaComandoTX LeerSt() {
        // 0x22 is shared with CicloApertura, Calibracion and Reset. This one sets no payload,
        // while they send "00", "02" and "01", so the returned Funcion alone does not tell these
        // four apart.
        comando = new Comando();
        NumeroFuncion = 0x22;
        comando.setConsecutivo(0x00);
        comando.setDireccion(0x01);
        comando.setNumeroFuncion(NumeroFuncion);
        comando.setStatus(0x01);
        return new RespuestaComandoTX(NumeroFuncion, comando.codeToByte(comando.getString()));
    }

    /* Funcion 0x2F
     * Lee el Nombre del Modulo Bluetooth
     * */
    public RespuestaComandoTX LeerNombreBluetooth() {
        // Read request with no payload; apart from the function number, it is built like LeerSt.
        comando = new Comando();
        NumeroFuncion = 0x2F;
        comando.setConsecutivo(0x00);
        comando.setDireccion(0x01);
        comando.setNumeroFuncion(NumeroFuncion);
        comando.setStatus(0x01);
        return new RespuestaComandoTX(NumeroFuncion, comando.codeToByte(comando.getString()));
    }

    /* Funcion 0x34
     * Sirve para identificar el dispositivo
     * */
    public RespuestaComandoTX IdentificarDispositivo() {
        // Same no-payload pattern with function 0x34.
        comando = new Comando();
        NumeroFuncion = 0x34;
        comando.setConsecutivo(0x00);
        comando.setDireccion(0x01);
        comando.setNumeroFuncion(NumeroFuncion);
        comando.setStatus(0x01);
        return new RespuestaComandoTX(NumeroFuncion, comando.codeToByte(comando.getString()));
    }

    /* Funcion 0x31
     * Sirve para leer la configuración del Sensor del Cinturón de Seguridad
     * */
    public RespuestaComandoTX LeerConfiguracinSensorCinturonSeguridad() {
        comando = new Comando();
        NumeroFuncion = 0x31;
        comando.setConsecutivo(0x00);
        comando.setDireccion(0x01);
        comando.setNumeroFuncion(NumeroFuncion);
        comando.setStatus(0x01);
        return new RespuestaComandoTX(NumeroFuncion, comando.codeToByte(comando.getString()));
    }

    /* Funcion 0x30
     * Sirve para cambiar el nombre del módulo bluetooth
     * */
    public RespuestaComandoTX CambiarNombreBluetooth(String Nombre) {
        comando = new Comando();
        NumeroFuncion = 0x30;
        comando.setConsecutivo(0x00);
        comando.setDireccion(0x01);
        comando.setNumeroFuncion(NumeroFuncion);
        comando.setStatus(0x01);
        // The array sized to the name length is replaced by getBytes, and would only survive,
        // zero-filled, if the encoding lookup failed; UTF-8 is a charset every Java platform must
        // support. A null Nombre throws NullPointerException here.
        byte[] buffer = new byte[Nombre.length()];
        try {
            // Characters outside ASCII take several bytes, so the payload can have more entries
            // than the name has characters: "ñ" gives "c3", "b1".
            buffer = Nombre.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        List<String> listaValores = new ArrayList<>();
        for (byte dato:buffer) {
            // Each byte becomes two lower-case hex digits, negative bytes included, because %x
            // prints a Byte as unsigned: "AB" gives "41", "42".
            listaValores.add(String.format("%02x", dato));
        }
        // An empty name still sets a payload, just an empty list.
        comando.setPayload(listaValores);
        return new RespuestaComandoTX(NumeroFuncion, comando.codeToByte(comando.getString()));
    }

    /* Funcion 0x32
     * Sirve para cambiar la configuración del módulo bluetooth
     * */
    public RespuestaComandoTX CambiarConfiguracionBluetooth(String macDispositivo, String tiempoDesconexion) {
        comando = new Comando();
        // 0x32 is shared with LeerTotalizadores, which sends no payload.
        NumeroFuncion = 0x32;
        comando.setConsecutivo(0x00);
        comando.setDireccion(0x01);
        comando.setNumeroFuncion(NumeroFuncion);
        comando.setStatus(0x01);
        // As in CambiarNombreBluetooth, this array is overwritten by the UTF-8 bytes before use.
        byte[] buffer = new byte[macDispositivo.length()];
        try {
            // The MAC is sent as its characters, not parsed as hex: "A1" gives "41", "31", and any
            // separators such as colons are sent as characters too.
            buffer = macDispositivo.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        List<String> listaValores = new ArrayList<>();
        for (byte dato:buffer) {
            listaValores.add(String.format("%02x", dato));
        }
        // tiempoDesconexion is decimal text turned into hex. "7" gives "07" and "300" gives "12c",
        // three digits. A negative value gives eight digits, and non-numeric text throws
        // NumberFormatException.
        listaValores.add(String.format("%02x", Integer.parseInt(tiempoDesconexion)));
        // Payload order is the MAC text bytes followed by the single disconnection-time entry.
        comando.setPayload(listaValores);
        return new RespuestaComandoTX(NumeroFuncion, comando.codeToByte(comando.getString()));
    }

    /* Funcion 0x33
    * Sirve para activar, desactivar y enviar el diagnóstico del cinturón
    * */
    public RespuestaComandoTX ActivarDiagnosticoCinturon() {
        comando = new Comando();
        NumeroFuncion = 0x33;
        comando.setConsecutivo(0x00);
        comando.setDireccion(0x01);
        comando.setNumeroFuncion(NumeroFuncion);
        comando.setStatus(0x01);
        List<String> listaValores = new ArrayList<>();
        // The fixed decimal 60 is formatted as hex, so the only entry is "3c".
        listaValores.add(String.format("%02x", Integer.parseInt("60")));
        comando.setPayload(listaValores);
        return new RespuestaComandoTX(NumeroFuncion, comando.codeToByte(comando.getString()));
    }

    /**
     * Uses the same function 0x33 as ActivarDiagnosticoCinturon; only the payload differs, "00"
     * here against "3c" there.
     */
    public RespuestaComandoTX DesactivarDiagnosticoCinturon() {
        comando = new Comando();
        NumeroFuncion = 0x33;
        comando.setConsecutivo(0x00);
        comando.setDireccion(0x01);
        comando.setNumeroFuncion(NumeroFuncion);
        comando.setStatus(0x01);
        List<String> listaValores = new ArrayList<>();
        listaValores.add("00");
        comando.setPayload(listaValores);
        return new RespuestaComandoTX(NumeroFuncion, comando.codeToByte(comando.getString()));
    }

    /* Funcion 0x23
     * Activa la simulación de velocidad
     * */
    public RespuestaComandoTX SimularVelocidad(String Valor) {
        comando = new Comando();
        // 0x23 is shared with LeerCalibracion, which sends no payload.
        NumeroFuncion = 0x23;
        comando.setConsecutivo(0x00);
        comando.setDireccion(0x01);
        comando.setNumeroFuncion(NumeroFuncion);
        comando.setStatus(0x01);
        List<String> listaValores = new ArrayList<>();
        // The first entry is always "00". The speed follows as hex with no cap at two digits:
        // "100" gives "64", "300" gives "12c", and non-numeric text throws NumberFormatException.
        listaValores.add("00");
        listaValores.add(String.format("%02x", Integer.parseInt(Valor)));
        comando.setPayload(listaValores);
        return new RespuestaComandoTX(NumeroFuncion, comando.codeToByte(comando.getString()));
    }

    /* Funcion 0x20
     * Lee la configuración de la chapa
     * */
    public RespuestaComandoTX LeerConfiguracion() {
        // Sets exactly the same fields as LeerConfiguracionBasica.
        comando = new Comando();
        NumeroFuncion = 0x20;
        comando.setConsecutivo(0x00);
        comando.setDireccion(0x01);
        comando.setNumeroFuncion(NumeroFuncion);
        comando.setStatus(0x01);
        return new RespuestaComandoTX(NumeroFuncion, comando.codeToByte(comando.getString()));
    }

    /* Funcion 0x21
     * Escribe la configuración de la chapa
     * */
    public RespuestaComandoTX EscribirConfiguracion(
            int velocidad1, int velocidad2, int velocidad3, int velocidad4,
            int tiempoFase1, int tiempoFase2, int tiempoFase3, int tiempoFase5,
            int idTipo, boolean rpmBobinaModoSyn, boolean rpmCkpModoSyn, int ciclosOn, int ciclosOff,
            int tiempoOn, int tiempoOff, int bobinasRpm, int rpmMinimaSyn, boolean rpmNingunaModoAsyn,
            boolean rpmCkpModoAsyn, boolean rpmOtraModoAsyn, int relacionRpm, int rpmMinimaAsyn,
            String nivelAceleracion, boolean normalmenteAbierta, boolean normalmenteCerrada
    ) {
        comando = new Comando();
        // 0x21 is shared with EscribirConfiguracionBasica, which sends four caller-supplied
        // strings instead of formatted ints.
        NumeroFuncion = 0x21;
        comando.setConsecutivo(0x00);
        comando.setDireccion(0x01);
        comando.setNumeroFuncion(NumeroFuncion);
        comando.setStatus(0x01);
        // A ByteBuffer is big-endian by default, so index 3 of its backing array is the low byte
        // and index 2 the next one up.
        ByteBuffer buffer = ByteBuffer.allocate(4);
        List<String> listaValores = new ArrayList<>();
        // Only the low byte survives: 300 (0x12C) gives "2C", and -1 gives "FF" because %X prints
        // a Byte as unsigned.
        buffer.putInt(velocidad1);
        listaValores.add(String.format("%02X", buffer.array()[3]));
        // clear sets the position back to 0. Without it, the next putInt would find the buffer
        // full and throw BufferOverflowException.
        buffer.clear();
        buffer.putInt(velocidad2);
        listaValores.add(String.format("%02X", buffer.array()[3]));
        buffer.clear();
        buffer.putInt(velocidad3);
        listaValores.add(String.format("%02X", buffer.array()[3]));
        buffer.clear();
        buffer.putInt(velocidad4);
        // All eight leading fields use this same one-byte pattern, in parameter order.
        listaValores.add(String.format("%02X", buffer.array()[3]));
        buffer.clear();
        buffer.putInt(tiempoFase1);
        listaValores.add(String.format("%02X", buffer.array()[3]));
        buffer.clear();
        buffer.putInt(tiempoFase2);
        listaValores.add(String.format("%02X", buffer.array()[3]));
        buffer.clear();
        buffer.putInt(tiempoFase3);
        listaValores.add(String.format("%02X", buffer.array()[3]));
        buffer.clear();
        buffer.putInt(tiempoFase5);
        listaValores.add(String.format("%02X", buffer.array()[3]));

        // Types 1 and 2 each add 12 entries after the 8 single-byte fields: type, flag, ciclosOn,
        // ciclosOff, then four 2-byte values. Any other idTipo adds nothing, so the payload is 9
        // entries instead of 21.
        switch (idTipo) {
            case 1:
                // This new array is discarded at the first buffer.array() call. That call returns
                // the buffer's backing array itself, so bufferAux shows whatever putInt wrote
                // last.
                byte[] bufferAux = new byte[4];
                // In both cases, the first entry repeats idTipo as two digits.
                listaValores.add("01");
                // rpmCkpModoSyn wins over rpmBobinaModoSyn: it gives 2, rpmBobinaModoSyn alone gives
                // 1, neither gives 0. String.valueOf yields one character, not the two-digit form of
                // the other entries.
                listaValores.add(String.valueOf(rpmCkpModoSyn ? 2 : (rpmBobinaModoSyn ? 1 : 0)));
                // Needed because the putInt of tiempoFase5 left the position at 4.
                buffer.clear();
                buffer.putInt(ciclosOn);
                listaValores.add(String.format("%02X", buffer.array()[3]));
                buffer.clear();
                buffer.putInt(ciclosOff);
                listaValores.add(String.format("%02X", buffer.array()[3]));
                buffer.clear();
                // Two-byte values send index 2 then index 3, high byte first: tiempoOn 1000
                // (0x03E8) gives "03", "E8", and anything above 65535 loses its upper bits.
                buffer.putInt(tiempoOn);
                bufferAux = buffer.array();
                listaValores.add(String.format("%02X", bufferAux[2]));
                listaValores.add(String.format("%02X", bufferAux[3]));
                buffer.clear();
                buffer.putInt(tiempoOff);
                bufferAux = buffer.array();
                listaValores.add(String.format("%02X", bufferAux[2]));
                listaValores.add(String.format("%02X", bufferAux[3]));
                buffer.clear();
                buffer.putInt(bobinasRpm);
                bufferAux = buffer.array();
                listaValores.add(String.format("%02X", bufferAux[2]));
                listaValores.add(String.format("%02X", bufferAux[3]));
                buffer.clear();
                buffer.putInt(rpmMinimaSyn);
                bufferAux = buffer.array();
                listaValores.add(String.format("%02X", bufferAux[2]));
                listaValores.add(String.format("%02X", bufferAux[3]));
                break;
            case 2:
                listaValores.add("02");
                // rpmOtraModoAsyn wins over rpmCkpModoAsyn: it gives 3, rpmCkpModoAsyn alone gives 2,
                // neither gives 0. rpmNingunaModoAsyn is not consulted here.
                listaValores.add(String.valueOf(rpmOtraModoAsyn ? 3 : (rpmCkpModoAsyn ? 2 : 0)));
                buffer.clear();
                buffer.putInt(ciclosOn);
                listaValores.add(String.format("%02X", buffer.array()[3]));
                buffer.clear();
                buffer.putInt(ciclosOff);
                listaValores.add(String.format("%02X", buffer.array()[3]));
                buffer.clear();
                buffer.putInt(tiempoOn);
                // bufferAux, declared under case 1, is in scope here because all cases share one
                // block, and it is assigned before it is read.
                bufferAux = buffer.array();
                listaValores.add(String.format("%02X", bufferAux[2]));
                listaValores.add(String.format("%02X", bufferAux[3]));
                buffer.clear();
                buffer.putInt(tiempoOff);
                bufferAux = buffer.array();
                listaValores.add(String.format("%02X", bufferAux[2]));
                listaValores.add(String.format("%02X", bufferAux[3]));
                buffer.clear();
                buffer.putInt(relacionRpm);
                bufferAux = buffer.array();
                listaValores.add(String.format("%02X", bufferAux[2]));
                listaValores.add(String.format("%02X", bufferAux[3]));
                buffer.clear();
                buffer.putInt(rpmMinimaAsyn);
                bufferAux = buffer.array();
                listaValores.add(String.format("%02X", bufferAux[2]));
                listaValores.add(String.format("%02X", bufferAux[3]));
                break;
            default:
                break;
        }
        // nivelAceleracion is parsed as decimal and throws NumberFormatException if it is not a
        // number. normalmenteCerrada is an addition, not a bitwise OR: "3" gives 11 = "0B", but "9"
        // gives 17 = "11". Only the low byte is sent.
        int aceleracionValvula = Integer.parseInt(nivelAceleracion);
        // The position is at 4 after whichever branch ran, so it must be reset before this last
        // putInt.
        buffer.clear();
        if(normalmenteCerrada){
            aceleracionValvula+=8;
            buffer.putInt(aceleracionValvula);
        }else{
            buffer.putInt(aceleracionValvula);
        }

        // normalmenteAbierta is not read. With normalmenteCerrada false, the parsed level is sent
        // as it is, so "5" gives "05".
        listaValores.add(String.format("%02X", buffer.array()[3]));
        comando.setPayload(listaValores);
        return new RespuestaComandoTX(NumeroFuncion, comando.codeToByte(comando.getString()));
    }

    /* Funcion 0x0A
     * Pone el dispositivo en modo boot
     * */
    public RespuestaComandoTX ActivarModoBootloader() {
        comando = new Comando();
        NumeroFuncion = 0x0A;
        comando.setConsecutivo(0x00);
        comando.setDireccion(0x01);
        comando.setNumeroFuncion(NumeroFuncion);
        comando.setStatus(0x01);
        List<String> listaValores = new ArrayList<>();
        // ActivarModoOperacion uses the same 0x0A and differs only by sending "01" instead of this
        // "00".
        listaValores.add("00");
        comando.setPayload(listaValores);
        return new RespuestaComandoTX(NumeroFuncion, comando.codeToByte(comando.getString()));
    }

    /* Funcion 0x0A
     * Saca el dispositivo del modo boot
     * */
    public RespuestaComandoTX ActivarModoOperacion() {
        comando = new Comando();
        NumeroFuncion = 0x0A;
        comando.setConsecutivo(0x00);
        comando.setDireccion(0x01);
        comando.setNumeroFuncion(NumeroFuncion);
        comando.setStatus(0x01);
        List<String> listaValores = new ArrayList<>();
        listaValores.add("01");
        comando.setPayload(listaValores);
        return new RespuestaComandoTX(NumeroFuncion, comando.codeToByte(comando.getString()));
    }

    /* Funcion 0x0B
     * Borra Flash
     * */
    public RespuestaComandoTX Paso1CargaFirmware(int bytesCargaTotal) {
        // Only the low three bytes of bytesCargaTotal are sent, high byte first. 0x00012345 gives
        // "01", "23", "45"; anything in the top byte is dropped.
        comando = new Comando();
        // Nothing here ties this call to Paso2CargaFirmware; each of the two builds its command on
        // its own.
        NumeroFuncion = 0x0B;
        comando.setConsecutivo(0x00);
        comando.setDireccion(0x01);
        comando.setNumeroFuncion(NumeroFuncion);
        comando.setStatus(0x01);
        List<String> listaValores = new ArrayList<>();
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.putInt(bytesCargaTotal);
        byte[] bufferAux = buffer.array();
        listaValores.add(String.format("%02x", bufferAux[1]));
        listaValores.add(String.format("%02x", bufferAux[2]));
        listaValores.add(String.format("%02x", bufferAux[3]));
        comando.setPayload(listaValores);
        return new RespuestaComandoTX(NumeroFuncion, comando.codeToByte(comando.getString()));
    }

    /* Funcion 0x0C
     * Envía Link’s de 4 caracteres y finaliza la fase de programación
     * */
    public RespuestaComandoTX Paso2CargaFirmware(int consecutivo, String[] ListaWords) {
        // Unlike every other command, the sequence field carries the low byte of consecutivo (0 to
        // 255) rather than 0x00.
        comando = new Comando();
        NumeroFuncion = 0x0C;
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.putInt(consecutivo);
        byte[] bufferAux = buffer.array();
        // Masking with 0xFF turns the signed byte into 0 to 255: consecutivo 128 gives byte -128
        // and then 128, and 300 gives 44.
        comando.setConsecutivo(bufferAux[3] & 0xFF);
        comando.setDireccion(0x01);
        comando.setNumeroFuncion(NumeroFuncion);
        comando.setStatus(0x01);
        // The words go in unchanged, with no hex formatting or length check. They are copied into
        // a new list, so later writes to ListaWords do not change it, and a null array throws
        // NullPointerException.
        List<String> listaValores = new ArrayList<>(Arrays.asList(ListaWords));
        comando.setPayload(listaValores);
        return new RespuestaComandoTX(NumeroFuncion, comando.codeToByte(comando.getString()));
    }

    /* Funcion 0x22
     * Abre el cerrojo
     * */
    public RespuestaComandoTX CicloApertura() {
        comando = new Comando();
        NumeroFuncion = 0x22;
        comando.setConsecutivo(0x00);
        comando.setDireccion(0x01);
        comando.setNumeroFuncion(NumeroFuncion);
        comando.setStatus(0x01);
        List<String> listaValores = new ArrayList<>();
        // CicloApertura, Calibracion and Reset send one entry each under 0x22, and that entry is
        // the only thing that tells them apart.
        listaValores.add("00");
        comando.setPayload(listaValores);
        return new RespuestaComandoTX(NumeroFuncion, comando.codeToByte(comando.getString()));
    }

    /* Funcion 0x22
     * Sirve para hacer la calibración de los actuadores, si existe
     * */
    public RespuestaComandoTX Calibracion() {
        comando = new Comando();
        NumeroFuncion = 0x22;
        comando.setConsecutivo(0x00);
        comando.setDireccion(0x01);
        comando.setNumeroFuncion(NumeroFuncion);
        comando.setStatus(0x01);
        List<String> listaValores = new ArrayList<>();
        listaValores.add("02");
        comando.setPayload(listaValores);
        return new RespuestaComandoTX(NumeroFuncion, comando.codeToByte(comando.getString()));
    }

    /* Funcion 0x22
    * Pide el reset del dispositivo
    * */
    public RespuestaComandoTX Reset() {
        comando = new Comando();
        NumeroFuncion = 0x22;
        comando.setConsecutivo(0x00);
        comando.setDireccion(0x01);
        comando.setNumeroFuncion(NumeroFuncion);
        comando.setStatus(0x01);
        List<String> listaValores = new ArrayList<>();
        listaValores.add("01");
        comando.setPayload(listaValores);
        return new RespuestaComandoTX(NumeroFuncion, comando.codeToByte(comando.getString()));
    }

    /* Funcion 0x09
     * Solicita información del dispositivo
     * */
    public RespuestaComandoTX LeerInformacionDispositivo() {
        // Sets exactly the same fields as LeerInformacion.
        comando = new Comando();
        NumeroFuncion = 0x09;
        comando.setConsecutivo(0x00);
        comando.setDireccion(0x01);
        comando.setNumeroFuncion(NumeroFuncion);
        comando.setStatus(0x01);
        return new RespuestaComandoTX(NumeroFuncion, comando.codeToByte(comando.getString()));
    }

    /* Funcion 0x20
     * Sirve para leer la configuración básica
     * */
    public RespuestaComandoTX LeerConfiguracionBasica() {
        // Sets exactly the same fields as LeerConfiguracion.
        comando = new Comando();
        NumeroFuncion = 0x20;
        comando.setConsecutivo(0x00);
        comando.setDireccion(0x01);
        comando.setNumeroFuncion(NumeroFuncion);
        comando.setStatus(0x01);
        return new RespuestaComandoTX(NumeroFuncion, comando.codeToByte(comando.getString()));
    }

    /* Funcion 0x21
     * Sirve para escribir la configuración básica
     * */
    public RespuestaComandoTX EscribirConfiguracionBasica(String velocidad1, String velocidad2, String velocidad3, String velocidad4) {
        comando = new Comando();
        NumeroFuncion = 0x21;
        comando.setConsecutivo(0x00);
        comando.setDireccion(0x01);
        comando.setNumeroFuncion(NumeroFuncion);
        comando.setStatus(0x01);
        List<String> listaValores = new ArrayList<>();
        // The four strings go in unchanged, with no parsing or padding, unlike
        // EscribirConfiguracion, which converts ints to two hex digits; their format is left to
        // the caller.
        listaValores.add(velocidad1);
        listaValores.add(velocidad2);
        listaValores.add(velocidad3);
        listaValores.add(velocidad4);
        comando.setPayload(listaValores);
        return new RespuestaComandoTX(NumeroFuncion, comando.codeToByte(comando.getString()));
    }

    /* Funcion 0x23
     * Lee calibración
     * */
    public RespuestaComandoTX LeerCalibracion() {
        // Shares 0x23 with SimularVelocidad, which is told apart only by its payload.
        comando = new Comando();
        NumeroFuncion = 0x23;
        comando.setConsecutivo(0x00);
        comando.setDireccion(0x01);
        comando.setNumeroFuncion(NumeroFuncion);
        comando.setStatus(0x01);
        return new RespuestaComandoTX(NumeroFuncion, comando.codeToByte(comando.getString()));
    }

    /* Funcion 0x24
     * Lee configuración de anticolados y antiobstáculos
     * */
    public RespuestaComandoTX LeerConfiguracionAnticoladosAntiobstaculos() {
        comando = new Comando();
        NumeroFuncion = 0x24;
        comando.setConsecutivo(0x00);
        comando.setDireccion(0x01);
        comando.setNumeroFuncion(NumeroFuncion);
        comando.setStatus(0x01);
        return new RespuestaComandoTX(NumeroFuncion, comando.codeToByte(comando.getString()));
    }

    /* Funcion 0x26
     * Lectura Configuración Fuente de Alimentación
     * */
    public RespuestaComandoTX LeerConfiguracionFuente() {
        comando = new Comando();
        NumeroFuncion = 0x26;
        comando.setConsecutivo(0x00);
        comando.setDireccion(0x01);
        comando.setNumeroFuncion(NumeroFuncion);
        comando.setStatus(0x01);
        return new RespuestaComandoTX(NumeroFuncion, comando.codeToByte(comando.getString()));
    }

    /* Funcion 0x28
     * Lectura Tiempo Real
     * */
    public RespuestaComandoTX LeerTiempoReal() {
        comando = new Comando();
        NumeroFuncion = 0x28;
        comando.setConsecutivo(0x00);
        comando.setDireccion(0x01);
        comando.setNumeroFuncion(NumeroFuncion);
        comando.setStatus(0x01);
        return new RespuestaComandoTX(NumeroFuncion, comando.codeToByte(comando.getString()));
    }

    /* Funcion 0x25
     * Escritura de anticolados y antiobstáculos
     * */
    public RespuestaComandoTX EscribirConfiguracionAnticoladosAntiobstaculos(
            boolean anticoladoActivo, boolean antiobstaculoActivo, int intentosCierreAntiobstaculo,
            int pwmMaximoAntiobstaculo, int tiempoObstaculo, int aperturaMinimaAnticolados,
            int pwmMaximoAnticolados, int incrementoPwmAnticolados, int tiempoAnticolados,
            boolean desactivarAntiaplastamiento, int aplicarDespuesIntentoAplastamiento,
            int nroMaximoIntentosAplastamiento
    ) {
        comando = new Comando();
        NumeroFuncion = 0x25;
        comando.setConsecutivo(0x00);
        comando.setDireccion(0x01);
        comando.setNumeroFuncion(NumeroFuncion);
        comando.setStatus(0x01);
        ByteBuffer buffer = ByteBuffer.allocate(4);
        List<String> listaValores = new ArrayList<>();
        // Replaced by buffer.array() before it is first read, so this allocated array is never
        // used.
        byte[] bufferAux = new byte[4];
        int auxiliar = 0;
        if(anticoladoActivo){auxiliar+=1;}
        if (antiobstaculoActivo){auxiliar+=2;}
        // Flag byte: anticoladoActivo = 1, antiobstaculoActivo = 2, desactivarAntiaplastamiento = 4,
        // so the first with the third gives 5. The maximum is 7, so the single decimal character
        // equals its hex digit.
        auxiliar = desactivarAntiaplastamiento ? auxiliar+=4 : auxiliar;
        listaValores.add(String.valueOf(auxiliar));
        // intentosCierreAntiobstaculo and the last two values are one byte each, written as two hex
        // digits like the pairs: 12 gives "0C".
        listaValores.add(String.format("%02X", intentosCierreAntiobstaculo));
        // No clear is needed before this first putInt, because the buffer is new and its position
        // is 0.
        buffer.putInt(pwmMaximoAntiobstaculo);
        bufferAux = buffer.array();
        // Each of the six values from pwmMaximoAntiobstaculo to tiempoAnticolados takes two
        // entries, high byte then low byte of its low 16 bits. The resulting order is flags,
        // intentosCierreAntiobstaculo, six pairs, aplicarDespuesIntentoAplastamiento,
        // nroMaximoIntentosAplastamiento.
        listaValores.add(String.format("%02X", bufferAux[2]));
        listaValores.add(String.format("%02X", bufferAux[3]));
        // Each clear returns the position to 0 so the next putInt fits in the four bytes.
        buffer.clear();
        buffer.putInt(tiempoObstaculo);
        bufferAux = buffer.array();
        listaValores.add(String.format("%02X", bufferAux[2]));
        listaValores.add(String.format("%02X", bufferAux[3]));
        buffer.clear();
        buffer.putInt(aperturaMinimaAnticolados);
        bufferAux = buffer.array();
        listaValores.add(String.format("%02X", bufferAux[2]));
        listaValores.add(String.format("%02X", bufferAux[3]));
        buffer.clear();
        buffer.putInt(pwmMaximoAnticolados);
        bufferAux = buffer.array();
        listaValores.add(String.format("%02X", bufferAux[2]));
        listaValores.add(String.format("%02X", bufferAux[3]));
        buffer.clear();
        buffer.putInt(incrementoPwmAnticolados);
        bufferAux = buffer.array();
        listaValores.add(String.format("%02X", bufferAux[2]));
        listaValores.add(String.format("%02X", bufferAux[3]));
        buffer.clear();
        buffer.putInt(tiempoAnticolados);
        bufferAux = buffer.array();
        listaValores.add(String.format("%02X", bufferAux[2]));
        listaValores.add(String.format("%02X", bufferAux[3]));
        // Formatted from the int, not from a byte: 255 gives "FF", but 256 gives "100", three
        // digits, and a negative value gives eight.
        listaValores.add(String.format("%02X", aplicarDespuesIntentoAplastamiento));
        listaValores.add(String.format("%02X", nroMaximoIntentosAplastamiento));
        comando.setPayload(listaValores);
        return new RespuestaComandoTX(NumeroFuncion, comando.codeToByte(comando.getString()));
    }

    /* Funcion 0x27
     * Escritura Configuración  Batería
     * */
    public RespuestaComandoTX EscribirConfiguracionBateria(
            boolean Q,  boolean w,  boolean A,  boolean S,
            boolean D,  boolean F,  boolean G,  boolean L
    ) {
        comando = new Comando();
        NumeroFuncion = 0x27;
        comando.setConsecutivo(0x00);
        comando.setDireccion(0x01);
        comando.setNumeroFuncion(NumeroFuncion);
        comando.setStatus(0x01);
        List<String> listaValores = new ArrayList<>();
        // Each flag adds its own bit: Q 1, w 2, A 4, S 8, D 16, F 32, G 64, L 128, so Q with L
        // gives 129.
        int auxiliar = 0;
        if(Q){auxiliar+=1;}
        if (w){auxiliar+=2;}
        if (A){auxiliar+=4;}
        if(S){auxiliar+=8;}
        if (D){auxiliar+=16;}
        if (F){auxiliar+=32;}
        if(G){auxiliar+=64;}
        auxiliar = L ? auxiliar+=128 : auxiliar;
        ByteBuffer buffer = ByteBuffer.allocate(4);
        // The sum is at most 255, so the low byte holds all of it: 129 gives "81".
        buffer.putInt(auxiliar);
        byte[] bufferAux = buffer.array();
        // A fixed "00" entry precedes the flag byte.
        listaValores.add("00");
        listaValores.add(String.format("%02X", bufferAux[3]));
        comando.setPayload(listaValores);
        return new RespuestaComandoTX(NumeroFuncion, comando.codeToByte(comando.getString()));
    }

    /* Funcion 0x32
     * Solicita el total de KM y Horas
     * */
    public RespuestaComandoTX LeerTotalizadores() {
        comando = new Comando();
        // Shares 0x32 with CambiarConfiguracionBluetooth but sends no payload.
        NumeroFuncion = 0x32;
        comando.setConsecutivo(0x00);
        comando.setDireccion(0x01);
        comando.setNumeroFuncion(NumeroFuncion);
        comando.setStatus(0x01);
        return new RespuestaComandoTX(NumeroFuncion, comando.codeToByte(comando.getString()));
    }
}

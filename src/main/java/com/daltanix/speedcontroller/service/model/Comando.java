/*
 * Builds a command frame as a space-separated hex string: a 0x7E start byte, the header bytes, the
 * hex payload, an XOR checksum and a closing 0x7E. Interior bytes equal to 0x7D or 0x7E are
 * escaped. Each header setter appends its value to Trama, so the order of setter calls sets the
 * order on the wire, and calling a setter twice adds a second byte. Helper methods turn the string
 * into bytes or characters and split integers into two-byte hex chunks for payloads.
 */
package com.daltanix.speedcontroller.service.model;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Comando {

    private String TAG = this.getClass().getSimpleName();

    /**
     * These header fields only feed the getters; getString reads Trama, so changing a field
     * without its setter leaves the frame unchanged.
     */
    private int Ini;
    private int Direccion;
    private int Consecutivo;
    private int NumeroFuncion;
    private int Status;
    private int Fin;
    /**
     * DATOS DEL PAQUETE (VALORES HEXADECIMALES)
     */
    public List<String> Payload;

    /**
     * Trama a enviar
     */
    public List<Integer> Trama;


    /**
     * DEFINIR CARACTERES A ENMASCARAR
     */
    private List<Integer> valoresEnmascarar;
    private int ESCAPE = 0x7d;
    private int DELIMITADOR = 0x7e;
    private int XOR_ESCAPE = 0x80;


    public Comando() {
        Ini = DELIMITADOR;
        Direccion = 0;
        Consecutivo = 0x00;
        NumeroFuncion = 0x00;
        Status = 0;
        Fin = DELIMITADOR;
        Payload = new ArrayList<>();
        Trama = new ArrayList<>();

        valoresEnmascarar = new ArrayList<>();
        valoresEnmascarar.add(ESCAPE);
        valoresEnmascarar.add(DELIMITADOR);
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
        setTrama(status);
    }

    public int getIni() {
        return Ini;
    }

    public int getDireccion() {
        return Direccion;
    }

    public void setDireccion(int direccion) {
        Direccion = direccion;
        setTrama(direccion);
    }

    public int getConsecutivo() {
        return Consecutivo;
    }

    public void setConsecutivo(int consecutivo) {
        Consecutivo = consecutivo;
        setTrama(consecutivo);
    }

    public int getNumeroFuncion() {
        return NumeroFuncion;
    }

    public void setNumeroFuncion(int numeroFuncion) {
        NumeroFuncion = numeroFuncion;
        setTrama(numeroFuncion);
    }

    public int getFin() {
        return Fin;
    }

    public void setPayload(List<String> operacion) {
        Payload = operacion;
    }

    public List<String> getPayload() {
        return Payload;
    }

    public List<Integer> getTrama() {
        return Trama;
    }

    /**
     * Appends the value with no range check, so a value above 0xFF prints as more than two hex
     * digits in getString.
     */
    public void setTrama(int dato) {
        this.Trama.add(dato);
    }

    /**
     * The checksum is the XOR of the header and payload bytes before escaping, and it is escaped
     * itself. For example, Trama [0x01, 0x7E] with payload ["05"] gives 01^7E^05 = 0x7A, so the
     * output is "7E 01 7D FE 05 7A 7E".
     */
    public String getString() {
        String trama = encodeInttoHex(getIni());
        int lrc = 0;
        for (int var : getTrama()) {
            lrc = lrc ^ var;
            trama += ValidarEnmascarar(var);
        }

        for (String var : getPayload()) {
            lrc = lrc ^ Integer.parseInt(var, 16);
            trama += ValidarEnmascarar(Integer.parseInt(var, 16));
        }
        trama += ValidarEnmascarar(lrc);
        trama += encodeInttoHex(getFin());
        // Removes the trailing space that each "%02X " token leaves.
        return trama.trim();

    }

    public String encodeInttoHex(int valor) {
        return String.format("%02X ", valor);
    }

    /**
     * The two framing bytes are sent as ESCAPE then byte XOR 0x80: 7E becomes "7D FE" and 7D
     * becomes "7D FD".
     */
    public String ValidarEnmascarar(int valor) {
        String aux = "";
        if (valoresEnmascarar.contains(valor)) {
            //comprobar valor para enmascarar
            aux += encodeInttoHex(ESCAPE);//poner primero valor de escape
            aux += encodeInttoHex(valor ^ XOR_ESCAPE);//Poner valor del caracter convertido
        }else {
            aux += encodeInttoHex(valor);
        }
        return aux;
    }

    /**
     * Expects tokens separated by single spaces, as getString produces. The byte cast keeps the
     * low 8 bits, so "FE" becomes -2. An empty token raises NumberFormatException.
     */
    public byte[] codeToByte(String code){
        Log.e(TAG, "Comando a enviar string: " + code);

        String[] hex = code.split(" ");
        byte[] arrayBytes = new byte[hex.length];
        int indice = 0;
        for (String var:hex) {
            byte valorByte = (byte) Integer.parseInt(var, 16);
            arrayBytes[indice] = valorByte;
            indice++;
        }
        return arrayBytes;
    }

    public String  codeToASCII(String code){
        String[] hex = code.split(" ");
        String cod = "";

        for (String var:hex) {
            // Strips any "0x" prefix and maps each token to the char with that code.
            char valorByte = (char) Integer.parseInt(var.replace("0x", ""), 16);
            cod += valorByte;
        }
        Log.e(TAG, "code: " +  cod);
        return cod;
    }

    /**
     * XORs each hex string into the given seed. With a seed of 0 this matches the payload part of
     * the checksum in getString.
     */
    public int CalcularLRC(List<String> dato, int lrc) {

        for (String var:dato) {
            lrc = lrc ^ Integer.parseInt(var, 16);
        }
        return lrc;
    }
    /**
     * Each value is padded to an even number of hex digits, at least four, then split high byte
     * first. 300 becomes "12C", then "012C", then ["01", "2C"]; 5 becomes "0005", then ["00",
     * "05"].
     */
    public List<String> ConvertirListIntToHex(List<Integer> datos) {
        List<String> listAux = new ArrayList<String>();
        for (int var:datos) {
            String aux = String.format("%02X", var);

            if(aux.length()% 2 > 0){
                aux="0"+aux;
            }

            if(aux.length() == 2){
                aux="00"+aux;
            }

            Log.e(TAG, "ConvertirListIntToHex: " + aux );
            // Splits the string after every two characters.
            String[] hex = aux.split("(?<=\\G..)");

            for(String dato:hex){
                Log.e(TAG, "ConvertirListIntToHex: " + dato );
                listAux.add(dato);
            }

        }
        return listAux;
    }
}

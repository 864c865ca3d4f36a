/*
 * Holds one built command, its function number and its bytes; the constructor and setter store the
 * array and the getter returns that same reference, with no copy.
 */
package com.daltanix.speedcontroller.service.model;

public class RespuestaComandoTX {
    private int Funcion;
    private byte[] Comando;

    public RespuestaComandoTX() {
    }

    public RespuestaComandoTX(int funcion, byte[] comando) {
        Funcion = funcion;
        Comando = comando;
    }

    public int getFuncion() {
        return Funcion;
    }

    public void setFuncion(int funcion) {
        Funcion = funcion;
    }

    public byte[] getComando() {
        return Comando;
    }

    public void setComando(byte[] comando) {
        Comando = comando;
    }
}

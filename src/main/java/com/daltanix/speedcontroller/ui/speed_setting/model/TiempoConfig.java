/*
 * Holds four ints, TiempoFase1, TiempoFase2, TiempoFase3 and TiempoFase5, each with a getter and
 * setter. Values are stored unchecked and start at 0. Because the fields are capitalised, the
 * setters assign them without this.
 */
package com.daltanix.speedcontroller.ui.speed_setting.model;

public class TiempoConfig {

    int TiempoFase1;
    int TiempoFase2;
    int TiempoFase3;
    int TiempoFase5;

    public int getTiempoFase1() {
        return TiempoFase1;
    }

    public void setTiempoFase1(int tiempoFase1) {
        TiempoFase1 = tiempoFase1;
    }

    public int getTiempoFase2() {
        return TiempoFase2;
    }

    public void setTiempoFase2(int tiempoFase2) {
        TiempoFase2 = tiempoFase2;
    }

    public int getTiempoFase3() {
        return TiempoFase3;
    }

    public void setTiempoFase3(int tiempoFase3) {
        TiempoFase3 = tiempoFase3;
    }

    public int getTiempoFase5() {
        return TiempoFase5;
    }

    public void setTiempoFase5(int tiempoFase5) {
        TiempoFase5 = tiempoFase5;
    }
}

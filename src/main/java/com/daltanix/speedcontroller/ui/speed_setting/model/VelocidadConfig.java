/*
 * Holds four ints, Velocidad1 through Velocidad4, each with a getter and setter. Values are stored
 * unchecked and start at 0. Because the fields are capitalised, the setters assign them without
 * this.
 */
package com.daltanix.speedcontroller.ui.speed_setting.model;

public class VelocidadConfig {

    int Velocidad1;
    int Velocidad2;
    int Velocidad3;
    int Velocidad4;

    public int getVelocidad1() {
        return Velocidad1;
    }

    public void setVelocidad1(int velocidad1) {
        Velocidad1 = velocidad1;
    }

    public int getVelocidad2() {
        return Velocidad2;
    }

    public void setVelocidad2(int velocidad2) {
        Velocidad2 = velocidad2;
    }

    public int getVelocidad3() {
        return Velocidad3;
    }

    public void setVelocidad3(int velocidad3) {
        Velocidad3 = velocidad3;
    }

    public int getVelocidad4() {
        return Velocidad4;
    }

    public void setVelocidad4(int velocidad4) {
        Velocidad4 = velocidad4;
    }
}

/*
 * Holds one set of control settings as plain mutable fields, with one getter and one setter per
 * field. No method checks, clamps or links values, so a read returns exactly what was last set.
 * The fields are package-private, so code in the same package can also read or write them directly
 * and skip the accessors. A new instance starts with every int at 0, every boolean false and
 * nivelAceleracion null.
 */
package com.daltanix.speedcontroller.ui.speed_setting.model;

public class ControlConfig {

    /**
     * Stored as a bare int. No range or list of allowed values is enforced here, so any int a
     * caller sets is kept.
     */
    int modo;
    int ciclosOn;
    int ciclosOff;
    int tiempoOn;
    int tiempoOff;
    int bobinasRpm;
    int rpmMinimaSyn;
    /**
     * The five boolean flags from here down are independent fields. Setting one to true never
     * clears another, so callers must keep any rule about which may be true together.
     */
    boolean rpmBobinaModoSyn;
    boolean rpmCkpModoSyn;
    boolean rpmNingunaModoAsyn;
    boolean rpmCkpModoAsyn;
    boolean rpmOtraModoAsyn;
    /**
     * Like every other int here, it stays 0 until set. This class never divides by it or otherwise
     * uses it, so a 0 causes no error here.
     */
    int relacionRpm;
    int rpmMinimaAsyn;
    /**
     * The only reference field. It stays null until setNivelAceleracion is called, so readers must
     * handle null as well as whatever string was stored.
     */
    String nivelAceleracion;
    /**
     * Independent of normalmenteCerradaChecked. Both can be true at once, or both false, because
     * no setter touches the other flag.
     */
    boolean normalmenteAbiertaChecked;
    boolean normalmenteCerradaChecked;

    public int getModo() {
        return modo;
    }

    public void setModo(int modo) {
        this.modo = modo;
    }

    public boolean isRpmBobinaModoSyn() {
        return rpmBobinaModoSyn;
    }

    public void setRpmBobinaModoSyn(boolean rpmBobinaModoSyn) {
        this.rpmBobinaModoSyn = rpmBobinaModoSyn;
    }

    public boolean isRpmCkpModoSyn() {
        return rpmCkpModoSyn;
    }

    public void setRpmCkpModoSyn(boolean rpmCkpModoSyn) {
        this.rpmCkpModoSyn = rpmCkpModoSyn;
    }

    public int getCiclosOn() {
        return ciclosOn;
    }

    public void setCiclosOn(int ciclosOn) {
        this.ciclosOn = ciclosOn;
    }

    public int getCiclosOff() {
        return ciclosOff;
    }

    public void setCiclosOff(int ciclosOff) {
        this.ciclosOff = ciclosOff;
    }

    public int getTiempoOn() {
        return tiempoOn;
    }

    public void setTiempoOn(int tiempoOn) {
        this.tiempoOn = tiempoOn;
    }

    public int getTiempoOff() {
        return tiempoOff;
    }

    public void setTiempoOff(int tiempoOff) {
        this.tiempoOff = tiempoOff;
    }

    public int getBobinasRpm() {
        return bobinasRpm;
    }

    public void setBobinasRpm(int bobinasRpm) {
        this.bobinasRpm = bobinasRpm;
    }

    public int getRpmMinimaSyn() {
        return rpmMinimaSyn;
    }

    public void setRpmMinimaSyn(int rpmMinimaSyn) {
        this.rpmMinimaSyn = rpmMinimaSyn;
    }

    public boolean isRpmNingunaModoAsyn() {
        return rpmNingunaModoAsyn;
    }

    public void setRpmNingunaModoAsyn(boolean rpmNingunaModoAsyn) {
        this.rpmNingunaModoAsyn = rpmNingunaModoAsyn;
    }

    public boolean isRpmCkpModoAsyn() {
        return rpmCkpModoAsyn;
    }

    public void setRpmCkpModoAsyn(boolean rpmCkpModoAsyn) {
        this.rpmCkpModoAsyn = rpmCkpModoAsyn;
    }

    public boolean isRpmOtraModoAsyn() {
        return rpmOtraModoAsyn;
    }

    public void setRpmOtraModoAsyn(boolean rpmOtraModoAsyn) {
        this.rpmOtraModoAsyn = rpmOtraModoAsyn;
    }

    public int getRelacionRpm() {
        return relacionRpm;
    }

    public void setRelacionRpm(int relacionRpm) {
        this.relacionRpm = relacionRpm;
    }

    public int getRpmMinimaAsyn() {
        return rpmMinimaAsyn;
    }

    public void setRpmMinimaAsyn(int rpmMinimaAsyn) {
        this.rpmMinimaAsyn = rpmMinimaAsyn;
    }

    public String getNivelAceleracion() {
        return nivelAceleracion;
    }

    /**
     * Stores the reference as given, including null or an empty string. No trimming or checking is
     * done.
     */
    public void setNivelAceleracion(String nivelAceleracion) {
        this.nivelAceleracion = nivelAceleracion;
    }

    public boolean isNormalmenteAbiertaChecked() {
        return normalmenteAbiertaChecked;
    }

    public void setNormalmenteAbiertaChecked(boolean normalmenteAbiertaChecked) {
        this.normalmenteAbiertaChecked = normalmenteAbiertaChecked;
    }

    public boolean isNormalmenteCerradaChecked() {
        return normalmenteCerradaChecked;
    }

    public void setNormalmenteCerradaChecked(boolean normalmenteCerradaChecked) {
        this.normalmenteCerradaChecked = normalmenteCerradaChecked;
    }
}

/*
 * Holds app-wide constants: the asset path of the icon font, the digit set for random strings and
 * the letter alphabet CommonUtils uses to encode numeric codes.
 */
package com.daltanix.speedcontroller.utils;

public final class AppConstants {

    public static final String PREF_NAME = "";
    public static final String DB_NAME = "";
    public static final int offsetTiempoSesion = 100;

    public static final String ROOT = "fonts/";
    public static final String FONTAWESOME = ROOT + "fontawesome-webfont.ttf";
    public static final String ALLOWED_CHARACTERS = "0123456789";
    public static final String LETTERS_TO_GENERATE_CODE = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";


    private AppConstants() {
        // This utility class is not publicly instantiable
    }

}

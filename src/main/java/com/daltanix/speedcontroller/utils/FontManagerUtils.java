package com.daltanix.speedcontroller.utils;

import android.content.Context;
import android.graphics.Typeface;

public class FontManagerUtils {
    /**
     * Obtenemos el font solicitado dentro de la carpeta assets
     * definida en el proyecto
     *
     * @param context     : Contexto que requiere el font solicitado
     * @param path        : Path donde se ubica el font en assets
     */
    public static Typeface getTypeface(Context context, String path) {
        return Typeface.createFromAsset(context.getAssets(), path);
    }
}

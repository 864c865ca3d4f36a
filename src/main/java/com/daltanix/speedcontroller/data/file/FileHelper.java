/*
 * Writes text to a cache file and shares it through a FileProvider content URI, and reads a
 * configuration document from a URI into one string. Both methods work through the injected
 * application Context. On an I/O failure the writer returns null and the reader returns whatever
 * it had read so far.
 */
package com.daltanix.speedcontroller.data.file;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.daltanix.speedcontroller.di.ApplicationContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One instance per application component, so every caller shares it.
 */
@Singleton
public class FileHelper implements IFileHelper{

    private static final String TAG = "FileHelper";

    Context mContext;

    //region Constructores
    @Inject
    public FileHelper(@ApplicationContext Context context) {
        this.mContext = context;
    }
    //endregion

    //region Implementacion IFileHelper
    @Override
    public Uri crearArchivoSoporteParaCorreo(String archivoCapturas) {
        // Each call overwrites the same fixed file in the app's cache directory.
        File directory = mContext.getCacheDir();
        File fileWithinMyDir = new File(directory, "capturas.txt");
        FileOutputStream fOut = null;

        try {
            fOut = new FileOutputStream(fileWithinMyDir.getAbsolutePath());
            // The string is encoded with the platform default charset.
            fOut.write(archivoCapturas.getBytes());
            fOut.flush();
            fOut.close();

            // Throws IllegalArgumentException, which is not caught here, if no FileProvider with
            // this authority covers the cache directory.
            Uri contentUri = FileProvider.getUriForFile(mContext, "com.daltanix.controlpuerta", fileWithinMyDir);

            return contentUri;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public StringBuilder leerArchivoConfiguracion(Uri uri) {
        StringBuilder sb = new StringBuilder();
        try {
            InputStream inputStream = mContext.getContentResolver().openInputStream(uri);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            // A '\n' is appended after each line, so "a\r\nb" becomes "a\nb\n", and a trailing
            // newline is always added.
            while((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append('\n');
            }

            reader.close();
            inputStream.close();

        } catch (IOException e) {
        }
        return sb;
    }
    //endregion
}

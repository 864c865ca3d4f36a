/*
 * Static helpers that encode a digit code as letters, make random digit strings, parse timestamps,
 * show a blocking progress dialog and pull reader fields out of BLE advertising bytes. CheckCode
 * relies on the offsets table and ValidateLimits, and getInfoLectura relies on bytesToHex. No
 * method changes the static fields.
 */
package com.daltanix.speedcontroller.utils;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import com.neovisionaries.bluetooth.ble.advertising.ADPayloadParser;
import com.neovisionaries.bluetooth.ble.advertising.ADStructure;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import okio.ByteString;

public final class CommonUtils {

    private static final String TAG = "CommonUtils";

    /**
     * One base offset per input position, so CheckCode accepts at most six digits; a negative
     * offset becomes 25 plus itself, e.g. -22 becomes 3.
     */
    private static final int[] offsets = new int[]{0, 12, -22, 8, 22, -7};
    private static final char[] hexArray = "0123456789ABCDEF".toCharArray();
    private static final String ALLOWED_CHARACTERS = AppConstants.ALLOWED_CHARACTERS;
    private static final String letters = AppConstants.LETTERS_TO_GENERATE_CODE;
    private static final int shift = 5;

    /**
     * Encodes in two passes: each digit plus its position's offset picks a letter, then that
     * letter shifts by +5 at even positions and -5 at odd ones. Non-digit characters make parseInt
     * throw. Example "079": 0 gives A then F, 12+7 gives T then O, 3+9 gives M then R, so the
     * result is "FOR".
     */
    public static String CheckCode(String numberTxt) {
        String numberCoded = "";
        char[] chars = new char[numberTxt.length()];
        char[] charsOriginal = numberTxt.toCharArray();

        int counter = 0;

        for (char ch : charsOriginal) {
            int offset = offsets[counter];

            if (offset < 0) {
                offset = letters.length() - 1 + offset;
            }

            offset += Integer.parseInt(ch + "");
            offset = ValidateLimits(offset);
            chars[counter] = letters.charAt(offset);
            counter++;
        }

        for (counter = 0; counter < chars.length; counter++) {
            int index = letters.indexOf(String.valueOf(chars[counter]));

            if (counter % 2 == 0) {
                index = index + shift;
            } else {
                index = index - shift;
            }

            index = ValidateLimits(index);

            char newChar = letters.charAt(index);

            numberCoded += "" + newChar;
        }

        Log.e(TAG, "numberCoded: " + numberCoded);

        return numberCoded;
    }

    /**
     * Wraps by one step of 25 into 0..25, so 31 becomes 6 and -5 becomes 20. Inputs from CheckCode
     * never lie farther out than one step.
     */
    private static int ValidateLimits(int index) {

        if (index > letters.length() - 1) {
            index = index - (letters.length() - 1);
        } else if (index < 0) {
            index = letters.length() - 1 + index;
        }

        return index;
    }

    /**
     * Draws count characters uniformly from the digit set with a new Random; a count of 0 gives an
     * empty string.
     */
    public static String getRandomString(int count) {
        Random rand = new Random();
        StringBuilder builder = new StringBuilder(count);

        for (int i = 0; i < count; i++) {
            builder.append(ALLOWED_CHARACTERS.charAt(rand.nextInt(ALLOWED_CHARACTERS.length())));
        }

        return builder.toString();
    }

    /**
     * Uses the device's default locale; any exception while parsing returns null, so callers must
     * check for null.
     */
    public static Date strToDate(String strDate){
        try {
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            return formatter.parse(strDate);
        } catch(Exception e){
            return null;
        }
    }

    /**
     * Neither back nor an outside touch dismisses the dialog, so the caller must keep the returned
     * reference and dismiss it.
     */
    public static ProgressDialog showLoadingDialog(Context context,String title, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Returns an empty map unless the payload has exactly two AD structures and the second one's
     * hex starts with a fixed four-byte marker. The remainder is read as length-type-value records
     * whose length byte counts the type byte plus the value.
     */
    public static HashMap<String,String> getInfoLectura(BluetoothDevice device, byte[] data){
        HashMap<String,String> datosLeidos = new HashMap<>();

        List<ADStructure> structureList =
                ADPayloadParser.getInstance().parse(data);

        Log.e(TAG, "device: " + device.getName() + " MAC: " + device.getAddress() + " data: " + bytesToHex(data));

        Log.e(TAG, "getInfoLectura: " + structureList.size());

        for (ADStructure s: structureList) {
            Log.e(TAG, "getInfoLectura: " + s.getData());
            Log.e(TAG, "getInfoLectura: " + s.getLength());
            Log.e(TAG, "getInfoLectura: " + s.getType());
        }

        if(structureList.size() == 2){
            byte[] structure = structureList.get(1).getData();

            String structureString = bytesToHex(structure);

            if(structureString.startsWith("45595302")){

                String datos = structureString.replaceFirst("45595302","");

                ByteString byteString = ByteString.decodeHex(datos);

                byte[] structureByte = byteString.toByteArray();

                byte longitudDato = 0;
                byte typeDato = 0;

                // A zero length means the current byte is a length, a length without a type means
                // it is the type, and otherwise the value starts here.
                for (int i = 0; i < structureByte.length; i++){

                    if(longitudDato == 0){
                        longitudDato = structureByte[i];
                    } else if(longitudDato > 0 && typeDato == 0){
                        typeDato = structureByte[i];
                    } else if(longitudDato > 0 && typeDato > 0){

                        // The value spans length - 1 bytes because the length includes the type
                        // byte.
                        byte[] datoLeido = Arrays.copyOfRange(structureByte, i, i + longitudDato - 1);

                        Log.e(TAG, "run function: " + typeDato);

                        // Other types add nothing but are still skipped; a repeated type
                        // overwrites the earlier entry.
                        switch (typeDato){
                            case 1:
                                // serial lector
                                datosLeidos.put("serialLector", bytesToHex(datoLeido));
                                break;
                            case 2:
                                // nivel bateria
                                datosLeidos.put("nivelBateria", bytesToHex(datoLeido));
                                // Types 2 and 5 write the same nivelBateria key, and this flag
                                // tells which one sent it.
                                datosLeidos.put("estadoNivelBateria", "normal");
                                break;
                            case 3:
                                // serialTag
                                datosLeidos.put("serialTag", bytesToHex(datoLeido));
                                break;
                            case 4:
                                // checksum
                                datosLeidos.put("cheksum", bytesToHex(datoLeido));
                                break;
                            case 5:
                                // nivel bateria bajo
                                datosLeidos.put("nivelBateria", bytesToHex(datoLeido));
                                datosLeidos.put("estadoNivelBateria", "bajo");

                                break;
                            case 6:
                                // boton presionado
                                datosLeidos.put("botonPresionado", bytesToHex(datoLeido));
                                break;
                        }

                        // Moves to the last value byte so the loop's i++ reaches the next length
                        // byte: record 03 02 AA BB copies AA BB at i=2, sets i=3, then reads index
                        // 4.
                        i = i + longitudDato - 2;
                        longitudDato = 0;
                        typeDato = 0;
                    }

                    Log.e(TAG, "run: " + i);

                }
            }
        }

        return datosLeidos;
    }

    /**
     * Masking with 0xFF stops sign extension, so byte -1 gives "FF" rather than a negative table
     * index; output is uppercase, two characters per byte.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

}

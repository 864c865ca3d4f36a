/*
 * Reads the firmware file whose URI the data manager stores, parses it as JSON, checks every hex
 * record with an XOR checksum and passes the result to the view. leerArchivoFirmware drives the
 * whole flow, and the private helpers cut fixed character ranges out of each record. At the first
 * failed check in the code section, the view receives an error text and parsing stops. Only a file
 * with a version, at least one hardware entry that passes its checksum and at least one code line
 * reaches mostrarDatosArchivoFirmware. Every other outcome ends in an error message or the empty
 * view.
 */
package com.daltanix.speedcontroller.ui.firmware_update;

import android.net.Uri;
import android.util.Log;

import com.daltanix.speedcontroller.data.IDataManager;
import com.daltanix.speedcontroller.ui.base.BasePresenter;
import com.daltanix.speedcontroller.utils.rx.ISchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirmwareUpdatePresenter<T extends IFirmwareUpdate.View> extends BasePresenter<T>
        implements IFirmwareUpdate.Presenter<T> {

    private static final String TAG = "FirmwareUpdatePresenter";

    @Inject
    public FirmwareUpdatePresenter(IDataManager dataManager, ISchedulerProvider schedulerProvider,
                                   CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void initializeUI() {
        getMvpView().setupNavigationMenu();
    }

    @Override
    public void leerArchivoFirmware() {

        List<String[]> lineasCodigo = new ArrayList<>();
        String version = "", fecha = "", equipo = "", longitudDatos = "", strCodigo = "", hardwareCompatible = "";
        List<String> listHardwareCompatible = new ArrayList<>();
        int bytesCargaTotal = 0;

        // An empty stored URI means no file has been chosen, so the empty view is shown instead of
        // an error.
        if (!getDataManager().getUriFirmwareFile().equals("")) {

            Uri uriFirmwareFile = Uri.parse(getDataManager().getUriFirmwareFile());
            Log.e(TAG, "leerArchivoConfiguracion: "+getDataManager().getUriFirmwareFile() );
            StringBuilder sbConfiguracion = getDataManager().leerArchivoConfiguracion(uriFirmwareFile);
            Log.e(TAG, "leerArchivoConfiguracion: "+sbConfiguracion.toString() );
            // Empty content skips parsing, so the list stays empty and the final check reports
            // "Archivo corrupto".
            if (!sbConfiguracion.toString().equals("")) {

                String strContent = sbConfiguracion.toString();
                JSONObject obj;
                try {
                    obj = new JSONObject(strContent);
                    JSONObject jInfo = obj.getJSONObject("informacion");
                    version = jInfo.getString("version");
                    fecha = jInfo.getString("fecha");
                    equipo = jInfo.getString("equipo");

                    JSONArray jArrayHardwareCompatible = obj.getJSONArray("hardware_compatible");
                    for (int i = 0; i < jArrayHardwareCompatible.length(); i++) {
                        // Entries that fail the checksum are left out of listHardwareCompatible,
                        // which the view compares against the device's reported hardware version.
                        if (verificarCrc(jArrayHardwareCompatible.get(i).toString())){
                            if (verificarCrc(jArrayHardwareCompatible.get(i).toString())){
                                String versionHardware = getVersionHardware(jArrayHardwareCompatible.get(i).toString());
                                listHardwareCompatible.add(versionHardware);
                            }
                        }
                    }
                    // This display string keeps every entry with quotes removed, including entries
                    // that failed the checksum.
                    hardwareCompatible = jArrayHardwareCompatible.join(", ")
                            .replaceAll("\"", "");

                    longitudDatos = obj.getString("longitud_datos");
                    strCodigo = obj.getString("codigo");
                    String[] lineas = strCodigo.split("\n");

                    if (verificarCrc(longitudDatos)) {
                        int longitudCodigo = hexStringToDec(getLongitudCodigo(longitudDatos));
                        // The declared line count must equal the number of newline-separated
                        // lines. For example, a length field "0010" requires exactly 16 lines.
                        if (longitudCodigo == lineas.length) {
                            for (String linea : lineas) {
                                // Trimming strips a trailing carriage return or spaces so the pair
                                // split and checksum see only hex digits.
                                linea = linea.trim();
                                if (verificarCrc(linea)) {
                                    String[] lineaCodigo = getCodigoPorLinea(linea);
                                    // cada línea aporta 3 bytes de código
                                    bytesCargaTotal += 3;
                                    lineasCodigo.add(lineaCodigo);
                                } else {
                                    getMvpView().mostrarMensajeError("Archivo corrupto\nlínea de código incorrecta" + linea);
                                    return;
                                }
                            }
                        } else {
                            getMvpView().mostrarMensajeError("Archivo corrupto\nla longitud del archivo no es correcta");
                            return;
                        }
                    } else {
                        getMvpView().mostrarMensajeError("Archivo corrupto\nno es posible decodificar la longitud del código");
                        return;
                    }

                } catch (JSONException e) {
                    // After a JSON error, execution continues with whatever was collected so far.
                    // The checks below then decide between showing data and reporting a corrupt
                    // file.
                    e.printStackTrace();
                }
            }

            // Each accepted line contributes three strings, so this array's length equals
            // bytesCargaTotal.
            String arrayDatosCarga[] = new String[lineasCodigo.size()*3];
            int i = 0;
            for (String[] lineaCodigo : lineasCodigo) {
                for (String s : lineaCodigo) {
                    arrayDatosCarga[i++] = s;
                }
            }

            if (!version.equals("") && listHardwareCompatible.size() > 0 && bytesCargaTotal > 0) {

                getMvpView().mostrarDatosArchivoFirmware(version, fecha, equipo, hardwareCompatible,
                        arrayDatosCarga, listHardwareCompatible, bytesCargaTotal);

            } else {
                getMvpView().mostrarMensajeError("Archivo corrupto");
            }

        } else {
            getMvpView().mostrarEmptyView();
        }
    }

    /**
     * Returns 0 when the text is not valid hex. For example, the empty string from
     * getLongitudCodigo gives 0, which never matches the line count because split always yields at
     * least one element.
     */
    private int hexStringToDec(String strHex) {
        int intDec = 0;
        try {
            intDec = Integer.parseInt(strHex, 16);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intDec;
    }

    private String getLongitudCodigo(String longitudDatos) {
        try {
            // los caracteres 8 a 11 contienen la longitud en hexadecimal
            return longitudDatos.substring(8, 12);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private String getVersionHardware(String hardwareVersion) {
        try {
            // los caracteres 8 a 11 contienen la versión de hardware
            return hardwareVersion.substring(8, 12);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Takes the six hex digits at positions 6 to 11. For example, "AABBCC112233XX" yields ["11",
     * "22", "33"]. Returns null if the line is too short.
     */
    private String[] getCodigoPorLinea(String lineaCodigo) {
        try {
            // los caracteres 6 a 11 contienen los 3 bytes de código de la línea
            lineaCodigo = lineaCodigo.substring(6, 12);
            return splitStringEvery(lineaCodigo, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Starts from 0xAA and XORs every two-digit pair except the last, then compares the result
     * with the seventh pair. For example, "010203040506AD" passes: 0xAA ^ 01 ^ 02 ^ 03 ^ 04 ^ 05 ^
     * 06 = 0xAA ^ 0x07 = 0xAD. A string with fewer than seven pairs makes arr[6] throw, so the
     * method returns false.
     */
    private boolean verificarCrc(String codigo) {
        String arr[] = new String[7];
        int crc = 0xAA;
        try {
            arr = splitStringEvery(codigo, 2);
            for (int i = 0; i < arr.length - 1; i++) {
                crc ^= Integer.parseInt(arr[i], 16);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            return (crc == Integer.parseInt(arr[6], 16)) ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Splits s into ceil(length / interval) pieces, and the last piece takes whatever remains. For
     * example, "ABCDE" with 2 gives ["AB", "CD", "E"].
     */
    private String[] splitStringEvery(String s, int interval) {
        int arrayLength = (int) Math.ceil(((s.length() / (double) interval)));
        String result[] = new String[arrayLength];

        int j = 0;
        int lastIndex = result.length - 1;
        for (int i = 0; i < lastIndex; i++) {
            result[i] = s.substring(j, j + interval);
            j += interval;
        }
        result[lastIndex] = s.substring(j);

        return result;
    }
}

/*
 * Turns a six-character access code and a session-length label into a nine-character verification
 * code for the view. generateVerificationCode checks the input and passes the code through
 * CommonUtils.CheckCode. It then maps the label to hours, adds 100, writes that as three
 * upper-case hex digits and splices them into the checked code. Both results and errors go back
 * through the attached view, so the presenter must be attached first.
 */
package com.daltanix.speedcontroller.ui.generate_code;

import com.daltanix.speedcontroller.data.IDataManager;
import com.daltanix.speedcontroller.ui.base.BasePresenter;
import com.daltanix.speedcontroller.utils.CommonUtils;
import com.daltanix.speedcontroller.utils.rx.ISchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class GenerateCodePresenter<V extends IGenerateCode.View>
        extends BasePresenter<V>
        implements IGenerateCode.Presenter<V>
{

    @Inject
    public GenerateCodePresenter(IDataManager dataManager,
                                 ISchedulerProvider schedulerProvider,
                                 CompositeDisposable compositeDisposable)
    {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void generateVerificationCode(String accessCode, String tiempoSesion)
    {
        // Loading is shown before validation and hidden again on both the error path and the
        // success path.
        getMvpView().showLoading();

        // Only the length matters here; a null code would throw on equals.
        if(accessCode.equals("") || accessCode.length() != 6)
        {
            getMvpView().hideLoading();
            getMvpView().onError("Debe introducir un código de acceso válido");
            return;
        }

        String checkedCode = CommonUtils.CheckCode(accessCode);
        getMvpView().hideLoading();
        getMvpView().onGeneratedCode(getGeneratedCodeWithSessionTime(checkedCode, tiempoSesion));
    }

    /**
     * Labels must match the view's spinner entries exactly, and any other text falls back to one
     * hour; for example "1 Semana" gives 24 * 7 = 168.
     */
    private int getTiempoSesionHoras(String tiempoSesion)
    {
        int tiempoSesionHoras;
        switch (tiempoSesion)
        {
            case "1 Hora":
                tiempoSesionHoras = 1;
                break;
            case "5 Horas":
                tiempoSesionHoras = 5;
                break;
            case "1 Día":
                tiempoSesionHoras = 24;
                break;
            case "1 Semana":
                tiempoSesionHoras = 24 * 7;
                break;
            case "1 Mes":
                tiempoSesionHoras = 24 * 30;
                break;
            default:
                tiempoSesionHoras = 1;
                break;
        }

        return tiempoSesionHoras;
    }

    /**
     * Left-pads the hex form of the value with "0" to three entries and keeps at most the first
     * three digits; 124 is "7c" and becomes {"0","7","C"}, while 820 is "334" and stays
     * {"3","3","4"}.
     */
    private String[] getTiempoSesionHex(int tiempoSesionHoras)
    {
        int i = 0;
        String[] tiempoSesionHex = new String[3];
        char[] hexTiempoSesion = Integer.toHexString(tiempoSesionHoras).toCharArray();
        if(hexTiempoSesion.length == 1) // si el hexTiempoSesion tiene un solo carácter
        {
            tiempoSesionHex[i++] = "0";
            tiempoSesionHex[i++] = "0";
        }
        else if(hexTiempoSesion.length == 2) // si el hexTiempoSesion tiene dos caracteres
            tiempoSesionHex[i++] = "0";

        for(char item : hexTiempoSesion)
        {
            tiempoSesionHex[i++] = String.valueOf(item).toUpperCase();
            if(i == 3) // solo se permitirán tres caracteres
                break;
        }

        return tiempoSesionHex;
    }

    /**
     * For "1 Hora", 101 is 0x65, giving {"0","6","5"}, and a checked code "ABCDEF" becomes
     * "ABC65DEF0". The low two hex digits go after the third character and the high digit goes
     * last. The checked code needs at least six characters or the indexing below throws.
     */
    private String getGeneratedCodeWithSessionTime(String generatedCode, String tiempoSesion)
    {
        int tiempoSesionHoras = getTiempoSesionHoras(tiempoSesion);
        int tiempoSesionHex = 100 + tiempoSesionHoras; // se inicia en 100 para que las unidades en hex se represente con dos dígitos.
        String[] code = getTiempoSesionHex(tiempoSesionHex);
        char[] codeChars = generatedCode.toCharArray();
        String generatedCodeWitSessionTime = String.valueOf(codeChars[0]) +
                String.valueOf(codeChars[1]) +
                String.valueOf(codeChars[2]) +
                code[1] +
                code[2] +
                String.valueOf(codeChars[3]) +
                String.valueOf(codeChars[4]) +
                String.valueOf(codeChars[5]) +
                code[0];

        return generatedCodeWitSessionTime;
    }
}

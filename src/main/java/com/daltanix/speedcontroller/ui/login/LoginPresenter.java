/*
 * Checks a nine-character entered code against the shown code, derives a session length in hours
 * from it, and stores the resulting expiry time through the data manager. validateCode always
 * pairs showLoading with hideLoading before reporting success or an error to the view.
 */
package com.daltanix.speedcontroller.ui.login;

import com.daltanix.speedcontroller.data.IDataManager;
import com.daltanix.speedcontroller.ui.base.BasePresenter;
import com.daltanix.speedcontroller.utils.CommonUtils;
import com.daltanix.speedcontroller.utils.rx.ISchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

public class LoginPresenter<V extends ILogin.View> extends BasePresenter<V> implements ILogin.Presenter<V> {

    @Inject
    public LoginPresenter(IDataManager dataManager, ISchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void validateCode(String fixedCode, String enteredCode) {
        getMvpView().showLoading();

        // Any length but nine is rejected here, which also guards the fixed index reads in the two
        // helpers below.
        if (enteredCode.equals("") || enteredCode.length() != 9) {
            getMvpView().hideLoading();
            getMvpView().onError("Debe introducir un código válido");
            return;
        }
        String _code1 = CommonUtils.CheckCode(fixedCode);
        String _code2 = getVerificationCodeFromString(enteredCode);
        // Both sides are lowercased, so the comparison ignores case.
        if (_code1.toLowerCase().equals(_code2.toLowerCase())) {
            // Session time is read only after the code matches. parseInt throws
            // NumberFormatException if character 8, 3 or 4 is not a hex digit.
            int tiempo = getTiempoSesion(enteredCode);
            getMvpView().hideLoading();
            getMvpView().onSuccess(tiempo);
        } else {
            getMvpView().hideLoading();
            getMvpView().onError("Código inválido");
        }
    }

    @Override
    public void getRandomString() {
        String code = CommonUtils.getRandomString(6);
        getMvpView().showCode(code);
    }

    @Override
    public void setFechaVencimientoSesion(int tiempo) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // This adds tiempo hours to the current time; a negative tiempo puts the expiry in the
        // past.
        c.add(Calendar.HOUR, tiempo);
        // The text uses the device's default locale and time zone, so readers must parse it with
        // the same pattern.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        getDataManager().setFechaVenceSesion(formatter.format(c.getTime()));
    }

    // The verification part of the entered code is made of characters 0-2 and 5-7.
    private String getVerificationCodeFromString(String pass) {
        String verificationCode;
        char[] arr = pass.toCharArray();
        verificationCode = String.valueOf(arr[0]) + arr[1] + arr[2] + arr[5] + arr[6] + arr[7];
        return verificationCode;
    }

    // Session hours are encoded in hex at characters 8, 3 and 4, offset by 100.
    private int getTiempoSesion(String pass){
        int tiempoSesion;
        char[] arr = pass.toCharArray();
        String correcionAleatoria = String.valueOf(arr[8]) + arr[3] + arr[4];
        int corregido = Integer.parseInt(correcionAleatoria, 16);
        tiempoSesion = corregido - 100;
        return tiempoSesion;

    }
}

/*
 * Contract for the login screen. The presenter checks an entered code against a generated one and
 * records session expiry, while the view shows the code, errors, and the success result in hours.
 */
package com.daltanix.speedcontroller.ui.login;

import com.daltanix.speedcontroller.di.PerActivity;
import com.daltanix.speedcontroller.ui.base.MvpPresenter;
import com.daltanix.speedcontroller.ui.base.MvpView;

public interface ILogin {

    interface View extends MvpView {
        void dlloSetCode(String code);
        void onSuccess(int tiempoExp);
        void showErrorGeneratingCode();
        void showCode(String code);
    }

    @PerActivity
    interface Presenter<V extends ILogin.View> extends MvpPresenter<V> {
        void validateCode(String fixedCode, String enteredCode);
        void getRandomString();
        void setFechaVencimientoSesion(int tiempo);
    }
}

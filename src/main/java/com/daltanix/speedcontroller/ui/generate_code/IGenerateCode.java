/*
 * Contract between the verification code screen and its presenter: the view sends the typed code
 * and the session label, and gets the result back through onGeneratedCode.
 */
package com.daltanix.speedcontroller.ui.generate_code;

import com.daltanix.speedcontroller.di.PerActivity;
import com.daltanix.speedcontroller.ui.base.MvpPresenter;
import com.daltanix.speedcontroller.ui.base.MvpView;

public interface IGenerateCode
{
    @PerActivity
    interface Presenter<V extends View>
            extends MvpPresenter<V> {

        void generateVerificationCode(String accessCode, String tiempoSesion);

    }

    interface View extends MvpView
    {
        void onGeneratedCode(String code);
    }
}

package com.daltanix.speedcontroller.ui.splash_screen;

import com.daltanix.speedcontroller.di.PerActivity;
import com.daltanix.speedcontroller.ui.base.MvpPresenter;
import com.daltanix.speedcontroller.ui.base.MvpView;

public interface ISplashScreen {
    /**
     * Scoped per activity, so one presenter instance serves one activity.
     */
    @PerActivity
    interface Presenter<T extends View> extends MvpPresenter<T> {
        void validateActiveSession();

        /**
         * Cancels a pending validation, so a closed splash screen opens no other screen.
         */
        void onDetach();
    }

    /**
     * After each validation, exactly one of these callbacks is called.
     */
    interface View extends MvpView {
        void isLogged();

        void isNotLogged();
    }
}

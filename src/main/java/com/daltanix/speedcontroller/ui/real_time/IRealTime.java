/*
 * Defines the contract between the real-time screen and its presenter: the presenter sets up
 * navigation and builds a support email from captured frames, then hands it back through the
 * view's sendEmail.
 */
package com.daltanix.speedcontroller.ui.real_time;

import com.daltanix.speedcontroller.di.PerActivity;
import com.daltanix.speedcontroller.ui.base.MvpDrawerView;
import com.daltanix.speedcontroller.ui.base.MvpPresenter;
import com.daltanix.speedcontroller.ui.base.MvpView;
import com.daltanix.speedcontroller.ui.real_time.model.Email;

import java.util.List;

public interface IRealTime {
    @PerActivity
    interface Presenter<V extends View> extends MvpPresenter<V> {
        void initializeUI();

        void getDataEmailSupport(List<String> capturasPantalla);
    }

    interface View extends MvpDrawerView, MvpView {
        void sendEmail(Email email);
    }
}

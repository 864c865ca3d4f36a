/*
 * Declares the contract between the admin login screen and its presenter: the presenter checks a
 * password, and the view is told when that password is accepted.
 */
package com.daltanix.speedcontroller.ui.login_admin;

import com.daltanix.speedcontroller.di.PerActivity;
import com.daltanix.speedcontroller.ui.base.MvpPresenter;
import com.daltanix.speedcontroller.ui.base.MvpView;

public interface ILoginAdmin {

    interface View extends MvpView {

        void onSuccessLogin();
    }

    @PerActivity
    interface Presenter<V extends View> extends MvpPresenter<V> {

        void loginAdmin(String password);

    }
}

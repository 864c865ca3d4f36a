/*
 * Checks an admin password against a fixed string literal and reports the result to the attached
 * view, showing a loading indicator before the check and hiding it afterwards.
 */
package com.daltanix.speedcontroller.ui.login_admin;

import com.daltanix.speedcontroller.data.IDataManager;
import com.daltanix.speedcontroller.ui.base.BasePresenter;
import com.daltanix.speedcontroller.utils.rx.ISchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class LoginAdminPresenter<V extends ILoginAdmin.View> extends BasePresenter<V>

        implements ILoginAdmin.Presenter<V>  {

    @Inject
    public LoginAdminPresenter(IDataManager dataManager, ISchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void loginAdmin(String password) {
        // The comparison runs synchronously, so loading is hidden on both branches before the
        // success callback or the error message goes out; a null password would throw from equals.
        getMvpView().showLoading();
        if (password.equals("ADMIN_PASSWORD_PLACEHOLDER")){
            getMvpView().hideLoading();
            getMvpView().onSuccessLogin();
        }else {
            getMvpView().hideLoading();
            getMvpView().onError("Datos de usuario incorrectos.");
        }
    }
}

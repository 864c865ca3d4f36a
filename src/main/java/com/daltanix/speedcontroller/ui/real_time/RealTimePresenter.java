/*
 * Presenter for the real-time screen. It passes navigation setup to the attached view. It also
 * turns the list of captured frames into a support email, gets the attachment from the data
 * manager and returns the finished email through the view's sendEmail.
 */
package com.daltanix.speedcontroller.ui.real_time;

import android.text.TextUtils;

import com.daltanix.speedcontroller.data.IDataManager;
import com.daltanix.speedcontroller.ui.base.BasePresenter;
import com.daltanix.speedcontroller.ui.real_time.model.Email;
import com.daltanix.speedcontroller.utils.rx.ISchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

public class RealTimePresenter<V extends IRealTime.View> extends BasePresenter<V> implements IRealTime.Presenter<V> {

    @Inject
    public RealTimePresenter(IDataManager dataManager, ISchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void initializeUI() {
        // setUp navigation view
        getMvpView().setupNavigationMenu();
    }

    @Override
    public void getDataEmailSupport(List<String> capturasPantalla) {
        getMvpView().showLoading();

        Email email = new Email();
        email.addTo("soporte@company.example");
        email.addCc("copia@company.example");
        email.setSubject("Solicitud de soporte");
        email.setMessage("Solicitud de soporte con archivo de capturas.\n\n");
        // Entries are joined with an empty separator, so each one must carry its own line break:
        // frames "A\n" and "B\n" become "A\nB\n".
        email.setArchivoSoporte(getDataManager().crearArchivoSoporteParaCorreo(TextUtils.join("", capturasPantalla)));

        getMvpView().hideLoading();

        getMvpView().sendEmail(email);
    }
}

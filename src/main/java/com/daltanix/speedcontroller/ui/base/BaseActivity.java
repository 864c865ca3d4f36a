/*
 * Common base for activities that implements MvpView. onCreate builds a per-activity Dagger
 * component that depends on the application component, so subclasses must call super.onCreate
 * before calling getActivityComponent. Subclasses pass their ButterKnife Unbinder through
 * setUnBinder and implement setUp; onDestroy then closes any loading dialog and releases the
 * bindings.
 */
package com.daltanix.speedcontroller.ui.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.Unbinder;

import com.daltanix.speedcontroller.SpeedControllerApp;
import com.daltanix.speedcontroller.di.component.ActivityComponent;
import com.daltanix.speedcontroller.di.component.DaggerActivityComponent;
import com.daltanix.speedcontroller.di.module.ActivityModule;
import com.daltanix.speedcontroller.utils.CommonUtils;

/**
 * Base de todas las actividades: arma el componente de Dagger de la actividad, libera las vistas
 * de ButterKnife al destruirse y muestra la carga y los mensajes.
 */
public abstract class BaseActivity extends AppCompatActivity implements MvpView {

    private ProgressDialog mProgressDialog;

    private ActivityComponent mActivityComponent;

    private Unbinder mUnBinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casts getApplication, so the app must run as SpeedControllerApp. Its component already
        // exists at this point because Application.onCreate runs before any activity is created.
        mActivityComponent = DaggerActivityComponent.builder()
                .activityModule(new ActivityModule(this))
                .applicationComponent(((SpeedControllerApp) getApplication()).getComponent())
                .build();
    }

    public ActivityComponent getActivityComponent() {
        return mActivityComponent;
    }

    public void setUnBinder(Unbinder unBinder) {
        mUnBinder = unBinder;
    }

    @Override
    public void showLoading() {
        // Hides any earlier dialog first, so repeated calls do not leave an older dialog showing
        // behind the new one.
        hideLoading();
        mProgressDialog = CommonUtils.showLoadingDialog(this, "Cargando", "Por favor espere...");
    }

    @Override
    public void hideLoading() {
        // Does nothing when no dialog was ever shown or when it has already been dismissed.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.cancel();
        }
    }

    @Override
    public void onError(String message) {
        showMessage(message);
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the window goes away, and unbinding is skipped when
        // setUnBinder was never called.
        hideLoading();
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
        super.onDestroy();
    }

    protected abstract void setUp();
}

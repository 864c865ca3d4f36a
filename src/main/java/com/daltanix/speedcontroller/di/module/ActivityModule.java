/*
 * Supplies the dependencies for one activity: the activity itself, the same activity as a Context
 * under the ActivityContext qualifier, a CompositeDisposable, an ISchedulerProvider, and one
 * presenter for each screen. Each presenter method takes the concrete presenter class as its
 * argument and returns it typed as that screen's contract interface. Injection sites can then ask
 * for the interface while the concrete class is resolved elsewhere in the graph. The presenter
 * bindings carry PerActivity, so within one scoped component each interface resolves to a single
 * shared instance. The only state is the activity passed to the constructor.
 */
package com.daltanix.speedcontroller.di.module;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.daltanix.speedcontroller.di.ActivityContext;
import com.daltanix.speedcontroller.di.PerActivity;
import com.daltanix.speedcontroller.ui.bluetooth_setting.BluetoothSettingPresenter;
import com.daltanix.speedcontroller.ui.bluetooth_setting.IBluetoothSetting;
import com.daltanix.speedcontroller.ui.firmware_update.FirmwareUpdatePresenter;
import com.daltanix.speedcontroller.ui.firmware_update.IFirmwareUpdate;
import com.daltanix.speedcontroller.ui.generate_code.GenerateCodePresenter;
import com.daltanix.speedcontroller.ui.generate_code.IGenerateCode;
import com.daltanix.speedcontroller.ui.list_devices.IListDevices;
import com.daltanix.speedcontroller.ui.list_devices.ListDevicesPresenter;
import com.daltanix.speedcontroller.ui.login.ILogin;
import com.daltanix.speedcontroller.ui.login.LoginPresenter;
import com.daltanix.speedcontroller.ui.login_admin.ILoginAdmin;
import com.daltanix.speedcontroller.ui.login_admin.LoginAdminPresenter;
import com.daltanix.speedcontroller.ui.main.IMain;
import com.daltanix.speedcontroller.ui.main.MainPresenter;
import com.daltanix.speedcontroller.ui.real_time.IRealTime;
import com.daltanix.speedcontroller.ui.real_time.RealTimePresenter;
import com.daltanix.speedcontroller.ui.speed_setting.ISpeedSetting;
import com.daltanix.speedcontroller.ui.speed_setting.SpeedSettingPresenter;
import com.daltanix.speedcontroller.ui.splash_screen.ISplashScreen;
import com.daltanix.speedcontroller.ui.splash_screen.SplashScreenPresenter;
import com.daltanix.speedcontroller.utils.rx.ISchedulerProvider;
import com.daltanix.speedcontroller.utils.rx.SchedulerProvider;

import dagger.Provides;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Dagger Module con las dependencias de cada actividad
 */
@dagger.Module
public class ActivityModule {

    /**
     * Both provideContext and provideActivity return this same reference, so the Context binding
     * and the activity binding are always one object.
     */
    private AppCompatActivity mActivity;

    /**
     * The module keeps this reference for its whole lifetime and never replaces it, so a module
     * instance belongs to exactly one activity.
     */
    public ActivityModule(AppCompatActivity activity) {
        mActivity = activity;
    }

    @Provides
    @ActivityContext
    Context provideContext() {
        // The ActivityContext qualifier keeps this Context apart from any unqualified Context
        // binding, so asking for a plain Context does not select the activity.
        return mActivity;
    }

    @Provides
    AppCompatActivity provideActivity() {
        return mActivity;
    }

    /**
     * Unscoped, so every injection point receives its own new CompositeDisposable rather than one
     * shared across the activity.
     */
    @Provides
    CompositeDisposable provideCompositeDisposable() {
        return new CompositeDisposable();
    }

    /**
     * Also unscoped: each request builds a new SchedulerProvider, which callers see only through
     * the ISchedulerProvider interface.
     */
    @Provides
    ISchedulerProvider provideISchedulerProvider() {
        return new SchedulerProvider();
    }

    /**
     * ===========================================================
     * Solo provideIXXPresenter()
     * ===========================================================
     */
    @Provides
    @PerActivity
    ILogin.Presenter<ILogin.View> provideILoginPresenter(LoginPresenter<ILogin.View> presenter) {
        // Returns its argument unchanged; the method only binds LoginPresenter to
        // ILogin.Presenter, and PerActivity makes repeated requests in the same scope share one
        // instance.
        return presenter;
    }

    @Provides
    @PerActivity
    ISplashScreen.Presenter<ISplashScreen.View> provideISplashScreenPresenter(SplashScreenPresenter<ISplashScreen.View> presenter) {
        // Same pattern: binds SplashScreenPresenter to its contract interface, shared within the
        // activity scope.
        return presenter;
    }

    @Provides
    @PerActivity
    IListDevices.Presenter<IListDevices.View> provideIListDevicesPresenter(ListDevicesPresenter<IListDevices.View> presenter) {
        // Binds ListDevicesPresenter to IListDevices.Presenter; the parameter and return are the
        // same object.
        return presenter;
    }

    @Provides
    @PerActivity
    IBluetoothSetting.Presenter<IBluetoothSetting.View> provideIBluetoothSettingPresenter(BluetoothSettingPresenter<IBluetoothSetting.View> presenter) {
        // Binds BluetoothSettingPresenter to IBluetoothSetting.Presenter, one instance per
        // activity scope.
        return presenter;
    }

    @Provides
    @PerActivity
    IRealTime.Presenter<IRealTime.View> provideIRealTimePresenter(RealTimePresenter<IRealTime.View> presenter) {
        // Binds RealTimePresenter to IRealTime.Presenter without wrapping it.
        return presenter;
    }

    @Provides
    @PerActivity
    IGenerateCode.Presenter<IGenerateCode.View> provideIGenerateCodePresenter(GenerateCodePresenter<IGenerateCode.View> presenter) {
        // Binds GenerateCodePresenter to IGenerateCode.Presenter.
        return presenter;
    }

    @Provides
    @PerActivity
    ILoginAdmin.Presenter<ILoginAdmin.View> provideILoginAdminPresenter(LoginAdminPresenter<ILoginAdmin.View> presenter) {
        // Binds LoginAdminPresenter to ILoginAdmin.Presenter.
        return presenter;
    }

    @Provides
    @PerActivity
    IFirmwareUpdate.Presenter<IFirmwareUpdate.View> provideIFirmwareUpdatePresenter(FirmwareUpdatePresenter<IFirmwareUpdate.View> presenter) {
        // Binds FirmwareUpdatePresenter to IFirmwareUpdate.Presenter.
        return presenter;
    }

    @Provides
    @PerActivity
    IMain.Presenter<IMain.View> provideIMainPresenter(MainPresenter<IMain.View> presenter) {
        // Binds MainPresenter to IMain.Presenter.
        return presenter;
    }

    @Provides
    @PerActivity
    ISpeedSetting.Presenter<ISpeedSetting.View> provideIAntiColadoPresenter(SpeedSettingPresenter<ISpeedSetting.View> presenter) {
        // Binds SpeedSettingPresenter to ISpeedSetting.Presenter even though the method name
        // differs from that type; ActivityModule_ProvideIAntiColadoPresenterFactory calls this
        // method by name, so a rename must also change that call.
        return presenter;
    }
}

/*
 * Dagger component with the per-activity scope that fills the @Inject fields of each listed
 * screen. It depends on ApplicationComponent, so beyond ActivityModule it can use only what that
 * component exposes: the application Context, the Application and IDataManager.
 */
package com.daltanix.speedcontroller.di.component;

import com.daltanix.speedcontroller.di.PerActivity;
import com.daltanix.speedcontroller.di.module.ActivityModule;
import com.daltanix.speedcontroller.ui.bluetooth_setting.BluetoothSettingView;
import com.daltanix.speedcontroller.ui.firmware_update.FirmwareUpdateView;
import com.daltanix.speedcontroller.ui.generate_code.GenerateCodeView;
import com.daltanix.speedcontroller.ui.list_devices.ListDevicesView;
import com.daltanix.speedcontroller.ui.login.LoginView;
import com.daltanix.speedcontroller.ui.login_admin.LoginAdminView;
import com.daltanix.speedcontroller.ui.main.MainView;
import com.daltanix.speedcontroller.ui.real_time.RealTimeView;
import com.daltanix.speedcontroller.ui.speed_setting.SpeedSettingView;
import com.daltanix.speedcontroller.ui.splash_screen.SplashScreenView;

import dagger.Component;

@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {
  // Agregar las referencias de las clases a injectar

  void inject(BluetoothSettingView view);

  /**
   * Each inject call must run before the view uses its injected fields, which stay null until
   * then.
   */
  void inject(FirmwareUpdateView view);

  void inject(GenerateCodeView view);

  void inject(ListDevicesView view);

  void inject(RealTimeView view);

  void inject(LoginAdminView view);

  void inject(MainView view);

  void inject(SplashScreenView view);

  void inject(LoginView loginView);

  void inject(SpeedSettingView view);
}

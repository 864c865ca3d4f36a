/*
 * Builds the per-activity object graph: from an ActivityModule and an ApplicationComponent it
 * wires one presenter for each of ten screens and hands it to that screen's view through inject.
 * The data manager comes from the application component, while the scheduler provider and
 * CompositeDisposable come from the module. Each concrete presenter is built from those three; the
 * module maps it to its interface and DoubleCheck caches the result. A members injector then
 * pushes that cached presenter into the view. All providers are created once, in the constructor,
 * so inject calls only use wiring that already exists.
 */
package com.daltanix.speedcontroller.di.component;

import com.daltanix.speedcontroller.data.IDataManager;
import com.daltanix.speedcontroller.di.module.ActivityModule;
import com.daltanix.speedcontroller.di.module.ActivityModule_ProvideCompositeDisposableFactory;
import com.daltanix.speedcontroller.di.module.ActivityModule_ProvideIAntiColadoPresenterFactory;
import com.daltanix.speedcontroller.di.module.ActivityModule_ProvideIBluetoothSettingPresenterFactory;
import com.daltanix.speedcontroller.di.module.ActivityModule_ProvideIFirmwareUpdatePresenterFactory;
import com.daltanix.speedcontroller.di.module.ActivityModule_ProvideIGenerateCodePresenterFactory;
import com.daltanix.speedcontroller.di.module.ActivityModule_ProvideIListDevicesPresenterFactory;
import com.daltanix.speedcontroller.di.module.ActivityModule_ProvideILoginAdminPresenterFactory;
import com.daltanix.speedcontroller.di.module.ActivityModule_ProvideILoginPresenterFactory;
import com.daltanix.speedcontroller.di.module.ActivityModule_ProvideIMainPresenterFactory;
import com.daltanix.speedcontroller.di.module.ActivityModule_ProvideIRealTimePresenterFactory;
import com.daltanix.speedcontroller.di.module.ActivityModule_ProvideISchedulerProviderFactory;
import com.daltanix.speedcontroller.di.module.ActivityModule_ProvideISplashScreenPresenterFactory;
import com.daltanix.speedcontroller.ui.bluetooth_setting.BluetoothSettingPresenter;
import com.daltanix.speedcontroller.ui.bluetooth_setting.BluetoothSettingPresenter_Factory;
import com.daltanix.speedcontroller.ui.bluetooth_setting.BluetoothSettingView;
import com.daltanix.speedcontroller.ui.bluetooth_setting.BluetoothSettingView_MembersInjector;
import com.daltanix.speedcontroller.ui.bluetooth_setting.IBluetoothSetting;
import com.daltanix.speedcontroller.ui.firmware_update.FirmwareUpdatePresenter;
import com.daltanix.speedcontroller.ui.firmware_update.FirmwareUpdatePresenter_Factory;
import com.daltanix.speedcontroller.ui.firmware_update.FirmwareUpdateView;
import com.daltanix.speedcontroller.ui.firmware_update.FirmwareUpdateView_MembersInjector;
import com.daltanix.speedcontroller.ui.firmware_update.IFirmwareUpdate;
import com.daltanix.speedcontroller.ui.generate_code.GenerateCodePresenter;
import com.daltanix.speedcontroller.ui.generate_code.GenerateCodePresenter_Factory;
import com.daltanix.speedcontroller.ui.generate_code.GenerateCodeView;
import com.daltanix.speedcontroller.ui.generate_code.GenerateCodeView_MembersInjector;
import com.daltanix.speedcontroller.ui.generate_code.IGenerateCode;
import com.daltanix.speedcontroller.ui.list_devices.IListDevices;
import com.daltanix.speedcontroller.ui.list_devices.ListDevicesPresenter;
import com.daltanix.speedcontroller.ui.list_devices.ListDevicesPresenter_Factory;
import com.daltanix.speedcontroller.ui.list_devices.ListDevicesView;
import com.daltanix.speedcontroller.ui.list_devices.ListDevicesView_MembersInjector;
import com.daltanix.speedcontroller.ui.login.ILogin;
import com.daltanix.speedcontroller.ui.login.LoginPresenter;
import com.daltanix.speedcontroller.ui.login.LoginPresenter_Factory;
import com.daltanix.speedcontroller.ui.login.LoginView;
import com.daltanix.speedcontroller.ui.login.LoginView_MembersInjector;
import com.daltanix.speedcontroller.ui.login_admin.ILoginAdmin;
import com.daltanix.speedcontroller.ui.login_admin.LoginAdminPresenter;
import com.daltanix.speedcontroller.ui.login_admin.LoginAdminPresenter_Factory;
import com.daltanix.speedcontroller.ui.login_admin.LoginAdminView;
import com.daltanix.speedcontroller.ui.login_admin.LoginAdminView_MembersInjector;
import com.daltanix.speedcontroller.ui.main.IMain;
import com.daltanix.speedcontroller.ui.main.MainPresenter;
import com.daltanix.speedcontroller.ui.main.MainPresenter_Factory;
import com.daltanix.speedcontroller.ui.main.MainView;
import com.daltanix.speedcontroller.ui.main.MainView_MembersInjector;
import com.daltanix.speedcontroller.ui.real_time.IRealTime;
import com.daltanix.speedcontroller.ui.real_time.RealTimePresenter;
import com.daltanix.speedcontroller.ui.real_time.RealTimePresenter_Factory;
import com.daltanix.speedcontroller.ui.real_time.RealTimeView;
import com.daltanix.speedcontroller.ui.real_time.RealTimeView_MembersInjector;
import com.daltanix.speedcontroller.ui.speed_setting.ISpeedSetting;
import com.daltanix.speedcontroller.ui.speed_setting.SpeedSettingPresenter;
import com.daltanix.speedcontroller.ui.speed_setting.SpeedSettingPresenter_Factory;
import com.daltanix.speedcontroller.ui.speed_setting.SpeedSettingView;
import com.daltanix.speedcontroller.ui.speed_setting.SpeedSettingView_MembersInjector;
import com.daltanix.speedcontroller.ui.splash_screen.ISplashScreen;
import com.daltanix.speedcontroller.ui.splash_screen.SplashScreenPresenter;
import com.daltanix.speedcontroller.ui.splash_screen.SplashScreenPresenter_Factory;
import com.daltanix.speedcontroller.ui.splash_screen.SplashScreenView;
import com.daltanix.speedcontroller.ui.splash_screen.SplashScreenView_MembersInjector;
import com.daltanix.speedcontroller.utils.rx.ISchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Instances exist only through Builder.build, which refuses to run without both inputs, so
 * initialize can read builder.activityModule and builder.applicationComponent without null checks
 * of its own.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Bridges to the parent component: each get() asks the application component again rather than
   * caching, so whether presenters share one data manager is decided by that component.
   */
  private Provider<IDataManager> getDataManagerProvider;

  /**
   * Unscoped: each get() goes back to the module's scheduler-provider method; nothing in this
   * class stores the result.
   */
  private Provider<ISchedulerProvider> provideISchedulerProvider;

  /**
   * Also unscoped, so each presenter construction calls the module method again; whether
   * presenters share one CompositeDisposable depends on that method, not on this class.
   */
  private Provider<CompositeDisposable> provideCompositeDisposableProvider;

  /**
   * Concrete presenter factories like this one build a new presenter on every get(); the only
   * reader is the matching interface provider below, which is cached, so in practice each is
   * called at most once per component.
   */
  private Provider<SplashScreenPresenter<ISplashScreen.View>> splashScreenPresenterProvider;

  /**
   * Interface providers like this one wrap the module binding in DoubleCheck, so the first get()
   * creates the presenter and every later get() on this component returns that same instance.
   */
  private Provider<ISplashScreen.Presenter<ISplashScreen.View>>
      provideISplashScreenPresenterProvider;

  /**
   * Members injectors like this one copy the cached presenter into a view; two SplashScreenView
   * instances injected by the same component therefore share one presenter.
   */
  private MembersInjector<SplashScreenView> splashScreenViewMembersInjector;

  private Provider<LoginPresenter<ILogin.View>> loginPresenterProvider;

  private Provider<ILogin.Presenter<ILogin.View>> provideILoginPresenterProvider;

  private MembersInjector<LoginView> loginViewMembersInjector;

  private Provider<MainPresenter<IMain.View>> mainPresenterProvider;

  private Provider<IMain.Presenter<IMain.View>> provideIMainPresenterProvider;

  private MembersInjector<MainView> mainViewMembersInjector;

  private Provider<ListDevicesPresenter<IListDevices.View>> listDevicesPresenterProvider;

  private Provider<IListDevices.Presenter<IListDevices.View>>
      provideIListDevicesPresenterProvider;

  private MembersInjector<ListDevicesView> listDevicesViewMembersInjector;

  private Provider<SpeedSettingPresenter<ISpeedSetting.View>> speedSettingPresenterProvider;

  /**
   * Holds the speed-setting presenter even though its name and module factory carry the AntiColado
   * name; SpeedSettingView is the view that reads it.
   */
  private Provider<ISpeedSetting.Presenter<ISpeedSetting.View>>
      provideIAntiColadoPresenterProvider;

  private MembersInjector<SpeedSettingView> speedSettingViewMembersInjector;

  private Provider<RealTimePresenter<IRealTime.View>> realTimePresenterProvider;

  private Provider<IRealTime.Presenter<IRealTime.View>> provideIRealTimePresenterProvider;

  private MembersInjector<RealTimeView> realTimeViewMembersInjector;

  private Provider<LoginAdminPresenter<ILoginAdmin.View>> loginAdminPresenterProvider;

  private Provider<ILoginAdmin.Presenter<ILoginAdmin.View>>
      provideILoginAdminPresenterProvider;

  private MembersInjector<LoginAdminView> loginAdminViewMembersInjector;

  private Provider<GenerateCodePresenter<IGenerateCode.View>>
      generateCodePresenterProvider;

  private Provider<IGenerateCode.Presenter<IGenerateCode.View>>
      provideIGenerateCodePresenterProvider;

  private MembersInjector<GenerateCodeView> generateCodeViewMembersInjector;

  private Provider<BluetoothSettingPresenter<IBluetoothSetting.View>>
      bluetoothSettingPresenterProvider;

  private Provider<IBluetoothSetting.Presenter<IBluetoothSetting.View>>
      provideIBluetoothSettingPresenterProvider;

  private MembersInjector<BluetoothSettingView> bluetoothSettingViewMembersInjector;

  private Provider<FirmwareUpdatePresenter<IFirmwareUpdate.View>>
      firmwareUpdatePresenterProvider;

  private Provider<IFirmwareUpdate.Presenter<IFirmwareUpdate.View>>
      provideIFirmwareUpdatePresenterProvider;

  private MembersInjector<FirmwareUpdateView> firmwareUpdateViewMembersInjector;

  /**
   * Private so that construction goes through Builder.build, which has already rejected a missing
   * module or application component.
   */
  private DaggerActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each factory is handed the current value of the fields it depends on, so these assignments
   * must keep their order: moving a presenter factory above getDataManagerProvider,
   * provideISchedulerProvider or provideCompositeDisposableProvider would hand it null. The
   * builder parameter is final because the anonymous Factory below reads it.
   */
  private void initialize(final Builder builder) {
    this.getDataManagerProvider =
        new Factory<IDataManager>() {
          // Copied once when this factory object is created, so it keeps pointing at the component
          // the builder held at construction time.
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          @Override
          public IDataManager get() {
            // A null data manager from the application component fails here with a
            // NullPointerException carrying this message, at the moment a presenter is first
            // built, instead of reaching the presenter.
            return Preconditions.checkNotNull(
                applicationComponent.getDataManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.provideISchedulerProvider =
        ActivityModule_ProvideISchedulerProviderFactory.create(builder.activityModule);
    this.provideCompositeDisposableProvider =
        ActivityModule_ProvideCompositeDisposableFactory.create(builder.activityModule);
    // The noOp injector means the presenter gets nothing after its constructor; everything it
    // needs arrives through the three providers passed here.
    this.splashScreenPresenterProvider =
        SplashScreenPresenter_Factory.create(
            MembersInjectors.<SplashScreenPresenter<ISplashScreen.View>>noOp(),
            getDataManagerProvider,
            provideISchedulerProvider,
            provideCompositeDisposableProvider);
    // Wrapping the module binding, not the concrete factory, is what limits the splash presenter
    // to one instance per component: the module factory is handed the concrete provider, and
    // whatever it returns first is cached.
    this.provideISplashScreenPresenterProvider =
        DoubleCheck.provider(
            ActivityModule_ProvideISplashScreenPresenterFactory.create(
                builder.activityModule, splashScreenPresenterProvider));
    // Takes the cached interface provider, so views never reach the unscoped concrete factory
    // directly.
    this.splashScreenViewMembersInjector =
        SplashScreenView_MembersInjector.create(provideISplashScreenPresenterProvider);
    // Login repeats the splash-screen pattern with its own concrete factory, cached interface
    // binding and view injector.
    this.loginPresenterProvider =
        LoginPresenter_Factory.create(
            MembersInjectors.<LoginPresenter<ILogin.View>>noOp(),
            getDataManagerProvider,
            provideISchedulerProvider,
            provideCompositeDisposableProvider);
    this.provideILoginPresenterProvider =
        DoubleCheck.provider(
            ActivityModule_ProvideILoginPresenterFactory.create(
                builder.activityModule, loginPresenterProvider));
    this.loginViewMembersInjector =
        LoginView_MembersInjector.create(provideILoginPresenterProvider);
    // Main screen uses the same shared data manager, scheduler and disposable providers as every
    // other presenter here.
    this.mainPresenterProvider =
        MainPresenter_Factory.create(
            MembersInjectors.<MainPresenter<IMain.View>>noOp(),
            getDataManagerProvider,
            provideISchedulerProvider,
            provideCompositeDisposableProvider);
    this.provideIMainPresenterProvider =
        DoubleCheck.provider(
            ActivityModule_ProvideIMainPresenterFactory.create(
                builder.activityModule, mainPresenterProvider));
    this.mainViewMembersInjector =
        MainView_MembersInjector.create(provideIMainPresenterProvider);
    // List-devices presenter, wired exactly like the others; only the presenter types differ.
    this.listDevicesPresenterProvider =
        ListDevicesPresenter_Factory.create(
            MembersInjectors.<ListDevicesPresenter<IListDevices.View>>noOp(),
            getDataManagerProvider,
            provideISchedulerProvider,
            provideCompositeDisposableProvider);
    this.provideIListDevicesPresenterProvider =
        DoubleCheck.provider(
            ActivityModule_ProvideIListDevicesPresenterFactory.create(
                builder.activityModule, listDevicesPresenterProvider));
    this.listDevicesViewMembersInjector =
        ListDevicesView_MembersInjector.create(provideIListDevicesPresenterProvider);
    // The speed-setting presenter is built like the rest; only its interface binding below uses a
    // differently named module factory.
    this.speedSettingPresenterProvider =
        SpeedSettingPresenter_Factory.create(
            MembersInjectors.<SpeedSettingPresenter<ISpeedSetting.View>>noOp(),
            getDataManagerProvider,
            provideISchedulerProvider,
            provideCompositeDisposableProvider);
    // Binds the speed-setting presenter through the AntiColado-named module factory; the field
    // name follows that factory, not the screen.
    this.provideIAntiColadoPresenterProvider =
        DoubleCheck.provider(
            ActivityModule_ProvideIAntiColadoPresenterFactory.create(
                builder.activityModule, speedSettingPresenterProvider));
    this.speedSettingViewMembersInjector =
        SpeedSettingView_MembersInjector.create(provideIAntiColadoPresenterProvider);
    // Real-time presenter, created lazily by the cached binding below on first use.
    this.realTimePresenterProvider =
        RealTimePresenter_Factory.create(
            MembersInjectors.<RealTimePresenter<IRealTime.View>>noOp(),
            getDataManagerProvider,
            provideISchedulerProvider,
            provideCompositeDisposableProvider);
    this.provideIRealTimePresenterProvider =
        DoubleCheck.provider(
            ActivityModule_ProvideIRealTimePresenterFactory.create(
                builder.activityModule, realTimePresenterProvider));
    this.realTimeViewMembersInjector =
        RealTimeView_MembersInjector.create(provideIRealTimePresenterProvider);
    // Admin-login presenter, with the same three dependencies as the ordinary login presenter.
    this.loginAdminPresenterProvider =
        LoginAdminPresenter_Factory.create(
            MembersInjectors.<LoginAdminPresenter<ILoginAdmin.View>>noOp(),
            getDataManagerProvider,
            provideISchedulerProvider,
            provideCompositeDisposableProvider);
    this.provideILoginAdminPresenterProvider =
        DoubleCheck.provider(
            ActivityModule_ProvideILoginAdminPresenterFactory.create(
                builder.activityModule, loginAdminPresenterProvider));
    this.loginAdminViewMembersInjector =
        LoginAdminView_MembersInjector.create(provideILoginAdminPresenterProvider);
    // Generate-code presenter, wired with the same three shared providers.
    this.generateCodePresenterProvider =
        GenerateCodePresenter_Factory.create(
            MembersInjectors.<GenerateCodePresenter<IGenerateCode.View>>noOp(),
            getDataManagerProvider,
            provideISchedulerProvider,
            provideCompositeDisposableProvider);
    this.provideIGenerateCodePresenterProvider =
        DoubleCheck.provider(
            ActivityModule_ProvideIGenerateCodePresenterFactory.create(
                builder.activityModule, generateCodePresenterProvider));
    this.generateCodeViewMembersInjector =
        GenerateCodeView_MembersInjector.create(provideIGenerateCodePresenterProvider);
    // Bluetooth-setting presenter, same pattern as the screens above.
    this.bluetoothSettingPresenterProvider =
        BluetoothSettingPresenter_Factory.create(
            MembersInjectors.<BluetoothSettingPresenter<IBluetoothSetting.View>>noOp(),
            getDataManagerProvider,
            provideISchedulerProvider,
            provideCompositeDisposableProvider);
    this.provideIBluetoothSettingPresenterProvider =
        DoubleCheck.provider(
            ActivityModule_ProvideIBluetoothSettingPresenterFactory.create(
                builder.activityModule, bluetoothSettingPresenterProvider));
    this.bluetoothSettingViewMembersInjector =
        BluetoothSettingView_MembersInjector.create(
            provideIBluetoothSettingPresenterProvider);
    // Firmware-update presenter, the last of the ten screens.
    this.firmwareUpdatePresenterProvider =
        FirmwareUpdatePresenter_Factory.create(
            MembersInjectors.<FirmwareUpdatePresenter<IFirmwareUpdate.View>>noOp(),
            getDataManagerProvider,
            provideISchedulerProvider,
            provideCompositeDisposableProvider);
    this.provideIFirmwareUpdatePresenterProvider =
        DoubleCheck.provider(
            ActivityModule_ProvideIFirmwareUpdatePresenterFactory.create(
                builder.activityModule, firmwareUpdatePresenterProvider));
    // Last assignment; once the constructor returns, every injector used by the inject methods
    // below is set.
    this.firmwareUpdateViewMembersInjector =
        FirmwareUpdateView_MembersInjector.create(
            provideIFirmwareUpdatePresenterProvider);
  }

  /**
   * Each inject overload just runs the matching members injector; because DoubleCheck is lazy, a
   * screen whose view is never injected never builds its presenter.
   */
  @Override
  public void inject(SplashScreenView splashScreenView) {
    splashScreenViewMembersInjector.injectMembers(splashScreenView);
  }

  @Override
  public void inject(LoginView loginView) {
    loginViewMembersInjector.injectMembers(loginView);
  }

  @Override
  public void inject(MainView mainView) {
    mainViewMembersInjector.injectMembers(mainView);
  }

  @Override
  public void inject(ListDevicesView listDevicesView) {
    listDevicesViewMembersInjector.injectMembers(listDevicesView);
  }

  /**
   * SpeedSettingView is the screen served by the AntiColado-named binding.
   */
  @Override
  public void inject(SpeedSettingView speedSettingView) {
    speedSettingViewMembersInjector.injectMembers(speedSettingView);
  }

  @Override
  public void inject(RealTimeView realTimeView) {
    realTimeViewMembersInjector.injectMembers(realTimeView);
  }

  @Override
  public void inject(LoginAdminView loginAdminView) {
    loginAdminViewMembersInjector.injectMembers(loginAdminView);
  }

  @Override
  public void inject(GenerateCodeView generateCodeView) {
    generateCodeViewMembersInjector.injectMembers(generateCodeView);
  }

  @Override
  public void inject(BluetoothSettingView bluetoothSettingView) {
    bluetoothSettingViewMembersInjector.injectMembers(bluetoothSettingView);
  }

  /**
   * As with the other screens, repeated calls on this component inject the same
   * FirmwareUpdatePresenter instance.
   */
  @Override
  public void inject(FirmwareUpdateView firmwareUpdateView) {
    firmwareUpdateViewMembersInjector.injectMembers(firmwareUpdateView);
  }

  /**
   * Collects the two required inputs; setters return the builder for chaining and may be called
   * again, the last value winning.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Checks the module first, so if both inputs are missing the message names ActivityModule;
     * with only the module set, for example builder().activityModule(m).build(), it throws
     * IllegalStateException ending in "ApplicationComponent must be set".
     */
    public ActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      // Null is rejected right away with a NullPointerException instead of surfacing later in
      // build.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      // Only getDataManager() is ever read from this component, inside the factory built in
      // initialize.
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}

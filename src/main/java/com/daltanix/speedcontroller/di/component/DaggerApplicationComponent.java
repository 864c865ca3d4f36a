/*
 * Builds the application-wide object graph from an ApplicationModule. The module supplies the
 * Context, a preference name and the Application; from these the component builds one
 * PreferencesHelper, one FileHelper and one DataManager that uses both helpers. Those three and
 * their interface bindings are cached with DoubleCheck, so getDataManager and the
 * SpeedControllerApp injection always see the same data manager. Activity components that read
 * getDataManager from this component share that instance too.
 */
package com.daltanix.speedcontroller.di.component;

import android.app.Application;
import android.content.Context;

import com.daltanix.speedcontroller.SpeedControllerApp;
import com.daltanix.speedcontroller.SpeedControllerApp_MembersInjector;
import com.daltanix.speedcontroller.data.DataManager;
import com.daltanix.speedcontroller.data.DataManager_Factory;
import com.daltanix.speedcontroller.data.IDataManager;
import com.daltanix.speedcontroller.data.file.FileHelper;
import com.daltanix.speedcontroller.data.file.FileHelper_Factory;
import com.daltanix.speedcontroller.data.file.IFileHelper;
import com.daltanix.speedcontroller.data.prefs.IPreferencesHelper;
import com.daltanix.speedcontroller.data.prefs.PreferencesHelper;
import com.daltanix.speedcontroller.data.prefs.PreferencesHelper_Factory;
import com.daltanix.speedcontroller.di.module.ApplicationModule;
import com.daltanix.speedcontroller.di.module.ApplicationModule_ProvideApplicationFactory;
import com.daltanix.speedcontroller.di.module.ApplicationModule_ProvideContextFactory;
import com.daltanix.speedcontroller.di.module.ApplicationModule_ProvideIDataManagerFactory;
import com.daltanix.speedcontroller.di.module.ApplicationModule_ProvideIPreferencesHelperFactory;
import com.daltanix.speedcontroller.di.module.ApplicationModule_ProvidePreferenceNameFactory;
import com.daltanix.speedcontroller.di.module.ApplicationModule_ProvidesIFileHelperFactory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<Context> provideContextProvider;

  private Provider<String> providePreferenceNameProvider;

  private Provider<PreferencesHelper> preferencesHelperProvider;

  private Provider<IPreferencesHelper> provideIPreferencesHelperProvider;

  private Provider<FileHelper> fileHelperProvider;

  private Provider<IFileHelper> providesIFileHelperProvider;

  private Provider<DataManager> dataManagerProvider;

  private Provider<IDataManager> provideIDataManagerProvider;

  private MembersInjector<SpeedControllerApp> speedControllerAppMembersInjector;

  private Provider<Application> provideApplicationProvider;

  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters because each factory receives the current field value: the context and
   * preference-name providers come first, the two helpers next, and the data manager only after
   * both helpers.
   */
  private void initialize(final Builder builder) {
    this.provideContextProvider =
        ApplicationModule_ProvideContextFactory.create(builder.applicationModule);
    this.providePreferenceNameProvider =
        ApplicationModule_ProvidePreferenceNameFactory.create(builder.applicationModule);
    // Caching the concrete helper as well as its interface binding means users of either provider
    // get the single instance.
    this.preferencesHelperProvider =
        DoubleCheck.provider(
            PreferencesHelper_Factory.create(
                provideContextProvider, providePreferenceNameProvider));
    this.provideIPreferencesHelperProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideIPreferencesHelperFactory.create(
                builder.applicationModule, preferencesHelperProvider));
    this.fileHelperProvider =
        DoubleCheck.provider(FileHelper_Factory.create(provideContextProvider));
    this.providesIFileHelperProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesIFileHelperFactory.create(
                builder.applicationModule, fileHelperProvider));
    // DataManager receives the cached helper providers, so it shares the same PreferencesHelper
    // and FileHelper that the interface bindings return.
    this.dataManagerProvider =
        DoubleCheck.provider(
            DataManager_Factory.create(
                provideContextProvider, provideIPreferencesHelperProvider,
                    providesIFileHelperProvider));
    this.provideIDataManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideIDataManagerFactory.create(
                builder.applicationModule, dataManagerProvider));
    this.speedControllerAppMembersInjector =
        SpeedControllerApp_MembersInjector.create(provideIDataManagerProvider);
    // Unscoped and read only by getApplication, so it can be set last.
    this.provideApplicationProvider =
        ApplicationModule_ProvideApplicationFactory.create(builder.applicationModule);
  }

  @Override
  public void inject(SpeedControllerApp speedControllerApp) {
    speedControllerAppMembersInjector.injectMembers(speedControllerApp);
  }

  @Override
  public Context context() {
    // Not cached here: each call goes back to the module's context method.
    return provideContextProvider.get();
  }

  @Override
  public Application getApplication() {
    return provideApplicationProvider.get();
  }

  @Override
  public IDataManager getDataManager() {
    // Returns the cached instance; an activity component built on this component reaches this
    // method every time it creates a presenter.
    return provideIDataManagerProvider.get();
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {}

    /**
     * The module is the only required input; without it build throws IllegalStateException naming
     * ApplicationModule.
     */
    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(
            ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // Null is rejected immediately with a NullPointerException rather than in build.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}

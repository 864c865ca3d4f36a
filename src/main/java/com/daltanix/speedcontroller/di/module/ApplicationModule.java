/*
 * Tells Dagger how to supply the application-wide bindings. The Application is bound as itself and
 * as the ApplicationContext-qualified Context, and the preference file name is bound under
 * PreferenceInfo. The three data interfaces are bound to their concrete classes, which Dagger
 * builds through constructor injection and which are only passed through here. The Singleton scope
 * on those three bindings lets each interface resolve to one shared instance within the scoped
 * component.
 */
package com.daltanix.speedcontroller.di.module;

import android.app.Application;
import android.content.Context;

import com.daltanix.speedcontroller.data.DataManager;
import com.daltanix.speedcontroller.data.IDataManager;
import com.daltanix.speedcontroller.data.file.FileHelper;
import com.daltanix.speedcontroller.data.file.IFileHelper;
import com.daltanix.speedcontroller.data.prefs.IPreferencesHelper;
import com.daltanix.speedcontroller.data.prefs.PreferencesHelper;
import com.daltanix.speedcontroller.di.ApplicationContext;
import com.daltanix.speedcontroller.di.PreferenceInfo;
import com.daltanix.speedcontroller.utils.AppConstants;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Dagger Module con las dependencias de la aplicación
 */
@Module
public class ApplicationModule {

    /**
     * Held for the lifetime of the module; every Context and Application binding returns this same
     * object.
     */
    private final Application mApplication;

    public ApplicationModule(Application application) {
        mApplication = application;
    }

    @Provides
    @ApplicationContext
    Context provideContext() {
        return mApplication;
    }

    @Provides
    Application provideApplication() {
        return mApplication;
    }

    @Provides
    @PreferenceInfo
    String providePreferenceName() {
        return AppConstants.PREF_NAME;
    }

    @Provides
    @Singleton
    IDataManager provideIDataManager(DataManager dataManager) {
        return dataManager;
    }

    @Provides
    @Singleton
    IPreferencesHelper provideIPreferencesHelper(PreferencesHelper preferencesHelper) {
        return preferencesHelper;
    }

    @Provides
    @Singleton
    IFileHelper providesIFileHelper(FileHelper fileHelper) {
        return fileHelper;
    }
}

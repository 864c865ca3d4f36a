/*
 * Builds the application-wide Dagger graph once in onCreate, around an ApplicationModule that
 * holds this Application, and then injects dataManager into this object. Activities reach the
 * graph through getComponent to build their own components.
 */
package com.daltanix.speedcontroller;

import android.app.Application;

import com.daltanix.speedcontroller.data.IDataManager;
import com.daltanix.speedcontroller.di.component.ApplicationComponent;
import com.daltanix.speedcontroller.di.component.DaggerApplicationComponent;
import com.daltanix.speedcontroller.di.module.ApplicationModule;

import javax.inject.Inject;

public class SpeedControllerApp extends Application {

    @Inject
    IDataManager dataManager;

    private ApplicationComponent mApplicationComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        mApplicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();
        // Injection has to come after build, because it fills the fields from the new component.
        // Until onCreate has run, getComponent returns null.
        mApplicationComponent.inject(this);
    }

    public ApplicationComponent getComponent() {
        return mApplicationComponent;
    }
}

package com.daltanix.speedcontroller.di.component;

import android.app.Application;
import android.content.Context;

import com.daltanix.speedcontroller.SpeedControllerApp;
import com.daltanix.speedcontroller.data.IDataManager;
import com.daltanix.speedcontroller.di.ApplicationContext;
import com.daltanix.speedcontroller.di.module.ApplicationModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Component es la intefaz conect que enlaza los modulos con las clases de las capas MVP
 */
@Singleton
@Component(modules = ApplicationModule.class)
public interface ApplicationComponent {
  /**
   * Singleton bindings here live as long as this component does.
   */
  void inject(SpeedControllerApp app);

  /**
   * Only the provision methods listed here are visible to dependent components such as
   * ActivityComponent.
   */
  @ApplicationContext
  Context context();

  Application getApplication();

  IDataManager getDataManager();
}

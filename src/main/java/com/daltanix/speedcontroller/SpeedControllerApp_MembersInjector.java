/*
 * Sets the dataManager field of a SpeedControllerApp from a Provider of IDataManager that is kept
 * at construction and asked once per injection. create is a static route to the constructor.
 * injectMembers throws NullPointerException for a null instance before touching the field. The
 * static injectDataManager does the same assignment with no null check.
 */
package com.daltanix.speedcontroller;

import com.daltanix.speedcontroller.data.IDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpeedControllerApp_MembersInjector implements MembersInjector<SpeedControllerApp> {
  private final Provider<IDataManager> dataManagerProvider;

  public SpeedControllerApp_MembersInjector(Provider<IDataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<SpeedControllerApp> create(
      Provider<IDataManager> dataManagerProvider) {
    return new SpeedControllerApp_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(SpeedControllerApp instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = dataManagerProvider.get();
  }

  public static void injectDataManager(
      SpeedControllerApp instance, Provider<IDataManager> dataManagerProvider) {
    instance.dataManager = dataManagerProvider.get();
  }
}

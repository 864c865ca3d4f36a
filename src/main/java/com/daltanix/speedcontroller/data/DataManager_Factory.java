/*
 * Builds DataManager instances from three providers captured at construction: context, preferences
 * helper and file helper. Each get call asks every provider once and passes the results to the
 * DataManager constructor in that order. get does no caching of its own, so each call creates a
 * new object. create is a static alternative to the constructor.
 */
package com.daltanix.speedcontroller.data;

import android.content.Context;

import com.daltanix.speedcontroller.data.file.IFileHelper;
import com.daltanix.speedcontroller.data.prefs.IPreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataManager_Factory implements Factory<DataManager> {
  private final Provider<Context> contextProvider;

  private final Provider<IPreferencesHelper> preferencesHelperProvider;

  private final Provider<IFileHelper> fileHelperProvider;

  public DataManager_Factory(
      Provider<Context> contextProvider,
      Provider<IPreferencesHelper> preferencesHelperProvider,
      Provider<IFileHelper> fileHelperProvider) {
    this.contextProvider = contextProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.fileHelperProvider = fileHelperProvider;
  }

  @Override
  public DataManager get() {
    return new DataManager(contextProvider.get(), preferencesHelperProvider.get(), fileHelperProvider.get());
  }

  public static Factory<DataManager> create(
      Provider<Context> contextProvider,
      Provider<IPreferencesHelper> preferencesHelperProvider,
      Provider<IFileHelper> fileHelperProvider) {
    return new DataManager_Factory(contextProvider, preferencesHelperProvider, fileHelperProvider);
  }
}

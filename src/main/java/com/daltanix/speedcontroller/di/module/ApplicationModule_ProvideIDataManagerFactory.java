/*
 * Dagger factory that answers IDataManager requests by first pulling a DataManager from its
 * provider and then passing it through the module's binding method. As a result, the interface
 * always maps onto that concrete class. Each get repeats the whole chain, so whether callers share
 * one instance depends on the provider handed to create. A null result triggers the checkNotNull
 * exception.
 */
package com.daltanix.speedcontroller.di.module;

import com.daltanix.speedcontroller.data.DataManager;
import com.daltanix.speedcontroller.data.IDataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideIDataManagerFactory implements Factory<IDataManager> {
  private final ApplicationModule module;

  private final Provider<DataManager> dataManagerProvider;

  public ApplicationModule_ProvideIDataManagerFactory(ApplicationModule module, Provider<DataManager> dataManagerProvider) {
    this.module = module;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public IDataManager get() {
    return Preconditions.checkNotNull(
        module.provideIDataManager(dataManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IDataManager> create(ApplicationModule module, Provider<DataManager> dataManagerProvider) {
    return new ApplicationModule_ProvideIDataManagerFactory(module, dataManagerProvider);
  }
}

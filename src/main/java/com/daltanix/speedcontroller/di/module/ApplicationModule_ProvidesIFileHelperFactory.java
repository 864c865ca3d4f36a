/*
 * Dagger factory that resolves IFileHelper to the FileHelper its provider yields, routing it
 * through providesIFileHelper. Each get repeats the lookup, and a null from the module raises an
 * exception instead of being injected. Its provider can be FileHelper_Factory, which builds the
 * helper from a Context.
 */
package com.daltanix.speedcontroller.di.module;

import com.daltanix.speedcontroller.data.file.FileHelper;
import com.daltanix.speedcontroller.data.file.IFileHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesIFileHelperFactory implements Factory<IFileHelper> {
  private final ApplicationModule module;

  private final Provider<FileHelper> fileHelperProvider;

  public ApplicationModule_ProvidesIFileHelperFactory(ApplicationModule module, Provider<FileHelper> fileHelperProvider) {
    this.module = module;
    this.fileHelperProvider = fileHelperProvider;
  }

  @Override
  public IFileHelper get() {
    return Preconditions.checkNotNull(
        module.providesIFileHelper(fileHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IFileHelper> create(ApplicationModule module, Provider<FileHelper> fileHelperProvider) {
    return new ApplicationModule_ProvidesIFileHelperFactory(module, fileHelperProvider);
  }
}

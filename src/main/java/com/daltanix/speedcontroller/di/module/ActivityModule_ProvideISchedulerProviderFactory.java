/*
 * Produces ISchedulerProvider values by calling ActivityModule.provideISchedulerProvider, which
 * takes no inputs, and rejects a null result; create() and the static proxy build the factory or
 * call the module method directly.
 */
package com.daltanix.speedcontroller.di.module;

import com.daltanix.speedcontroller.utils.rx.ISchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideISchedulerProviderFactory
    implements Factory<ISchedulerProvider> {
  private final ActivityModule module;

  public ActivityModule_ProvideISchedulerProviderFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public ISchedulerProvider get() {
    // Each call reaches the module, which builds a new SchedulerProvider, so no instance is
    // shared; a null would throw NullPointerException.
    return Preconditions.checkNotNull(
        module.provideISchedulerProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ISchedulerProvider> create(ActivityModule module) {
    return new ActivityModule_ProvideISchedulerProviderFactory(module);
  }

  /** Proxies {@link ActivityModule#provideISchedulerProvider()}. */
  public static ISchedulerProvider proxyProvideISchedulerProvider(ActivityModule instance) {
    // Calls the module directly, skipping the null check.
    return instance.provideISchedulerProvider();
  }
}

/*
 * Produces IRealTime.Presenter values on request. get() draws a RealTimePresenter from the stored
 * provider, runs it through ActivityModule.provideIRealTimePresenter, and throws
 * NullPointerException on a null result. create() is a static shortcut for the constructor. The
 * proxy calls the module method directly for a caller-supplied presenter.
 */
package com.daltanix.speedcontroller.di.module;

import com.daltanix.speedcontroller.ui.real_time.IRealTime;
import com.daltanix.speedcontroller.ui.real_time.RealTimePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideIRealTimePresenterFactory
    implements Factory<IRealTime.Presenter<IRealTime.View>> {
  private final ActivityModule module;

  /**
   * Asked afresh on each get(), so this provider's scope decides whether callers share a
   * presenter.
   */
  private final Provider<RealTimePresenter<IRealTime.View>> presenterProvider;

  public ActivityModule_ProvideIRealTimePresenterFactory(
      ActivityModule module,
      Provider<RealTimePresenter<IRealTime.View>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public IRealTime.Presenter<IRealTime.View> get() {
    // A null returned by the module fails here rather than reaching the caller.
    return Preconditions.checkNotNull(
        module.provideIRealTimePresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IRealTime.Presenter<IRealTime.View>> create(
      ActivityModule module, Provider<RealTimePresenter<IRealTime.View>> presenterProvider) {
    // Same as the constructor with these arguments.
    return new ActivityModule_ProvideIRealTimePresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link ActivityModule#provideIRealTimePresenter(RealTimePresenter)}. */
  public static IRealTime.Presenter<IRealTime.View> proxyProvideIRealTimePresenter(
      ActivityModule instance, RealTimePresenter<IRealTime.View> presenter) {
    // Returns the module result with no null check.
    return instance.provideIRealTimePresenter(presenter);
  }
}

/*
 * Produces IGenerateCode.Presenter values on request. get() draws a GenerateCodePresenter from the
 * stored provider, runs it through ActivityModule.provideIGenerateCodePresenter, and rejects a
 * null result with NullPointerException. create() is a static equivalent of the constructor. The
 * proxy calls the module method on a presenter the caller passes in.
 */
package com.daltanix.speedcontroller.di.module;

import com.daltanix.speedcontroller.ui.generate_code.GenerateCodePresenter;
import com.daltanix.speedcontroller.ui.generate_code.IGenerateCode;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideIGenerateCodePresenterFactory
    implements Factory<IGenerateCode.Presenter<IGenerateCode.View>> {
  private final ActivityModule module;

  /**
   * Asked for a new value on each get(); the factory holds no instance of its own.
   */
  private final Provider<GenerateCodePresenter<IGenerateCode.View>> presenterProvider;

  public ActivityModule_ProvideIGenerateCodePresenterFactory(
      ActivityModule module,
      Provider<GenerateCodePresenter<IGenerateCode.View>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public IGenerateCode.Presenter<IGenerateCode.View> get() {
    // Order matters only in that the provider runs before the module method; a null return then
    // fails with this message.
    return Preconditions.checkNotNull(
        module.provideIGenerateCodePresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IGenerateCode.Presenter<IGenerateCode.View>>
      create(
          ActivityModule module,
          Provider<GenerateCodePresenter<IGenerateCode.View>> presenterProvider) {
    // Same as invoking the constructor with these two arguments.
    return new ActivityModule_ProvideIGenerateCodePresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link ActivityModule#provideIGenerateCodePresenter(GenerateCodePresenter)}. */
  public static IGenerateCode.Presenter<IGenerateCode.View>
      proxyProvideIGenerateCodePresenter(
          ActivityModule instance, GenerateCodePresenter<IGenerateCode.View> presenter) {
    // Returns the module's result with no null check.
    return instance.provideIGenerateCodePresenter(presenter);
  }
}

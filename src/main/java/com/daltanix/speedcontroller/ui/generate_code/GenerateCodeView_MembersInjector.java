/*
 * Fills the presenter field of a GenerateCodeView from a provider, because activities are created
 * by the platform and not through an injecting constructor.
 */
package com.daltanix.speedcontroller.ui.generate_code;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GenerateCodeView_MembersInjector
    implements MembersInjector<GenerateCodeView> {
  private final Provider<IGenerateCode.Presenter<IGenerateCode.View>> presenterProvider;

  public GenerateCodeView_MembersInjector(
      Provider<IGenerateCode.Presenter<IGenerateCode.View>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GenerateCodeView> create(
      Provider<IGenerateCode.Presenter<IGenerateCode.View>> presenterProvider) {
    return new GenerateCodeView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GenerateCodeView instance) {
    // A null instance fails at once here; injectPresenter below has no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      GenerateCodeView instance,
      Provider<IGenerateCode.Presenter<IGenerateCode.View>> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}

/*
 * Dagger factory that builds a new FileHelper on each get call. It passes in the Context read from
 * the injected provider at that moment, and create is the static entry point that wraps a provider
 * into this factory.
 */
package com.daltanix.speedcontroller.data.file;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileHelper_Factory implements Factory<FileHelper> {
  private final Provider<Context> contextProvider;

  public FileHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FileHelper get() {
    return new FileHelper(contextProvider.get());
  }

  public static Factory<FileHelper> create(Provider<Context> contextProvider) {
    return new FileHelper_Factory(contextProvider);
  }
}

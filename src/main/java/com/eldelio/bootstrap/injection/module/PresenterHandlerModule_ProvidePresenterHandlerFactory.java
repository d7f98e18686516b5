/*
 * Wraps PresenterHandlerModule.providePresenterHandler as a Dagger Factory. get() delegates to the
 * static helper, which calls the module method and rejects a null result.
 */
package com.eldelio.bootstrap.injection.module;

import com.eldelio.bootstrap.component.helper.PresenterHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterHandlerModule_ProvidePresenterHandlerFactory
    implements Factory<PresenterHandler> {
  private final PresenterHandlerModule module;

  public PresenterHandlerModule_ProvidePresenterHandlerFactory(PresenterHandlerModule module) {
    this.module = module;
  }

  @Override
  public PresenterHandler get() {
    // Nothing is cached here, so each get() returns whatever new instance the module method
    // builds.
    return providePresenterHandler(module);
  }

  public static PresenterHandlerModule_ProvidePresenterHandlerFactory create(
      PresenterHandlerModule module) {
    return new PresenterHandlerModule_ProvidePresenterHandlerFactory(module);
  }

  public static PresenterHandler providePresenterHandler(PresenterHandlerModule instance) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, because
    // @Provides methods are non-nullable unless marked @Nullable.
    return Preconditions.checkNotNullFromProvides(instance.providePresenterHandler());
  }
}

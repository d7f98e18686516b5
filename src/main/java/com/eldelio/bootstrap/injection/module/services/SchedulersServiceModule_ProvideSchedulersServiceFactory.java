/*
 * Wraps SchedulersServiceModule.provideSchedulersService as a Factory. The module creates a new
 * SchedulersServiceImp on every call, so each get here returns a distinct object unless a scope
 * wraps the factory.
 */
package com.eldelio.bootstrap.injection.module.services;

import com.eldelio.bootstrap.service.schedulers.SchedulersService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SchedulersServiceModule_ProvideSchedulersServiceFactory implements Factory<SchedulersService> {
  private final SchedulersServiceModule module;

  public SchedulersServiceModule_ProvideSchedulersServiceFactory(SchedulersServiceModule module) {
    this.module = module;
  }

  @Override
  public SchedulersService get() {
    // Delegates to the static method so both paths share the same null check.
    return provideSchedulersService(module);
  }

  public static SchedulersServiceModule_ProvideSchedulersServiceFactory create(SchedulersServiceModule module) {
    return new SchedulersServiceModule_ProvideSchedulersServiceFactory(module);
  }

  public static SchedulersService provideSchedulersService(SchedulersServiceModule instance) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideSchedulersService());
  }
}

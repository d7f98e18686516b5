/*
 * Wraps LoggingModule.provideLoggingService as a Factory. Each get call goes through the module,
 * whose cached field makes repeated calls return the same LoggingServiceImp.
 */
package com.eldelio.bootstrap.injection.module.services;

import com.eldelio.bootstrap.service.logging.LoggingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoggingModule_ProvideLoggingServiceFactory implements Factory<LoggingService> {
  private final LoggingModule module;

  public LoggingModule_ProvideLoggingServiceFactory(LoggingModule module) {
    this.module = module;
  }

  @Override
  public LoggingService get() {
    return provideLoggingService(module);
  }

  public static LoggingModule_ProvideLoggingServiceFactory create(LoggingModule module) {
    return new LoggingModule_ProvideLoggingServiceFactory(module);
  }

  public static LoggingService provideLoggingService(LoggingModule instance) {
    // Throws NullPointerException if the module ever returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideLoggingService());
  }
}

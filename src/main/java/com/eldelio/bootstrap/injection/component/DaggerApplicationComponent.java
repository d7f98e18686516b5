/*
 * Implements ApplicationComponent. The static builder() returns a Builder, which must be given an
 * ApplicationModule before build() is called. The built component answers context() by asking that
 * module on every call.
 */
package com.eldelio.bootstrap.injection.component;

import android.content.Context;

import com.eldelio.bootstrap.injection.module.ApplicationModule;
import com.eldelio.bootstrap.injection.module.ApplicationModule_ProvideContextFactory;

import dagger.internal.Preconditions;

public final class DaggerApplicationComponent implements ApplicationComponent {
  private final ApplicationModule applicationModule;

  private final DaggerApplicationComponent applicationComponent = this;

  private DaggerApplicationComponent(ApplicationModule applicationModuleParam) {
    this.applicationModule = applicationModuleParam;

  }

  public static Builder builder() {
    return new Builder();
  }


  @Override
  public Context context() {
    // Nothing is cached here: each call goes back to the module's context method, so the result is
    // whatever that method returns for that call.
    return ApplicationModule_ProvideContextFactory.provideContext(applicationModule);
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public ApplicationComponent build() {
      // Throws IllegalStateException naming ApplicationModule when applicationModule() was never
      // called, because this builder creates no default for it.
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      return new DaggerApplicationComponent(applicationModule);
    }
  }
}

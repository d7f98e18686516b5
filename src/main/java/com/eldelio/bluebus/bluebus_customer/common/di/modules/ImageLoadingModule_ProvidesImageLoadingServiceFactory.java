/*
 * Wraps `ImageLoadingModule.providesImageLoadingService` as a Dagger `Factory`. Each `get()` calls
 * the module through a static helper that rejects a null result, and the activity component
 * memoizes this factory so only one service is built.
 */
package com.eldelio.bluebus.bluebus_customer.common.di.modules;

import com.eldelio.bootstrap.service.imageloadingservice.ImageLoadingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImageLoadingModule_ProvidesImageLoadingServiceFactory implements Factory<ImageLoadingService> {
  private final ImageLoadingModule module;

  public ImageLoadingModule_ProvidesImageLoadingServiceFactory(ImageLoadingModule module) {
    this.module = module;
  }

  @Override
  public ImageLoadingService get() {
    return providesImageLoadingService(module);
  }

  public static ImageLoadingModule_ProvidesImageLoadingServiceFactory create(ImageLoadingModule module) {
    return new ImageLoadingModule_ProvidesImageLoadingServiceFactory(module);
  }

  /**
   * Callable directly with a module instance. A null return from the module raises a
   * NullPointerException here.
   */
  public static ImageLoadingService providesImageLoadingService(ImageLoadingModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesImageLoadingService());
  }
}

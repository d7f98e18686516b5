/*
 * Binds `ImageLoadingService` to a new `GlideImageLoadingImpl`. The `@Singleton` scope, combined
 * with the component's memoizing wrapper, keeps one instance per component.
 */
package com.eldelio.bluebus.bluebus_customer.common.di.modules;

import com.belvelor.service.imageloadingservice.GlideImageLoadingImpl;
import com.eldelio.bootstrap.service.imageloadingservice.ImageLoadingService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ImageLoadingModule {
    @Provides
    @Singleton
    public ImageLoadingService providesImageLoadingService(){
        return new GlideImageLoadingImpl();
    }
}

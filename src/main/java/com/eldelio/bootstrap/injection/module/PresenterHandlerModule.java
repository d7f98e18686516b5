/*
 * Dagger module that binds PresenterHandler by building a new, unscoped instance each time one is
 * requested.
 */
package com.eldelio.bootstrap.injection.module;

import com.eldelio.bootstrap.component.helper.PresenterHandler;

import dagger.Module;
import dagger.Provides;

@Module
public class PresenterHandlerModule {

    @Provides
    public PresenterHandler providePresenterHandler() {
        return new PresenterHandler();
    }

}

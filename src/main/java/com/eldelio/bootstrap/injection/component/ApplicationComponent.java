/*
 * Declares the root dependency graph, which exposes an Android Context supplied by
 * ApplicationModule.
 */
package com.eldelio.bootstrap.injection.component;

import android.content.Context;

import com.eldelio.bootstrap.injection.module.ApplicationModule;

import dagger.Component;

@Component(modules = ApplicationModule.class)
public interface ApplicationComponent {

    Context context();
}

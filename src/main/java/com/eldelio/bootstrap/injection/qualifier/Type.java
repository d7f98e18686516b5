/*
 * Declares two javax.inject qualifier annotations that tell apart same-typed injected bindings.
 */
package com.eldelio.bootstrap.injection.qualifier;

import javax.inject.Qualifier;

public interface Type {
    @Qualifier
    @interface Basic {
    }

    @Qualifier
    @interface ForUploading {
    }
}

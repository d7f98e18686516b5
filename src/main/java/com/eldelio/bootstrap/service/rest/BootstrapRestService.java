package com.eldelio.bootstrap.service.rest;

import retrofit2.Retrofit;

/**
 * The app's REST service; RestModule hands it both Retrofit instances and binds what setup returns.
 */
public interface BootstrapRestService {
    BootstrapRestService setup(Retrofit retrofit, Retrofit retrofitForUploading);
}

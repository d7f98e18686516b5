/*
 * Holds the REST setup values: the debug flag, the base URL, the token interceptor, the REST
 * service whose setup receives both Retrofit instances, and extra OkHttp interceptors.
 */
package com.eldelio.bootstrap.service.rest;

import com.eldelio.bootstrap.service.rest.interceptor.TokenInterceptor;

import io.reactivex.functions.Function;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * What RestModule reads once to build the OkHttp clients and Retrofit. A subclass may override
 * the getOnOkHttpClient* hooks to adjust the client builders.
 */
public class RestSettings {

    private final boolean debuggable;
    private final String baseUrl;
    private final TokenInterceptor tokenInterceptor;
    private final BootstrapRestService restService;
    /**
     * Stored and returned as passed, without a copy.
     */
    private final Interceptor[] additionalInterceptors;

    public RestSettings(boolean debuggable, String baseUrl, TokenInterceptor tokenInterceptor,
                        BootstrapRestService restService, Interceptor[] additionalInterceptors) {
        this.debuggable = debuggable;
        this.baseUrl = baseUrl;
        this.tokenInterceptor = tokenInterceptor;
        this.restService = restService;
        this.additionalInterceptors = additionalInterceptors;
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public TokenInterceptor getTokenInterceptor() {
        return tokenInterceptor;
    }

    public BootstrapRestService getRestService() {
        return restService;
    }

    /**
     * The base class returns null here and in the uploading hook, so neither client builder is
     * changed unless a subclass overrides these methods.
     */
    public Function<OkHttpClient.Builder, OkHttpClient.Builder> getOnOkHttpClient() {
        return null;
    }

    /**
     * Separate from getOnOkHttpClient, so the uploading client can be changed without touching the
     * main one.
     */
    public Function<OkHttpClient.Builder, OkHttpClient.Builder> getOnOkHttpClientForUploading() {
        return null;
    }

    public Interceptor[] getAdditionalInterceptors() {
        return additionalInterceptors;
    }
}

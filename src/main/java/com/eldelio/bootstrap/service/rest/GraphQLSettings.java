/*
 * Holds the GraphQL setup values: the debug flag, the base URL, the token interceptor, the Apollo
 * service whose setup receives the client, extra OkHttp interceptors and the custom scalar
 * adapters.
 */
package com.eldelio.bootstrap.service.rest;

import com.eldelio.bootstrap.service.rest.interceptor.TokenInterceptor;

import io.reactivex.functions.Function;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * What GraphQLModule reads once to build the OkHttp and Apollo clients. A subclass may override
 * getOnOkHttpClient to adjust the client builder.
 */
public class GraphQLSettings {

    private final boolean debuggable;
    private final String baseUrl;
    private final TokenInterceptor tokenInterceptor;
    private final BootstrapApolloService restService;
    /**
     * Both arrays are stored and returned as passed, so later changes by the caller show through.
     */
    private final Interceptor[] additionalInterceptors;
    private final CustomApolloAdapter[] customApolloAdapters;

    public GraphQLSettings(boolean debuggable, String baseUrl, TokenInterceptor tokenInterceptor,
                           BootstrapApolloService restService, Interceptor[] additionalInterceptors,
                           CustomApolloAdapter[] customApolloAdapters) {
        this.debuggable = debuggable;
        this.baseUrl = baseUrl;
        this.tokenInterceptor = tokenInterceptor;
        this.restService = restService;
        this.additionalInterceptors = additionalInterceptors;
        this.customApolloAdapters = customApolloAdapters;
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

    public BootstrapApolloService getRestService() {
        return restService;
    }

    /**
     * The base class returns null, so no builder function is offered unless a subclass overrides
     * this method.
     */
    public Function<OkHttpClient.Builder, OkHttpClient.Builder> getOnOkHttpClient() {
        return null;
    }

    public Interceptor[] getAdditionalInterceptors() {
        return additionalInterceptors;
    }

    public CustomApolloAdapter[] getCustomApolloAdapters() {
        return customApolloAdapters;
    }
}

/*
 * Builds the GraphQL networking stack from one GraphQLSettings object. The constructor copies the
 * settings into fields, and the provider methods read them to build, in dependency order, an
 * OkHttpClient, an ApolloClient on top of it, and finally the configured BootstrapApolloService
 * set up with that client. Interceptors come from the settings (token and extra ones), from this
 * module (headers and logging) and from CachingInterceptor. All six bindings are singletons, while
 * the static AppLanguage is read per request.
 */
package com.eldelio.bootstrap.injection.module.services;

import android.util.Log;

import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.cache.normalized.lru.EvictionPolicy;
import com.apollographql.apollo.cache.normalized.lru.LruNormalizedCacheFactory;
import com.eldelio.bootstrap.service.logging.LoggingService;
import com.eldelio.bootstrap.service.rest.BootstrapApolloService;
import com.eldelio.bootstrap.service.rest.CustomApolloAdapter;
import com.eldelio.bootstrap.service.rest.GraphQLSettings;
import com.eldelio.bootstrap.service.rest.interceptor.CachingInterceptor;
import com.eldelio.bootstrap.service.rest.interceptor.TokenInterceptor;
import com.eldelio.bootstrap.util.Preconditions;

import dagger.Module;
import dagger.Provides;

import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

@Module
public class GraphQLModule {

    private boolean debuggable;
    private String baseUrl;
    private TokenInterceptor tokenInterceptor;
    private CustomApolloAdapter[] customApolloAdapters;
    private Interceptor[] additionalInterceptors;
    private BootstrapApolloService bootstrapApolloService;
    private Function<OkHttpClient.Builder, OkHttpClient.Builder> onOkHttpClient;

    /**
     * Shared by all instances and read by the header interceptor on each request, so assigning it
     * changes the lang header of later calls without rebuilding the client.
     */
    public static String AppLanguage;

    public GraphQLModule(GraphQLSettings graphQLSettings) {
        this.setRestSettings(graphQLSettings);
    }

    private void setRestSettings(GraphQLSettings graphQLSettings) {

        this.debuggable = graphQLSettings.isDebuggable();
        this.baseUrl = graphQLSettings.getBaseUrl();
        this.tokenInterceptor = graphQLSettings.getTokenInterceptor();
        this.bootstrapApolloService = graphQLSettings.getRestService();
        this.onOkHttpClient = graphQLSettings.getOnOkHttpClient();
        this.additionalInterceptors = graphQLSettings.getAdditionalInterceptors();
        this.customApolloAdapters = graphQLSettings.getCustomApolloAdapters();
    }

    @Provides
    @Singleton
    public OkHttpClient provideOkHttpClient(TokenInterceptor tokenInterceptor, HttpLoggingInterceptor interceptor, CachingInterceptor cachingInterceptor) {

        Log.d("refreshToken","we are inside DefaultGraphQLRestSettings 4");

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(300, TimeUnit.SECONDS);
        builder.writeTimeout(300, TimeUnit.SECONDS);
        builder.readTimeout(300, TimeUnit.SECONDS);
        // OkHttp runs application interceptors in the order they are added, so the order here is
        // the token interceptor, then any extra ones, then the source/lang header, then whatever
        // onOkHttpClient adds, and in debuggable builds the logging interceptor last. The caching
        // interceptor is a network interceptor, so it only sees calls that reach the network.
        builder.addInterceptor(tokenInterceptor);

        if (additionalInterceptors != null && additionalInterceptors.length > 0) {
            for (Interceptor interceptor1 : additionalInterceptors) {
                builder.addInterceptor(interceptor1);
            }
        }

        // header() replaces any existing source and lang values on each request; addHeader would
        // append duplicates.
        builder.addInterceptor(chain -> {
            final Request request = chain.request().newBuilder()
                    .header("source", "android")
                    .header("lang", AppLanguage)
                    .build();

            return chain.proceed(request);
        });

        if (onOkHttpClient != null) {

            // The hook's result replaces builder, so later additions go onto whatever builder it
            // returns. A hook that throws aborts client creation with IllegalStateException,
            // raised through apply.
            builder = apply(onOkHttpClient, builder);
        }

        if (debuggable) {
            builder.addInterceptor(interceptor);
            builder.addNetworkInterceptor(cachingInterceptor);
        }

        return builder.build();
    }

    @Provides
    @Singleton
    public HttpLoggingInterceptor provideHttpLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();

        // Level NONE makes this interceptor log nothing, even when it is added in debuggable
        // builds.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        return interceptor;
    }

    @Provides
    @Singleton
    public ApolloClient provideApolloClient(OkHttpClient okHttpClient) {


        okHttpClient.newBuilder().connectTimeout(300, TimeUnit.SECONDS);
        okHttpClient.newBuilder().writeTimeout(300, TimeUnit.SECONDS);
        okHttpClient.newBuilder().readTimeout(300, TimeUnit.SECONDS);

        // 10 * 1024 = 10240 bytes is the size limit of the in-memory normalized cache; the LRU
        // policy evicts records beyond it.
        final LruNormalizedCacheFactory cacheFactory = new LruNormalizedCacheFactory(EvictionPolicy.builder().maxSizeBytes(10 * 1024).build());



        ApolloClient.Builder clientBuilder = ApolloClient.builder()
                .serverUrl(baseUrl)
                .normalizedCache(cacheFactory)
                .okHttpClient(okHttpClient);

        // Each adapter maps its scalar type to its type adapter. A null array registers no custom
        // scalars.
        if (customApolloAdapters != null) {
            for (CustomApolloAdapter customApolloAdapter : customApolloAdapters) {
                clientBuilder.addCustomTypeAdapter(customApolloAdapter.getScalarType(), customApolloAdapter.getCustomTypeAdapter());
            }
        }

        return clientBuilder.build();
    }

    @Provides
    @Singleton
    public CachingInterceptor provideCachingInterceptor(LoggingService loggingService) {

        return new CachingInterceptor(loggingService);
    }

    /**
     * Returns the interceptor taken from the settings; provideOkHttpClient receives this binding
     * as its first parameter.
     */
    @Provides
    @Singleton
    public TokenInterceptor provideTokenInterceptor() {
        return tokenInterceptor;
    }

    @Provides
    @Singleton
    public BootstrapApolloService provideBaseApolloService(ApolloClient apolloClient) {
        return bootstrapApolloService.setup(apolloClient);
    }

    /**
     * Runs the function and turns any Throwable, checked ones included, into an
     * IllegalStateException whose message names the input value and the error; the original is not
     * attached as the cause.
     */
    private <T, R> R apply(Function<T, R> func, T value) {
        try {
            return Preconditions.checkNotNull(func.apply(value));
        } catch (Throwable e) {
            throw new IllegalStateException("Applying function for " + value.toString() + " Threw " + e);
        }
    }

}

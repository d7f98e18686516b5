/*
 * Builds the REST stack from a RestSettings object. It builds an OkHttpClient with the token
 * interceptor, any extra interceptors and, when debuggable, the debug interceptors. Two Retrofit
 * instances on the same base URL wrap the injected client and use LoganSquare conversion and
 * RxJava2 call adapters. The BootstrapRestService taken from the settings is then set up with
 * both. Settings are read once in the constructor, and the providers use only these copied fields.
 */
package com.eldelio.bootstrap.injection.module.services;

import com.github.aurae.retrofit2.LoganSquareConverterFactory;
import com.eldelio.bootstrap.service.rest.BootstrapRestService;
import com.eldelio.bootstrap.service.rest.RestSettings;
import com.eldelio.bootstrap.service.rest.interceptor.CachingInterceptor;
import com.eldelio.bootstrap.service.rest.interceptor.TokenInterceptor;
import com.eldelio.bootstrap.util.Preconditions;

import dagger.Module;
import dagger.Provides;

import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.OkHttpClient.Builder;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

@Module
public class RestModule {

    private String baseUrl;
    private boolean debuggable;
    private BootstrapRestService bootstrapRestService;
    private Function<Builder, Builder> onOkHttpClient;
    /**
     * Optional customizer for the uploading client builder. When it is set, it replaces the
     * default 60-second timeouts.
     */
    private Function<Builder, Builder> onOkHttpClientForUploading;
    /**
     * Extra interceptors added right after the token interceptor. Null or an empty array means
     * none are added.
     */
    private Interceptor[] additionalInterceptors;

    public RestModule(RestSettings restSettings) {
        setRestSettings(restSettings);
    }

    private void setRestSettings(RestSettings restSettings) {
        this.debuggable = restSettings.isDebuggable();
        this.baseUrl = restSettings.getBaseUrl();
        this.bootstrapRestService = restSettings.getRestService();
        this.onOkHttpClient = restSettings.getOnOkHttpClient();
        this.onOkHttpClientForUploading = restSettings.getOnOkHttpClientForUploading();
        this.additionalInterceptors = restSettings.getAdditionalInterceptors();
    }

    @Provides
    @Singleton
    public OkHttpClient provideOkHttpClientForUploading(TokenInterceptor tokenInterceptor,
                                                        HttpLoggingInterceptor loggingInterceptor,
                                                        CachingInterceptor cacheInterceptor) {
        Builder builder = new Builder();
        // Added first, so it runs ahead of the additional and logging interceptors on every
        // request.
        builder.addInterceptor(tokenInterceptor);
        if (additionalInterceptors != null && additionalInterceptors.length > 0) {
            for (Interceptor interceptor : additionalInterceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        // With no hook, the write, connect and read timeouts are each set to 60 seconds. With a
        // hook, it receives the builder after the interceptors are added and the builder it
        // returns is used from then on, so it may change more than timeouts.
        if (onOkHttpClientForUploading == null) {
            builder.writeTimeout(60, TimeUnit.SECONDS);
            builder.connectTimeout(60, TimeUnit.SECONDS);
            builder.readTimeout(60, TimeUnit.SECONDS);
        } else {
            builder = apply(onOkHttpClientForUploading, builder);
        }
        // Logging is the last application interceptor, so it sees the request after earlier
        // interceptors have changed it. The caching interceptor is attached at network level, and
        // both are added only in debuggable builds.
        if (debuggable) {
            builder.addInterceptor(loggingInterceptor);
            builder.addNetworkInterceptor(cacheInterceptor);
        }
        return builder.build();
    }

    @Provides
    @Singleton
    public Retrofit provideRetrofit(OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(LoganSquareConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
    }

    @Provides
    @Singleton
    @Named("uploading")
    public Retrofit provideRetrofitForUploading(OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(LoganSquareConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
    }

    @Provides
    @Singleton
    public BootstrapRestService provideBaseRestService(Retrofit retrofit,
                                                       @Named("uploading") Retrofit retrofitForUploading) {
        // The service object comes from the settings, and what setup returns is what gets
        // injected.
        return bootstrapRestService.setup(retrofit, retrofitForUploading);
    }

    /**
     * Runs a settings hook and requires a non-null result. Any throwable, including a failed null
     * check, is rethrown as IllegalStateException naming the input. The original error appears
     * only as text in the message, not as the cause.
     */
    private <T, R> R apply(Function<T, R> f, T t) {
        try {
            return Preconditions.checkNotNull(f.apply(t));
        } catch (Throwable throwable) {
            throw new IllegalStateException("Applying function for " + t.toString() + " Threw " + throwable);
        }
    }

}

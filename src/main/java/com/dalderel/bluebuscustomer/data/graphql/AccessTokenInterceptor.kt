/*
 * Extends TokenInterceptor with a token refresh and a check for unauthenticated responses.
 * refreshToken builds its own OkHttp and Apollo clients and sends a RefreshTokenMutation that
 * carries the stored access token. It then blocks until the reply arrives and saves the new token
 * under the same preference key. The result goes back to the base class as an integer code.
 */
package com.dalderel.bluebuscustomer.data.graphql

import android.util.Log
import com.apollographql.apollo.ApolloClient
import com.eldelio.bootstrap.service.logging.LoggingService
import com.eldelio.bootstrap.service.rest.interceptor.TokenInterceptor
import com.eldelio.bootstrap.service.sharedpreferences.SharedPrefService
import com.dalderel.bluebuscustomer.data.model.errorResponse.isUnAuthenticated
import com.dalderel.bluebuscustomer.data.rx.toObservable
import com.dalderel.bluebuscustomer.refresh.RefreshTokenMutation
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

class AccessTokenInterceptor(sharedPrefService: SharedPrefService, loggingService: LoggingService) :
    TokenInterceptor(sharedPrefService, loggingService) {
    /**
     * Returns 200 after saving the new token when the mutation reports status true. Returns 400
     * when the status is false, and 0 when no data or no refreshToken field comes back.
     */
    override fun refreshToken(): Int {
        Log.d("refreshToken", "we are inside refreshToken")
        val okHttpClient = OkHttpClient.Builder()

        okHttpClient.connectTimeout(300, TimeUnit.SECONDS)
        okHttpClient.writeTimeout(300, TimeUnit.SECONDS)
        okHttpClient.readTimeout(300, TimeUnit.SECONDS)

        okHttpClient
            .addInterceptor { chain: Interceptor.Chain ->
                val request: Request = chain.request()
                val newRequestBuilder = buildRequest(request)
                // The currently stored token is attached, so the refresh call authenticates with
                // the token it is about to replace.
                setAuthHeader(newRequestBuilder, sharedPrefService.getString("prefix.preferences.access_token"))
                chain.proceed(newRequestBuilder.build())
            }
        val logging = HttpLoggingInterceptor()
        // Level NONE keeps this logging interceptor silent.
        logging.level = HttpLoggingInterceptor.Level.NONE
        okHttpClient.addInterceptor(logging)


        val apolloClient = ApolloClient.builder()
            .serverUrl(System.getProperty("bluebus.api.url", "https://api.transit.example/graphql/"))
            .okHttpClient(okHttpClient.build())
            .build()

        // blockingFirst holds the calling thread until the first emission, and an error from the
        // observable is thrown from here.
        val data: RefreshTokenMutation.Data? = apolloClient.mutate(RefreshTokenMutation())
            .toObservable()
            .blockingFirst()
              return data?.refreshToken?.let { refreshToken ->
                if (refreshToken.status) {
                    sharedPrefService.saveString("prefix.preferences.access_token", refreshToken.token)
                    return 200
                } else 400
            } ?: 0
    }

    override fun isRequestUnAuthorized(response: Response): Boolean {

        return response.isUnAuthenticated()


    }
}

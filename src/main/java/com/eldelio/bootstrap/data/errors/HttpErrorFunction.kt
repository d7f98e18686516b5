/*
 * Narrows ErrorFunction to HTTP failures. A retrofit HttpException is converted into the
 * subclass's error type, given its status code and error body text, and passed to the typed
 * handle. Any other throwable is rethrown unchanged.
 */
package com.eldelio.bootstrap.data.errors

import retrofit2.HttpException

abstract class HttpErrorFunction<T, GeneralHttpThrowable>(private val errorClass: Class<*>) : ErrorFunction<T>()
        where GeneralHttpThrowable : BaseHttpThrowable {
    override fun handle(throwable: Throwable): T {
        if (throwable is HttpException) {
            val convertedThrowable =
                    BootstrapRetrofitUtils.convertResponseBodyToError(throwable, errorClass) as GeneralHttpThrowable
            convertedThrowable.code = throwable.code()
            // string() consumes the response body, so the body can be read only once.
            convertedThrowable.errorBodyStr = throwable.response()?.errorBody()?.string()
            // the handler's result is returned unless the handler throws
            return handle(convertedThrowable)

        }
        throw throwable
    }

    abstract fun handle(generalThrowable: GeneralHttpThrowable): T
}

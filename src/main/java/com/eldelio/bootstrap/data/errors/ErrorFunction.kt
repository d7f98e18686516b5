/*
 * RxJava error mapper. apply stores the raw throwable in originalThrowable, converts it through
 * BootstrapRetrofitUtils, and then lets the subclass handle the converted form.
 */
package com.eldelio.bootstrap.data.errors

import io.reactivex.functions.Function

abstract class ErrorFunction<T> : Function<Throwable, T> {

    lateinit var originalThrowable: Throwable

    override fun apply(throwable: Throwable): T {
        originalThrowable = throwable
        val convertedThrowable = BootstrapRetrofitUtils.getThrowableType(throwable)
        return handle(convertedThrowable)
    }

    abstract fun handle(throwable: Throwable): T

}

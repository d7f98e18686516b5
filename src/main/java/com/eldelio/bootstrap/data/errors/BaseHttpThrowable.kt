/*
 * HTTP error that carries a status code, -1 when unset, and the raw error body.
 */
package com.eldelio.bootstrap.data.errors

open class BaseHttpThrowable(var code: Int = -1, var errorBodyStr: String? = null) : Throwable()

/*
 * Reads HTTP responses without using up their bodies. isUnAuthenticated peeks at the body, parses
 * it as a BaseQLError and reports true once any listed error has code 401. It reports false for
 * unparseable bodies and for empty error lists. cloneResponseBody gives a separate copy of a body.
 */
package com.dalderel.bluebuscustomer.data.model.errorResponse

import android.util.Log

import com.bluelinelabs.logansquare.LoganSquare
import com.eldelio.bootstrap.data.model.BaseQLError

import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.asResponseBody

import java.io.IOException

val UN_AUTHENTICATED_CODE = 401

fun Response.isUnAuthenticated(): Boolean {
    // peekBody copies up to the given byte count, so the real body can still be read later.
    val responseString = this.peekBody(Long.MAX_VALUE).string()
    Log.d("isAuthenticated", "response $responseString")
    // Unparseable JSON becomes null, which leads to the false result below.
    val baseQLError = try { LoganSquare.parse(responseString, BaseQLError::class.java) } catch (e: IOException) { null }
    baseQLError?.run {

        if (this.errors.isNullOrEmpty()) {
            Log.d("isAuthenticated", "error list empty")
            return false
        } else {
            this.errors!!.forEach {
                // The first error with code 401 returns true, and later errors are not checked.
                if (it.extensions.code == UN_AUTHENTICATED_CODE) {
                    Log.d("isAuthenticated", "not authenticated")
                    return true
                }
            }
        }
    }
    Log.d("isAuthenticated", "model is null")
    return false
}

fun cloneResponseBody(responseBody: ResponseBody): ResponseBody {
    // Buffers the whole body first, then copies it; the original body's source is left unconsumed.
    val resBuffer = responseBody.source().apply { request(Long.MAX_VALUE) }.buffer.clone()
    return resBuffer.asResponseBody(
            responseBody.contentType(),
            responseBody.contentLength())
}

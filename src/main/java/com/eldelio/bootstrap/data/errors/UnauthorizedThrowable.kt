/*
 * Throwable with no fields, whose type alone marks an unauthorized request.
 */
package com.eldelio.bootstrap.data.errors

class UnauthorizedThrowable : Throwable()

/*
 * Throwable with no fields, whose type alone marks a connection failure.
 */
package com.eldelio.bootstrap.data.errors

class ConnectionThrowable : Throwable()

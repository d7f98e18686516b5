/*
 * Wraps a list of Apollo GraphQL errors in a Throwable that has no message.
 */
package com.dalderel.bluebuscustomer.data.error

import com.apollographql.apollo.api.Error

class GeneralThrowable(val errors: List<Error>) : Throwable()

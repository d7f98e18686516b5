/*
 * List of errors from a query response. It is empty by default but may be null.
 */
package com.eldelio.bootstrap.data.model

import com.dalderel.bluebuscustomer.data.model.response.Error

data class BaseQLError(var errors: List<Error>? = emptyList())

package com.dalderel.bluebuscustomer.data.model.response

/**
 * A new cart: the token names it in the later cart calls.
 */
data class CreateCartResponse(val id: String, val token: String)

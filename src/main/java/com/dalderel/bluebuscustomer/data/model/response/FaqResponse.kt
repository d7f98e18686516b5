package com.dalderel.bluebuscustomer.data.model.response

/**
 * One frequently asked question with its answer, in the current language.
 */
data class FaqResponse(val question: String, val answer: String)

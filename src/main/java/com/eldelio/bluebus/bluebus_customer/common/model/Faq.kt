/*
 * Pairs a question with its answer; isExpanded starts collapsed and is mutable.
 */
package com.eldelio.bluebus.bluebus_customer.common.model

data class Faq(
        val question: String,
        val answer: String,
        var isExpanded: Boolean = false
)

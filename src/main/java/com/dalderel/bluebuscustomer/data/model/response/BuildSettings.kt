/*
 * Wraps one integer, currentCode, for build settings.
 */
package com.dalderel.bluebuscustomer.data.model.response

class BuildSettings(val currentCode: Int)

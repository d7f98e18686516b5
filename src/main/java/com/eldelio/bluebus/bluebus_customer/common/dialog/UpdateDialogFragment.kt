/*
 * Declares an empty class with no members, supertype or behavior.
 */
package com.eldelio.bluebus.bluebus_customer.common.dialog

class UpdateDialogFragment

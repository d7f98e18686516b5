/*
 * Declares an empty class with no properties or behaviour.
 */
package com.eldelio.bluebus.bluebus_customer.features.selector_bottom_sheet

class CityModel

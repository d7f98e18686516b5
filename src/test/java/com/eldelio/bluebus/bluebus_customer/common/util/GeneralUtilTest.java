/*
 * Pins isVaildPhone to eleven-digit numbers starting 010 or 015. It must reject the 013 prefix,
 * ten or twelve digits, a letter, a comma, and the +20 international form.
 */
package com.eldelio.bluebus.bluebus_customer.common.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The phone rule that the wallet payment and the account forms rest on. */
public class GeneralUtilTest {

    @Test
    public void acceptsElevenDigitMobileNumbersOfTheKnownPrefixes() {
        assertTrue(GeneralUtil.Companion.isVaildPhone("01012345678"));
        assertTrue(GeneralUtil.Companion.isVaildPhone("01512345678"));
    }

    @Test
    public void refusesOtherPrefixesLengthsAndCharacters() {
        assertFalse(GeneralUtil.Companion.isVaildPhone("01312345678"));
        // Ten digits, one short; the next is twelve, one over.
        assertFalse(GeneralUtil.Companion.isVaildPhone("0101234567"));
        assertFalse(GeneralUtil.Companion.isVaildPhone("010123456789"));
        assertFalse(GeneralUtil.Companion.isVaildPhone("0101234567a"));
        assertFalse(GeneralUtil.Companion.isVaildPhone("01,12345678"));
        assertFalse(GeneralUtil.Companion.isVaildPhone("+201012345678"));
    }
}

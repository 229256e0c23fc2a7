/*
 * Pins the answers of RegularCheckUtils' four checks with boundary inputs. isInvalidPhone and
 * isInvalidPassword answer true for inputs that meet their length rule (eleven characters; six to
 * sixteen). checkPassword and checkPasswordIsSimple answer true for the passwords they reject.
 */
package com.example.ilaw66lawyer.okhttp.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The phone and password checks of login, registration and the password screens. */
public class RegularCheckUtilsTest {
    @Test
    public void phoneMustHaveElevenCharacters() {
        assertTrue(RegularCheckUtils.isInvalidPhone("13800138000"));
        assertFalse(RegularCheckUtils.isInvalidPhone("1380013800"));
    }

    @Test
    public void passwordLengthIsSixToSixteen() {
        // Six and sixteen are both accepted and five and seventeen are not, so both ends of the
        // range are inclusive.
        assertTrue(RegularCheckUtils.isInvalidPassword("abcdef"));
        assertTrue(RegularCheckUtils.isInvalidPassword("abcdefghijklmnop"));
        assertFalse(RegularCheckUtils.isInvalidPassword("abcde"));
        assertFalse(RegularCheckUtils.isInvalidPassword("abcdefghijklmnopq"));
    }

    @Test
    public void passwordMayHoldOnlyLettersDigitsAndUnderscore() {
        assertFalse(RegularCheckUtils.checkPassword("Abc_123"));
        assertTrue(RegularCheckUtils.checkPassword("abc 123"));
        assertTrue(RegularCheckUtils.checkPassword("密码123456"));
    }

    @Test
    public void repeatedOrAscendingDigitsAreSimple() {
        assertTrue(RegularCheckUtils.checkPasswordIsSimple("111111"));
        assertTrue(RegularCheckUtils.checkPasswordIsSimple("123456"));
        // Descending digits and mixed letters and digits do not count as simple; runs like 111111
        // or 123456 do.
        assertFalse(RegularCheckUtils.checkPasswordIsSimple("654321"));
        assertFalse(RegularCheckUtils.checkPasswordIsSimple("a1b2c3"));
    }
}

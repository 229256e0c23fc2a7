/*
 * Checks the password encoder: encryptData and decryptData round-trip a password when both are
 * given the same key. Decrypting with another key throws with the message "mdCode mismatch", and a
 * null password encrypts to null.
 */
package com.example.ilaw66lawyer.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The password encryption that login, registration and password changes send. */
@RunWith(RobolectricTestRunner.class)
public class EncoderUtilsTest {
    @Test
    public void encryptedPasswordDecryptsWithTheSameMd5Key() throws Exception {
        String sent = EncoderUtils.encryptData("secret_123", "md5key");
        // The encrypted text must differ from the password, so the round trip below cannot pass by
        // returning its input unchanged.
        assertNotEquals("secret_123", sent);
        assertEquals("secret_123", EncoderUtils.decryptData(sent, "md5key"));
    }

    @Test
    public void anotherMd5KeyIsRefusedAndNullStaysNull() throws Exception {
        String sent = EncoderUtils.encryptData("secret_123", "md5key");
        try {
            EncoderUtils.decryptData(sent, "other");
            fail("a wrong md5 key must be refused");
        } catch (Exception expected) {
            assertEquals("mdCode mismatch", expected.getMessage());
        }
        assertNull(EncoderUtils.encryptData(null, "md5key"));
    }
}

/*
 * Checks that generated reconnect tokens pass isValid and differ between calls, and that null,
 * empty, foreign and over-long strings fail it.
 */
package com.a2.prj1990.board;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ReconnectTokensTest {

    @Test
    public void generatedTokensAreValidAndDistinct() {
        String token = ReconnectTokens.generateReconnectToken();
        assertTrue(ReconnectTokens.isValid(token));
        assertNotEquals(token, ReconnectTokens.generateReconnectToken());
    }

    @Test
    public void missingOrForeignTokensAreInvalid() {
        assertFalse(ReconnectTokens.isValid(null));
        assertFalse(ReconnectTokens.isValid(""));
        assertFalse(ReconnectTokens.isValid("not-a-token"));
        // A valid token with one extra character appended must fail, so isValid checks more than a
        // prefix.
        assertFalse(ReconnectTokens.isValid(ReconnectTokens.generateReconnectToken() + "0"));
    }
}

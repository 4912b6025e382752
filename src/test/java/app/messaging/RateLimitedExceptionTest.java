/*
 * Checks RateLimitedException's message: the relay's text wins, a known wait of 30 gives "retry in
 * 30s", and with neither only "rate limited" remains.
 */
package app.messaging;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RateLimitedExceptionTest {

    @Test
    public void relayTextWinsElseTheWaitIsNamedWhenKnown() {
        assertEquals("slow down", new RateLimitedException(30, "slow down").getMessage());
        assertEquals("rate limited, retry in 30s", new RateLimitedException(30, null).getMessage());
        assertEquals("rate limited", new RateLimitedException(null, null).getMessage());
    }
}

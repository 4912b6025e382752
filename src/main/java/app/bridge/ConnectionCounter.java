package app.bridge;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts obfs4 connections whose handshake completed.
 */
public abstract class ConnectionCounter {
    /**
     * Incremented once per completed Obfs4Socket handshake and never decremented here.
     */
    public static final AtomicInteger connections = new AtomicInteger(0);
}

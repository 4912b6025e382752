/*
 * Interface for types that expose a long timestamp through getTimestamp.
 */
package app.chat;

public interface Timed {
    long getTimestamp();
}

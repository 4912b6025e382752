/*
 * Signals that the buffer holds too few bytes to finish a frame.
 */
package app.bridge;

public final class NeedMoreData extends Exception {
    public NeedMoreData() { super("more data needed"); }
}

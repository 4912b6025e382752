/*
 * Two-value enum, SHARED and LOCAL, with ordinals 0 and 1.
 */
package app.chat;

public enum ShareScope {
    SHARED,
    LOCAL
}

/*
 * Declares a single label() method for types that supply a text label.
 */
package app.chat;

public interface Labeled {
    String label();
}

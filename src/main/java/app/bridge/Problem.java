/*
 * Common type for parse problems, each giving a user-facing message.
 */
package app.bridge;

public interface Problem {
    String message();
}

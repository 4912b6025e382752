/*
 * Three privacy choices, declared in the order EVERYONE, ONLY, EXCEPT.
 */
package app.chat;

public enum PrivacyLevel {
    EVERYONE,
    ONLY,
    EXCEPT
}

/*
 * Ten constants; their declaration order fixes each one's ordinal value.
 */
package app.chat;

public enum SettingsSection {
    CONTACTS,
    MESSAGES,
    TODAY,
    CALLS,
    STORIES,
    NOTIFICATIONS,
    ACCOUNT,
    WALLET,
    FILES,
    SEARCH;

    SettingsSection() {
    }
}

/*
 * Account mode a relay reports; fetchDescriptor maps "shared" to SHARED and anything else to
 * LOCAL.
 */
package app.messaging;

public enum AccountsMode {

    SHARED,

    LOCAL;
}

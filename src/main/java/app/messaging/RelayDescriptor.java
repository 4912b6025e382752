/*
 * Parsed relay self-description: audience, account mode, an optional accounts URL, a federation
 * setting and the supported protocol versions. RelayDirectory.fetchDescriptor builds it from JSON.
 */
package app.messaging;

import app.fragment.Strings;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class RelayDescriptor {

    public final String audience;

    public final AccountsMode accounts;

    /**
     * Null when the relay gave an empty or missing accounts URL.
     */
    public final String accountsUrl;

    /**
     * fetchDescriptor sets "closed" when the relay gives no federation value.
     */
    public final String federation;

    /**
     * Integers kept in the order the relay listed them; ArrayList equality depends on that order.
     */
    public final ArrayList protocolVersions;

    public RelayDescriptor(String audience, AccountsMode accounts, String accountsUrl, String federation, ArrayList protocolVersions) {
        this.audience = audience;
        this.accounts = accounts;
        this.accountsUrl = accountsUrl;
        this.federation = federation;
        this.protocolVersions = protocolVersions;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RelayDescriptor)) {
            return false;
        }
        RelayDescriptor relayDescriptor = (RelayDescriptor) obj;
        // Only accountsUrl may be null here; the other reference fields are compared with equals()
        // directly.
        return this.audience.equals(relayDescriptor.audience) && this.accounts == relayDescriptor.accounts && Intrinsics.areEqual(this.accountsUrl, relayDescriptor.accountsUrl) && this.federation.equals(relayDescriptor.federation) && this.protocolVersions.equals(relayDescriptor.protocolVersions);
    }

    public final int hashCode() {
        int hash = (this.accounts.hashCode() + (this.audience.hashCode() * 31)) * 31;
        String str = this.accountsUrl;
        // A null accountsUrl adds 0, which keeps hashCode in step with the null-tolerant equals.
        return this.protocolVersions.hashCode() + Strings.hashString(this.federation, (hash + (str == null ? 0 : str.hashCode())) * 31, 31);
    }

    public final String toString() {
        return "Descriptor(audience=" + this.audience + ", accounts=" + this.accounts + ", accountsUrl=" + this.accountsUrl + ", federation=" + this.federation + ", protocolVersions=" + this.protocolVersions + ")";
    }
}

/*
 * Holds the decoded parts of a contact link: a relay, a user id, two optional byte arrays and two
 * strings.
 */
package app.model;

import java.util.Arrays;
import java.util.Objects;

/**
 * What a contact link decodes to.
 */
public final class ContactLink {
    public final String relay;
    public final long userId;
    /** Nullable. */
    public final byte[] token;
    /** Nullable. */
    public final byte[] link;
    public final String handle;
    public final String fnid;

    public ContactLink(String relay, long userId, byte[] token, byte[] link, String handle, String fnid) {
        this.relay = relay;
        this.userId = userId;
        this.token = token;
        this.link = link;
        this.handle = handle;
        this.fnid = fnid;
    }

    @Override public boolean equals(Object o) {
        if (!(o instanceof ContactLink)) return false;
        ContactLink l = (ContactLink) o;
        // Arrays.equals compares the arrays by content and treats two nulls as equal, so two links
        // that both lack token and link can still be equal.
        return Objects.equals(relay, l.relay) && userId == l.userId
                && Arrays.equals(token, l.token)
                && Arrays.equals(link, l.link)
                && Objects.equals(handle, l.handle) && Objects.equals(fnid, l.fnid);
    }

    /**
     * Hashes only relay and userId, which equals also checks, so equal links share a hash, while
     * links that differ only in the other fields collide.
     */
    @Override public int hashCode() { return 31 * relay.hashCode() + Long.hashCode(userId); }

    @Override public String toString() {
        // Arrays.toString prints each array as signed byte values, or null when absent.
        return "ContactLink(relay=" + relay + ", userId=" + userId + ", token=" + Arrays.toString(token)
                + ", link=" + Arrays.toString(link) + ", handle=" + handle + ", fnid=" + fnid + ")";
    }
}

package app.model;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

/**
 * An offered link: its secret, the set it links to, a dk value and the time it was issued.
 */
public final class LinkOffer {
    /** The offer's secret, or null. */
    public final String secret;
    /** The set the offer links to. */
    public final ArrayList set;
    /** The dk value, or null. */
    public final String dk;
    /** When the offer was issued. */
    public final long at;

    /**
     * set must not be null, since equals and hashCode call it directly; secret and dk may be null.
     */
    public LinkOffer(final String secret,
                     final ArrayList set, final String dk, final long at) {
        this.secret = secret;
        this.set = set;
        this.dk = dk;
        this.at = at;
    }

    /**
     * at is compared exactly, so the same secret and set issued at another time is a different
     * offer.
     */
    @Override public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof LinkOffer)) return false;
        final LinkOffer linkOffer = (LinkOffer) o;
        return Intrinsics.areEqual(this.secret, linkOffer.secret)
                && this.set.equals(linkOffer.set)
                && Intrinsics.areEqual(this.dk, linkOffer.dk)
                && this.at == linkOffer.at;
    }

    @Override public int hashCode() {
        final String s = this.secret;
        final int r = (this.set.hashCode() + ((s == null ? 0 : s.hashCode()) * 31)) * 31;
        final String dk = this.dk;
        return Long.hashCode(this.at) + ((r + (dk != null ? dk.hashCode() : 0)) * 31);
    }

    @Override public String toString() {
        return "LinkOffer(secret=" + this.secret
                + ", set=" + this.set
                + ", dk=" + this.dk
                + ", at=" + this.at
                + ')';
    }
}

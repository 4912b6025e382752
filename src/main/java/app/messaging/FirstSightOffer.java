/*
 * Holds the issuer key bytes offered when no key was pinned yet, and compares them by content.
 */
package app.messaging;

import java.util.Arrays;

public final class FirstSightOffer implements KeyOffer {
    public final byte[] offered;

    public FirstSightOffer(byte[] offered) {
        this.offered = offered;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FirstSightOffer)) return false;
        FirstSightOffer other = (FirstSightOffer) o;
        // Arrays.equals compares contents, so two offers with equal bytes are equal even when they
        // are separate arrays. hashCode follows the same contents.
        if (!Arrays.equals(this.offered, other.offered)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int hash = Arrays.hashCode(offered);
        return hash;
    }

    @Override
    public String toString() {
        return "FirstSight(offered=" + Arrays.toString(offered) + ")";
    }
}

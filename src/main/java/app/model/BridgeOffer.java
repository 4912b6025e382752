/*
 * Records a line offered by a user at a given moment, as three immutable fields with value
 * equality over all three.
 */
package app.model;

import java.util.Objects;

/**
 * A bridge offer: who it came from, the offered line, and when.
 */
public final class BridgeOffer {
    /** The user the offer came from. */
    public final long fromUser;
    public final String line;
    /**
     * The unit of at is not fixed here; equality and hashing treat it as a plain number.
     */
    public final long at;

    public BridgeOffer(long fromUser, String line, long at) {
        this.fromUser = fromUser;
        this.line = line;
        this.at = at;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BridgeOffer)) return false;
        BridgeOffer that = (BridgeOffer) o;

        if (fromUser != that.fromUser) return false;
        if (!Objects.equals(line, that.line)) return false;
        return at == that.at;
    }

    @Override
    public int hashCode() {
        // Long.hashCode XORs the high and low 32 bits together, then line and at are mixed in,
        // each step multiplying by 31.
        int result = Long.hashCode(fromUser);
        result = 31 * result + line.hashCode();
        result = 31 * result + Long.hashCode(at);
        return result;
    }

    @Override
    public String toString() {
        return "BridgeOffer(fromUser=" + fromUser + ", line=" + line + ", at=" + at + ")";
    }
}

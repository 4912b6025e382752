/*
 * Represents a security label and serializes it to a fixed 10-byte form; compartment bits are
 * limited to 0..63 so that each one fits a single bit of a long.
 */
package app.model;

import java.util.Objects;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.SetsKt;

/**
 * A security label: a classification level plus a set of compartment bits (0..63).
 */
public final class Label {
    static {
        // Builds an unclassified label with no compartments once at class load; the instance is
        // not kept.
        new Label((short) 0, (Set) SetsKt.emptySet());
    }

    public final short classification;
    /**
     * Equality and encode read this set only by membership, so its iteration order never matters.
     */
    public final Set<Integer> compartments;

    public Label(short classification, Set<Integer> compartments) {
        Intrinsics.checkNotNullParameter(compartments, "compartments");
        this.classification = classification;
        this.compartments = compartments;
        // A bit outside 0..63 throws before the constructor returns, even though the fields are
        // already assigned.
        for (int bit : compartments) {
            if (bit < 0 || bit >= 64) throw new IllegalArgumentException("compartment bits must be 0..63");
        }
    }

    /** Two big-endian bytes of classification, then the compartment bitset as eight big-endian bytes. */
    public byte[] encode() {
        byte[] out = new byte[10];
        // Only the low 16 bits reach the two bytes; e.g. 300 gives 0x01 then 0x2C.
        out[0] = (byte) ((classification >> 8) & 0xFF);
        out[1] = (byte) (classification & 0xFF);
        long clearing = 0;
        // ORs one bit per compartment into the mask; e.g. compartments {0, 9} give 0x201.
        for (int bit : compartments) clearing |= 1L << bit;
        // Writes the mask high byte first: i = 0 shifts by 56 and i = 7 by 0, so {0, 9} ends with
        // bytes 0x02, 0x01.
        for (int i = 0; i < 8; i++) out[2 + i] = (byte) ((clearing >>> (56 - 8 * i)) & 0xFF);
        return out;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Label)) return false;
        Label that = (Label) o;

        if (classification != that.classification) return false;
        if (!Objects.equals(compartments, that.compartments)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return 31 * Short.hashCode(classification) + compartments.hashCode();
    }

    @Override
    public String toString() {
        // The cast to int prints the classification as a plain number.
        return "Label(classification=" + (int) classification + ", compartments=" + compartments + ")";
    }
}

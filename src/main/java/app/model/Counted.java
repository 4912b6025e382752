/*
 * Holder for an int array whose equality, hash and text form all go by the array's contents, so
 * two instances built from equal arrays compare equal and hash alike.
 */
package app.model;

import app.fragment.Strings;
import java.util.Arrays;

public final class Counted {
    public final int[] counts;

    public Counted(int[] counts) {
        this.counts = counts;
    }

    public final boolean equals(Object obj) {
        if ((obj instanceof Counted) && Arrays.equals(this.counts, ((Counted) obj).counts)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return Arrays.hashCode(this.counts);
    }

    public final String toString() {
        return Strings.concat("Counted(counts=", Arrays.toString(this.counts), ")");
    }
}

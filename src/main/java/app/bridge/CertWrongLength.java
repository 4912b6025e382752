/*
 * Reports a cert value of the wrong length, choosing one of two messages by comparing that length
 * to 52.
 */
package app.bridge;

import app.fragment.Strings;

public final class CertWrongLength implements Problem {
    public final int length;
    public final String message;

    public CertWrongLength(int length) {
        this.length = length;
        // Lengths below 52 read as a cut-short paste, and 52 and above as extra characters, so 40
        // gives the first text and 60 the second.
        this.message = length < 52
                ? "This line looks cut short. They're long enough that most apps wrap them onto a second line, and it's easy to copy only the first, check you've got all of it."
                : "There's more after cert= than belongs there. Something extra was probably picked up while copying.";
    }

    public String message() { return message; }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CertWrongLength)) return false;
        CertWrongLength that = (CertWrongLength) other;
        // Only length is compared, since message follows from it.
        return length == that.length;
    }

    public int hashCode() { return Integer.hashCode(length); }

    public String toString() {
        return Strings.appendIntAndClose(new StringBuilder("CertWrongLength(got="), length, ")");
    }
}

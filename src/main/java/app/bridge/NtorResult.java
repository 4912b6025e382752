/*
 * Pairs a key seed with an auth value and compares, hashes and prints them by array contents
 * rather than by array identity.
 */
package app.bridge;

import java.util.Arrays;

public final class NtorResult {
    public final byte[] auth;
    public final byte[] keySeed;

    public NtorResult(byte[] keySeed, byte[] auth) {
        // The arrays are stored as given, so later changes the caller makes to them show through
        // this object.
        this.keySeed = keySeed;
        this.auth = auth;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof NtorResult)) {
            return false;
        }
        NtorResult ntorResult = (NtorResult) obj;
        if (Arrays.equals(this.keySeed, ntorResult.keySeed) && Arrays.equals(this.auth, ntorResult.auth)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Combines both content hashes, so objects that are equal by content get equal hash codes.
        return (Arrays.hashCode(this.keySeed) * 31) + Arrays.hashCode(this.auth);
    }

    public String toString() {
        String arrays = Arrays.toString(this.keySeed);
        String arrays2 = Arrays.toString(this.auth);
        // Prints every byte of both arrays as signed decimals.
        return "Result(keySeed=" + arrays + ", auth=" + arrays2 + ")";
    }
}

/*
 * Returns a new array of length bytes, filled from one SecureRandom shared by all calls.
 */
package app.model;

import java.security.SecureRandom;

public abstract class RandomBytes {
    public static final SecureRandom random = new SecureRandom();

    public static byte[] randomBytes(int length) {
        byte[] bytes = new byte[length];
        random.nextBytes(bytes);
        return bytes;
    }
}

package app.model;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

/** Seals data for sending, optionally padded up the bucket ladder. */
public final class Sealer {
    public static final SecureRandom random = new SecureRandom();

    /**
     * Encrypts data under a fresh 32-byte key and 12-byte nonce. When bucketed, the
     * blob is padded with random bytes up to the first ladder step that fits it;
     * otherwise it must not exceed the top step.
     */
    public static Sealed seal(int defaults, boolean opaqueBoundaries, byte[] data) {
        // Bit value 2 in defaults turns padding off even when opaqueBoundaries is true.
        boolean bucketed = opaqueBoundaries && (defaults & 2) == 0;

        byte[] key = new byte[32];
        random.nextBytes(key);
        byte[] nonce = new byte[12];
        random.nextBytes(nonce);
        MessagePadder padder = MessagePadder.INSTANCE;
        byte[] blob = WireCodec.aesGcmEncrypt(key, nonce, data, new byte[0]);

        Integer clen = null;
        int cl = blob.length;
        if (bucketed) {
            Integer bucket = null;
            // Takes the first step in iteration order that holds cl. With steps 1024 then 4096, a
            // 1500-byte blob is padded by 2596 bytes to 4096.
            for (Object step : MessagePadder.EXTENDED_LADDER) {
                if (((Number) step).intValue() >= cl) {
                    bucket = (Integer) step;
                    break;
                }
            }
            if (bucket == null) throw new FileTooLargeException();
            int pad = bucket - cl;
            byte[] padding = new byte[pad];
            if (pad > 0) MessagePadder.random.nextBytes(padding);
            if (padding.length != pad) throw new MessageTooLargeException();
            byte[] padded = ArraysKt.plus(blob, padding);
            if (padded.length != bucket) throw new MessageTooLargeException();
            blob = padded;
            // clen keeps the length before padding. Unbucketed results leave it null.
            clen = cl;
        } else {
            // Unbucketed: no padding, but still bound at the top bucket.
            if (cl > ((Number) CollectionsKt.last(MessagePadder.EXTENDED_LADDER)).intValue())
                throw new FileTooLargeException();
        }

        byte[] digest;
        try {
            // The digest covers the final blob, padding included.
            digest = java.security.MessageDigest.getInstance("SHA-256").digest(blob);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this path is not expected to run.
            throw sneakyThrow(e);
        }
        return new Sealed(blob, key, digest, clen);
    }

    /** Rethrows a checked exception as is, without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the checked exception escapes without a throws clause.
        // The RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }
}

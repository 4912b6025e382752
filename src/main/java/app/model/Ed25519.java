package app.model;

import java.security.SecureRandom;
import java.util.Arrays;

/**
 * Ed25519 keys from a 32-byte seed. The public key is derived from the first half of the seed's
 * 64-byte hash.
 */
public abstract class Ed25519 {
    public static final SecureRandom random = new SecureRandom();

    /**
     * Rejects any seed that is not exactly 32 bytes. The returned pair holds a copy of the seed,
     * so later writes to the caller's array do not change it.
     */
    public static SeedKeyPair fromSeed(byte[] seed) {
        n2.j_2.e(seed, "seed");
        if (seed.length != 32) {
            throw new IllegalArgumentException(("an Ed25519 seed is 32 bytes, got "+seed.length).toString());
        }
        byte[] pub = new byte[32];
        V2.c_2 sha = new V2.c_2();
        byte[] h = new byte[64];
        sha.d(seed, 0, 32);
        sha.j(0, h);
        byte[] s0 = new byte[32];
        b3.c_2.q(h, s0);
        b3.c_2.s(s0, pub);
        return new SeedKeyPair(Arrays.copyOf(seed, seed.length), pub);
    }

    public static SeedKeyPair generate() {
        byte[] seed = new byte[32];
        random.nextBytes(seed);
        return fromSeed(seed);
    }

    public static byte[] sign(SeedKeyPair key, byte[] message) {
        n2.j_2.e(key, "key");
        return signWithSeed(key.seed, message);
    }

    /**
     * The seed must be exactly 32 bytes. The message is read for its length before any use, so it
     * must be non-null.
     */
    public static byte[] signWithSeed(byte[] seed, byte[] message) {
        n2.j_2.e(seed, "seed");
        if (seed.length != 32) {
            throw new IllegalArgumentException(("an Ed25519 seed is 32 bytes, got "+seed.length).toString());
        }
        byte[] sig = new byte[64];
        int msgLength = message.length;
        V2.c_2 sha = new V2.c_2();
        byte[] h = new byte[64];
        sha.d(seed, 0, 32);
        sha.j(0, h);
        byte[] s0 = new byte[32];
        b3.c_2.q(h, s0);
        byte[] pub = new byte[32];
        b3.c_2.s(s0, pub);
        // The nonce hash covers bytes 32..63 of the seed hash, then the message. The nonce
        // therefore depends on both the key and the message.
        sha.d(h, 32, 32);
        sha.d(message, 0, msgLength);
        sha.j(0, h);
        byte[] r0 = b3.c_2.r(h);
        byte[] r = new byte[32];
        b3.c_2.s(r0, r);

        sha.d(r, 0, 32);
        sha.d(pub, 0, 32);
        sha.d(message, 0, msgLength);
        sha.j(0, h);
        byte[] k0 = b3.c_2.r(h);

        int[] s = new int[16];
        int[] t = new int[8];
        int i, j;
        b3.c_2.a(r0, s);
        b3.c_2.a(k0, t);

        int[] u = new int[8];
        b3.c_2.a(s0, u);

        // Limbs are widened as unsigned. (2^32-1)^2 plus two 32-bit addends equals 2^64-1, so each
        // step fits in an unsigned long.
        long a = 0xffffffffL & (long) u[0];
        long b = 0xffffffffL & (long) u[1];
        long c = 0xffffffffL & (long) u[2];
        long d = 0xffffffffL & (long) u[3];
        long e = 0xffffffffL & (long) u[4];
        long f = 0xffffffffL & (long) u[5];
        long g = 0xffffffffL & (long) u[6];
        long m = 0xffffffffL & (long) u[7];
        long cc = 0;

        // s += t * u over 32-bit limbs; cc carries from one row into the next
        for (i = 0; i < 8; i++) {
            long x = t[i] & 0xffffffffL;
            long zz = x * a + (s[i] & 0xffffffffL);
            s[i] = (int) zz;
            zz = x * b + (s[i + 1] & 0xffffffffL) + (zz >>> 32);
            s[i + 1] = (int) zz;
            zz = x * c + (s[i + 2] & 0xffffffffL) + (zz >>> 32);
            s[i + 2] = (int) zz;
            zz = x * d + (s[i + 3] & 0xffffffffL) + (zz >>> 32);
            s[i + 3] = (int) zz;
            zz = x * e + (s[i + 4] & 0xffffffffL) + (zz >>> 32);
            s[i + 4] = (int) zz;
            zz = x * f + (s[i + 5] & 0xffffffffL) + (zz >>> 32);
            s[i + 5] = (int) zz;
            zz = x * g + (s[i + 6] & 0xffffffffL) + (zz >>> 32);
            s[i + 6] = (int) zz;
            zz = x * m + (s[i + 7] & 0xffffffffL) + (zz >>> 32);
            s[i + 7] = (int) zz;
            // Each row's top carry lands in s[i + 8]. With i up to 7 this reaches s[15], the last
            // of the 16 limbs.
            cc += (zz >>> 32) + (s[i + 8] & 0xffffffffL);
            s[i + 8] = (int) cc;
            cc >>>= 32;
        }

        // 16 limbs of 4 bytes each make the 64-byte input for reduction.
        byte[] sBytes = new byte[64];
        for (i = 0; i < 16; i++) {
            j = s[i];
            b3.c_2.e(sBytes, j, 4 * i);
        }

        byte[] S = b3.c_2.r(sBytes);

        // The signature is the 32-byte R followed by the 32-byte S, 64 bytes in all.
        System.arraycopy(r, 0, sig, 0, 32);
        System.arraycopy(S, 0, sig, 32, 32);
        return sig;
    }

    /**
     * Wrong lengths and any exception inside the check both give false rather than propagating.
     */
    public static boolean verify(byte[] publicKey, byte[] signature, byte[] message) {
        n2.j_2.e(publicKey, "publicKey");
        n2.j_2.e(signature, "signature");
        n2.j_2.e(message, "message");
        try {
            // The length checks come first, so arrays of the wrong size never reach the point
            // check.
            return signature.length == 64 &&
                    publicKey.length == 32 &&
                    b3.c_2.t(signature, publicKey, message, message.length);
        } catch (Exception e) {
            return false;
        }
    }
}

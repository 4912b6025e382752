/*
 * Signs and verifies with the Bouncy Castle RFC 8032 Ed25519 routines, keyed by 32-byte seeds. Key
 * pairs come from a given seed or from a seed drawn from one shared SecureRandom, and every
 * signing path ends in signWithSeed, which checks the seed length and returns a 64-byte signature.
 */
package app.model;

import java.security.SecureRandom;
import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public abstract class Ed25519 {
    public static final SecureRandom random = new SecureRandom();

    public static SeedKeyPair fromSeed(byte[] seed) {
        Intrinsics.checkNotNullParameter(seed, "seed");
        if (seed.length != 32) {
            throw new IllegalArgumentException(("an Ed25519 seed is 32 bytes, got "+seed.length).toString());
        }
        byte[] pub = new byte[32];
        org.bouncycastle.math.ec.rfc8032.Ed25519.generatePublicKey(seed, 0, pub, 0);
        // Keeps a copy of the seed, so later changes to the caller's array do not alter the pair.
        return new SeedKeyPair(Arrays.copyOf(seed, seed.length), pub);
    }

    public static SeedKeyPair generate() {
        byte[] seed = new byte[32];
        random.nextBytes(seed);
        return fromSeed(seed);
    }

    public static byte[] sign(SeedKeyPair key, byte[] message) {
        Intrinsics.checkNotNullParameter(key, "key");
        return signWithSeed(key.seed, message);
    }

    public static byte[] signWithSeed(byte[] seed, byte[] message) {
        Intrinsics.checkNotNullParameter(seed, "seed");
        if (seed.length != 32) {
            throw new IllegalArgumentException(("an Ed25519 seed is 32 bytes, got "+seed.length).toString());
        }
        byte[] sig = new byte[64];
        // A null message fails here with NullPointerException.
        int msgLength = message.length;
        // RFC 8032 signing: the nonce hash covers bytes 32..63 of the seed hash, then the message,
        // so it depends on both the key and the message. The signature is R followed by S.
        org.bouncycastle.math.ec.rfc8032.Ed25519.sign(seed, 0, message, 0, msgLength, sig, 0);
        return sig;
    }

    public static boolean verify(byte[] publicKey, byte[] signature, byte[] message) {
        Intrinsics.checkNotNullParameter(publicKey, "publicKey");
        Intrinsics.checkNotNullParameter(signature, "signature");
        Intrinsics.checkNotNullParameter(message, "message");
        try {
            // Wrong-length signatures or keys give false before the library is called, and any
            // exception the library throws also yields false.
            return signature.length == 64 &&
                    publicKey.length == 32 &&
                    org.bouncycastle.math.ec.rfc8032.Ed25519.verify(signature, 0, publicKey, 0, message, 0, message.length);
        } catch (Exception e) {
            return false;
        }
    }
}

package app.model;

import androidx.annotation.NonNull;
import java.security.SecureRandom;

import org.bouncycastle.pqc.crypto.mldsa.MLDSAParameters;
import org.bouncycastle.pqc.crypto.mldsa.MLDSAPrivateKeyParameters;

/**
 * Utility methods for {@link MlDsaKeyPair} and key-pair creation.
 */
public abstract class KeyPairs {

    public static final @NonNull SecureRandom RANDOM =
            new SecureRandom();

    public static final @NonNull MLDSAParameters CURVE = MLDSAParameters.ml_dsa_65;

    /**
     * @return key pair from the seed.
     * @throws KeyLengthException if the seed is not 32 bytes.
     */
    public static @NonNull MlDsaKeyPair fromSeed(final @NonNull byte[] seed) {

        // Only exactly 32 bytes is accepted. Shorter, longer or empty seeds throw before any key
        // work.
        if (seed.length != 32) {
            throw new KeyLengthException(seed.length);
        }

        final MLDSAPrivateKeyParameters key = new MLDSAPrivateKeyParameters(CURVE, seed);
        final byte[] publicKey = key.getPublicKey();
        // Keeps the caller's seed array itself in the pair, not a copy.
        return new MlDsaKeyPair(seed, publicKey);
    }

}

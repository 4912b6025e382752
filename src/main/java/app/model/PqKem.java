package app.model;

import java.security.SecureRandom;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.SecretWithEncapsulation;
import org.bouncycastle.pqc.crypto.mlkem.MLKEMExtractor;
import org.bouncycastle.pqc.crypto.mlkem.MLKEMGenerator;
import org.bouncycastle.pqc.crypto.mlkem.MLKEMKeyGenerationParameters;
import org.bouncycastle.pqc.crypto.mlkem.MLKEMKeyPairGenerator;
import org.bouncycastle.pqc.crypto.mlkem.MLKEMParameters;
import org.bouncycastle.pqc.crypto.mlkem.MLKEMPrivateKeyParameters;
import org.bouncycastle.pqc.crypto.mlkem.MLKEMPublicKeyParameters;

/**
 * ML-KEM-768 for the post-quantum prekeys and ratchet steps. A private key is kept only as its
 * 64-byte seed; the public key is rebuilt from it when needed.
 */
public abstract class PqKem {
    public static final MLKEMParameters PARAMETERS = MLKEMParameters.ml_kem_768;

    public static final SecureRandom random = new SecureRandom();

    /** A fresh key pair as (seed, public key). */
    public static MlKemKeyPair generateKeyPair() {
        MLKEMKeyPairGenerator generator = new MLKEMKeyPairGenerator();
        generator.init(new MLKEMKeyGenerationParameters(random, PARAMETERS));
        AsymmetricCipherKeyPair pair = generator.generateKeyPair();
        byte[] seed = ((MLKEMPrivateKeyParameters) pair.getPrivate()).getSeed();
        return new MlKemKeyPair(seed, ((MLKEMPublicKeyParameters) pair.getPublic()).getEncoded());
    }

    /** The key pair a stored seed stands for, as generateKeyPair returns it. */
    public static MlKemKeyPair toPqRatchetKey(byte[] seed) {
        MLKEMPrivateKeyParameters privateKey = privateKey(seed);
        return new MlKemKeyPair(seed, privateKey.getPublicKey());
    }

    /** A shared secret and the ciphertext that carries it to the holder of publicKey. */
    public static Encapsulation encapsulate(byte[] publicKey) {
        if (publicKey.length != 1184) {
            throw new KeyLengthException("public key", 1184, publicKey.length);
        }
        SecretWithEncapsulation sealed = new MLKEMGenerator(random)
                .generateEncapsulated(new MLKEMPublicKeyParameters(PARAMETERS, publicKey));
        return new Encapsulation(sealed.getEncapsulation(), sealed.getSecret());
    }

    /** The shared secret in ciphertext, opened with the private key of seed. */
    public static byte[] decapsulate(byte[] ciphertext, byte[] seed) {
        MLKEMExtractor extractor = new MLKEMExtractor(privateKey(seed));
        if (ciphertext.length != extractor.getEncapsulationLength()) {
            throw new KeyLengthException("ciphertext", extractor.getEncapsulationLength(), ciphertext.length);
        }
        return extractor.extractSecret(ciphertext);
    }

    private static MLKEMPrivateKeyParameters privateKey(byte[] seed) {
        if (seed.length != 64) {
            throw new KeyLengthException("seed", 64, seed.length);
        }
        return new MLKEMPrivateKeyParameters(PARAMETERS, seed);
    }
}

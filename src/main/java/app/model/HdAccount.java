package app.model;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The wallet's account: the account number and the 64-byte seed mnemonicToSeed stretched from the
 * recovery phrase.
 */
public final class HdAccount {
    public final long accountId;
    public final byte[] seed;

    public HdAccount(long accountId, byte[] seed) {
        this.accountId = accountId;
        this.seed = seed;
    }

    /** Equality and hash use the seed contents, not identity. */
    public boolean equals(Object o) {
        return (o instanceof HdAccount) && accountId == ((HdAccount) o).accountId && Arrays.equals(seed, ((HdAccount) o).seed);
    }

    public int hashCode() {
        return Long.hashCode(accountId) * 31 + Arrays.hashCode(seed);
    }

    /** Leaves the seed out. */
    public String toString() {
        return "HdAccount(accountId=" + accountId + ")";
    }

    /**
     * The key at [index] on the wallet's path m/44'/501'/index'/0' (SLIP-0010 for Ed25519: every
     * step hardened, the HMAC-SHA512 chain starting from the key "ed25519 seed"); its key is the
     * public key in base58, the address the chain knows it by.
     */
    public final Child deriveKey(long index) throws NoSuchAlgorithmException, InvalidKeyException {
        byte[] node = hmacSha512("ed25519 seed".getBytes(StandardCharsets.UTF_8), seed);
        for (long step : new long[]{44, 501, index, 0}) {
            // 0, the parent's key, then the hardened index as four big-endian bytes.
            byte[] data = new byte[37];
            System.arraycopy(node, 0, data, 1, 32);
            long hardened = step | 0x80000000L;
            for (int k = 0; k < 4; k++) {
                data[33 + k] = (byte) (hardened >>> (24 - 8 * k));
            }
            node = hmacSha512(Arrays.copyOfRange(node, 32, 64), data);
        }
        SeedKeyPair pair = Ed25519.fromSeed(Arrays.copyOf(node, 32));
        return new Child(base58(pair.publicKey));
    }

    private static byte[] hmacSha512(byte[] key, byte[] data) throws NoSuchAlgorithmException, InvalidKeyException {
        Mac mac = Mac.getInstance("HmacSHA512");
        mac.init(new SecretKeySpec(key, "HmacSHA512"));
        return mac.doFinal(data);
    }

    private static String base58(byte[] data) {
        String alphabet = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz";
        StringBuilder out = new StringBuilder();
        BigInteger n = new BigInteger(1, data);
        BigInteger base = BigInteger.valueOf(58);
        while (n.signum() > 0) {
            BigInteger[] qr = n.divideAndRemainder(base);
            out.append(alphabet.charAt(qr[1].intValue()));
            n = qr[0];
        }
        // Each leading zero byte is a leading "1".
        for (int i = 0; i < data.length && data[i] == 0; i++) {
            out.append('1');
        }
        return out.reverse().toString();
    }

    /** One derived key: its address. */
    public static final class Child {
        public final String key;

        public Child(String key) {
            this.key = key;
        }
    }
}

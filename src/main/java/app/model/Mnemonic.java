package app.model;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

/**
 * Turns entropy into a seed phrase of 12 to 24 words.
 *
 * <p>The entropy bits are followed by the leading bits of its SHA-256 hash as a checksum, so a
 * mistyped word fails the check.</p>
 */
public abstract class Mnemonic {
    /** Allowed entropy sizes in bytes, mapped to the phrase's word count. */
    public static final Object SPECS = MapsKt.mapOf(new Pair[]{
            new Pair(16, 12),
            new Pair(20, 15),
            new Pair(24, 18),
            new Pair(28, 21),
            new Pair(32, 24)
    });

    /** Formats a byte as eight binary digits. */
    public static String byteToBits(final byte b) {
        CharsKt.checkRadix(2);
        // Masking with 0xFF reads a negative byte as 128 to 255, so -1 gives 11111111 instead of
        // "-1".
        String s = Integer.toString(b & 0xFF, 2);
        Intrinsics.checkNotNullExpressionValue(s, "toString(...)");
        return StringsKt.padStart(s, 8, '0');
    }

    public static String toWords(final byte[] entropy, final ArrayList words) throws WordListException, NoSuchAlgorithmException {
        if (!((Map) SPECS).containsKey(entropy.length)) {
            throw new WordListException("Entropy must be 16, 20, 24, 28 or 32 bytes, not " + entropy.length + '.');
        }
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(entropy);
        StringBuilder builder = new StringBuilder();
        for (byte b : entropy) {
            builder.append(byteToBits(b));
        }
        Intrinsics.checkNotNull(hash);
        for (byte b2 : hash) {
            builder.append(byteToBits(b2));
        }

        // Keeps all entropy bits plus one checksum bit per 4 bytes: 16 bytes give 128 + 4 = 132
        // bits, 12 words; 32 bytes give 256 + 8 = 264 bits, 24 words.
        String entropyAndChecksumBits = builder.substring(0, ((entropy.length * 8) + (entropy.length / 4)));

        // Every 11 bits pick one word from the list.
        ArrayList chosen = new ArrayList();
        int i = 0;
        // Every allowed size yields a multiple of 11 bits, so the last chunk is never short; each
        // index runs 0 to 2047, so words needs at least 2048 entries.
        while (i < entropyAndChecksumBits.length()) {
            int end = i + 11;

            String chunk = entropyAndChecksumBits.substring(i, end);
            Intrinsics.checkNotNullExpressionValue(chunk, "substring(...)");
            CharsKt.checkRadix(2);
            chosen.add(words.get(Integer.parseInt(chunk, 2)));
            i = end;
        }
        return CollectionsKt.joinToString(chosen, " ", "", "", -1, "...", null);
    }
}

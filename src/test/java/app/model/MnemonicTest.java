/*
 * Checks Mnemonic.toWords against a list of 2048 words named w0 to w2047, so each output word
 * shows its 11-bit index.
 */
package app.model;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

public class MnemonicTest {

    private static ArrayList<String> words() {
        ArrayList<String> words = new ArrayList<>();
        for (int i = 0; i < 2048; i++) {
            words.add("w" + i);
        }
        return words;
    }

    @Test
    public void zeroEntropyEndsWithItsChecksumWord() throws Exception {
        // SHA-256 of 16 zero bytes starts with 0x37, so the 4 checksum bits are 0011: word 3
        assertEquals("w0 w0 w0 w0 w0 w0 w0 w0 w0 w0 w0 w3", Mnemonic.toWords(new byte[16], words()));
        // 32 bytes give 256 bits plus 8 checksum bits, which is 264 bits or 24 words; in the same
        // way, 16 bytes give 128 + 4 = 132 bits, or 12 words.
        assertEquals(24, Mnemonic.toWords(new byte[32], words()).split(" ").length);
    }

    @Test(expected = WordListException.class)
    public void entropyOfOtherSizeIsRefused() throws Exception {
        // 17 bytes is not an accepted entropy size, so it throws WordListException.
        Mnemonic.toWords(new byte[17], words());
    }
}

/*
 * Checks QrCodeEncoder in three ways. The symbol size grows with the payload and oversized input
 * is refused. The two format-information copies agree. The error-correction block computed for one
 * data block forms a valid codeword with its data.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import kotlin.jvm.internal.Ref;
import org.junit.Test;

public class QrCodeEncoderTest {
    /**
     * Multiplies in the field through the log and antilog tables. Zero has no logarithm, so a zero
     * operand gives 0, and the log sum indexes exp unreduced.
     */
    private static int mul(int a, int b) {
        return a == 0 || b == 0 ? 0 : Gf256Tables.exp[Gf256Tables.log[a] + Gf256Tables.log[b]];
    }

    @Test
    public void smallestVersionIsChosenAndTooMuchIsRefused() {
        // version 1 holds 14 payload bytes at level M, version 2 the next ones
        assertEquals(21, QrCodeEncoder.encode("a".repeat(14)).size);
        // Sizes follow 17 + 4 × version, so version 1 is 21 and version 2 is 25. 100 copies of é
        // are 200 UTF-8 bytes and land at 57, which is version 10.
        assertEquals(25, QrCodeEncoder.encode("a".repeat(15)).size);
        assertEquals(57, QrCodeEncoder.encode("é".repeat(100)).size);
        assertThrows(IllegalArgumentException.class, () -> QrCodeEncoder.encode("a".repeat(300)));
    }

    @Test
    public void bothFormatCopiesCarryLevelMAndTheSameMask() {
        BoolGrid grid = QrCodeEncoder.encode("https://relay.example/add#userId=42");
        int base = grid.size;
        int first = 0, second = 0;
        // The first copy's 15 cells run along one line beside the top-left corner, skipping index
        // 6. They turn at the corner, then run back along the other line from 5 down to 0, again
        // skipping 6.
        int[][] firstCells = new int[15][];
        for (int i = 0; i < 6; i++) firstCells[i] = new int[]{8, i};
        firstCells[6] = new int[]{8, 7};
        firstCells[7] = new int[]{8, 8};
        firstCells[8] = new int[]{7, 8};
        for (int i = 9; i < 15; i++) firstCells[i] = new int[]{14 - i, 8};
        for (int i = 0; i < 15; i++) {
            first = first << 1 | (grid.getValue(firstCells[i][0], firstCells[i][1]) ? 1 : 0);
            // The second copy takes bits 0 to 6 from base-1 down to base-7 along one line, and
            // bits 7 to 14 from base-8 up to base-1 along the other.
            boolean bit = i < 7 ? grid.getValue(base - 1 - i, 8) : grid.getValue(8, base - 15 + i);
            second = second << 1 | (bit ? 1 : 0);
        }
        assertEquals(first, second);
        // After the XOR with 21522, bits 14 and 13 of the 15-bit word must both be 0, which the
        // test reads as level M.
        assertEquals(0, ((first ^ 21522) >> 13) & 3);  // level M
        // the second copy leaves the dark module dark
        assertEquals(true, grid.getValue(base - 8, 8));
    }

    @Test
    public void errorCorrectionBlockVanishesAtTheGeneratorRoots() {
        int[] data = new int[16];
        for (int i = 0; i < data.length; i++) data[i] = (i * 37 + 5) & 255;
        ArrayList dataBlocks = new ArrayList();
        ArrayList ecBlocks = new ArrayList();
        BlockSpec spec = new BlockSpec(10, 1, 16);
        // Runs one block of 16 data values whose spec asks for 10 error-correction values; the
        // result lands in ecBlocks.
        QrCodeEncoder.computeErrorCorrection(data, new Ref.IntRef(), dataBlocks, ecBlocks, spec, 1, 16);
        int[] ec = (int[]) ecBlocks.get(0);
        assertEquals(10, ec.length);
        // Evaluating data followed by ec as one polynomial by Horner's rule at exp[0] to exp[9]
        // must give 0 each time, so the codeword is a multiple of the generator with those roots.
        for (int root = 0; root < 10; root++) {
            int x = Gf256Tables.exp[root];
            int sum = 0;
            for (int c : data) sum = mul(sum, x) ^ c;
            for (int c : ec) sum = mul(sum, x) ^ c;
            assertEquals("syndrome " + root, 0, sum);
        }
    }
}

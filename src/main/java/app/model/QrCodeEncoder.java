/*
 * Turns a string into a square QR symbol stored in a BoolGrid, using tables for versions 1 to 10.
 * encode picks the smallest version whose capacity holds the UTF-8 bytes and builds the byte-mode
 * bit stream in a BitBuffer. computeErrorCorrection then splits that stream into blocks and
 * computes Reed-Solomon codewords for each block, and encode interleaves the data and
 * error-correction codewords. It then draws the function patterns, places the data in a zigzag,
 * scores all eight masks with applyMask, and writes the format and version bits through
 * drawFormatBit. The two static maps are lookups keyed by version number.
 */
package app.model;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import app.files.BitBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;

public abstract class QrCodeEncoder {
    /**
     * Maps each version number from 1 to 10 to the BlockSpec that encode reads for block counts,
     * data codewords per block and error-correction codewords per block.
     */
    public static final Object versionCapacities;
    /**
     * Maps each version to the centre coordinates of its alignment patterns. encode draws one
     * pattern at every row and column pairing from the list, except those near a finder pattern,
     * and the empty list for version 1 draws none.
     */
    public static final Object alignmentPatterns;

    static {
        Integer version1 = 1;
        BlockSpec spec1 = new BlockSpec(10, 1, 16);
        Pair pair1 = new Pair(version1, spec1);
        Integer version2 = 2;
        BlockSpec spec2 = new BlockSpec(16, 1, 28);
        Pair pair2 = new Pair(version2, spec2);
        Integer version3 = 3;
        BlockSpec spec3 = new BlockSpec(26, 1, 44);
        Pair pair3 = new Pair(version3, spec3);
        Integer version4 = 4;
        BlockSpec spec4 = new BlockSpec(18, 2, 32);
        Pair pair4 = new Pair(version4, spec4);
        Integer version5 = 5;
        BlockSpec spec5 = new BlockSpec(24, 2, 43);
        Pair pair5 = new Pair(version5, spec5);
        Integer version6 = 6;
        BlockSpec spec6 = new BlockSpec(16, 4, 27);
        Pair pair6 = new Pair(version6, spec6);
        Integer version7 = 7;
        BlockSpec spec7 = new BlockSpec(18, 4, 31);
        Pair pair7 = new Pair(version7, spec7);
        Integer version8 = 8;
        BlockSpec spec8 = new BlockSpec(22, 2, 38, 2, 39);
        Pair pair8 = new Pair(version8, spec8);
        Integer version9 = 9;
        BlockSpec spec9 = new BlockSpec(22, 3, 36, 2, 37);
        Pair pair9 = new Pair(version9, spec9);
        Integer version10 = 10;
        BlockSpec spec10 = new BlockSpec(26, 4, 43, 1, 44);
        // encode sorts the entries itself, so it does not depend on this map's iteration order.
        versionCapacities = MapsKt.mapOf(pair1, pair2, pair3, pair4, pair5, pair6, pair7, pair8, pair9, new Pair(version10, spec10));

        // The array length must match the ten entries filled below, which mapOf receives as
        // varargs.
        Pair[] alignmentEntries = new Pair[10];
        Integer alignVersion1 = 1;
        int[] noCoords = new int[0];
        alignmentEntries[0] = new Pair(alignVersion1, noCoords);
        Integer alignVersion2 = 2;
        int[] coords2 = {6, 18};
        alignmentEntries[1] = new Pair(alignVersion2, coords2);
        Integer alignVersion3 = 3;
        int[] coords3 = {6, 22};
        alignmentEntries[2] = new Pair(alignVersion3, coords3);
        Integer alignVersion4 = 4;
        int[] coords4 = {6, 26};
        alignmentEntries[3] = new Pair(alignVersion4, coords4);
        Integer alignVersion5 = 5;
        int[] coords5 = {6, 30};
        alignmentEntries[4] = new Pair(alignVersion5, coords5);
        Integer alignVersion6 = 6;
        int[] coords6 = {6, 34};
        alignmentEntries[5] = new Pair(alignVersion6, coords6);
        Integer alignVersion7 = 7;
        int[] coords7 = {6, 22, 38};
        alignmentEntries[6] = new Pair(alignVersion7, coords7);
        Integer alignVersion8 = 8;
        int[] coords8 = {6, 24, 42};
        alignmentEntries[7] = new Pair(alignVersion8, coords8);
        Integer alignVersion9 = 9;
        int[] coords9 = {6, 26, 46};
        alignmentEntries[8] = new Pair(alignVersion9, coords9);
        Integer alignVersion10 = 10;
        int[] coords10 = {6, 28, 50};
        alignmentEntries[9] = new Pair(alignVersion10, coords10);
        alignmentPatterns = MapsKt.mapOf(alignmentEntries);
    }

    /**
     * Flips each cell whose getMark is false and whose coordinates meet the condition for
     * maskPattern; values other than 0 to 6 take the default branch. A break leaves the switch and
     * reaches the flip, while continue skips to the next column. The condition depends only on the
     * row, the column and the pattern, so applying the same pattern twice restores the grid, and
     * encode relies on this when it scores masks.
     */
    public static void applyMask(BoolGrid grid, int size, int maskPattern) {
        for (int row = 0; row < size; row++) {
            for (int col = 0; col < size; col++) {
                if (!grid.getMark(row, col)) {
                    switch (maskPattern) {
                        case 0:
                            if ((row + col) % 2 == 0) {
                                break;
                            }
                            continue;
                        case 1:
                            if (row % 2 == 0) {
                                break;
                            }
                            continue;
                        case 2:
                            if (col % 3 == 0) {
                                break;
                            }
                            continue;
                        case 3:
                            if ((row + col) % 3 == 0) {
                                break;
                            }
                            continue;
                        case 4:
                            // Pattern 4 groups rows in pairs and columns in threes: for cell (3,
                            // 4) the sum is 1 + 1 = 2, which is even, so the cell is flipped.
                            int block = row / 2;
                            if ((col / 3 + block) % 2 == 0) {
                                break;
                            }
                            continue;
                        case 5:
                            int product = row * col;
                            int productMod2 = product % 2;
                            // Pattern 5 flips cells whose product is divisible by both 2 and 3, so
                            // all of row 0 and column 0 qualify because their product is 0.
                            if (product % 3 + productMod2 == 0) {
                                break;
                            }
                            continue;
                        case 6:
                            product = row * col;
                            productMod2 = product % 2;
                            if ((product % 3 + productMod2) % 2 == 0) {
                                break;
                            }
                            continue;
                        default:
                            int sumMod2 = (row + col) % 2;
                            if ((row * col % 3 + sumMod2) % 2 == 0) {
                                break;
                            }
                            continue;
                    }
                    grid.setValue(row, col, !grid.getValue(row, col), false);
                }
            }
        }
    }

    /**
     * Writes a 7x7 finder pattern with its top-left corner at the origin, surrounded by a one-cell
     * light border, and passes true as the flag for every cell it writes. Inside the square, the
     * outer ring and the 3x3 centre at offsets 2 to 4 are dark, and the ring between them is
     * light. Cells outside the grid are skipped, so for the origin (0, 0) only rows and columns 0
     * to 7 are touched.
     */
    public static final void drawFinderPattern(BoolGrid grid, int originRow, int originCol) {
        for (int dr = -1; dr < 8; dr++) {
            for (int dc = -1; dc < 8; dc++) {
                int r = originRow + dr;
                int c = originCol + dc;
                if (r >= 0) {
                    int size = grid.size;
                    if (r < size && c >= 0 && c < size) {
                        grid.setValue(r, c, dr >= 0 && dr < 7 && dc >= 0 && dc < 7 && (dr == 0 || dr == 6 || dc == 0 || dc == 6 || (2 <= dr && dr < 5 && 2 <= dc && dc < 5)), true);
                    }
                }
            }
        }
    }

    /**
     * Builds the whole symbol in stages, and each stage reads state left by the one before: data
     * codewords, error correction, interleaving, function patterns, data placement, mask choice,
     * then format and version bits. Throws IllegalArgumentException when no version in the table
     * can hold the data.
     */
    public static BoolGrid encode(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        // Capacity is counted in UTF-8 bytes, not characters, so a character that encodes to two
        // bytes uses two codewords.
        byte[] bytes = text.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        Object versions = versionCapacities;
        Iterable entries = (Iterable) ((Map) versions).entrySet();
        // Entries in ascending version order (the shared comparator's kind 2 compares Integer keys).
        Comparator comparator = new SortComparator(2);
        Iterator iterator = CollectionsKt.sortedWith(entries, comparator).iterator();
        Object candidate;
        int required;
        BlockSpec candidateSpec;
        int group1Capacity;
        // Smallest version whose data capacity holds the payload plus the mode and length header.
        while (true) {
            if (!iterator.hasNext()) {
                candidate = null;
                break;
            }
            candidate = iterator.next();
            Map.Entry entry = (Map.Entry) candidate;
            // The header is 4 mode bits plus a length field of 8 bits below version 10 and 16 bits
            // at version 10, rounded up to whole codewords: 12 bits need 2 and 20 bits need 3. A
            // 30-byte text below version 10 therefore needs 32 data codewords.
            int extendedBits = ((Number) entry.getKey()).intValue() < 10 ? 2 : 3;
            required = bytes.length + extendedBits;
            candidateSpec = (BlockSpec) entry.getValue();
            group1Capacity = candidateSpec.group1Blocks * candidateSpec.group1Data;
            // Capacity is the sum of the data codewords in both groups; if no entry is large
            // enough the loop ends with candidate null, and the check below throws.
            if (required <= candidateSpec.group2Blocks * candidateSpec.group2Data + group1Capacity) {
                break;
            }
        }
        Map.Entry entry = (Map.Entry) candidate;
        if (entry == null) {
            throw new IllegalArgumentException(bytes.length + " bytes will not fit in a version-10 QR code at level M");
        }
        int version = ((Number) entry.getKey()).intValue();
        // Looks the spec up again by version; this gives the same value the selected entry held.
        BlockSpec spec = (BlockSpec) MapsKt.getValue((Map) versions, version);
        BitBuffer buffer = new BitBuffer();
        // Mode indicator 4, written in 4 bits, selects byte mode; the byte count follows in the
        // width chosen below.
        buffer.appendBits(4, 4);
        int countBits = version < 10 ? 8 : 16;
        buffer.appendBits(bytes.length, countBits);
        for (byte dataByte : bytes) {
            // Masking with 255 turns negative Java bytes into 0 to 255 before they are written as
            // 8 bits.
            buffer.appendBits(dataByte & 255, 8);
        }
        int group1Total = spec.group1Blocks * spec.group1Data;
        int group2Total = spec.group2Blocks * spec.group2Data;
        int totalBits = (group2Total + group1Total) * 8;
        ArrayList bits = buffer.bits;
        // Adds up to four zero terminator bits, or fewer when less room is left, then zero bits up
        // to the next byte boundary.
        buffer.appendBits(0, Math.min(4, totalBits - bits.size()));
        while (bits.size() % 8 != 0) {
            buffer.appendBits(0, 1);
        }
        // Pad codewords alternate between 236 and 17.
        dataLoop: while (true) {
            int pad = 236;
            while (bits.size() < totalBits) {
                buffer.appendBits(pad, 8);
                if (pad == 236) {
                    pad = 17;
                } else {
                    // After a 17 is written, control restarts the outer loop and pad returns to
                    // 236; once capacity is reached the inner loop ends, and the code below runs
                    // once and returns.
                    continue dataLoop;
                }
            }
            // Packs the bits into codewords most significant bit first: bit index 10 sets 1 << 5
            // in codewords[1].
            int[] codewords = new int[bits.size() / 8];
            int bitCount = bits.size();
            for (int index = 0; index < bitCount; index++) {
                if (((Number) bits.get(index)).intValue() == 1) {
                    codewords[index / 8] |= 1 << (7 - (index % 8));
                }
            }
            ArrayList dataBlocks = new ArrayList();
            ArrayList ecBlocks = new ArrayList();
            // Both calls share this cursor, so the second call starts where the first stopped and
            // the group 2 blocks take the codewords after group 1.
            Ref.IntRef cursor = new Ref.IntRef();
            int group1Data = spec.group1Data;
            computeErrorCorrection(codewords, cursor, dataBlocks, ecBlocks, spec, spec.group1Blocks, group1Data);
            computeErrorCorrection(codewords, cursor, dataBlocks, ecBlocks, spec, spec.group2Blocks, spec.group2Data);
            ArrayList interleaved = new ArrayList();
            Iterator blockIter = dataBlocks.iterator();
            if (!blockIter.hasNext()) {
                throw new NoSuchElementException();
            }
            // The longest data block bounds the interleaving loop; shorter blocks are skipped once
            // their codewords run out.
            int maxLen = ((int[]) blockIter.next()).length;
            while (blockIter.hasNext()) {
                int len = ((int[]) blockIter.next()).length;
                if (maxLen < len) {
                    maxLen = len;
                }
            }
            // Takes data codewords column by column across the blocks: blocks A of length 3 and B
            // of length 4 give A0 B0 A1 B1 A2 B2 B3.
            for (int idx = 0; idx < maxLen; idx++) {
                for (int[] block : (ArrayList<int[]>) dataBlocks) {
                    if (idx < block.length) {
                        interleaved.add(block[idx]);
                    }
                }
            }
            // Error-correction codewords follow, interleaved the same way; every block has
            // ecPerBlock of them, so no length check is needed.
            for (int idx = 0; idx < spec.ecPerBlock; idx++) {
                for (int[] block : (ArrayList<int[]>) ecBlocks) {
                    interleaved.add(block[idx]);
                }
            }
            int[] finalCodewords = CollectionsKt.toIntArray(interleaved);
            // The side length grows by 4 per version: version 1 gives 21 and version 10 gives 57.
            int base = (version * 4) + 17;
            BoolGrid grid = new BoolGrid(base);
            drawFinderPattern(grid, 0, 0);
            // Finder patterns go at the top-left, top-right and bottom-left corners, and farEdge
            // is the first row or column of the two far ones.
            int farEdge = base - 7;
            drawFinderPattern(grid, 0, farEdge);
            drawFinderPattern(grid, farEdge, 0);
            int timingLimit = base - 8;
            // The timing patterns on row 6 and column 6 are dark at even indices and run from 8 to
            // base - 9, between the finder borders.
            for (int k = 8; k < timingLimit; k++) {
                int parity = k % 2;
                grid.setValue(6, k, parity == 0, true);
                grid.setValue(k, 6, parity == 0, true);
            }
            Object alignments = alignmentPatterns;
            int[] coords = (int[]) MapsKt.getValue((Map) alignments, version);
            // Alignment patterns, skipping the three that would overlap the finder patterns.
            for (int row : coords) {
                for (int col : coords) {
                    // Skips centres in the top-left corner (row and column both at most 8), the
                    // top-right corner (row at most 8, column at least base - 9) and the
                    // bottom-left corner. For version 7 (size 45, coordinates 6, 22, 38) this
                    // drops (6, 6), (6, 38) and (38, 6).
                    if ((row > 8 || col > 8) && ((row > 8 || col < base - 9) && (row < base - 9 || col > 8))) {
                        for (int dr = -2; dr < 3; dr++) {
                            for (int dc = -2; dc < 3; dc++) {
                                // Each alignment pattern is 5x5: a dark outer ring, a light ring
                                // and a dark centre cell.
                                grid.setValue(row + dr, col + dc, dr == -2 || dr == 2 || dc == -2 || dc == 2 || (dr == 0 && dc == 0), true);
                            }
                        }
                    }
                }
            }
            // Sets a single dark cell at row base - 8, column 8, next to the bottom-left finder
            // area.
            grid.setValue(timingLimit, 8, true, true);
            // Reserve the format information areas.
            for (int k = 0; k < 9; k++) {
                // Only cells not already flagged are written, which leaves the timing cells at (8,
                // 6) and (6, 8) unchanged; reserved cells are written light with the flag true
                // before data placement.
                if (!grid.getMark(8, k)) grid.setValue(8, k, false, true);
                if (!grid.getMark(k, 8)) grid.setValue(k, 8, false, true);
            }
            // Covers the last eight cells of row 8 and of column 8; in column 8 this reaches the
            // dark cell at row base - 8, which the getMark check leaves in place.
            for (int k = 0; k < 8; k++) {
                int pos = (base - 1) - k;
                if (!grid.getMark(8, pos)) grid.setValue(8, pos, false, true);
                if (!grid.getMark(pos, 8)) grid.setValue(pos, 8, false, true);
            }
            // From version 7 on, reserves a 6x3 block at rows 0 to 5 and columns base - 11 to base
            // - 9, plus its mirror image across the diagonal.
            if (version >= 7) {
                for (int k = 0; k < 6; k++) {
                    for (int j = 0; j < 3; j++) {
                        int pos = (base - 11) + j;
                        grid.setValue(pos, k, false, true);
                        grid.setValue(k, pos, false, true);
                    }
                }
            }
            // Place data bits in two-column strips, zigzagging up and down from the right edge.
            int dataBits = finalCodewords.length * 8;
            int gridSize = grid.size;
            int col;
            int startCol = col = gridSize - 1;
            int bitIndex = 0;
            boolean upward = true;
            while (col > 0) {
                // Column 6 holds the vertical timing pattern, so reaching it moves the strip one
                // column left; later strips then pair columns 5 and 4, 3 and 2, and 1 and 0.
                if (col == 6) col--;
                IntProgression range;
                // Strip directions alternate: the first strip runs from the bottom row up, the
                // next from the top down.
                if (upward) {
                    range = IntProgression.Companion.fromClosedRange(startCol, 0, -1);
                } else {
                    range = RangesKt.until(0, gridSize);
                }
                int row = range.getFirst();
                int end = range.getLast();
                int step = range.getStep();
                if ((step > 0 && row <= end) || (step < 0 && end <= row)) {
                    while (true) {
                        int[] pair = {col, col - 1};
                        for (int m = 0; m < 2; m++) {
                            int colIdx = pair[m];
                            if (!grid.getMark(row, colIdx)) {
                                boolean bit;
                                // In each row the right cell of the pair is filled before the
                                // left; once bitIndex passes the last codeword, the remaining free
                                // cells get light bits.
                                if (bitIndex < dataBits && ((finalCodewords[bitIndex / 8] >> (7 - (bitIndex % 8))) & 1) == 1) {
                                    bit = true;
                                } else {
                                    bit = false;
                                }
                                // Data bits are written with the flag false, unlike the function
                                // patterns.
                                grid.setValue(row, colIdx, bit, false);
                                bitIndex++;
                            }
                        }
                        if (row == end) break;
                        row += step;
                    }
                }
                upward = !upward;
                col -= 2;
            }
            // Try every mask and keep the one with the lowest penalty score.
            int bestPenalty = Integer.MAX_VALUE;
            int bestMask = 0;
            for (int mask = 0; mask < 8; mask++) {
                // Applies the mask, scores the grid, and then applies the same mask again at the
                // end of the iteration to undo it, so each trial starts from the unmasked grid.
                applyMask(grid, base, mask);
                int penalty = 0;
                for (int row = 0; row < base; row++) {
                    // Rule 1 checks runs of five or more same-colour cells along each line in both
                    // directions; a run of length n adds n - 2, so a run of 7 adds 5. The check
                    // after the loop counts a run that reaches the end of the line.
                    for (Boolean horizontalFlag : (List<Boolean>) CollectionsKt.listOf(new Boolean[]{Boolean.FALSE, Boolean.TRUE})) {
                        boolean horizontal = horizontalFlag;
                        int run = 1;
                        for (int k = 1; k < base; k++) {
                            boolean current = horizontal ? grid.getValue(k, row) : grid.getValue(row, k);
                            int prev = k - 1;
                            if (current == (horizontal ? grid.getValue(prev, row) : grid.getValue(row, prev))) {
                                run++;
                            } else {
                                if (run >= 5) penalty += run - 2;
                                run = 1;
                            }
                        }
                        if (run >= 5) penalty += run - 2;
                    }
                }
                int limit = base - 1;
                // Rule 2 adds 3 for every 2x2 square of one colour; overlapping squares each
                // count, so a 3x2 block of one colour adds 6.
                for (int r = 0; r < limit; r++) {
                    int next;
                    for (int c = 0; c < limit; c = next) {
                        boolean cell = grid.getValue(r, c);
                        next = c + 1;
                        if (cell == grid.getValue(r, next) && cell == grid.getValue(r + 1, c) && cell == grid.getValue(r + 1, next)) {
                            penalty += 3;
                        }
                    }
                }
                // Rule 3 adds 40 wherever the sequence dark, light, dark, dark, dark, light, dark,
                // then four light cells, or its reverse built below, fits wholly inside a row or
                // column.
                boolean[] pattern = {true, false, true, true, true, false, true, false, false, false, false};
                boolean[] reversed = new boolean[11];
                int n = 0;
                while (true) {
                    reversed[10 - n] = pattern[n];
                    if (n == 10) break;
                    n++;
                }
                for (int r = 0; r < base; r++) {
                    for (int c = 0; c < base; c++) {
                        for (boolean[] seq : (List<boolean[]>) CollectionsKt.listOf(new boolean[][]{pattern, reversed})) {
                            // A horizontal match needs seq.length + c to stay within the row, and
                            // a vertical match uses the same check on r.
                            if (seq.length + c <= base) {
                                IntProgression range = new IntRange(0, seq.length - 1);
                                boolean match = true;
                                if (!(range instanceof Collection) || !((Collection) range).isEmpty()) {
                                    IntIterator it = range.iterator();
                                    while (it.hasNext()) {
                                        int offset = it.nextInt();
                                        if (grid.getValue(r, c + offset) != seq[offset]) {
                                            match = false;
                                            break;
                                        }
                                    }
                                }
                                if (match) {
                                    penalty += 40;
                                }
                            }
                            if (seq.length + r <= base) {
                                IntProgression range = new IntRange(0, seq.length - 1);
                                boolean match = true;
                                if (!(range instanceof Collection) || !((Collection) range).isEmpty()) {
                                    IntIterator it = range.iterator();
                                    while (it.hasNext()) {
                                        int offset = it.nextInt();
                                        if (grid.getValue(r + offset, c) != seq[offset]) {
                                            match = false;
                                            break;
                                        }
                                    }
                                }
                                if (match) {
                                    penalty += 40;
                                }
                            }
                        }
                    }
                }
                int darkCount = 0;
                for (int row = 0; row < base; row++) {
                    for (int col2 = 0; col2 < base; col2++) {
                        if (grid.getValue(row, col2)) {
                            darkCount++;
                        }
                    }
                }
                // Rule 4 truncates the dark percentage, divides its distance from 50 by 5 and
                // multiplies by 10. With 441 cells and 190 dark: 19000 / 441 = 43, |43 - 50| = 7,
                // and 7 / 5 = 1, which adds 10.
                int score = Math.abs((darkCount * 100) / (base * base) - 50) / 5 * 10 + penalty;
                applyMask(grid, base, mask);
                // Strict less-than keeps the lowest-numbered mask when scores tie.
                if (score < bestPenalty) {
                    bestPenalty = score;
                    bestMask = mask;
                }
            }
            // Applying the winning mask once more leaves it in place in the returned grid.
            applyMask(grid, base, bestMask);
            // Format information: BCH-coded mask bits, masked with 21522.
            int bch;
            int remainder;
            int formatData;
            bch = 1335;
            // The 15-bit format word holds the mask in bits 10 to 12 and a 10-bit remainder below
            // them. At each step where bit 14 - bit is set, the code XORs in 1335 shifted by 4 -
            // bit; the top bit of the shifted value lines up with that position and clears it, so
            // the low 10 bits end up as the remainder.
            remainder = formatData = bestMask << 10;
            for (int bit = 0; bit < 10; bit++) {
                if ((remainder >> (14 - bit) & 1) == 1) {
                    remainder ^= bch << (4 - bit);
                }
            }
            // For mask 0 both the data and the remainder are 0, so formatWord equals 21522.
            int formatWord = (formatData | (remainder & 1023)) ^ 21522;
            // The first copy goes around the top-left finder: bits 0 to 5 along row 8 at columns 0
            // to 5, bits 6 and 7 at (8, 7) and (8, 8) to step over the timing column, bit 8 at (7,
            // 8), then bits 9 to 14 up column 8 from row 5 to row 0.
            for (int index = 0; index < 6; index++) {
                drawFormatBit(grid, formatWord, index, 8, index);
            }
            drawFormatBit(grid, formatWord, 6, 8, 7);
            drawFormatBit(grid, formatWord, 7, 8, 8);
            drawFormatBit(grid, formatWord, 8, 7, 8);
            for (int index = 9; index < 15; index++) {
                drawFormatBit(grid, formatWord, index, 14 - index, 8);
            }
            // Second copy: bits 0 to 6 go up column 8 from the bottom, stopping below the dark
            // module, and bits 7 to 14 go along row 8 in the last eight columns.
            for (int index = 0; index < 7; index++) {
                drawFormatBit(grid, formatWord, index, (base - 1) - index, 8);
            }
            for (int index = 7; index < 15; index++) {
                drawFormatBit(grid, formatWord, index, 8, (base - 15) + index);
            }
            // Version information blocks, needed from version 7 on.
            if (version >= 7) {
                int versionRemainder;
                int versionWord;
                // The 18-bit version word holds the version in bits 12 to 17 and a 12-bit
                // remainder, computed like the format remainder with 7973 shifted by 5 - bit so
                // that its top bit lines up with bit 17 - bit. Version 7 starts from 7 << 12 =
                // 28672.
                versionRemainder = versionWord = (version << 12);
                for (int bit = 0; bit < 12; bit++) {
                    if ((versionRemainder >> (17 - bit) & 1) == 1) {
                        versionRemainder ^= 7973 << (5 - bit);
                    }
                }
                int versionCode = (versionWord | (versionRemainder & 4095));
                for (int bit = 0; bit < 18; bit++) {
                    boolean bitSet;
                    if (((versionCode >> bit) & 1) == 1) {
                        bitSet = true;
                    } else {
                        bitSet = false;
                    }
                    // Bit i goes to row i / 3 and column base - 11 + i % 3, and transposed into
                    // the other reserved block, so bit 17 lands at (5, base - 9) and at (base - 9,
                    // 5).
                    int row = bit / 3;
                    int colPos = (bit % 3) + (base - 11);
                    grid.setValue(row, colPos, bitSet, true);
                    grid.setValue(colPos, row, bitSet, true);
                }
            }
            return grid;
        }
    }

    /**
     * Splits blockCount blocks of dataPerBlock codewords off codewords and appends each data block
     * and its Reed-Solomon block to the lists. It reads from and advances the cursor's element field.
     */
    public static final void computeErrorCorrection(int[] codewords, Ref.IntRef cursor, ArrayList dataBlocks, ArrayList ecBlocks, BlockSpec spec, int blockCount, int dataPerBlock) {
        // j is the inner index of the division loop and is reset to 0 after each lead position and
        // each block.
        int j = 0;
        int block = 0;
        while (block < blockCount) {
            int start = cursor.element;
            // Takes dataPerBlock codewords starting at the cursor; when blockCount is 0 nothing is
            // read and nothing is added.
            int[] dataBlock = ArraysKt.copyOfRange(codewords, start, start + dataPerBlock);
            cursor.element += dataPerBlock;
            dataBlocks.add(dataBlock);
            // Build the Reed-Solomon generator polynomial over GF(256).
            int[] generator = {1};
            int degree = 0;
            int ecCount;
            while (true) {
                ecCount = spec.ecPerBlock;
                if (degree >= ecCount) break;
                // Each step multiplies the generator by (x + exp[degree]): nextGen[k] takes
                // generator[k], and nextGen[k + 1] XORs in generator[k] times exp[degree].
                // Coefficients are stored highest degree first, the first always stays 1, and
                // after ecPerBlock steps there are ecPerBlock + 1 coefficients.
                int[] nextGen = new int[generator.length + 1];
                int genLength = generator.length;
                int nextK;
                for (int k = 0; k < genLength; k = nextK) {
                    nextGen[k] ^= generator[k];
                    nextK = k + 1;
                    int cur = nextGen[nextK];
                    int genCoef = generator[k];
                    int[] expTable = Gf256Tables.exp;
                    int expVal = expTable[degree];
                    int prod;
                    // Multiplication in the field adds logarithms and maps the sum back through
                    // the exp table; a zero factor skips the lookup and gives 0.
                    if (genCoef != 0 && expVal != 0) {
                        int[] logTable = Gf256Tables.log;
                        prod = expTable[logTable[genCoef] + logTable[expVal]];
                    } else {
                        prod = 0;
                    }
                    nextGen[nextK] = prod ^ cur;
                }
                degree++;
                generator = nextGen;
            }
            int totalLen = dataBlock.length + ecCount;
            // remainder holds the data followed by ecCount zeros, which is the data polynomial
            // shifted up by ecCount places.
            int[] remainder = new int[totalLen];
            ArraysKt.copyInto(dataBlock, remainder, 0, 0, dataBlock.length);
            int length = dataBlock.length;
            int lead = 0;
            // Long division: at each data position with a non-zero lead, the generator multiplied
            // by that lead is XORed in from that position, and because the generator's first
            // coefficient is 1 the lead becomes 0. The last ecCount cells then hold the block's
            // error-correction codewords.
            while (lead < length) {
                int leadCoef = remainder[lead];
                if (leadCoef != 0) {
                    int genLength1 = generator.length;
                    for (; j < genLength1; j++) {
                        int idx = lead + j;
                        int cell = remainder[idx];
                        int gen = generator[j];
                        int prod;
                        if (gen == 0 || leadCoef == 0) {
                            prod = 0;
                        } else {
                            int[] expTable = Gf256Tables.exp;
                            int[] logTable = Gf256Tables.log;
                            prod = expTable[logTable[gen] + logTable[leadCoef]];
                        }
                        remainder[idx] = cell ^ prod;
                    }
                }
                lead++;
                j = 0;
            }
            ecBlocks.add(ArraysKt.copyOfRange(remainder, dataBlock.length, totalLen));
            block++;
            j = 0;
        }
    }

    /**
     * Writes bit 14 - bitIndex of the format word as a flagged cell at (row, col), so index 0 is
     * the most significant of the 15 bits.
     */
    public static final void drawFormatBit(BoolGrid grid, int formatWord, int bitIndex, int row, int col) {
        grid.setValue(row, col, ((formatWord >> (14 - bitIndex)) & 1) == 1, true);
    }
}

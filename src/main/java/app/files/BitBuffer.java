package app.files;

import java.util.ArrayList;

/**
 * The bit stream a QR code's data codewords are built from: one Integer 0 or 1 per bit, in the
 * order they are written.
 */
public final class BitBuffer {
    public final ArrayList bits = new ArrayList<>();

    /**
     * Appends the low count bits of value, most significant first, so appendBits(4, 4) writes
     * 0100. A count of 0 writes nothing.
     */
    public void appendBits(int value, int count) {
        for (int i = count - 1; i >= 0; i--) {
            bits.add(Integer.valueOf((value >>> i) & 1));
        }
    }
}

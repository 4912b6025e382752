package app.bridge;

import kotlin.collections.ArraysKt;

/**
 * The masks that hide each frame's length: SipHash-2-4 in OFB mode. The 24-byte seed is the
 * 16-byte SipHash key followed by the 8-byte first block.
 */
public final class LengthMask {
    /** The running hash. It is never reset, so each block hashes every block before it. */
    public final SipHash24 sip;

    /** The last block handed out, or the seed's IV before the first call. */
    public byte[] block;

    /** Bytes fed into the hash so far. */
    public long written;

    public LengthMask(byte[] seed) {
        if (seed.length != 24) {
            throw new IllegalArgumentException("the length mask seed is 24 bytes");
        }
        this.sip = new SipHash24(ArraysKt.copyOfRange(seed, 0, 16));
        this.block = ArraysKt.copyOfRange(seed, 16, 24);
    }

    /**
     * Feeds the previous block into the hash and returns the hash so far as the next 8-byte block.
     * Sender and reader must draw blocks in the same order; only the first two bytes mask a length.
     */
    public byte[] nextMask() {
        long m = SipHash24.readLong(0, block);
        sip.v3 ^= m;
        sip.sipRound();
        sip.sipRound();
        sip.v0 ^= m;
        written += 8;

        // Finish a copy, so the running state keeps going. Nothing is left over from the 8-byte
        // blocks, so the last word holds only the length byte.
        SipHash24 sum = new SipHash24(new byte[16]);
        sum.v0 = sip.v0;
        sum.v1 = sip.v1;
        sum.v2 = sip.v2;
        sum.v3 = sip.v3;
        long last = (written & 0xffL) << 56;
        sum.v3 ^= last;
        sum.sipRound();
        sum.sipRound();
        sum.v0 ^= last;
        sum.v2 ^= 0xffL;
        for (int i = 0; i < 4; i++) {
            sum.sipRound();
        }
        long hash = sum.v0 ^ sum.v1 ^ sum.v2 ^ sum.v3;
        // The hash goes out little-endian.
        byte[] next = new byte[8];
        for (int i = 0; i < 8; i++) {
            next[i] = (byte) (hash >>> (i * 8));
        }
        block = next;
        return next.clone();
    }
}

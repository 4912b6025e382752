package app.bridge;

/**
 * SipHash-2-4 (64-bit) state.
 */
public final class SipHash24 {

    public long v0, v1, v2, v3;
    public byte[] buffer = new byte[0];
    public int bufferLength;

    /**
     * 16-byte key: first 8 bytes = k0 (LE u64), next 8 bytes = k1 (LE u64).
     * Constructor applies the siphash-2-4 init XOR; throws if key.length != 16.
     */
    public SipHash24(byte[] key) {
        if (key.length != 16)
            throw new IllegalArgumentException("SipHash-2-4 takes a 16-byte key");
        long k0 = readLong(0, key);
        long k1 = readLong(8, key);
        // SipHash initialisation constants, each XORed with one key half.
        v0 = 0x736f6d6570736575L ^ k0;
        v1 = 0x646f72616e646f6dL ^ k1;
        v2 = 0x6c7967656e657261L ^ k0;
        v3 = 0x7465646279746573L ^ k1;
    }

    /** Reads 8 bytes from 'b' at offset 'o' as a little-endian u64 (long). */
    public static long readLong(int o, byte[] b) {
        long r = 0L;
        // Example: bytes 01 00 00 00 00 00 00 00 read as 1.
        for (int j = 7; j >= 0; j--)
            r = (r << 8) | (b[o + j] & 0xffL);
        return r;
    }

    /**
     * One SipHash round (ARX on the 4-word state).
     */
    public void sipRound() {
        // SipHash fixes the order of adds, rotations and XORs and the rotation amounts 13, 32, 16,
        // 21 and 17. Any change gives different hashes.
        v0 += v1;
        v1 = Long.rotateLeft(v1, 13);
        v1 ^= v0;
        v0 = Long.rotateLeft(v0, 32);
        v2 += v3;
        v3 = Long.rotateLeft(v3, 16);
        v3 ^= v2;
        v0 += v3;
        v3 = Long.rotateLeft(v3, 21);
        v3 ^= v0;
        v2 += v1;
        v1 = Long.rotateLeft(v1, 17);
        v1 ^= v2;
        v2 = Long.rotateLeft(v2, 32);
    }
}

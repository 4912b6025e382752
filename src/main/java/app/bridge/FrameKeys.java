/*
 * Splits 72 bytes of key material into a 32-byte key, a 16-byte nonce prefix and a 24-byte
 * length-mask seed, the same layout FrameDecoder uses, with a frame counter starting at 1.
 */
package app.bridge;

import kotlin.collections.ArraysKt;

public final class FrameKeys {
    public final byte[] key;
    public final byte[] noncePrefix;
    public final LengthMask headerCipher;
    public long counter = 1;

    public FrameKeys(byte[] material) {
        this.key = ArraysKt.copyOfRange(material, 0, 32);
        this.noncePrefix = ArraysKt.copyOfRange(material, 32, 48);
        this.headerCipher = new LengthMask(ArraysKt.copyOfRange(material, 48, 72));
        if (material.length != 72) {
            throw new IllegalArgumentException("the framing key is 72 bytes");
        }
    }
}

package app.bridge;

import crypto.Parser;
import util.ArrayOps;

public final class FrameKeys {
    public final byte[] key;
    public final byte[] noncePrefix;
    public final Parser headerCipher;
    public long counter = 1;

    public FrameKeys(byte[] material) {
        this.key = ArrayOps.copyRange(material, 0, 32);
        this.noncePrefix = ArrayOps.copyRange(material, 32, 48);
        this.headerCipher = new Parser(ArrayOps.copyRange(material, 48, 72));
        if (material.length != 72) {
            throw new IllegalArgumentException("the framing key is 72 bytes");
        }
    }
}

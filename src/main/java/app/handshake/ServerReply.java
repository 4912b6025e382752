package app.handshake;

/** A bridge's handshake reply whose mark and MAC checked out. */
public final class ServerReply {
    /** The bridge's Elligator2 representative, top two bits still random. */
    public final byte[] representative;

    /** The bridge's 32-byte ntor AUTH value. */
    public final byte[] auth;

    /** The random padding between AUTH and the mark. */
    public final byte[] padding;

    /** How many bytes of the received data the reply took, up to the end of its MAC. */
    public final int consumed;

    public ServerReply(byte[] representative, byte[] auth, byte[] padding, int consumed) {
        this.representative = representative;
        this.auth = auth;
        this.padding = padding;
        this.consumed = consumed;
    }
}

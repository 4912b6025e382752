package app.model;

/**
 * The files identity opened with its passphrase (WireCodec.openIdentity): the raw X25519 private
 * key the files vault opens with.
 */
public final class FilesIdentity {
    public final byte[] secret;

    public FilesIdentity(byte[] secret) {
        this.secret = secret;
    }
}

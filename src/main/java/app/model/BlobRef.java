package app.model;

import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A reference to an encrypted blob on the relay: its id, the AES key and SHA-256 digest of the
 * stored bytes, and the media facts sent along with it. Its JSON is the wire "att" object
 * (id, key, digest, bytes, mime, w, h, dur, exp, filename, classification, compartments, clen).
 */
public final class BlobRef {
    /** The attachment kind ("image", "story", "file", ...); written on the message, not here. */
    public final String kind;
    public final String id;
    public final byte[] key;
    public final byte[] digest;
    /** Size of the stored blob in bytes ("bytes"). */
    public final int size;
    public final String mime;
    public final int width;
    public final int height;
    /** Duration of audio or video; null when none. */
    public final Double duration;
    /** Expiry in seconds, as on the wire ("exp"); null for none. */
    public final Double expires;
    /** The file name, "" when none. */
    public final String filename;
    public final int classification;
    public final List compartments;
    /** The ciphertext length before padding ("clen"); null when the blob is not padded. */
    public final Integer length;

    public BlobRef(String kind, String id, byte[] key, byte[] digest, int size, String mime, int width, int height, Double duration, Double expires, String filename, int classification, List compartments, Integer length) {
        Intrinsics.checkNotNullParameter(kind, "kind");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(digest, "digest");
        Intrinsics.checkNotNullParameter(mime, "mime");
        Intrinsics.checkNotNullParameter(filename, "filename");
        Intrinsics.checkNotNullParameter(compartments, "compartments");
        this.kind = kind;
        this.id = id;
        this.key = key;
        this.digest = digest;
        this.size = size;
        this.mime = mime;
        this.width = width;
        this.height = height;
        this.duration = duration;
        this.expires = expires;
        this.filename = filename;
        this.classification = classification;
        this.compartments = compartments;
        this.length = length;
    }

    /**
     * The wire "att" object. Optional fields that are null, zero or empty are left out, as
     * MessageCodec.attachmentToWire does.
     */
    public final JSONObject toJson() {
        try {
            Base64.Encoder encoder = Base64.getEncoder();
            JSONObject json = new JSONObject()
                    .put("id", id)
                    .put("key", encoder.encodeToString(key))
                    .put("digest", encoder.encodeToString(digest))
                    .put("bytes", size)
                    .put("mime", mime)
                    .put("w", width)
                    .put("h", height);
            if (duration != null) json.put("dur", duration.doubleValue());
            if (expires != null) json.put("exp", expires.doubleValue());
            if (filename.length() > 0) json.put("filename", filename);
            if (classification != 0) json.put("classification", classification);
            if (!compartments.isEmpty()) json.put("compartments", new JSONArray(compartments));
            if (length != null) json.put("clen", length.intValue());
            return json;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BlobRef)) return false;
        BlobRef other = (BlobRef) o;
        return Intrinsics.areEqual(kind, other.kind) && Intrinsics.areEqual(id, other.id) && Arrays.equals(key, other.key) && Arrays.equals(digest, other.digest) && size == other.size && Intrinsics.areEqual(mime, other.mime) && width == other.width && height == other.height && Intrinsics.areEqual(duration, other.duration) && Intrinsics.areEqual(expires, other.expires) && Intrinsics.areEqual(filename, other.filename) && classification == other.classification && Intrinsics.areEqual(compartments, other.compartments) && Intrinsics.areEqual(length, other.length);
    }

    public int hashCode() {
        int result = kind.hashCode();
        result = result * 31 + id.hashCode();
        result = result * 31 + Arrays.hashCode(key);
        result = result * 31 + Arrays.hashCode(digest);
        result = result * 31 + size;
        result = result * 31 + mime.hashCode();
        result = result * 31 + width;
        result = result * 31 + height;
        result = result * 31 + (duration == null ? 0 : duration.hashCode());
        result = result * 31 + (expires == null ? 0 : expires.hashCode());
        result = result * 31 + filename.hashCode();
        result = result * 31 + classification;
        result = result * 31 + compartments.hashCode();
        return result * 31 + (length == null ? 0 : length.hashCode());
    }

    /** Leaves out the key and digest bytes. */
    public String toString() {
        return "BlobRef(kind=" + kind + ", id=" + id + ", size=" + size + ", mime=" + mime + ", width=" + width + ", height=" + height + ", duration=" + duration + ", expires=" + expires + ", filename=" + filename + ", classification=" + classification + ", compartments=" + CollectionsKt.toList(compartments) + ", length=" + length + ')';
    }

    /** Rethrows a checked exception as is, without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

package app.model;

import java.util.List;

import org.json.JSONObject;

/**
 * A "delivery_key" message whose past tokens are sent in several parts: the key, the full list of
 * past tokens, the new token and the authoritative snapshot that every part carries.
 */
public final class DeliveryKeyParts {
    public final byte[] key;
    public final List pastTokens;
    public final String newToken;
    public final JSONObject snapshot;

    public DeliveryKeyParts(byte[] key, List pastTokens, String newToken, JSONObject snapshot) {
        this.key = key;
        this.pastTokens = pastTokens;
        this.newToken = newToken;
        this.snapshot = snapshot;
    }

    public String buildPayloadPart(int index, int parts) {
        List emptyList;
        List e = this.pastTokens;
        int size;
        // Parts are equal slices of size divided by parts, with integer division. For example, 10
        // items in 3 parts gives slices of 3 at indices 0-3, 3-6 and 6-9, and item 9 falls in no
        // part. When parts is zero or negative, or there are fewer items than parts, every part is
        // empty.
        if (parts <= 0) {
            size = 0;
        } else {
            size = e.size() / parts;
        }
        if (size == 0) {
            emptyList = kotlin.collections.CollectionsKt.emptyList();
        } else {
            emptyList = e.subList(index * size, Math.min(e.size(), (index + 1) * size));
        }
        String f = this.newToken;
        JSONObject g = this.snapshot;
        return SealedSenderKt.buildDeliveryKey(this.key, emptyList, null, null, f, g, 12);
    }
}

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
        // Parts are near-equal slices from index * size / parts to (index + 1) * size / parts, with
        // integer division, so every item falls in exactly one part. For example, 10 items in 3
        // parts gives slices at indices 0-3, 3-6 and 6-10. When parts is zero or negative, or there
        // are no items, every part is empty.
        if (parts <= 0) {
            size = 0;
        } else {
            size = e.size();
        }
        if (size == 0) {
            emptyList = kotlin.collections.CollectionsKt.emptyList();
        } else {
            emptyList = e.subList(index * size / parts, (index + 1) * size / parts);
        }
        String f = this.newToken;
        JSONObject g = this.snapshot;
        return SealedSenderKt.buildDeliveryKey(this.key, emptyList, null, null, f, g, 12);
    }
}

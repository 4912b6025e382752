package app.messaging;

import java.util.Arrays;
import java.util.Base64;

/**
 * What a relay's offered issuer key means against the pinned one. FirstSightOffer, UnpinnedOffer,
 * ClearedOffer and KeyChanged are the implementations.
 */
public interface KeyOffer {

    /**
     * offeredKey is the relay's base64 "issuerPublicKey" (null or empty when it gave none) and
     * pinned the key stored earlier, or null. A missing or undecodable offer pins nothing; with
     * no pin the offer is a first sight; the pinned key offered again clears the check; any other
     * key is a change.
     */
    static KeyOffer resolveIssuerKey(String offeredKey, byte[] pinned) {
        byte[] offered;
        try {
            offered = offeredKey == null || offeredKey.isEmpty() ? null : Base64.getDecoder().decode(offeredKey);
        } catch (IllegalArgumentException e) {
            offered = null;
        }
        if (offered == null || offered.length == 0) {
            return UnpinnedOffer.INSTANCE;
        }
        if (pinned == null) {
            return new FirstSightOffer(offered);
        }
        return Arrays.equals(pinned, offered) ? ClearedOffer.INSTANCE : new KeyChanged(pinned, offered);
    }
}

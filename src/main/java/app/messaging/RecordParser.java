/*
 * Turns one key of a JSON object into a typed record chosen by kind: the key with its decoded link
 * offer, a numeric key with its string value, or a bridge offer. Each case returns null when the
 * key or its value does not fit. Anything thrown is rethrown as itself.
 */
package app.messaging;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.model.BridgeOffer;
import app.model.LinkOffer;
import app.model.WireMessages;

import java.util.Set;

import org.json.JSONObject;

public final class RecordParser implements Function1 {
    /**
     * 0 decodes link offers, 1 reads id-to-string pairs, and any other value builds BridgeOffer
     * records.
     */
    public final int kind;

    public final JSONObject source;

    /**
     * source comes first and kind second, the reverse of the field order.
     */
    public RecordParser(JSONObject source, int kind) {
        this.kind = kind;

        this.source = source;
    }

    /**
     * p is always a key of source as a String; cases 1 and 2 pass it through toLongOrNull and skip the key
     * when that returns null.
     */
    @Override
    public final Object invoke(Object p) {
        try {
            int i = this.kind;
            switch (i) {
                case 0:
                    Set set = WireMessages.ENVELOPE_KINDS;
                    LinkOffer linkOffer = WireMessages.decodeLinkOffer(this.source.optJSONObject((String) p));
                    if (linkOffer != null) {
                        // The raw key string stays the pair's first element, next to the decoded
                        // offer.
                        return new Pair((String) p, linkOffer);
                    }
                    return null;
                case 1:
                    Intrinsics.checkNotNull((String) p);
                    Number number = StringsKt.toLongOrNull((String) p);
                    if (number != null) {
                        // Example: key "42" holding "hi" gives Pair(42L, "hi"), while key "abc"
                        // gives null.
                        return new Pair(Long.valueOf(number.longValue()), this.source.getString((String) p));
                    }
                    return null;
                default:
                    JSONObject entry = this.source.optJSONObject((String) p);
                    if (entry != null) {
                        // A missing "line" comes back as "", and a blank line
                        // counts as absent.
                        String line = entry.optString("line");
                        Intrinsics.checkNotNull(line);
                        String string = StringsKt.isBlank(line) ? null : line;
                        if (string != null) {
                            String str = (String) p;
                            Intrinsics.checkNotNull(str);
                            Long longOrNull = StringsKt.toLongOrNull(str);
                            if (longOrNull != null) {
                                long longValue = longOrNull.longValue();
                                // Example: key "7" holding {"line":"x"} gives BridgeOffer(7, "x",
                                // 0), since a missing "at" defaults to 0; key "x7" gives null.
                                return new BridgeOffer(longValue, string, entry.optLong("at", 0L));
                            }
                        }
                    }
                    return null;
            }
        } catch (Throwable thrown) {
            // Lets a checked JSONException from getString leave invoke, which declares none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked JSON exceptions without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Casting to T satisfies the compiler; nothing is ever returned, because the throw always
        // happens.
        throw (T) thrown;
    }
}

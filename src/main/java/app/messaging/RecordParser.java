package app.messaging;

import app.model.BridgeOffer;
import app.model.LinkOffer;
import app.model.WireMessages;

import java.util.Set;

import org.json.JSONObject;

/**
 * Maps one key of source to a parsed record; kind picks the record shape, and a null result means
 * the key yields nothing.
 */
public final class RecordParser implements m2.c_2 {
    public final int kind;

    public final JSONObject source;

    public RecordParser(JSONObject source, int kind) {
        this.kind = kind;

        this.source = source;
    }

    /**
     * p is always a key of source as a String; cases 1 and 2 pass it through j0 and skip the key
     * when that returns null.
     */
    @Override
    public final Object h(Object p) {
        try {
            int i = this.kind;
            switch (i) {
                case 0:
                    Set set = WireMessages.ENVELOPE_KINDS;
                    // optJSONObject gives null for a missing or non-object value, and
                    // decodeLinkOffer receives that null as is.
                    LinkOffer linkOffer = WireMessages.decodeLinkOffer(this.source.optJSONObject((String) p));
                    if (linkOffer != null) {
                        return new Z1.g_2((String) p, linkOffer);
                    }
                    return null;
                case 1:
                    n2.j_2.b((String) p);
                    Number number = v2.q_2.j0((String) p);
                    if (number != null) {
                        // getString throws JSONException when the key has no value; sneakyThrow
                        // lets it leave without wrapping.
                        return new Z1.g_2(Long.valueOf(number.longValue()), this.source.getString((String) p));
                    }
                    return null;
                default:
                    JSONObject entry = this.source.optJSONObject((String) p);
                    if (entry != null) {
                        // A missing "line" comes back as "", and a line for which v0 is true
                        // counts as absent.
                        String line = entry.optString("line");
                        n2.j_2.b(line);
                        String string = v2.j_2.v0(line) ? null : line;
                        if (string != null) {
                            String str = (String) p;
                            n2.j_2.b(str);
                            Long longOrNull = v2.q_2.j0(str);
                            if (longOrNull != null) {
                                long longValue = longOrNull.longValue();
                                // A missing "at" becomes 0.
                                return new BridgeOffer(longValue, string, entry.optLong("at", 0L));
                            }
                        }
                    }
                    return null;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked JSON exceptions without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

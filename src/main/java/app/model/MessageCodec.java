/*
 * Converts message, attachment and story JSON between a legacy key layout and a compact wire
 * layout. messageToWire and messageFromWire mirror each other: each writes the always-present
 * mine, at and text, renames and filters optional keys, hands the attachment to attachmentToWire
 * or attachmentFromWire, and ends with copyCardFields for card, game and event data. Optional
 * values that are absent, zero or empty are dropped rather than written. The methods keep no state
 * between calls.
 */
package app.model;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MessageCodec {
    public static final MessageCodec INSTANCE = new MessageCodec();

    // Notes on keys left out of the mapping, each with its reason.
    static {
        MapsKt.mapOf(new Pair("rxp",
                "Reactions sent to the author alone (\u00a76.9). \u00a716.2.1 lists no key for them; the iPhone writes reactionsPrivate on group messages, and carrying that is its own change, not part of cards and events."),
                new Pair("orgp",
                "Bookkeeping for an event whose rev 1 has not arrived yet. A restored event counts its organizer as settled, which refuses a takeover rather than allowing one."),
                new Pair("gameOutOfStep",
                "A game whose two boards stopped agreeing. A restored game is replayed from its log, and the next move shows again whether the boards agree."),
                new Pair("gameOffer",
                "A draw offer not yet answered. \u00a76.33's backup shape does not keep one, so a restored game has no offer open and either side can make it again."));
    }

    /**
     * Renames reactions to rx, forwarded to fwd and lifetime to secs, and upper-cases delivery.
     * mine, at and text are always written, defaulting to false, 0 and an empty string when they
     * are absent.
     */
    public static final JSONObject messageToWire(MessageCodec codec, JSONObject legacy) throws JSONException {
        JSONObject v3 = new JSONObject()
                .put("mine", legacy.optBoolean("mine"))
                .put("at", legacy.optLong("at"))
                .put("text", legacy.optString("text"));

        // An author of 0 counts as missing. Negative values are kept.
        long authorValue = legacy.optLong("author", 0L);
        Number author = authorValue != 0L ? authorValue : null;
        if (author != null) v3.put("author", author.longValue());

        String m = legacy.optString("mid");
        String d = m.length() > 0 ? m : null;
        if (d != null) v3.put("mid", d);

        JSONObject att = legacy.optJSONObject("att");
        if (att != null) {
            // The attachment's kind moves up to the message level, defaulting to "image".
            // messageFromWire reads it back from there into the attachment.
            v3.put("kind", att.optString("kind", "image"));
            v3.put("att", attachmentToWire(att));
        }

        JSONObject rx = legacy.optJSONObject("reactions");
        if (rx != null) {
            // An empty reactions object is dropped rather than carried as {}.
            JSONObject dr = rx.length() > 0 ? rx : null;
            if (dr != null) v3.put("rx", dr);
        }

        long editedValue = legacy.optLong("edited", 0L);
        Number edited = editedValue > 0L ? editedValue : null;
        if (edited != null) v3.put("edited", edited.longValue());

        // Both tests are needed because optBoolean only accepts a boolean or the string "true",
        // and optInt only accepts a number. For example, "forwarded": 1 fails the first test,
        // passes the second, and becomes fwd true.
        if (legacy.optBoolean("forwarded", false) || legacy.optInt("forwarded", 0) != 0) {
            v3.put("fwd", true);
        }

        // Only a positive lifetime is carried, so 0 or a negative value means no timer.
        int secsValue = legacy.optInt("lifetime", 0);
        Number secs = secsValue > 0 ? secsValue : null;
        if (secs != null) v3.put("secs", secs.intValue());

        JSONObject re = legacy.optJSONObject("re");
        // re, stk and lnk are carried over under the same names without changes. reStory is
        // written only when it is true.
        if (re != null) v3.put("re", re);
        if (legacy.optBoolean("reStory", false)) v3.put("reStory", true);

        JSONObject stk = legacy.optJSONObject("stk");
        if (stk != null) v3.put("stk", stk);

        JSONObject lnk = legacy.optJSONObject("lnk");
        if (lnk != null) v3.put("lnk", lnk);

        String d2 = legacy.optString("delivery");
        String n = d2.length() > 0 ? d2 : null;
        if (n != null) {
            // Locale.ROOT keeps the case mapping independent of the device locale, so "sent"
            // always becomes "SENT". messageFromWire lowers it back the same way.
            String upper = n.toUpperCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(upper, "toUpperCase(...)");
            v3.put("delivery", upper);
        }

        Intrinsics.checkNotNull(v3);
        copyCardFields(legacy, v3);
        return v3;
    }

    /**
     * Inverse of messageToWire: rx goes back to reactions, fwd to forwarded, secs to lifetime, and
     * delivery is lower-cased. The same zero and empty filters apply, so a value that was dropped
     * on the way out stays absent on the way back.
     */
    public static final JSONObject messageFromWire(MessageCodec codec, JSONObject v3) throws JSONException {
        JSONObject legacy = new JSONObject()
                .put("mine", v3.optBoolean("mine"))
                .put("at", v3.optLong("at"))
                .put("text", v3.optString("text"));

        String m = v3.optString("mid");
        Intrinsics.checkNotNull(m);
        String d = m.length() > 0 ? m : null;
        if (d != null) legacy.put("mid", d);

        long authorValue = v3.optLong("author", 0L);
        Number author = authorValue != 0L ? authorValue : null;
        if (author != null) legacy.put("author", author.longValue());

        JSONObject att = v3.optJSONObject("att");
        if (att != null) {
            // kind is read from the message level, not from inside att, and falls back to "image".
            String kind = v3.optString("kind", "image");
            Intrinsics.checkNotNullExpressionValue(kind, "optString(...)");
            legacy.put("att", attachmentFromWire(kind, att));
        }

        JSONObject rx = v3.optJSONObject("rx");
        if (rx != null) {
            JSONObject dr = rx.length() > 0 ? rx : null;
            if (dr != null) legacy.put("reactions", dr);
        }

        long editedValue = v3.optLong("edited", 0L);
        Number edited = editedValue > 0L ? editedValue : null;
        if (edited != null) legacy.put("edited", edited.longValue());

        // As on the outbound side, fwd is accepted as a boolean or as a non-zero number.
        if (v3.optBoolean("fwd", false) || v3.optInt("fwd", 0) != 0) {
            legacy.put("forwarded", true);
        }

        int secsValue = v3.optInt("secs", 0);
        Number secs = secsValue > 0 ? secsValue : null;
        if (secs != null) legacy.put("lifetime", secs.intValue());

        JSONObject re = v3.optJSONObject("re");
        if (re != null) legacy.put("re", re);
        if (v3.optBoolean("reStory", false)) legacy.put("reStory", true);

        JSONObject stk = v3.optJSONObject("stk");
        if (stk != null) legacy.put("stk", stk);

        JSONObject lnk = v3.optJSONObject("lnk");
        if (lnk != null) legacy.put("lnk", lnk);

        String d2 = v3.optString("delivery");
        Intrinsics.checkNotNull(d2);
        String n = d2.length() > 0 ? d2 : null;
        if (n != null) {
            String lower = n.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lower, "toLowerCase(...)");
            legacy.put("delivery", lower);
        }

        Intrinsics.checkNotNull(legacy);
        copyCardFields(v3, legacy);
        return legacy;
    }

    /**
     * Renames width to w, height to h and duration to dur. id, key, digest, bytes, mime, w and h
     * are always written, with empty or zero defaults. The optional keys are written only when
     * they are positive or non-empty.
     */
    public static JSONObject attachmentToWire(JSONObject legacy) throws JSONException {
        JSONObject v3 = new JSONObject()
                .put("id", legacy.optString("id"))
                .put("key", legacy.optString("key"))
                .put("digest", legacy.optString("digest"))
                .put("bytes", legacy.optInt("bytes"))
                .put("mime", legacy.optString("mime"))
                .put("w", legacy.optInt("width"))
                .put("h", legacy.optInt("height"));

        double durValue = legacy.optDouble("duration", 0.0);
        Double dur = durValue > 0.0 ? durValue : null;
        if (dur != null) v3.put("dur", dur.doubleValue());

        // expires is scaled down by 1000 on the way out. For example, 1500000 becomes exp 1500.0,
        // and attachmentFromWire multiplies by 1000 again.
        double expValue = legacy.optDouble("expires", 0.0);
        Double exp = expValue > 0.0 ? expValue : null;
        if (exp != null) v3.put("exp", exp.doubleValue() / 1000.0);

        String fn = legacy.optString("filename");
        Intrinsics.checkNotNull(fn);
        String dfn = fn.length() > 0 ? fn : null;
        if (dfn != null) v3.put("filename", dfn);

        // A classification of 0 is dropped. Negative values are kept.
        int clsValue = legacy.optInt("classification", 0);
        Number cls = clsValue != 0 ? clsValue : null;
        if (cls != null) v3.put("classification", cls.intValue());

        JSONArray comp = legacy.optJSONArray("compartments");
        if (comp != null) {
            JSONArray dc = comp.length() > 0 ? comp : null;
            if (dc != null) v3.put("compartments", dc);
        }

        Intrinsics.checkNotNull(v3);
        return v3;
    }

    /**
     * Inverse of attachmentToWire. It writes kind first from the caller's argument, because the
     * wire attachment does not carry one.
     */
    public static JSONObject attachmentFromWire(String kind, JSONObject v3) throws JSONException {
        JSONObject legacy = new JSONObject()
                .put("kind", kind)
                .put("id", v3.optString("id"))
                .put("key", v3.optString("key"))
                .put("digest", v3.optString("digest"))
                .put("bytes", v3.optInt("bytes"))
                .put("mime", v3.optString("mime"))
                .put("width", v3.optInt("w"))
                .put("height", v3.optInt("h"));

        double durValue = v3.optDouble("dur", 0.0);
        Double dur = durValue > 0.0 ? durValue : null;
        if (dur != null) legacy.put("duration", dur.doubleValue());

        double expValue = v3.optDouble("exp", 0.0);
        Double exp = expValue > 0.0 ? expValue : null;
        // Rounding to a long restores whole units. For example, exp 1234.5678 becomes 1234568,
        // while 1234.567 returns exactly to 1234567.
        if (exp != null) legacy.put("expires", Math.round(exp.doubleValue() * 1000.0));

        String fn = v3.optString("filename");
        Intrinsics.checkNotNull(fn);
        String dfn = fn.length() > 0 ? fn : null;
        if (dfn != null) legacy.put("filename", dfn);

        int clsValue = v3.optInt("classification", 0);
        Number cls = clsValue != 0 ? clsValue : null;
        if (cls != null) legacy.put("classification", cls.intValue());

        JSONArray comp = v3.optJSONArray("compartments");
        if (comp != null) {
            JSONArray dc = comp.length() > 0 ? comp : null;
            if (dc != null) legacy.put("compartments", dc);
        }

        Intrinsics.checkNotNull(legacy);
        return legacy;
    }

    /**
     * The same key names are used in both directions, so messageToWire and messageFromWire share
     * this step. card, game and ev are copied whenever they are objects, and rsvp only when it is
     * non-empty.
     */
    public static void copyCardFields(JSONObject src, JSONObject dst) throws JSONException {
        JSONObject card = src.optJSONObject("card");
        if (card != null) dst.put("card", card);

        JSONObject game = src.optJSONObject("game");
        if (game != null) dst.put("game", game);

        JSONObject ev = src.optJSONObject("ev");
        if (ev != null) dst.put("ev", ev);

        // org is copied only when JsonUtil.getLong returns a non-null value for it.
        Number org = JsonUtil.getLong("org", src);
        if (org != null) dst.put("org", org.longValue());

        JSONObject rsvp = src.optJSONObject("rsvp");
        if (rsvp != null) {
            JSONObject dr = rsvp.length() > 0 ? rsvp : null;
            if (dr != null) dst.put("rsvp", dr);
        }
    }

    /**
     * Copies account-level state from the wire layout into the legacy one under unchanged key
     * names. Only non-empty arrays, non-empty objects and a non-empty dk string are carried.
     */
    public static void copyAccountState(JSONObject v3, JSONObject legacy) throws JSONException {
        JSONArray acc = v3.optJSONArray("acc");
        if (acc != null) {
            JSONArray da = acc.length() > 0 ? acc : null;
            if (da != null) legacy.put("acc", da);
        }

        JSONArray blocked = v3.optJSONArray("blocked");
        if (blocked != null) {
            JSONArray db = blocked.length() > 0 ? blocked : null;
            if (db != null) legacy.put("blocked", db);
        }

        JSONObject convFlags = v3.optJSONObject("convFlags");
        if (convFlags != null) {
            JSONObject dc = convFlags.length() > 0 ? convFlags : null;
            if (dc != null) legacy.put("convFlags", dc);
        }

        JSONObject read = v3.optJSONObject("read");
        if (read != null) {
            JSONObject dr = read.length() > 0 ? read : null;
            if (dr != null) legacy.put("read", dr);
        }

        String dk = v3.optString("dk");
        Intrinsics.checkNotNull(dk);
        String ddk = dk.length() > 0 ? dk : null;
        if (ddk != null) legacy.put("dk", ddk);

        JSONObject dti = v3.optJSONObject("deliveryTokensIssued");
        if (dti != null) {
            JSONObject dt = dti.length() > 0 ? dti : null;
            if (dt != null) legacy.put("deliveryTokensIssued", dt);
        }
    }

    /**
     * Entries that are not JSON objects are skipped, so the result can be shorter than the input.
     * For example, [{a}, 5, {b}] yields two transformed entries, in their original order.
     */
    public static JSONArray mapObjects(JSONArray arr, Function1 transform) {
        JSONArray result = new JSONArray();
        int len = arr.length();
        for (int i = 0; i < len; i++) {
            JSONObject obj = arr.optJSONObject(i);
            if (obj != null) {
                result.put(transform.invoke(obj));
            }
        }
        return result;
    }

    /**
     * Resolves the story key from key, then from id only if id is a string, then from at as text.
     * For example, with no key, id 42 as a number, and at 1700, the key becomes "1700". The author
     * falls back to myId only when the author key is absent, so an explicit 0 is kept.
     */
    public static JSONObject storyToWire(long myId, JSONObject v3) throws JSONException {
        JSONObject legacy = new JSONObject();

        String key = v3.optString("key");
        if (key.length() == 0) {
            Object idVal = v3.opt("id");
            key = idVal instanceof String ? (String) idVal : null;
            if (key == null) key = "";
        }
        if (key.length() == 0) {
            key = String.valueOf(v3.optLong("at"));
        }

        legacy.put("id", key);
        legacy.put("author", v3.has("author") ? v3.optLong("author") : myId);
        legacy.put("mine", v3.optBoolean("mine"));
        legacy.put("caption", v3.optString("caption"));
        legacy.put("at", v3.optLong("at"));
        // seen is always written here, defaulting to false, while storyFromWire writes it only
        // when it is true.
        legacy.put("seen", v3.optBoolean("seen", false));

        double expValue = v3.optDouble("expires", 0.0);
        Double exp = expValue > 0.0 ? expValue : null;
        // As for attachments, expires is scaled down by 1000 here, and storyFromWire scales it
        // back up with rounding.
        if (exp != null) legacy.put("expires", exp.doubleValue() / 1000.0);

        JSONObject att = v3.optJSONObject("att");
        // The story's att is stored under ref in this layout, and storyFromWire moves it back to
        // att.
        if (att != null) legacy.put("ref", attachmentToWire(att));

        String gid = v3.optString("gid");
        Intrinsics.checkNotNull(gid);
        String dg = gid.length() > 0 ? gid : null;
        if (dg != null) legacy.put("gid", dg);

        String stream = v3.optString("stream");
        Intrinsics.checkNotNull(stream);
        String ds = stream.length() > 0 ? stream : null;
        if (ds != null) legacy.put("stream", ds);

        JSONObject set = v3.optJSONObject("set");
        if (set != null) legacy.put("set", set);

        long editedValue = v3.optLong("edited", 0L);
        Number edited = editedValue > 0L ? editedValue : null;
        if (edited != null) legacy.put("edited", edited.longValue());

        Intrinsics.checkNotNull(legacy);
        return legacy;
    }

    /**
     * Inverse of storyToWire, but the key lookup differs: optString turns a numeric id into text,
     * so id 42 yields the key "42". The author defaults to 0 because no myId is available here.
     */
    public static JSONObject storyFromWire(JSONObject legacy) throws JSONException {
        JSONObject v3 = new JSONObject();

        String key = legacy.optString("key");
        if (key.length() == 0) {
            key = legacy.optString("id");
        }
        if (key.length() == 0) {
            key = String.valueOf(legacy.optLong("at"));
        }

        v3.put("author", legacy.optLong("author"));
        v3.put("mine", legacy.optBoolean("mine"));
        v3.put("caption", legacy.optString("caption"));
        v3.put("at", legacy.optLong("at"));

        double expValue = legacy.optDouble("expires", 0.0);
        Double exp = expValue > 0.0 ? expValue : null;
        if (exp != null) v3.put("expires", Math.round(exp.doubleValue() * 1000.0));

        JSONObject ref = legacy.optJSONObject("ref");
        // A restored story attachment always gets the kind "story", since ref carries no kind.
        if (ref != null) v3.put("att", attachmentFromWire("story", ref));

        String gid = legacy.optString("gid");
        Intrinsics.checkNotNull(gid);
        String dg = gid.length() > 0 ? gid : null;
        if (dg != null) v3.put("gid", dg);

        String stream = legacy.optString("stream");
        Intrinsics.checkNotNull(stream);
        String ds = stream.length() > 0 ? stream : null;
        if (ds != null) v3.put("stream", ds);

        v3.put("key", key);

        JSONObject set = legacy.optJSONObject("set");
        if (set != null) v3.put("set", set);

        long editedValue = legacy.optLong("edited", 0L);
        Number edited = editedValue > 0L ? editedValue : null;
        if (edited != null) v3.put("edited", edited.longValue());

        if (legacy.optBoolean("seen", false)) v3.put("seen", true);

        return v3;
    }
}

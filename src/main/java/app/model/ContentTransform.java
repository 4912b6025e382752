package app.model;

import app.chat.SignedIn;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.Result;

// Function object whose body is chosen by kind.
public final class ContentTransform implements kotlin.jvm.functions.Function1 {

    public final int kind;
    public final Object source;

    public ContentTransform(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke(Object any) {
        // Kind 0 expects a JSONObject source, kind 1 a JSONArray, and every other kind a SignedIn
        // argument.
        switch (kind) {
            case 0: {
                // Renders one entry of the source object as key:value.
                String key = (String) any;
                // A null key throws before the source is read.
                Intrinsics.checkNotNull(key);
                String keyJson = WireCodec.jsonQuote(key);
                Object value = ((JSONObject) source).opt(key);
                return keyJson + ":" + WireCodec.canonicalJson(value, EmptyList.INSTANCE);
            }
            case 1: {
                // Renders one element of the source array.
                int index = (Integer) any;
                // opt returns null for an index outside the array instead of throwing.
                return WireCodec.canonicalJson(((JSONArray) source).opt(index), EmptyList.INSTANCE);
            }
            default: {
                // Copies the SignedIn with source as its registeredDevices list (and busy cleared), keeping
                // the old list when source is a failure.
                SignedIn old = (SignedIn) any;
                Object peers = old.registeredDevices;
                // A source that is neither a Result.Failure nor a List fails the cast with
                // ClassCastException.
                Object result = source;
                return SignedIn.copy(old, null, null, null, null, null, null, false, null, null, null, null, false, null, null,
                        null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                        (List) (!(result instanceof Result.Failure) ? result : peers), null, null, null, null, false, null, null, false,
                        false, null, null, null, null, null, null, null, null, null, null, null, null, false, -1,
                        33554299);
            }
        }
    }
}

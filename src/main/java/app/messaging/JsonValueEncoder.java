package app.messaging;

import app.fragment.Strings;
import java.util.Map;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Encodes one entry of the source as JSON text: a key of a JSONObject (kind 0),
 * an index of a JSONArray (kind 1) or a key of a Map (any other kind).
 */
public final class JsonValueEncoder implements Function1 {

  public final VaultSync valueEncoder;
  public final Object source;
  public final int kind;

  public JsonValueEncoder(VaultSync valueEncoder, Object source, int kind) {
    this.kind = kind;
    this.valueEncoder = valueEncoder;
    this.source = source;
  }

  @Override
  public final Object invoke(Object arg) {
    try {
      // A wrong arg type for the kind throws ClassCastException. It passes through rethrow
      // unchanged.
      switch (kind) {
        case 0:
          return objectEntry(valueEncoder, (String) arg, (JSONObject) source);
        case 1:
          return arrayItem((Integer) arg, (JSONArray) source, valueEncoder);
        default:
          return mapEntry(valueEncoder, (Map) source, (String) arg);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static String objectEntry(VaultSync valueEncoder, String key, JSONObject object)
      throws JSONException {
    String quoted = JSONObject.quote(key);
    // JSONObject.get throws JSONException for an absent key. mapEntry below passes null to toJson
    // instead.
    Object value = object.get(key);
    return Strings.concat(quoted, ":", valueEncoder.toJson(value));
  }

  /**
   * Boxing: a null Integer arg throws NullPointerException on unboxing. An out-of-range index
   * makes JSONArray.get throw JSONException. Only the encoded value is returned, with no key.
   */
  private static Object arrayItem(int index, JSONArray jsonArray, VaultSync valueEncoder)
      throws JSONException {
    Object value = jsonArray.get(index);
    return valueEncoder.toJson(value);
  }

  private static String mapEntry(VaultSync valueEncoder, Map map, String key) {
    Intrinsics.checkNotNullParameter(key, "it");
    String quoted = JSONObject.quote(key);
    Object value = map.get(key);
    return Strings.concat(quoted, ":", valueEncoder.toJson(value));
  }

  /** Rethrows any throwable, checked ones included, without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

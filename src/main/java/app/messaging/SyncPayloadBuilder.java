/*
 * Flattens the local vault into one ordered map keyed by family and id, such as "roster/42" or
 * "gsecret/<tag>", with one section per family: roster, group names and secrets, pins, story
 * audience, mutes, delivery keys and presence tokens, issued tokens, and linked devices. Values
 * are strings, Booleans, JSONObjects or JSONArrays, and every byte key is written as Base64 text.
 * Keys go into the map in the order the sections run, and within a section in the order the vault
 * returns them. A section whose vault data is absent adds no keys.
 */
package app.messaging;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.Delivery;
import app.model.EncryptedStore;
import app.model.GroupSecrets;
import app.model.WireMessages;

/**
 * Builds the map of sync keys to values that this device writes for its account,
 * from the local vault.
 */
public final class SyncPayloadBuilder {

	/** The key families this builder writes. */
	public static final Set<String> SYNC_KEYS = new LinkedHashSet<>(Arrays.asList(
			"roster", "gname", "gsecret", "pin", "audience",
			"muted", "pdk", "tok", "ptok", "dk", "link"));

	/**
	 * This device's own id, used only to leave its own "link/" record out of the map.
	 */
	private final String deviceId;

	private final EncryptedStore vault;

	public SyncPayloadBuilder(EncryptedStore vault, String deviceId) {
		this.vault = vault;
		this.deviceId = deviceId;
	}

	/** The given array's values as longs, sorted; empty when the array is null. */
	public static JSONArray toLongArray(JSONArray array) {
		// Each element passes through optLong, so a non-numeric entry becomes 0 instead of
		// throwing. Sorting makes the output independent of stored order: [3, 1, 2] gives [1, 2,
		// 3], and a null array gives [].
		List<Long> longs = new ArrayList<>();
		if (array != null) {
			int i = 0;
			int length = array.length();
			while (i < length) {
				longs.add(array.optLong(i));
				i++;
			}
		}
		Collections.sort(longs);
		return new JSONArray(longs);
	}

	/** Every sync key this device holds, with its current value. */
	public LinkedHashMap<String, Object> toSyncMap() throws JSONException {
		LinkedHashMap<String, Object> map = new LinkedHashMap<>();

		// loadRoster returns a pair, and only its first part, the roster array, is read here.
		JSONArray roster = (JSONArray) vault.loadRoster().getFirst();
		int i = 0;
		int rosterLength = roster.length();
		while (i < rosterLength) {
			JSONObject entry = roster.optJSONObject(i);
			i++;
			if (entry != null) {
				long id = entry.optLong("id");
				// optLong yields 0 for a missing "id", so entries without an id, and those with
				// zero or negative ids, write no key. Each remaining entry stores its handle under
				// "h" and its name under "n".
				if (id > 0) {
					map.put("roster/" + id, new JSONObject()
							.put("h", entry.optString("handle"))
							.put("n", entry.optString("name")));
				}
			}
		}

		// Each group always writes a "gsecret/" entry, but writes "gname/" only when a name is
		// stored. The secret object holds the tag, the Base64 key and the version, and
		// ownerPrivate is added only when the group has one.
		for (Map.Entry<String, GroupSecrets> group : ((Map<String, GroupSecrets>) vault.loadGroupSecrets()).entrySet()) {
			String tag = group.getKey();
			GroupSecrets secrets = group.getValue();
			String name = vault.loadGroupName(tag);
			if (name != null) {
				map.put("gname/" + tag, name);
			}
			JSONObject step = new JSONObject()
					.put("tag", secrets.tag)
					.put("key", BridgeDnsResolver.encodeBase64(secrets.key))
					.put("version", secrets.version);
			byte[] opP = secrets.ownerPrivate;
			if (opP != null) {
				step.put("ownerPrivate", BridgeDnsResolver.encodeBase64(opP));
			}
			map.put("gsecret/" + tag, step);
		}

		// Raw pin keys are turned into thread keys by WireMessages.toThreadKey, and pin values
		// that are not JSON objects are skipped.
		JSONObject pins = vault.collectPinnedMessages();
		Iterator<String> iterator = pins.keys();
		while (iterator.hasNext()) {
			String rawkey = iterator.next();
			JSONObject pin = pins.optJSONObject(rawkey);
			if (pin == null) {
				continue;
			}
			map.put("pin/" + WireMessages.toThreadKey(rawkey), pin);
		}

		JSONObject audience = vault.readRecord("story-audience");
		if (audience != null) {
			JSONObject entry = new JSONObject();
			// The mode is lower-cased with Locale.ROOT, so its text doesn't depend on the device's
			// locale. The ids go through toLongArray, so they come out sorted, and a missing array
			// writes [].
			map.put("audience", entry.put("mode", audience.optString("mode").toLowerCase(Locale.ROOT))
					.put("ids", toLongArray(audience.optJSONArray("ids"))));
		}

		// A muted peer becomes a set-style key whose value is simply true.
		for (long peer : (Set<Long>) vault.loadStoryMutes()) {
			map.put("muted/" + peer, Boolean.TRUE);
		}

		// The "dk", "pdk/" and "ptok/" keys exist only when a delivery key is stored. Presence
		// tokens are split by direction, with issued tokens under "ptok/i/" and held tokens under
		// "ptok/h/".
		Delivery deliveryKey = vault.loadDeliveryKey();
		if (deliveryKey != null) {
			map.put("dk", BridgeDnsResolver.encodeBase64(deliveryKey.key));
			for (Map.Entry<Long, byte[]> entry : ((Map<Long, byte[]>) deliveryKey.peers).entrySet()) {
				long peer = entry.getKey();
				byte[] key = entry.getValue();
				map.put("pdk/" + peer, BridgeDnsResolver.encodeBase64(key));
			}

			for (Map.Entry<Long, String> proofToken : ((Map<Long, String>) deliveryKey.presenceIssued).entrySet()) {
				long peer = proofToken.getKey();
				String token = proofToken.getValue();
				map.put("ptok/i/" + peer, token);
			}

			for (Map.Entry<Long, String> proofToken : ((Map<Long, String>) deliveryKey.presenceHeld).entrySet()) {
				long peer = proofToken.getKey();
				String token = proofToken.getValue();
				map.put("ptok/h/" + peer, token);
			}
		}

		for (long group : (List<Long>) vault.listIssuedTokenIds()) {
			Collection tokens = vault.loadTokenList(group, "issued-tokens-");
			// A group whose issued-token list is empty writes no "tok/" key.
			if (!tokens.isEmpty()) {
				map.put("tok/" + group, new JSONArray(tokens));
			}
		}

		for (Map.Entry<String, String> entry : ((Map<String, String>) vault.loadLinkedDevices()).entrySet()) {
			String deviceId = entry.getKey();
			String linkedAtMillis = entry.getValue();
			// The device doing the syncing doesn't write its own link record.
			if (!deviceId.equals(this.deviceId)) {
				map.put("link/" + deviceId, linkedAtMillis);
			}
		}

		return map;
	}

}

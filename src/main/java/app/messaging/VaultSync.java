/*
 * Keeps the account's sync state in the single vault record "client/sync", which holds the live
 * registers, the last-seen JSON text per key, a queue of pending operations, a seeded flag and the
 * last poll time. Each synchronized mutator loads that record, changes it and saves it whole.
 * pushChanges diffs a snapshot map against the last-seen text, using toJson's canonical output so
 * that only real changes become operations, while appendOp writes one operation directly. Both
 * stamp each operation later than its register's current time, apply it to the registers and add
 * it to the pending queue.
 */
package app.messaging;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

import kotlin.jvm.functions.Function0;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.Action;
import app.model.EncryptedStore;
import app.model.KeyOp;
import app.model.RegisterOp;
import app.model.RosterSync;
import app.model.WireCodec2;

/**
 * Keeps this device's sync state in the vault and turns local changes into
 * register operations for the account.
 */
public final class VaultSync {

    public final EncryptedStore vault;

    /**
     * Written into each operation as the device it came from.
     */
    public final String deviceId;

    /** The clock every register operation is stamped with. */
    public final Function0 clock;

    public VaultSync(EncryptedStore vault, String deviceId) {
        // Each new instance uses CurrentTimeMillisFunction.INSTANCE as its clock, and the field is
        // final, so it cannot be swapped after construction.
        this.clock = CurrentTimeMillisFunction.INSTANCE;
        this.vault = vault;
        this.deviceId = deviceId;
    }

    /**
     * Serializes any value as compact JSON with object and map keys sorted, so
     * equal values always give equal text.
     */
    public final String toJson(Object value) {
        String json;
        // JSONObject.NULL is treated like Java null and written as null.
        if (value != null && !value.equals(JSONObject.NULL)) {
            if (value instanceof JSONObject) {
                // JSONObject is a HashMap; sort it into order by key here.
                JSONObject object = (JSONObject) value;
                TreeSet<String> keys = new TreeSet<>();
                Iterator<String> keysIterator = object.keys();
                while (keysIterator.hasNext()) {
                    keys.add(keysIterator.next());
                }
                List<String> members = new ArrayList<>();
                for (String key : keys) {
                    // Recursion canonicalizes nested values too, so
                    // {"b":"x","a":{"d":"y","c":"z"}} becomes {"a":{"c":"z","d":"y"},"b":"x"}.
                    members.add(JSONObject.quote(key) + ":" + toJson(object.opt(key)));
                }
                json = "{" + String.join(",", members) + "}";
            } else if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                List<String> items = new ArrayList<>();
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    items.add(toJson(array.opt(i)));
                }
                json = "[" + String.join(",", items) + "]";
            } else if (value instanceof String) {
                json = JSONObject.quote((String) value);
            } else if (value instanceof Number) {
                // Numbers that RosterSync.toLongOrNull converts are written as that long; all
                // other numbers use Number.toString.
                Long longValueOrNull = RosterSync.toLongOrNull(value);
                json = longValueOrNull != null ? String.valueOf(longValueOrNull.longValue()) : ((Number) value).toString();
            } else if (value instanceof Collection) {
                List<String> items = new ArrayList<>();
                for (Object element : (Iterable<?>) value) {
                    items.add(toJson(element));
                }
                json = "[" + String.join(",", items) + "]";
            } else if (value instanceof Map) {
                Map map = (Map) value;
                // Keys are turned into text with String.valueOf before sorting, so the order is by
                // text: keys 10 and 9 come out as "10" before "9".
                List<String> keys = new ArrayList<>(map.keySet().size());
                Map<String, Object> valuesByText = new LinkedHashMap<>();
                for (Object key : map.keySet()) {
                    keys.add(String.valueOf(key));
                    valuesByText.put(String.valueOf(key), map.get(key));
                }
                Collections.sort(keys);
                List<String> members = new ArrayList<>();
                for (String key : keys) {
                    members.add(JSONObject.quote(key) + ":" + toJson(valuesByText.get(key)));
                }
                json = "{" + String.join(",", members) + "}";
            } else {
                // Any other type falls back to toString, so Boolean.TRUE writes true.
                json = value.toString();
            }
        } else {
            json = "null";
        }
        return json;
    }

    /**
     * Compares the snapshot with the stored baseline key by key and queues one operation per
     * changed key. It is synchronized with the other load-modify-save methods so two updates can't
     * overwrite each other's record. Afterwards the baseline holds this snapshot, and baseline
     * keys of families outside this push are kept.
     */
    public final synchronized void pushChanges(LinkedHashMap<String, Object> snapshot, Set<String> families) throws IOException, JSONException {
        StoredState st = loadState();
        // Snapshot values are reduced to canonical text here, so the diff below compares text
        // rather than object equality.
        LinkedHashMap<String, String> current = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : snapshot.entrySet()) {
            String key = entry.getKey();
            String valueJsonText = toJson(entry.getValue());
            current.put(key, valueJsonText);
        }
        List<KeyOp> written = new ArrayList<>();
        // Keys in the snapshot, plus keys seen last time whose family this push covers.
        List<String> previousKeys = new ArrayList<>();
        // Only baseline keys whose family is in this push are rechecked, so keys of other families
        // are neither deleted nor compared.
        for (String key : (Set<String>) st.lastSeen.keySet()) {
            if (families.contains(RosterSync.familyOf(key))) {
                previousKeys.add(key);
            }
        }
        LinkedHashSet<String> candidateKeys = new LinkedHashSet<>(current.keySet());
        candidateKeys.addAll(previousKeys);
        // A TreeSet makes keys process in sorted order, so operations from one push enter the
        // queue sorted by key.
        TreeSet<String> sortedKeys = new TreeSet<>(candidateKeys);
        for (String key : sortedKeys) {
            String previousJsonText = (String) st.lastSeen.get(key);
            String valueJsonTextAfter = current.get(key);
            if (!Objects.equals(previousJsonText, valueJsonTextAfter)) {
                Action action = RosterSync.kindOf(key);

                RegisterOp existing = (RegisterOp) st.registrations.get(key);
                // Nothing to write when the live register already holds this value.
                if (valueJsonTextAfter != null && existing != null && !RosterSync.isRemoval(existing.op)) {
                    Object registered = existing.value;
                    if (registered == null) {
                        // A register with no value is compared as true, the same text that a
                        // set-element snapshot value of Boolean.TRUE gives.
                        registered = Boolean.TRUE;
                    }
                    if (Objects.equals(toJson(registered), valueJsonTextAfter)) {
                        continue;
                    }
                }
                // The key left the snapshot, and its register is already absent or removed, so
                // there is nothing to remove.
                if (valueJsonTextAfter == null && (existing == null || RosterSync.isRemoval(existing.op))) {
                    continue;
                }
                // Removed set element gives "rm", any other removed key gives "del", present set
                // element gives "add", and everything else gives "set".
                String operation = valueJsonTextAfter == null && action == Action.SET_ELEMENT ? "rm"
                        : valueJsonTextAfter == null ? "del" : action == Action.SET_ELEMENT ? "add" : "set";

                Object value = null;
                if (valueJsonTextAfter != null) {
                    Object raw = snapshot.get(key);
                    // A set element whose value is just true carries a null value; all other
                    // operations carry the raw snapshot object, not its JSON text.
                    if (action != Action.SET_ELEMENT || !Objects.equals(raw, Boolean.TRUE)) {
                        value = raw;
                    }
                }
                // Stamp after the register's current time so this operation wins.
                long opAt = ((Number) this.clock.invoke()).longValue();
                // For example, a clock reading of 1000 against a register stamped 1200 gives 1201,
                // so stamps on a key keep rising even if the clock runs behind.
                if (existing != null) {
                    long at = existing.at;
                    if (opAt <= at) {
                        opAt = 1L + at;
                    }
                }
                KeyOp op = new KeyOp(key, operation, value, opAt, this.deviceId);

                // An operation that fails validation is neither applied nor queued, yet the
                // baseline below still records the new text, so the same change is not tried
                // again.
                if (RosterSync.isValid(op)) {
                    RosterSync.applyEntry(st.registrations, op, opAt);
                    st.pending.add(op);
                    written.add(op);
                }
            }
        }
        // State is saved even when nothing was written, so the baseline tracks
        // the built map on its own.
        st.lastSeen.keySet().removeAll(previousKeys);
        // The covered keys were removed just before this, so any of them absent from the snapshot
        // leave the baseline, and this putAll then records every snapshot key's text.
        st.lastSeen.putAll(current);
        saveState(st);
    }

    /**
     * Collects the numeric tails of registered keys under "kind/". For kind "acc", the keys
     * "acc/12", "acc/x" and "accounts/3" give {12}. The tail is taken after the last slash, so
     * "acc/a/7" gives 7.
     */
    public final Set<Long> childIds(String kind) throws JSONException {
        List<String> matching = new ArrayList<>();
        for (Object key : getRegistrationsByKey().keySet()) {
            if (((String) key).startsWith(kind.concat("/"))) {
                matching.add((String) key);
            }
        }
        List<Long> ids = new ArrayList<>();
        for (String key : matching) {
            int slash = key.lastIndexOf('/');
            String tail = slash < 0 ? key : key.substring(slash + 1);
            Long longOrNull;
            try {
                longOrNull = Long.valueOf(Long.parseLong(tail));
            } catch (NumberFormatException e) {
                longOrNull = null;
            }
            if (longOrNull != null) {
                ids.add(longOrNull);
            }
        }
        return new LinkedHashSet<>(ids);
    }

    // -- Persisted state -------------------------------------------------

    public final StoredState loadState() throws JSONException {
        // With no stored record, the state starts empty: no registers, no baseline, an empty
        // queue, seeded false and lastPollAt 0.
        JSONObject record = this.vault.readRecord("client/sync");
        if (record == null) {
            record = new JSONObject();
        }
        Map<String, String> lastSeen = new LinkedHashMap<>();
        JSONObject lastRecord = record.optJSONObject("last");
        if (lastRecord != null) {
            Iterator<String> keysIterator = lastRecord.keys();
            while (keysIterator.hasNext()) {
                String key = keysIterator.next();
                lastSeen.put(key, lastRecord.optString(key));
            }
        }
        List<KeyOp> pending = new ArrayList<>();
        JSONArray pendingArray = record.optJSONArray("pending");
        if (pendingArray != null) {
            int length = pendingArray.length();
            for (int i = 0; i < length; i++) {
                // Queue entries that parseOperation returns as null are dropped from the loaded
                // state.
                KeyOp parsed = WireCodec2.parseOperation(pendingArray.optJSONObject(i));
                if (parsed != null) {
                    pending.add(parsed);
                }
            }
        }
        LinkedHashMap registrations = RosterSync.parseRoster(record.optJSONObject("regs"));
        boolean seeded = record.optBoolean("seeded", false);
        long lastPollAt = record.optLong("lastPollAt", 0L);
        return new StoredState(registrations, lastSeen, pending, seeded, lastPollAt);
    }

    public final synchronized Map<String, RegisterOp> getRegistrations() throws JSONException {
        // Each call returns a fresh load, so changes made to the returned map are not stored
        // unless they go through saveState.
        return loadState().registrations;
    }

    /** Puts the given operations back in front of the pending queue. */
    public final synchronized void ackPending(List ops) throws JSONException {
        // An empty list returns at once, without reading or writing the record.
        if (ops.isEmpty()) {
            return;
        }
        StoredState state = loadState();
        // The given operations go first and the existing queue follows, so ops [c] with queue [a,
        // b] give [c, a, b].
        List requeued = new ArrayList<>(ops);
        requeued.addAll(state.pending);
        state.pending.clear();
        state.pending.addAll(requeued);
        saveState(state);
    }

    // -- Saving state ----------------------------------------------------

    public final void saveState(StoredState state) throws JSONException {
        // The whole record is replaced, so a caller must pass a state from loadState to keep
        // fields such as seeded and lastPollAt that it did not change.
        JSONObject storedLast = new JSONObject();
        for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) state.lastSeen.entrySet()) {
            storedLast.put(entry.getKey(), entry.getValue());
        }
        JSONObject body = new JSONObject().put("regs", RosterSync.toJson(state.registrations)).put("last", storedLast);
        JSONArray pendingArray = new JSONArray();
        Iterator<KeyOp> it = state.pending.iterator();
        while (it.hasNext()) {
            pendingArray.put(it.next().toJson());
        }
        JSONObject next = body.put("pending", pendingArray).put("seeded", state.seeded).put("lastPollAt", state.lastPollAt);
        this.vault.writeRecord("client/sync", next);
    }

    // -- Accounts list and blocked set ----------------------------------

    public final void addAccount(long deviceId) throws JSONException {
        // A set-element add with no value, stamped and queued by appendOp.
        appendOp("acc/" + deviceId, "add", null);
    }

    public final void setBlocked(long peerDeviceId, boolean blocked) throws JSONException {
        // true adds the peer to the blocked set and false removes it.
        appendOp("blocked/" + peerDeviceId, blocked ? "add" : "rm", null);
    }

    public final synchronized Map getRegistrationsByKey() throws JSONException {
        return RosterSync.toEntries(loadState().registrations);
    }

    /**
     * The operation is checked before anything is applied or saved, so an invalid key or op throws
     * IllegalArgumentException and leaves the record unchanged.
     */
    public final synchronized KeyOp appendOp(String key, String op, Object value) throws JSONException {
        StoredState st = loadState();
        RegisterOp live = (RegisterOp) st.registrations.get(key);
        long opAt = ((Number) this.clock.invoke()).longValue();
        // For example, a clock reading of 500 against a live register stamped 700 gives 701.
        if (live != null && opAt <= live.at) {
            opAt = live.at + 1L;
        }
        KeyOp keyOp = new KeyOp(key, op, value, opAt, this.deviceId);
        if (!RosterSync.isValid(keyOp)) {
            throw new IllegalArgumentException(("not an op this key takes: " + op + " on " + key).toString());
        }
        RosterSync.applyEntry(st.registrations, keyOp, opAt);
        st.pending.add(keyOp);
        saveState(st);
        return keyOp;
    }

}

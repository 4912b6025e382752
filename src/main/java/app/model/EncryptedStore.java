/*
 * Keeps the app's local state as named records, each a JSON object encrypted with AES-GCM under
 * one secret key and stored as a file through a FileStore. writeRecord and readRecord are the only
 * paths that encrypt and decrypt, and nearly every other method builds or parses the JSON for one
 * record name on top of them. The record name is bound into each ciphertext, so a record decrypts
 * only under the name it was written with. Most loaders return null or an empty collection when a
 * record is absent. mergeBackup folds a backup object into the existing records, mostly filling
 * gaps, and queues sync operations for list, flag and read-marker changes.
 */
package app.model;

import app.fragment.Strings;
import app.util.DataUtils;

import java.io.File;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.io.FilesKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EncryptedStore {

    /**
     * Resolves record names to files and lists and deletes them; writeRecord also creates its temp
     * files directly in this store's dir.
     */
    public final FileStore storage;
    /**
     * The AES key for every record; a store opened with a different key cannot read existing
     * records, and readRecord reports them as VaultRecordException.
     */
    public final SecretKey key;
    /**
     * Shared by all instances to draw the fresh 12-byte GCM nonce for each write.
     */
    public static final SecureRandom random = new SecureRandom();

    /**
     * Both values are kept as given; every record read or written by this instance goes through
     * this storage with this key.
     */
    public EncryptedStore(FileStore storage, SecretKey key) {
        this.storage = storage;
        this.key = key;
    }

    /**
     * Turns a map of numeric keys to strings into a JSON object keyed by the decimal key text,
     * e.g. {7L: "abc"} becomes {"7":"abc"}; a key that is not a Number or a value that is not a
     * String throws ClassCastException. saveDeliveryKey uses it for both presence maps, and
     * loadDeliveryKey parses the keys back with Long.parseLong.
     */
    public static JSONObject longMapToJson(Map map) throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            long key = ((Number) entry.getKey()).longValue();
            String value = (String) entry.getValue();
            json.put(String.valueOf(key), value);
        }
        return json;
    }

    /**
     * Builds the same shape as longMapToJson: keys are widened to long and written as decimal
     * strings, and values must be strings.
     */
    public static JSONObject longKeyMapToJson(Map map) throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            long key = ((Number) entry.getKey()).longValue();
            String value = (String) entry.getValue();
            json.put(String.valueOf(key), value);
        }
        return json;
    }

    /**
     * Record name of a thread's pin; collectPinnedMessages finds pins by this prefix and strips it
     * to recover the thread id.
     */
    public static String pinnedKey(String key) {
        return Strings.concat("pinned-", key);
    }

    // Collects the ids of nested objects that carry an id, a key and a digest, down to 24 levels deep.
    public static void collectBlobIds(Object node, LinkedHashSet ids, int depth) {
        // depth counts levels from wherever the caller started; any node deeper than 24 levels is
        // skipped together with everything below it, which bounds the recursion on very deep
        // input.
        if (depth > 24) {
            return;
        }
        if (node instanceof JSONObject) {
            JSONObject json = (JSONObject) node;
            String id = json.optString("id");
            // optString yields an empty string for a missing key, so all three fields must be
            // present and non-empty before the id is kept; the node's children are scanned either
            // way.
            if (id.length() > 0) {
                String blobKey = json.optString("key");
                if (blobKey.length() > 0) {
                    String digest = json.optString("digest");
                    if (digest.length() > 0) {
                        ids.add(id);
                    }
                }
            }
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                // Every value is visited, including the fields just checked, so blob references
                // nested inside a blob object are found too; the LinkedHashSet keeps first-seen
                // order and ignores repeats.
                collectBlobIds(json.opt(keys.next()), ids, depth + 1);
            }
        } else if (node instanceof JSONArray) {
            JSONArray array = (JSONArray) node;
            int length = array.length();
            for (int i = 0; i < length; i++) {
                collectBlobIds(array.opt(i), ids, depth + 1);
            }
        }
    }

    /**
     * Picks the map keys of the form prefix + "/" + number and returns the numbers in ascending
     * order. Example: prefix "acc" with keys "acc/12", "acc/5", "acc/x" and "accx/3" gives [5,
     * 12]; "acc/x" fails toLongOrNull and "accx/3" lacks the slash right after the prefix.
     */
    public static final List idsUnderPrefix(String prefix, Map map) {
        Iterable keys = (Iterable) map.keySet();
        ArrayList matching = new ArrayList();
        for (Object key : keys) {
            if (StringsKt.startsWith((String) key, prefix.concat("/"), false)) {
                matching.add(key);
            }
        }
        ArrayList ids = new ArrayList();
        for (String key : (ArrayList<String>) matching) {
            // substringAfterLast takes the text after the final slash, so a key such as "acc/a/7"
            // also yields 7.
            Long id = StringsKt.toLongOrNull(StringsKt.substringAfterLast(key, '/', key));
            if (id != null) {
                ids.add(id);
            }
        }
        return CollectionsKt.sorted(ids);
    }

    /**
     * Returns a thread's history with expired messages removed, and rewrites the history record
     * when anything was dropped, so a read can also write. A message expires by its own "secs" or
     * by the thread timer in the "disappear" record, whichever is shorter; mergeBackup calls this
     * so it compares backup messages against live messages only.
     */
    public static JSONArray loadLiveMessages(EncryptedStore store, String threadId) {
        try {
            long now = System.currentTimeMillis();

            int disappearSecs = 0;
            JSONObject disappearJson = store.readRecord("disappear");
            // The thread timer is keyed by thread id; zero or absent means no thread-wide expiry.
            if (disappearJson != null) disappearSecs = disappearJson.optInt(threadId, 0);

            JSONObject json = store.readRecord(historyKey(threadId));
            JSONArray messages = json != null ? json.optJSONArray("messages") : null;
            if (messages == null) messages = new JSONArray();

            // An empty or missing history returns here without writing anything.
            if (messages.length() == 0) return messages;
            JSONArray kept = new JSONArray();
            int length = messages.length();
            for (int i = 0; i < length; i++) {
                JSONObject message = messages.getJSONObject(i);
                int ttl = message.optInt("secs", 0);
                Integer disappearTtl = ttl > 0 ? Integer.valueOf(ttl) : null;
                Integer timerTtl = disappearSecs > 0 ? Integer.valueOf(disappearSecs) : null;
                // The shortest positive lifetime wins. Example: secs 30 with a thread timer of 60
                // gives 30; secs 0 with a timer of 60 gives 60; both zero give null, and the
                // message is kept.
                Integer maxTtl = (disappearTtl != null && timerTtl != null)
                    ? Integer.valueOf(Math.min(disappearTtl.intValue(), timerTtl.intValue()))
                    : (disappearTtl != null ? disappearTtl : timerTtl);
                long timestamp = message.optLong("at", 0L);
                // maxTtl * 1000L is computed in long, so large timers do not overflow int.
                // Example: now 1,000,000 ms, lifetime 30 s and at 960,000: the cutoff is 970,000
                // and the message is dropped; a message with at 0 is never dropped.
                boolean disappearedRecently = maxTtl != null && timestamp != 0L &&
                    timestamp < (now - maxTtl.intValue() * 1000L);
                if (!disappearedRecently) {
                    kept.put(message);
                }
            }

            // The record is rewritten only when the count changed, so reads of unchanged threads
            // cause no write.
            if (kept.length() != messages.length()) {
                String key = historyKey(threadId);
                JSONObject data = new JSONObject().put("messages", kept);
                store.writeRecord(key, data);
            }
            return kept;
        } catch (Throwable e) {
            // Checked exceptions from JSON parsing or decryption pass through unchanged, without a
            // wrapper, via sneakyThrow.
            throw sneakyThrow(e);
        }
    }

    /**
     * Record name of a thread's message list; listHistoryThreads recovers thread ids by stripping
     * this prefix.
     */
    public static String historyKey(String threadId) {
        return Strings.concat("history/", threadId);
    }

    /**
     * Derives a fixed-length record name from fnid: SHA-256 of its UTF-8 bytes, Base64-encoded,
     * cut to the first 22 characters, with '/' replaced by '_' so the hash adds no slash to a
     * name, since other record names use the slash as a separator. loadSerial reads the record
     * under this name.
     */
    public static String homeSerialFor(String fnid) throws NoSuchAlgorithmException {
        byte[] bytes = fnid.getBytes(Charsets.UTF_8);
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] hash = digest.digest(bytes);
        String encoded = Base64.getEncoder().encodeToString(hash);
        return "home-serial-".concat(StringsKt.replace(StringsKt.take(encoded, 22), '/', '_', false));
    }

    /**
     * Gives a clock for a new op on key that is later than the register's last write and no
     * earlier than now. Example: now 1000 with a register at 1500 gives 1501; now 2000 gives 2000;
     * a key with no register gives max(now, 0).
     */
    public static final long nextClock(long now, LinkedHashMap registers, String key) {
        RegisterOp register = (RegisterOp) registers.get(key);
        return Math.max(now, (register != null ? register.at : -1L) + 1L);
    }

    /**
     * Rebuilds Story objects from the "items" array of a stories record; a null record or a
     * missing array gives an empty list. An entry whose "ref" WireCodec.parseAttachment rejects
     * with null is skipped, while an entry with no ref is kept with a null BlobRef. A missing "id"
     * or "author" throws JSONException, which is rethrown unchecked.
     */
    public static List<Story> parseStories(JSONObject json) {
        try {
            if (json != null) {
                JSONArray items = json.optJSONArray("items");
                if (items != null) {
                    ArrayList<Story> stories = new ArrayList<>();
                    int length = items.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject entry = items.getJSONObject(i);
                        JSONObject ref = entry.optJSONObject("ref");
                        List sentTo = null;
                        Story story = null;
                        BlobRef blobRef;
                        if (ref != null) {
                            // The ref's own "exp", 0.0 when absent, is handed to the attachment
                            // parser.
                            blobRef = WireCodec.parseAttachment("story", ref, ref.optDouble("exp", 0.0), null, null, null);
                        } else {
                            blobRef = null;
                        }
                        if (ref == null || blobRef != null) {
                            String id = entry.getString("id");
                            long authorId = entry.getLong("author");
                            boolean mine = entry.optBoolean("mine", false);
                            String caption = entry.optString("caption");
                            long postedAt = entry.optLong("at");
                            boolean seen = entry.optBoolean("seen", false);
                            // expires stays null unless the key is present, so an absent field is
                            // kept apart from a stored 0.
                            Double expires = entry.has("expires") ? Double.valueOf(entry.optDouble("expires")) : null;
                            JSONObject setJson = entry.optJSONObject("set");
                            StorySet set;
                            if (setJson != null) {
                                String setId = setJson.optString("id");
                                // A set block with an empty id is ignored; the index defaults to 0
                                // and the count to 1.
                                set = setId.length() == 0 ? null
                                        : new StorySet(setId, setJson.optInt("i", 0), setJson.optInt("n", 1));
                            } else {
                                set = null;
                            }
                            String gid = entry.optString("gid");
                            String groupId = gid.length() > 0 ? gid : null;
                            long editedAt = entry.optLong("edited", 0L);
                            // Zero or negative edit times are read as never edited.
                            Long editedAtLong = editedAt > 0L ? Long.valueOf(editedAt) : null;
                            JSONArray sentToArray = entry.optJSONArray("to");
                            // The audience list is null when "to" is absent and empty when the
                            // array is empty; entries that are not numbers become 0 through
                            // optLong.
                            if (sentToArray != null) {
                                int sentToLength = sentToArray.length();
                                sentTo = new ArrayList();
                                for (int j = 0; j < sentToLength; j++) {
                                    sentTo.add(Long.valueOf(sentToArray.optLong(j)));
                                }
                            }
                            story = new Story(id, authorId, mine, blobRef, caption, postedAt, seen, expires, set, groupId,
                                    null, editedAtLong, sentTo, 1024);
                        }
                        if (story != null) {
                            stories.add(story);
                        }
                    }
                    return stories;
                }
            }
            return CollectionsKt.emptyList();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Writes stories in the shape parseStories reads back. Optional parts (ref, set, gid, edited,
     * to) are only written when set, so they read back as absent rather than as JSON null.
     */
    public static JSONArray storiesToJson(List stories) throws JSONException {
        JSONArray array = new JSONArray();
        Iterator iterator = stories.iterator();
        while (iterator.hasNext()) {
            Story story = (Story) iterator.next();
            // "expires" is filled from story.timeLeft() rather than from a stored field;
            // parseStories reads it back as the story's expires value.
            JSONObject json = new JSONObject()
                .put("id", story.id)
                .put("author", story.authorId)
                .put("mine", story.mine)
                .put("caption", story.caption)
                .put("at", story.postedAt)
                .put("seen", story.seen)
                .put("expires", story.timeLeft());
            BlobRef ref = story.ref;
            if (ref != null) {
                json.put("ref", ref.toJson());
            }
            StorySet set = story.set;
            if (set != null) {
                json.put("set", set.toJson());
            }
            String gid = story.gid;
            if (gid != null) {
                json.put("gid", gid);
            }
            Number editedAt = story.editedAt;
            if (editedAt != null) {
                json.put("edited", editedAt.longValue());
            }
            Iterable sentTo = story.sentTo;
            if (sentTo != null) {
                JSONArray sentToArray = new JSONArray();
                Iterator idIterator = sentTo.iterator();
                while (idIterator.hasNext()) {
                    long id = ((Number) idIterator.next()).longValue();
                    sentToArray.put(id);
                }
                json.put("to", sentToArray);
            }
            array.put(json);
        }
        return array;
    }

    /**
     * Builds the duplicate key used by mergeBackup: sender flag, timestamp, text and attachment id
     * joined by '|'. Example: mine true, at 5, text "hi" and no attachment give "true|5|hi|". Two
     * messages equal in these four parts count as one, even if their other fields differ.
     */
    public static String messageFingerprint(JSONObject message) {
        boolean mine = message.optBoolean("mine");
        long at = message.optLong("at");
        String text = message.optString("text");
        JSONObject attachment = message.optJSONObject("att");
        String attachmentId;
        if (attachment == null || (attachmentId = attachment.optString("id")) == null) {
            attachmentId = "";
        }
        return mine + "|" + at + "|" + text + "|" + attachmentId;
    }

    /**
     * Reads the sign-in record, or returns null when there is none. relay, username, appPassword
     * and userId are required and throw JSONException when missing, while an empty fnid becomes
     * null.
     */
    public final Credential loadCredential() throws JSONException {
        JSONObject json = readRecord("credential");
        Credential credential = null;
        if (json != null) {
            String relay = json.getString("relay");
            String username = json.getString("username");
            String appPassword = json.getString("appPassword");
            long userId = json.getLong("userId");
            String fnid = json.optString("fnid");
            String validFnid = fnid.length() == 0 ? null : fnid;
            credential = new Credential(userId, relay, username, appPassword, validFnid);
        }
        return credential;
    }

    /**
     * Rebuilds the Delivery record written by saveDeliveryKey, or returns null when there is none.
     * "key" is required and Base64-decoded; peers, told, pissued and pheld default to empty. Peer
     * ids are parsed with Long.parseLong, so a non-numeric id throws NumberFormatException instead
     * of being skipped.
     */
    public final Delivery loadDeliveryKey() throws JSONException {
        JSONObject json = readRecord("delivery-key");
        Delivery delivery;
        if (json != null) {
            JSONObject peersJson = json.optJSONObject("peers");
            if (peersJson == null) {
                peersJson = new JSONObject();
            }
            JSONArray told = json.optJSONArray("told");
            if (told == null) {
                told = new JSONArray();
            }
            byte[] deliveryKey = Base64.getDecoder().decode(json.getString("key"));
            boolean published = json.optBoolean("published", false);
            Iterator<String> peerIds = peersJson.keys();
            Sequence peerSequence = SequencesKt.asSequence(peerIds);
            Map peers = new LinkedHashMap();
            for (Iterator iterator = peerSequence.iterator(); iterator.hasNext();) {
                String peerId = (String) iterator.next();
                // Peer keys are stored as Base64; the LinkedHashMap keeps the JSON key order.
                peers.put(Long.parseLong(peerId), Base64.getDecoder().decode(peersJson.getString(peerId)));
            }
            ArrayList toldList = new ArrayList();
            int toldLength = told.length();
            for (int i = 0; i < toldLength; i++) {
                toldList.add(Long.valueOf(told.getLong(i)));
            }
            // Repeated ids in "told" collapse into one set entry.
            Set toldSet = CollectionsKt.toSet(toldList);
            JSONObject issuedJson = json.optJSONObject("pissued");
            Map emptyMap = MapsKt.emptyMap();
            Map issued;
            if (issuedJson == null) {
                issued = emptyMap;
            } else {
                Sequence<String> issuedKeys = SequencesKt.asSequence(issuedJson.keys());
                // The sequence is lazy, but MapsKt.toMap walks it at once, so the JSON is fully
                // read before Delivery is built; a token that is not there becomes an empty string
                // through optString.
                Sequence<Pair<Long, String>> issuedPairs = SequencesKt.map(issuedKeys,
                        peerId -> new Pair<>(Long.valueOf(Long.parseLong(peerId)), issuedJson.optString(peerId)));
                issued = MapsKt.toMap(issuedPairs);
            }
            JSONObject heldJson = json.optJSONObject("pheld");
            Map held;
            if (heldJson == null) {
                held = emptyMap;
            } else {
                Sequence<String> heldKeys = SequencesKt.asSequence(heldJson.keys());
                Sequence<Pair<Long, String>> heldPairs = SequencesKt.map(heldKeys,
                        peerId -> new Pair<>(Long.valueOf(Long.parseLong(peerId)), heldJson.optString(peerId)));
                held = MapsKt.toMap(heldPairs);
            }
            delivery = new Delivery(deliveryKey, published, peers, toldSet, issued, held);
        } else {
            delivery = null;
        }
        return delivery;
    }

    /**
     * Reads the token list stored under the name deviceId followed by the decimal count, e.g. (42,
     * "issued-tokens-") reads "issued-tokens-42", the name saveIssuedTokens writes. A missing
     * record or array gives an empty list.
     */
    public final List loadTokenList(long count, String deviceId) throws JSONException {
        JSONObject json = readRecord(deviceId + count);
        if (json == null) return CollectionsKt.emptyList();
        JSONArray arr = json.optJSONArray("t");
        if (arr == null) return CollectionsKt.emptyList();

        List result = new ArrayList();
        int length = arr.length();
        for (int i = 0; i < length; i++) {
            String token = arr.getString(i);
            result.add(token);
        }
        return result;
    }

    /**
     * Rebuilds the device identity written by saveIdentity, or returns null when there is no
     * record. deviceId, ikDH, ikSig.seed, spk and spkId are required; the signing pair is
     * regenerated from the stored seed, so the stored public half is not read. The maps otp,
     * prevSpk and pqOtp default to empty, the counters nextId and nextPQId to 1, and spkAt to 0.
     */
    public final PreKeyStore loadIdentity() throws NoSuchAlgorithmException, InvalidKeySpecException, JSONException {
        JSONObject json = readRecord("identity");
        PreKeyStore identity;
        if (json != null) {
            String deviceId = json.getString("deviceId");
            KeyPair identityKeyPair = WireCodec2.parseKeyPair(json.getJSONObject("ikDH"));
            String seed = json.getJSONObject("ikSig").getString("seed");
            SeedKeyPair signingKey = Ed25519.fromSeed(Base64.getDecoder().decode(seed));
            KeyPair signedPreKey = WireCodec2.parseKeyPair(json.getJSONObject("spk"));
            int signedPreKeyId = json.getInt("spkId");
            long signedPreKeyAt = json.optLong("spkAt", 0L);
            identity = new PreKeyStore(deviceId, identityKeyPair, signingKey, signedPreKey, signedPreKeyId, signedPreKeyAt);
            identity.nextEcPreKeyId = json.optInt("nextId", 1);
            JSONObject otpJson = json.optJSONObject("otp");
            if (otpJson == null) {
                otpJson = new JSONObject();
            }
            Iterator<String> otpIds = otpJson.keys();
            while (otpIds.hasNext()) {
                String id = otpIds.next();
                Map ecPreKeys = identity.ecPreKeys;
                // JSON keys must be numeric strings; Integer.parseInt throws NumberFormatException
                // on any other key.
                ecPreKeys.put(Integer.parseInt(id), WireCodec2.parseKeyPair(otpJson.getJSONObject(id)));
            }
            JSONObject prevSpkJson = json.optJSONObject("prevSpk");
            if (prevSpkJson == null) {
                prevSpkJson = new JSONObject();
            }
            Iterator<String> prevSpkIds = prevSpkJson.keys();
            while (prevSpkIds.hasNext()) {
                String id = prevSpkIds.next();
                JSONObject retired = prevSpkJson.getJSONObject(id);
                Map skippedPreKeys = identity.skippedPreKeys;
                KeyPair pair = WireCodec2.parseKeyPair(retired);
                // Retired signed pre-keys keep their retirement time, 0 when none was stored.
                long retiredAt = retired.optLong("retiredAt", 0L);
                skippedPreKeys.put(Integer.parseInt(id), new KeyPairRecord(pair, retiredAt));
            }
            JSONObject pqSpkJson = json.optJSONObject("pqSpk");
            if (pqSpkJson != null) {
                // When pqSpk is present, its seed goes into rootKey and its id, default 1, into
                // nextSignedPreKeyId; saveIdentity writes the same two fields back from those
                // members.
                identity.rootKey = Base64.getDecoder().decode(pqSpkJson.getString("seed"));
                identity.nextSignedPreKeyId = pqSpkJson.optInt("id", 1);
            }
            JSONObject pqOtpJson = json.optJSONObject("pqOtp");
            if (pqOtpJson == null) {
                pqOtpJson = new JSONObject();
            }
            Iterator<String> pqOtpIds = pqOtpJson.keys();
            while (pqOtpIds.hasNext()) {
                String id = pqOtpIds.next();
                Map pqPreKeys = identity.pqPreKeys;
                pqPreKeys.put(Integer.parseInt(id), Base64.getDecoder().decode(pqOtpJson.getString(id)));
            }
            identity.nextPqPreKeyId = json.optInt("nextPQId", 1);
            // An absent key and an explicit JSON null both leave chainKey unset.
            if (json.has("ikPQSeed") && !json.isNull("ikPQSeed")) {
                identity.chainKey = Base64.getDecoder().decode(json.getString("ikPQSeed"));
            }
        } else {
            identity = null;
        }
        return identity;
    }

    /**
     * Returns the stored unread thread ids as a set without empty entries; a missing record or
     * array gives an empty set. saveUnreadThreads writes the list sorted and without off-record
     * threads.
     */
    public final Set loadUnreadThreads() {
        JSONObject json = readRecord("unread-threads");
        if (json != null) {
            JSONArray arr = json.optJSONArray("ids");
            if (arr != null) {
                int length = arr.length();
                List ids = new ArrayList();
                for (int i = 0; i < length; i++) {
                    String id = arr.optString(i);
                    ids.add(id);
                }
                ArrayList validIds = new ArrayList();
                for (Object id : ids) {
                    if (((String) id).length() > 0) {
                        validIds.add(id);
                    }
                }
                return CollectionsKt.toSet(validIds);
            }
        }
        return SetsKt.emptySet();
    }

    /**
     * Looks up the pin for scope first and falls back to the unscoped "keylog-pin" record when
     * scope is null or has no record of its own. Example: scope "work" reads "keylog-pin-work"
     * and, when that is absent, "keylog-pin". A record without size or root throws JSONException.
     */
    public final KeyLogPin loadKeylogPin(String scope) throws JSONException {
        if (scope != null) {
            JSONObject json = readRecord("keylog-pin-".concat(scope));
            if (json != null) {
                int size = json.getInt("size");
                String root = json.getString("root");
                return new KeyLogPin(size, root);
            }
        }
        JSONObject json = readRecord("keylog-pin");
        KeyLogPin pin;
        if (json != null) {
            int size = json.getInt("size");
            String root = json.getString("root");
            pin = new KeyLogPin(size, root);
        } else {
            pin = null;
        }
        return pin;
    }

    /**
     * Returns the decoded entropy from "wallet-record", or null when the record, the field or
     * valid Base64 is missing; malformed Base64 is swallowed rather than thrown.
     */
    public final byte[] loadWalletEntropy() {
        byte[] result = null;
        JSONObject json = readRecord("wallet-record");
        if (json == null) return null;
        String entropy = json.optString("entropy");
        if (entropy != null) {
            String trimmed = entropy.length() > 0 ? entropy : null;
            if (trimmed != null) {
                try {
                    result = Base64.getDecoder().decode(trimmed);
                } catch (Throwable e) {
                    result = null;
                }
            }
        }
        return result;
    }

    /**
     * Returns the roster items paired with the offServer flag; a missing record gives an empty
     * array and false. The array is the one inside the parsed record, and mergeBackup appends to
     * it before passing it to saveRoster.
     */
    public final Pair<JSONArray, Boolean> loadRoster() {
        JSONObject json = readRecord("roster");
        if (json == null) return new Pair<>(new JSONArray(), Boolean.FALSE);

        JSONArray items = json.optJSONArray("items");
        JSONArray itemsArray = items != null ? items : new JSONArray();
        boolean offServer = json.optBoolean("offServer", false);

        return new Pair<>(itemsArray, Boolean.valueOf(offServer));
    }

    /**
     * Encrypts json under the store key and replaces the record file. Each write draws a new
     * 12-byte nonce, so writing the same JSON twice gives different bytes; the 128-bit tag covers
     * both the ciphertext and the name. Any failure, including a failed rename, is rethrown
     * unchecked.
     */
    public final void writeRecord(String name, JSONObject json) {
        try {
            byte[] plain = json.toString().getBytes(Charsets.UTF_8);
            byte[] iv = new byte[12];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, this.key, new GCMParameterSpec(128, iv));

            // by storing the name as aad, we bind the iv, ciphertext, and tag to the name.
            byte[] nameBytes = name.getBytes(Charsets.UTF_8);
            cipher.updateAAD(nameBytes);

            // doFinal returns the ciphertext followed by the 16-byte tag.
            byte[] ciphertext = cipher.doFinal(plain);

            // The file layout is nonce, then ciphertext with tag; readRecord takes the first 12
            // bytes back as the nonce.
            byte[] result = new byte[iv.length + ciphertext.length];
            System.arraycopy(iv, 0, result, 0, iv.length);
            System.arraycopy(ciphertext, 0, result, iv.length, ciphertext.length);

            File file = storage.fileFor(name);
            // The temp file sits in the store directory under the record's file name plus a random
            // UUID, so two writers never share a temp file, and the record file is only replaced
            // after the whole byte array has been written to the temp file.
            File tmp = new File((File) storage.dir, file.getName() + "." + UUID.randomUUID() + ".tmp");
            FilesKt.writeBytes(tmp, result);
            // If the rename fails, the temp file is removed and the old record, if any, is left as
            // it was.
            if (!tmp.renameTo(file)) {
                tmp.delete();
                throw new IllegalStateException("could not commit the vault record");
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Reads and parses the "stories" record; a missing record gives an empty list.
     */
    public final List<Story> loadStories() {
        return parseStories(readRecord("stories"));
    }

    /**
     * Reads the trust entry for userId from "trust/" plus the id, or returns null when there is
     * none. An empty fnid and the literal text "null" both read as no fnid; verified, changed and
     * added default to false.
     */
    public final Trust loadTrust(long userId) {
        try {
            JSONObject json = readRecord("trust/" + userId);
            Trust trust = null;
            if (json != null) {
                JSONArray identities = json.optJSONArray("identities");
                if (identities == null) {
                    identities = new JSONArray();
                }
                ArrayList identityList = new ArrayList();
                int length = identities.length();
                for (int i = 0; i < length; i++) {
                    identityList.add(identities.getString(i));
                }
                boolean verified = json.optBoolean("verified", false);
                String fnid = json.optString("fnid");
                String validFnid = fnid.length() > 0 && !fnid.equals("null") ? fnid : null;
                boolean changed = json.optBoolean("changed", false);
                boolean added = json.optBoolean("added", false);
                trust = new Trust(identityList, verified, validFnid, changed, added);
            }
            return trust;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Folds a backup object into the store section by section; each section is optional and
     * skipped when missing. Where both sides hold a value the stored one is kept, except that star
     * and archive flags and the off-server flag are ORed, read markers take the later time and
     * story mutes are united. Returns how many messages and stories were added; the other sections
     * are not counted.
     */
    public final ImportCounts mergeBackup(JSONObject backup, double now) throws NoSuchAlgorithmException,
            InvalidKeySpecException, JSONException {
        JSONObject threads = backup.optJSONObject("threads");
        if (threads == null) {
            threads = new JSONObject();
        }
        Iterator<String> threadIds = threads.keys();
        int messagesAdded = 0;
        while (threadIds.hasNext()) {
            String threadId = threadIds.next();
            // A thread whose value is not an array is skipped.
            JSONArray incoming = threads.optJSONArray(threadId);
            if (incoming == null) {
                continue;
            }
            // loadLiveMessages prunes expired messages first, possibly rewriting the history, so
            // the fingerprints compared against are those of live messages only.
            JSONArray existing = loadLiveMessages(this, threadId);
            HashSet seen = new HashSet();
            int existingCount = existing.length();
            for (int i = 0; i < existingCount; i++) {
                seen.add(messageFingerprint(existing.getJSONObject(i)));
            }
            ArrayList added = new ArrayList();
            int incomingCount = incoming.length();
            for (int i = 0; i < incomingCount; i++) {
                JSONObject message = incoming.optJSONObject(i);
                // seen grows as messages are accepted, so repeats inside the backup itself are
                // dropped too.
                if (message != null && seen.add(messageFingerprint(message))) {
                    added.add(message);
                }
            }
            if (!added.isEmpty()) {
                messagesAdded += added.size();
                ArrayList merged = new ArrayList(added.size() + existing.length());
                int mergedCount = existing.length();
                for (int i = 0; i < mergedCount; i++) {
                    merged.add(existing.getJSONObject(i));
                }
                merged.addAll(added);
                if (merged.size() > 1) {
                    // Sorting by "at" ascending puts restored messages in time order; the sort is
                    // stable, so for equal timestamps existing messages stay ahead of added ones.
                    // Example: existing at 10 and 30 plus added at 20 give 10, 20, 30.
                    CollectionsKt.sortWith(merged,
                            (Comparator<JSONObject>) (left, right) -> Long.compare(left.optLong("at"), right.optLong("at")));
                }
                JSONArray sorted = new JSONArray();
                for (Object message : merged) {
                    sorted.put(message);
                }
                saveMessages(threadId, sorted);
            }
        }
        JSONObject storiesBackup = backup.optJSONObject("stories");
        JSONArray incomingStories;
        if (storiesBackup != null) {
            incomingStories = storiesBackup.optJSONArray("items");
        } else {
            incomingStories = null;
        }
        int storiesAdded;
        // The stories record is rewritten whenever the backup has any story items, even when none
        // of them is added.
        if (incomingStories != null && incomingStories.length() > 0) {
            JSONObject storedStories = readRecord("stories");
            JSONArray items;
            if (storedStories == null || (items = storedStories.optJSONArray("items")) == null) {
                items = new JSONArray();
            }
            HashSet storyIds = new HashSet();
            int storedCount = items.length();
            for (int i = 0; i < storedCount; i++) {
                storyIds.add(items.getJSONObject(i).optString("id"));
            }
            int incomingCount = incomingStories.length();
            storiesAdded = 0;
            for (int i = 0; i < incomingCount; i++) {
                JSONObject story = incomingStories.optJSONObject(i);
                if (story != null) {
                    JSONObject ref = story.optJSONObject("ref");
                    double expiry;
                    if (ref != null) {
                        expiry = ref.optDouble("exp", 0.0);
                    } else {
                        expiry = 0.0;
                    }
                    // A story is restored only when its ref has no expiry (0.0) or now is still
                    // before the ref's "exp", so now must be in the same unit as "exp". Stories
                    // without a ref always pass this check.
                    if (expiry == 0.0 || now < expiry) {
                        String id = story.optString("id");
                        // Empty ids are rejected, and ids already stored or seen earlier in this
                        // backup are skipped.
                        if (id.length() > 0 && storyIds.add(story.optString("id"))) {
                            items.put(story);
                            storiesAdded++;
                        }
                    }
                }
            }
            JSONObject storiesJson = new JSONObject().put("items", items);
            writeRecord("stories", storiesJson);
        } else {
            storiesAdded = 0;
        }
        JSONArray incomingCalls = backup.optJSONArray("callLog");
        if (incomingCalls != null && incomingCalls.length() > 0) {
            JSONArray calls = loadCallLog();
            HashSet seenCalls = new HashSet();
            int callCount = calls.length();
            for (int i = 0; i < callCount; i++) {
                JSONObject call = calls.getJSONObject(i);
                // A call is identified by peer and start time; a backup call with the same peer
                // and time is treated as already logged.
                seenCalls.add(call.optLong("peer") + "|" + call.optLong("at"));
            }
            int incomingCount = incomingCalls.length();
            boolean callsChanged = false;
            for (int i = 0; i < incomingCount; i++) {
                JSONObject call = incomingCalls.optJSONObject(i);
                if (call != null && seenCalls.add(call.optLong("peer") + "|" + call.optLong("at"))) {
                    calls.put(call);
                    callsChanged = true;
                }
            }
            if (callsChanged) {
                ArrayList callList = new ArrayList(calls.length());
                int mergedCount = calls.length();
                for (int i = 0; i < mergedCount; i++) {
                    callList.add(calls.getJSONObject(i));
                }
                // Sorting by "at" before saving matters because saveCallLog keeps only the last
                // 500 entries, which then are the 500 latest calls.
                if (callList.size() > 1) {
                    CollectionsKt.sortWith(callList,
                            (Comparator<JSONObject>) (left, right) -> Long.compare(left.optLong("at"), right.optLong("at")));
                }
                JSONArray sortedCalls = new JSONArray();
                for (Object call : callList) {
                    sortedCalls.put(call);
                }
                saveCallLog(sortedCalls);
            }
        }
        JSONObject rosterBackup = backup.optJSONObject("roster");
        if (rosterBackup != null) {
            // Contacts are matched by numeric id; a missing id reads as 0 and is deduplicated like
            // any other.
            Pair roster = loadRoster();
            JSONArray rosterItems = (JSONArray) roster.getFirst();
            boolean offServer = (Boolean) roster.getSecond();
            HashSet contactIds = new HashSet();
            int rosterCount = rosterItems.length();
            for (int i = 0; i < rosterCount; i++) {
                contactIds.add(rosterItems.getJSONObject(i).optLong("id"));
            }
            JSONArray incomingItems = rosterBackup.optJSONArray("items");
            if (incomingItems == null) {
                incomingItems = new JSONArray();
            }
            int incomingCount = incomingItems.length();
            for (int i = 0; i < incomingCount; i++) {
                JSONObject item = incomingItems.optJSONObject(i);
                if (item != null && contactIds.add(item.optLong("id"))) {
                    rosterItems.put(item);
                }
            }
            // Saved even when no item was added; offServer stays true once either side has it.
            saveRoster(rosterItems, offServer || rosterBackup.optBoolean("offServer", false));
        }
        JSONObject groupNames = backup.optJSONObject("groupNames");
        if (groupNames != null) {
            Iterator<String> groupIds = groupNames.keys();
            while (groupIds.hasNext()) {
                String groupId = groupIds.next();
                // Only groups with no stored name get one; each saveGroupName call reads and
                // rewrites the names record and cuts the name to 80 characters.
                if (loadGroupName(groupId) == null) {
                    String name = groupNames.optString(groupId);
                    if (name.length() > 0) {
                        saveGroupName(groupId, name);
                    }
                }
            }
        }
        JSONObject groupSecrets = backup.optJSONObject("groupSecrets");
        if (groupSecrets != null) {
            JSONObject storedSecrets = readRecord("group-secrets");
            if (storedSecrets == null) {
                storedSecrets = new JSONObject();
            }
            Iterator<String> groupIds = groupSecrets.keys();
            boolean secretsChanged = false;
            while (groupIds.hasNext()) {
                String groupId = groupIds.next();
                // A stored secret is never replaced; has() is checked before the backup value is
                // read.
                if (!storedSecrets.has(groupId)) {
                    JSONObject secret = groupSecrets.optJSONObject(groupId);
                    if (secret != null) {
                        storedSecrets.put(groupId, secret);
                        secretsChanged = true;
                    }
                }
            }
            if (secretsChanged) {
                writeRecord("group-secrets", storedSecrets);
            }
        }
        JSONObject storyReactions = backup.optJSONObject("storyReactions");
        if (storyReactions != null) {
            JSONObject storedReactions = readRecord("story-reactions");
            if (storedReactions == null) {
                storedReactions = new JSONObject();
            }
            Iterator<String> storyIds = storyReactions.keys();
            boolean reactionsChanged = false;
            while (storyIds.hasNext()) {
                String storyId = storyIds.next();
                JSONObject incomingReactions = storyReactions.optJSONObject(storyId);
                if (incomingReactions == null) {
                    continue;
                }
                JSONObject existingReactions = storedReactions.optJSONObject(storyId);
                if (existingReactions == null) {
                    existingReactions = new JSONObject();
                }
                Iterator<String> userIds = incomingReactions.keys();
                while (userIds.hasNext()) {
                    String userId = userIds.next();
                    // For each story, a user's stored reaction wins; backup reactions fill in only
                    // users absent locally, and empty emojis are skipped.
                    if (!existingReactions.has(userId)) {
                        String emoji = incomingReactions.optString(userId);
                        if (emoji.length() == 0) {
                            continue;
                        }
                        existingReactions.put(userId, emoji);
                        reactionsChanged = true;
                    }
                }
                // A story with no reactions on either side is left out of the record rather than
                // stored as an empty object.
                if (existingReactions.length() > 0) {
                    storedReactions.put(storyId, existingReactions);
                }
            }
            if (reactionsChanged) {
                writeRecord("story-reactions", storedReactions);
            }
        }
        JSONObject storyAudience = backup.optJSONObject("storyAudience");
        // Audience, archive and polls are copied whole, and only when no local record of that name
        // exists at all.
        if (storyAudience != null && readRecord("story-audience") == null) {
            writeRecord("story-audience", storyAudience);
        }
        JSONObject storyMutes = backup.optJSONObject("storyMutes");
        if (storyMutes != null) {
            JSONArray mutedIds = storyMutes.optJSONArray("ids");
            if (mutedIds != null) {
                // Mutes become the union of stored and backup ids, with non-numeric backup entries
                // turned into 0 by optLong. The record is written whenever the union is non-empty,
                // even when nothing new was added.
                Set muted = CollectionsKt.toMutableSet((Iterable) loadStoryMutes());
                int mutedCount = mutedIds.length();
                for (int i = 0; i < mutedCount; i++) {
                    muted.add(mutedIds.optLong(i));
                }
                if (!muted.isEmpty()) {
                    saveStoryMutes(muted);
                }
            }
        }
        JSONObject storyArchive = backup.optJSONObject("storyArchive");
        if (storyArchive != null && readRecord("story-archive") == null) {
            writeRecord("story-archive", storyArchive);
        }
        JSONObject drafts = backup.optJSONObject("drafts");
        if (drafts != null) {
            JSONObject storedDrafts = readRecord("drafts");
            if (storedDrafts == null) {
                storedDrafts = new JSONObject();
            }
            Iterator<String> draftIds = drafts.keys();
            boolean draftsChanged = false;
            while (draftIds.hasNext()) {
                String draftId = draftIds.next();
                // A stored non-empty draft is kept; an empty stored draft counts as missing and
                // can be filled.
                String existingDraft = storedDrafts.optString(draftId);
                if (existingDraft.length() > 0) {
                    continue;
                }
                String draft = drafts.optString(draftId);
                if (draft.length() == 0) {
                    continue;
                }
                storedDrafts.put(draftId, draft);
                draftsChanged = true;
            }
            if (draftsChanged) {
                writeRecord("drafts", storedDrafts);
            }
        }
        JSONObject polls = backup.optJSONObject("polls");
        if (polls != null && readRecord("polls") == null) {
            writeRecord("polls", polls);
        }
        JSONObject pins = backup.optJSONObject("pins");
        if (pins != null) {
            JSONObject missingPins = new JSONObject();
            Iterator<String> pinnedThreads = pins.keys();
            while (pinnedThreads.hasNext()) {
                String threadId = pinnedThreads.next();
                // A thread that already has a pin record keeps it; savePins then writes only those
                // collected pins that have a non-empty mid.
                if (readRecord(pinnedKey(threadId)) == null) {
                    JSONObject pin = pins.optJSONObject(threadId);
                    if (pin != null) {
                        missingPins.put(threadId, pin);
                    }
                }
            }
            if (missingPins.length() > 0) {
                savePins(missingPins);
            }
        }
        // Presence tokens are merged only into an existing delivery record; with none stored, this
        // part of the backup is ignored.
        Delivery delivery = loadDeliveryKey();
        if (delivery != null) {
            Map issued = MapsKt.toMutableMap(delivery.presenceIssued);
            Map held = MapsKt.toMutableMap(delivery.presenceHeld);
            JSONObject issuedBackup = backup.optJSONObject("presenceTokensIssued");
            boolean tokensChanged;
            if (issuedBackup != null) {
                Iterator<String> peerIds = issuedBackup.keys();
                tokensChanged = false;
                while (peerIds.hasNext()) {
                    String peerId = peerIds.next();
                    Long peer = StringsKt.toLongOrNull(peerId);
                    // Peer keys must parse as longs and must have no local token yet; empty tokens
                    // are skipped.
                    if (peer != null && !issued.containsKey(peer)) {
                        String token = issuedBackup.optString(peerId);
                        if (token.length() <= 0) {
                            token = null;
                        }
                        if (token != null) {
                            issued.put(peer, token);
                            tokensChanged = true;
                        }
                    }
                }
            } else {
                tokensChanged = false;
            }
            JSONObject heldBackup = backup.optJSONObject("presenceTokensHeld");
            if (heldBackup != null) {
                Iterator<String> peerIds = heldBackup.keys();
                while (peerIds.hasNext()) {
                    String peerId = peerIds.next();
                    Long peer = StringsKt.toLongOrNull(peerId);
                    if (peer != null && !held.containsKey(peer)) {
                        String token = heldBackup.optString(peerId);
                        if (token.length() <= 0) {
                            token = null;
                        }
                        if (token != null) {
                            held.put(peer, token);
                            tokensChanged = true;
                        }
                    }
                }
            }
            if (tokensChanged) {
                // Saves a copy of the loaded delivery record carrying the merged issued and held
                // maps.
                saveDeliveryKey(Delivery.copy(delivery, null, false, null, null, issued, held, 15));
            }
        }
        // The acc, blocked, convFlags and read sections become register operations stamped with
        // this device id, or "restore" when no identity is stored, and are queued in the "pending"
        // list of the client/sync record.
        long nowMs = System.currentTimeMillis();
        PreKeyStore identity = loadIdentity();
        String device;
        if (identity != null) {
            device = identity.deviceId;
        } else {
            device = "restore";
        }
        JSONObject syncState = readRecord("client/".concat("sync"));
        if (syncState == null) {
            syncState = new JSONObject();
        }
        LinkedHashMap registers = RosterSync.parseRoster(syncState.optJSONObject("regs"));
        JSONArray pendingArray = syncState.optJSONArray("pending");
        JSONArray pending = pendingArray == null ? new JSONArray() : pendingArray;
        ArrayList ops = new ArrayList();
        // values is the registers' state taken once before any op is built, so each candidate op
        // is checked against that state and not against other ops from this merge.
        Map values = RosterSync.toEntries(registers);
        for (String listName : (List<String>) CollectionsKt.listOf("acc", "blocked")) {
            JSONArray listIds = backup.optJSONArray(listName);
            if (listIds == null) {
                continue;
            }
            int listCount = listIds.length();
            for (int i = 0; i < listCount; i++) {
                Long id = RosterSync.toLongOrNull(listIds.opt(i));
                if (id != null) {
                    // Only positive ids are taken, and only when the register key "acc/<id>" or
                    // "blocked/<id>" has no value yet.
                    if (id.longValue() <= 0L) {
                        id = null;
                    }
                    if (id != null) {
                        String key = listName + "/" + id.longValue();
                        if (!values.containsKey(key)) {
                            long clock = nextClock(nowMs, registers, key);
                            ops.add(new KeyOp(key, "add", null, clock, device));
                        }
                    }
                }
            }
        }
        JSONObject convFlags = backup.optJSONObject("convFlags");
        if (convFlags != null) {
            Iterator<String> conversationIds = convFlags.keys();
            while (conversationIds.hasNext()) {
                String conversationId = conversationIds.next();
                JSONObject flags = convFlags.optJSONObject(conversationId);
                if (flags == null) {
                    continue;
                }
                String key = Strings.concat("conv/", conversationId);
                Object current = values.get(key);
                JSONObject currentFlags;
                if (current instanceof JSONObject) {
                    currentFlags = (JSONObject) current;
                } else {
                    currentFlags = null;
                }
                Object starredFlag = flags.opt("starred");
                Boolean yes = Boolean.TRUE;
                boolean starred;
                // Each flag is true when the backup or the current value has it, so a restore can
                // set flags but never clear them. Example: backup starred and current archived
                // give both true.
                if (!Objects.equals(starredFlag, yes)
                        && (currentFlags != null ? !Objects.equals(currentFlags.opt("starred"), yes) : true)) {
                    starred = false;
                } else {
                    starred = true;
                }
                boolean archived;
                if (!Objects.equals(flags.opt("archived"), yes)
                        && (currentFlags != null ? !Objects.equals(currentFlags.opt("archived"), yes) : true)) {
                    archived = false;
                } else {
                    archived = true;
                }
                // When the combined flags equal the current ones, no op is queued.
                if (starred == (currentFlags != null ? Objects.equals(currentFlags.opt("starred"), yes) : false)
                        && archived == (currentFlags != null ? Objects.equals(currentFlags.opt("archived"), yes) : false)) {
                    continue;
                }
                // The set value holds only the true flags; a false flag is left out rather than
                // written as false.
                JSONObject value = new JSONObject();
                if (starred) {
                    value.put("starred", true);
                }
                if (archived) {
                    value.put("archived", true);
                }
                long clock = nextClock(nowMs, registers, key);
                ops.add(new KeyOp(key, "set", value, clock, device));
            }
        }
        JSONObject readBackup = backup.optJSONObject("read");
        if (readBackup != null) {
            Iterator<String> conversationIds = readBackup.keys();
            while (conversationIds.hasNext()) {
                String conversationId = conversationIds.next();
                Long readAt = RosterSync.toLongOrNull(readBackup.opt(conversationId));
                if (readAt != null) {
                    if (readAt.longValue() < 0L) {
                        readAt = null;
                    }
                    if (readAt != null) {
                        long readAtValue = readAt;
                        String key = Strings.concat("read/", conversationId);
                        Long currentReadAt = RosterSync.toLongOrNull(values.get(key));
                        // A read marker only moves forward: a backup time of 0 or more is queued
                        // as a "max" op when it exceeds the current one, with -1 standing for no
                        // current marker, so a time of 0 still counts.
                        if (readAtValue > (currentReadAt != null ? currentReadAt.longValue() : -1L)) {
                            long clock = nextClock(nowMs, registers, key);
                            ops.add(new KeyOp(key, "max", readAt, clock, device));
                        }
                    }
                }
            }
        }
        if (!ops.isEmpty()) {
            for (KeyOp op : (ArrayList<KeyOp>) ops) {
                // Only ops that applyEntry reports as applied are appended to pending, but the
                // record is written whenever any op was built, even if none applied.
                if (RosterSync.applyEntry(registers, op, op.at)) {
                    pending.put(op.toJson());
                }
            }
            JSONObject updatedSync = syncState.put("regs", RosterSync.toJson(registers)).put("pending", pending);
            writeRecord("client/sync", updatedSync);
        }
        JSONObject issuedTokens = backup.optJSONObject("deliveryTokensIssued");
        if (issuedTokens != null) {
            Iterator<String> peerIds = issuedTokens.keys();
            while (peerIds.hasNext()) {
                String peerId = peerIds.next();
                Long peer = StringsKt.toLongOrNull(peerId);
                if (peer != null) {
                    long peerValue = peer;
                    // Token lists are restored only for peers with none stored. Every entry must
                    // be a string or the whole peer is skipped, and an empty array saves nothing.
                    if (loadTokenList(peerValue, "issued-tokens-").isEmpty()) {
                        JSONArray tokens = issuedTokens.optJSONArray(peerId);
                        if (tokens == null) {
                            continue;
                        }
                        int tokenCount = tokens.length();
                        ArrayList validTokens = new ArrayList();
                        for (int i = 0; i < tokenCount; i++) {
                            Object token = tokens.opt(i);
                            String tokenText;
                            if (token instanceof String) {
                                tokenText = (String) token;
                            } else {
                                tokenText = null;
                            }
                            if (tokenText != null) {
                                validTokens.add(tokenText);
                            }
                        }
                        if (validTokens.size() == tokens.length() && !validTokens.isEmpty()) {
                            saveIssuedTokens(peerValue, "issued-tokens-", validTokens);
                        }
                    }
                }
            }
        }
        // The backup delivery key is used only when it decodes from Base64 to exactly 32 bytes and
        // no delivery record exists; it then starts unpublished with no peers or tokens. Bad
        // Base64 is ignored.
        String deliveryKeyText = backup.optString("dk");
        if (deliveryKeyText.length() <= 0) {
            deliveryKeyText = null;
        }
        byte[] deliveryKeyBytes;
        if (deliveryKeyText != null) {
            byte[] decoded;
            try {
                decoded = Base64.getDecoder().decode(deliveryKeyText);
            } catch (Throwable e) {
                decoded = null;
            }
            deliveryKeyBytes = decoded;
        } else {
            deliveryKeyBytes = null;
        }
        if (deliveryKeyBytes != null && deliveryKeyBytes.length == 32 && loadDeliveryKey() == null) {
            Map noTokens = MapsKt.emptyMap();
            Set noPeers = SetsKt.emptySet();
            saveDeliveryKey(new Delivery(deliveryKeyBytes, false, noTokens, noPeers, noTokens, noTokens));
        }
        return new ImportCounts(messagesAdded, storiesAdded);
    }

    /**
     * Parses the avatar record as an image attachment with no expiry; a record the parser rejects
     * gives null rather than an exception.
     */
    public final BlobRef loadMyAvatar() {
        JSONObject json = readRecord("my-avatar");
        if (json == null) {
            return null;
        }
        BlobRef avatar;
        try {
            avatar = WireCodec.parseAttachment("image", json, 0.0, null, null, null);
        } catch (Throwable e) {
            avatar = null;
        }
        return avatar;
    }

    /**
     * Reads the counter from "tokens-received-" plus ownerId, treating a missing record as 0, and
     * writes the count plus one under the name DataUtils.keyFor builds from the same owner and
     * prefix.
     */
    public final void bumpTokensReceived(long ownerId) throws JSONException {
        String deviceId = DataUtils.keyFor(ownerId, "tokens-received-");
        JSONObject json = readRecord("tokens-received-" + ownerId);
        int count = json != null ? json.optInt("n", 0) : 0;
        JSONObject data = new JSONObject().put("n", count + 1);
        writeRecord(deviceId, data);
    }

    /**
     * Reads one flag per thread from the "offrecord" record; a missing record or thread means
     * false. prunePendingOutbox and saveUnreadThreads both consult it.
     */
    public final boolean isOffRecord(String threadId) {
        JSONObject json = readRecord("offrecord");
        return json != null ? json.optBoolean(threadId, false) : false;
    }

    /**
     * Returns the "pending" array of the outbox record, or a new empty array when either is
     * missing.
     */
    public final JSONArray loadOutbox() {
        JSONObject json = readRecord("outbox");
        JSONArray array = json != null ? json.optJSONArray("pending") : null;
        return array != null ? array : new JSONArray();
    }

    /**
     * Gathers the pin records into one object keyed by thread id, skipping pins with no mid. Each
     * "pinned-" record is decrypted, so the cost grows with the number of pins; the result has the
     * shape savePins accepts.
     */
    public final JSONObject collectPinnedMessages() throws JSONException {
        JSONObject result = new JSONObject();
        ArrayList names = storage.listNames();
        for (Object name : names) {
            if (!StringsKt.startsWith((String) name, "pinned-", false)) continue;
            JSONObject pin = readRecord((String) name);
            if (pin == null) continue;
            String mid = pin.optString("mid");
            if (mid.length() == 0) continue;
            result.put(StringsKt.removePrefix((String) name, "pinned-"), pin);
        }
        return result;
    }

    /**
     * Returns the stored fingerprint for deviceId, or null when the record or its fp field is
     * missing or empty.
     */
    public final String loadPqIdentityPin(String deviceId) {
        JSONObject json = readRecord("pq-identity-pin/".concat(deviceId));
        String fingerprint = null;
        if (json != null) {
            String fp = json.optString("fp");
            if (fp != null && fp.length() != 0) {
                fingerprint = fp;
            }
        }
        return fingerprint;
    }

    /**
     * Decrypts and parses one record, or returns null when its file does not exist. The name is
     * fed in as AAD again, so a file copied or renamed to another record's name fails the tag
     * check.
     */
    public final JSONObject readRecord(String name) {
        try {
            File file = storage.fileFor(name);
            if (!file.exists()) {
                file = null;
            }
            byte[] data = file != null ? FilesKt.readBytes(file) : null;
            JSONObject json = null;
            if (data != null) {
                // A file of 12 bytes or fewer cannot hold a nonce plus ciphertext and is reported
                // as a broken record with no cause.
                if (data.length <= 12) {
                    throw new VaultRecordException(name, null);
                }
                byte[] plain;
                try {
                    Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                    cipher.init(Cipher.DECRYPT_MODE, this.key, new GCMParameterSpec(128, ArraysKt.copyOfRange(data, 0, 12)));

                    byte[] nameBytes = name.getBytes(Charsets.UTF_8);
                    cipher.updateAAD(nameBytes);

                    plain = cipher.doFinal(data, 12, data.length - 12);
                } catch (Exception e) {
                    // A wrong key, damaged bytes or a name mismatch all surface here as
                    // VaultRecordException carrying the cipher error.
                    throw new VaultRecordException(name, e);
                }
                // Text that is not a JSON object throws JSONException, which is rethrown unchecked
                // rather than wrapped.
                json = new JSONObject(new String(plain, Charsets.UTF_8));
            }
            return json;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Moves address to the end of the stored list: existing copies are removed and one is
     * appended, then only the last 500 entries are kept. Example: 500 stored addresses without
     * this one become 501, and the oldest, at index 0, is dropped.
     */
    public final void removeRemoteAddress(String address) throws JSONException {
        Iterable existing = loadRemoteAddresses();
        ArrayList filtered = new ArrayList();
        for (Object addr : existing) {
            if (!Objects.equals((String) addr, address)) filtered.add(addr);
        }
        List updated = CollectionsKt.plus(filtered, address);
        JSONObject json = new JSONObject();
        int size = updated.size();
        List latest;
        if (500 >= size) {
            latest = CollectionsKt.toList(updated);
        } else {
            ArrayList lastAddresses = new ArrayList(500);
            for (int i = size - 500; i < size; i++) {
                lastAddresses.add(updated.get(i));
            }
            latest = lastAddresses;
        }
        writeRecord("remote-addresses", json.put("addrs", new JSONArray(latest)));
    }

    /**
     * Returns the stored addresses in their stored order, oldest first as removeRemoteAddress
     * keeps them; a missing record or array gives an empty list.
     */
    public final List loadRemoteAddresses() {
        try {
            JSONObject json = readRecord("remote-addresses");
            if (json != null) {
                JSONArray arr = json.optJSONArray("addrs");
                if (arr != null) {
                    int length = arr.length();
                    List result = new ArrayList();
                    for (int i = 0; i < length; i++) {
                        result.add(arr.getString(i));
                    }
                    return result;
                }
            }
            return CollectionsKt.emptyList();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Replaces a thread's whole history; callers pass the complete list, as mergeBackup does with
     * the sorted merge.
     */
    public final void saveMessages(String threadId, JSONArray messages) {
        try {
            String key = historyKey(threadId);
            JSONObject data = new JSONObject().put("messages", messages);
            this.writeRecord(key, data);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Stores at most the last 500 calls by array position. Example: 520 calls keep indexes 20 to
     * 519; callers that sort by time first keep the newest ones.
     */
    public final void saveCallLog(JSONArray calls) throws JSONException {
        JSONArray toStore = calls;
        if (calls.length() > 500) {
            toStore = new JSONArray();
            int startIndex = calls.length() - 500;
            int endIndex = calls.length();
            for (int i = startIndex; i < endIndex; i++) {
                toStore.put(calls.get(i));
            }
        }
        JSONObject json = new JSONObject().put("calls", toStore);
        writeRecord("call-log", json);
    }

    /**
     * Writes the fields loadDeliveryKey reads: the key and peer keys as Base64, told as an array,
     * and the presence maps through longMapToJson. Peer ids must be Numbers and peer keys byte
     * arrays.
     */
    public final void saveDeliveryKey(Delivery delivery) throws JSONException {
        JSONObject peersJson = new JSONObject();
        for (Object item : delivery.peers.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            long peerId = ((Number) entry.getKey()).longValue();
            byte[] peerKey = (byte[]) entry.getValue();
            peersJson.put(String.valueOf(peerId), Base64.getEncoder().encodeToString(peerKey));
        }

        JSONObject json = new JSONObject()
            .put("key", Base64.getEncoder().encodeToString(delivery.key))
            .put("published", delivery.published)
            .put("peers", peersJson)
            .put("told", new JSONArray(CollectionsKt.toList((Iterable) delivery.toldPeers)))
            .put("pissued", EncryptedStore.longMapToJson(delivery.presenceIssued))
            .put("pheld", EncryptedStore.longMapToJson(delivery.presenceHeld));

        writeRecord("delivery-key", json);
    }

    /**
     * Stores a thread's timer in seconds; zero or negative removes the entry, so loadLiveMessages
     * applies no thread-wide expiry to that thread.
     */
    public final void setDisappearTimer(int seconds, String threadId) throws JSONException {
        JSONObject timers = readRecord("disappear");
        if (timers == null) timers = new JSONObject();
        if (seconds <= 0) {
            timers.remove(threadId);
        } else {
            timers.put(threadId, seconds);
        }
        writeRecord("disappear", timers);
    }

    /**
     * Stores each extra home's relay, user, password and URL; loadExtraHomes fills in a URL from
     * the relay when it is empty.
     */
    public final void saveExtraHomes(ArrayList homes) throws JSONException {
        JSONArray array = new JSONArray();
        Iterator iterator = homes.iterator();
        while (iterator.hasNext()) {
            ExtraHome home = (ExtraHome) iterator.next();
            array.put(new JSONObject()
                .put("relay", home.relay)
                .put("user", home.username)
                .put("pw", home.appPassword)
                .put("url", home.baseUrl)
            );
        }
        JSONObject root = new JSONObject().put("homes", array);
        writeRecord("extra-homes", root);
    }

    /**
     * The record is built, serialized and parsed again into a fresh JSONObject before writing;
     * loadFilesIdentity reads it back through WireCodec2.parseIdentityRecord.
     */
    public final void saveFilesIdentity(KdfRecord record) throws JSONException {
        JSONObject json = new JSONObject(new JSONObject()
            .put("v", record.v)
            .put("kdf", record.kdf)
            .put("iterations", record.iterations)
            .put("context", record.context)
            .put("salt", record.salt)
            .put("nonce", record.nonce)
            .put("privateKey", record.privateKey)
            .toString());
        writeRecord("files-identity", json);
    }

    /**
     * Names are cut to 80 characters before storing; other groups in the record are kept.
     */
    public final void saveGroupName(String groupId, String name) throws JSONException {
        JSONObject names = readRecord("group-names");
        if (names == null) names = new JSONObject();
        names.put(groupId, StringsKt.take(name, 80));
        writeRecord("group-names", names);
    }

    /**
     * Maps every group id in "group-secrets" to its parsed secrets. Each entry goes through
     * loadGroupSecret, which reads and decrypts the record again, so one call reads it once plus
     * once per group.
     */
    public final Map<String, GroupSecrets> loadGroupSecrets() {
        JSONObject allSecrets = readRecord("group-secrets");
        if (allSecrets == null) return MapsKt.emptyMap();

        Sequence<String> groupIds = SequencesKt.asSequence(allSecrets.keys());
        Sequence<Pair<String, GroupSecrets>> entries = SequencesKt.map(groupIds,
                groupId -> new Pair<>(groupId, loadGroupSecret(groupId)));
        return MapsKt.toMap(entries);
    }

    /**
     * Adds or replaces one group's entry in the shared record; the owner key is written only when
     * present, and loadGroupSecret reads the same fields back.
     */
    public final void saveGroupSecret(String groupId, GroupSecrets groupSecrets) throws JSONException {
        JSONObject allSecrets = readRecord("group-secrets");
        if (allSecrets == null) allSecrets = new JSONObject();

        JSONObject secretsJson = new JSONObject()
            .put("tag", groupSecrets.tag)
            .put("key", Base64.getEncoder().encodeToString(groupSecrets.key))
            .put("version", groupSecrets.version);

        byte[] ownerPrivate = groupSecrets.ownerPrivate;
        if (ownerPrivate != null) {
            secretsJson.put("owner", Base64.getEncoder().encodeToString(ownerPrivate));
        }

        allSecrets.put(groupId, secretsJson);
        writeRecord("group-secrets", allSecrets);
    }

    /**
     * Returns the stored owner of deviceId when there is one, ignoring ownerId. Otherwise a
     * positive ownerId is stored and returned, and zero or negative is returned without storing.
     * Example: no record and ownerId 7 stores 7; a later call with 9 still returns 7.
     */
    public final long ensureDeviceOwner(long ownerId, String deviceId) throws JSONException {
        Long existingOwnerId = loadDeviceOwner(deviceId);
        if (existingOwnerId != null) return existingOwnerId;

        if (ownerId <= 0) {
            return ownerId;
        }
        writeRecord("devowner/".concat(deviceId), new JSONObject().put("user", ownerId));
        return ownerId;
    }

    /**
     * Writes queued envelopes per thread, keyed by the decimal thread id. Empty queues are
     * dropped, and when none remain the record is deleted instead; loadHeldEnvelopes reads the
     * same field names.
     */
    public final void saveHeldEnvelopes(LinkedHashMap envelopes) throws JSONException {
        LinkedHashMap nonEmpty = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) envelopes.entrySet()) {
            if (!((List) entry.getValue()).isEmpty()) {
                nonEmpty.put(entry.getKey(), entry.getValue());
            }
        }
        if (nonEmpty.isEmpty()) {
            storage.delete("held-envelopes");
        } else {
            JSONObject root = new JSONObject();
            Iterator<Map.Entry> entrySet = nonEmpty.entrySet().iterator();
            while (entrySet.hasNext()) {
                Map.Entry entry = entrySet.next();
                long threadId = ((Number) entry.getKey()).longValue();
                List queue = (List) entry.getValue();
                String threadIdStr = String.valueOf(threadId);
                List queueArray = new ArrayList(queue.size());
                Iterator queueIterator = queue.iterator();
                while (queueIterator.hasNext()) {
                    HeldEnvelope held = (HeldEnvelope) queueIterator.next();
                    JSONObject json = new JSONObject()
                        .put("id", held.id)
                        .put("from_user", held.fromUser)
                        .put("from_device", held.fromDevice)
                        .put("payload", held.payload)
                        .put("created_at", held.createdAt)
                        .put("envelope_id", held.envelopeId)
                        .put("held_at", held.heldAt);
                    queueArray.add(json);
                }
                root.put(threadIdStr, new JSONArray(queueArray));
            }
            writeRecord("held-envelopes", root);
        }
    }

    /**
     * The first non-empty address stored for deviceId wins and is returned; otherwise remoteAddr
     * is stored and returned, except that an empty remoteAddr is returned without storing.
     */
    public final String ensureRemoteAddr(String remoteAddr, String deviceId) throws JSONException {
        JSONObject json = readRecord("remote-addr-".concat(deviceId));
        String savedAddr = null;
        if (json != null) {
            String addr = json.optString("addr");
            if (addr != null && addr.length() != 0) savedAddr = addr;
        }
        if (savedAddr != null) return savedAddr;
        if (remoteAddr.length() == 0) return remoteAddr;
        writeRecord("remote-addr-".concat(deviceId), new JSONObject().put("addr", remoteAddr));
        return remoteAddr;
    }

    /**
     * Writes the identity in the field layout loadIdentity reads. The signing public key is stored
     * next to its seed; pqSpk, pqOtp and ikPQSeed are written only when set, and loadIdentity
     * treats their absence as empty or unset.
     */
    public final void saveIdentity(PreKeyStore identity) throws JSONException {
        JSONObject otpJson = new JSONObject();
        for (Object item : identity.ecPreKeys.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            int id = ((Number) entry.getKey()).intValue();
            KeyPair pair = (KeyPair) entry.getValue();
            otpJson.put(String.valueOf(id), PreKeyStore.keyPairToJson(pair));
        }

        JSONObject prevSpkJson = new JSONObject();
        for (Object item : identity.skippedPreKeys.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            int id = ((Number) entry.getKey()).intValue();
            KeyPairRecord record = (KeyPairRecord) entry.getValue();
            KeyPair pair = record.keyPair;
            prevSpkJson.put(String.valueOf(id), PreKeyStore.keyPairToJson(pair).put("retiredAt", record.timestamp));
        }

        SeedKeyPair signingKey = identity.signingKey;
        JSONObject signingKeyJson = new JSONObject()
            .put("deviceId", identity.deviceId)
            .put("ikDH", PreKeyStore.keyPairToJson(identity.identityKeyPair))
            .put("ikSig", new JSONObject()
                .put("seed", Base64.getEncoder().encodeToString(signingKey.seed))
                .put("pub", Base64.getEncoder().encodeToString(signingKey.publicKey))
            )
            .put("spk", PreKeyStore.keyPairToJson(identity.signedPreKey))
            .put("spkId", identity.signedPreKeyId)
            .put("spkAt", identity.signedPreKeyTimestamp)
            .put("nextId", identity.nextEcPreKeyId)
            .put("otp", otpJson)
            .put("prevSpk", prevSpkJson);

        byte[] rootKey = identity.rootKey;
        if (rootKey != null) {
            signingKeyJson.put("pqSpk", new JSONObject()
                .put("seed", Base64.getEncoder().encodeToString(rootKey))
                .put("id", identity.nextSignedPreKeyId)
            );
        }

        LinkedHashMap pqPreKeys = identity.pqPreKeys;
        if (!pqPreKeys.isEmpty()) {
            JSONObject pqOtpJson = new JSONObject();
            for (Map.Entry entry : (Set<Map.Entry>) pqPreKeys.entrySet()) {
                int id = ((Number) entry.getKey()).intValue();
                byte[] seed = (byte[]) entry.getValue();
                String encoded = Base64.getEncoder().encodeToString(seed);
                pqOtpJson.put(String.valueOf(id), encoded);
            }
            signingKeyJson.put("pqOtp", pqOtpJson);
        }
        signingKeyJson.put("nextPQId", identity.nextPqPreKeyId);
        byte[] chainKey = identity.chainKey;
        if (chainKey != null) {
            String encoded = Base64.getEncoder().encodeToString(chainKey);
            signingKeyJson.put("ikPQSeed", encoded);
        }
        writeRecord("identity", signingKeyJson);
    }

    /**
     * Returns the stored calls, or a new empty array; mergeBackup appends to the returned array in
     * place before saving.
     */
    public final JSONArray loadCallLog() {
        JSONObject json = readRecord("call-log");
        JSONArray array = json != null ? json.optJSONArray("calls") : null;
        return array != null ? array : new JSONArray();
    }

    /**
     * Stores the key Base64-encoded; loadKtIssuerPin decodes it back.
     */
    public final void saveKtIssuerPin(byte[] key) {
        try {
            JSONObject json = new JSONObject()
                .put("key", Base64.getEncoder().encodeToString(key));
            writeRecord("kt-issuer-pin", json);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Without a names record nothing is written; otherwise the record is rewritten even when the
     * group was not in it.
     */
    public final void removeGroupName(String groupId) {
        JSONObject names = readRecord("group-names");
        if (names == null) return;
        names.remove(groupId);
        writeRecord("group-names", names);
    }

    /**
     * Replaces the whole record with device id to public-key text pairs; both keys and values must
     * be Strings.
     */
    public final void saveLinkedDevices(Map devices) throws JSONException {
        JSONObject root = new JSONObject();
        for (Object obj : devices.entrySet()) {
            Map.Entry entry = (Map.Entry) obj;
            String deviceId = (String) entry.getKey();
            String publicKey = (String) entry.getValue();
            root.put(deviceId, publicKey);
        }
        writeRecord("linked-devices", root);
    }

    /**
     * Reads "client/" plus type; mergeBackup reads and writes "client/sync" under the same naming.
     */
    public final JSONObject loadClientState(String type) {
        return readRecord("client/".concat(type));
    }

    /**
     * Rewrites the outbox without messages addressed to off-record threads. Each entry's "to" is
     * mapped to a thread id through WireCodec2.userKey; entries with "to" 0 or absent are kept,
     * and entries that are not objects are dropped. The record is written even when nothing
     * changed.
     */
    public final void prunePendingOutbox(JSONArray outbox) throws JSONException {
        JSONArray kept = new JSONArray();
        int count = outbox.length();
        for (int i = 0; i < count; i++) {
            JSONObject message = outbox.optJSONObject(i);
            if (message != null) {
                long serialId = message.optLong("to", 0L);
                if (serialId == 0 || !isOffRecord(WireCodec2.userKey(serialId))) {
                    kept.put(message);
                }
            }
        }
        JSONObject json = new JSONObject().put("pending", kept);
        writeRecord("outbox", json);
    }

    /**
     * Stores one fingerprint per device under "pq-identity-pin/" plus its id; loadPqIdentityPin
     * reads it back.
     */
    public final void savePqIdentityPin(String deviceId, String fingerprint) throws JSONException {
        JSONObject json = new JSONObject().put("fp", fingerprint);
        writeRecord("pq-identity-pin/".concat(deviceId), json);
    }

    public final void deleteClientState(String type) {
        storage.delete("client/".concat(type));
    }

    /** Forgets the record name (e.g. "credential" at sign-out); a record that is not there is no error. */
    public final void deleteRecord(String name) {
        storage.delete(name);
    }

    /**
     * A non-empty contact is stored as the pin's mid, keeping any other fields already in the pin;
     * null or empty deletes the pin record.
     */
    public final void savePinnedMid(String threadId, String contact) throws JSONException {
        if (contact != null && contact.length() != 0) {
            JSONObject pin = readRecord(pinnedKey(threadId));
            if (pin == null) pin = new JSONObject();
            writeRecord(pinnedKey(threadId), pin.put("mid", contact));
        } else {
            storage.delete(pinnedKey(threadId));
        }
    }

    /**
     * optLong gives 0 for a missing or non-numeric user, and any value of 0 or below reads as no
     * owner.
     */
    public final Long loadDeviceOwner(String deviceId) {
        JSONObject json = readRecord("devowner/".concat(deviceId));
        Long ownerId = null;
        if (json != null) {
            Long id = json.optLong("user");
            if (id.longValue() > 0) {
                ownerId = id;
            }
        }
        return ownerId;
    }

    /**
     * Writes each thread's pin as its own record under pinnedKey; pins that are not objects or
     * have no mid are skipped, and pins for threads not in the input are left alone.
     */
    public final void savePins(JSONObject pins) {
        Iterator<String> keysIterator = pins.keys();
        while (keysIterator.hasNext()) {
            String contact = keysIterator.next();
            JSONObject pin = pins.optJSONObject(contact);
            if (pin == null) continue;
            String mid = pin.optString("mid");
            if (mid != null && mid.length() != 0) {
                writeRecord(pinnedKey(contact), pin);
            }
        }
    }

    /**
     * Stores a per-thread delay in milliseconds; zero or negative removes it. The record is
     * rewritten even when there was nothing to remove.
     */
    public final void setReplyReminder(long delayMs, String threadId) {
        try {
            JSONObject reminders = readRecord("reply-reminder");
            if (reminders == null) reminders = new JSONObject();

            if (delayMs <= 0) {
                reminders.remove(threadId);
            } else {
                reminders.put(threadId, delayMs);
            }
            writeRecord("reply-reminder", reminders);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public final List loadExtraHomes() throws JSONException {
        JSONObject root = readRecord("extra-homes");
        if (root == null) return CollectionsKt.emptyList();
        JSONArray homes = root.optJSONArray("homes");
        if (homes == null) return CollectionsKt.emptyList();

        List result = new ArrayList();
        int length = homes.length();
        for (int i = 0; i < length; i++) {
            JSONObject home = homes.getJSONObject(i);
            String relay = home.getString("relay");
            String username = home.getString("user");
            String appPassword = home.getString("pw");
            String url = home.optString("url");
            if (url.length() == 0) url = "https://".concat(relay);
            result.add(new ExtraHome(relay, username, appPassword, url));
        }
        return result;
    }

    /**
     * Replaces the roster record; loadRoster reads both fields back with offServer defaulting to
     * false.
     */
    public final void saveRoster(JSONArray items, boolean offServer) throws JSONException {
        JSONObject json = new JSONObject()
            .put("items", items)
            .put("offServer", offServer);
        writeRecord("roster", json);
    }

    /**
     * Any failure while parsing the stored record gives null rather than an exception.
     */
    public final KdfRecord loadFilesIdentity() {
        KdfRecord result = null;
        JSONObject json = readRecord("files-identity");
        if (json == null) return null;
        try {
            String jsonString = json.toString();
            result = WireCodec2.parseIdentityRecord(jsonString);
        } catch (Throwable e) {
            result = null;
        }
        return result;
    }

    /**
     * One record per peer device, named "session/" plus the device id.
     */
    public final void saveSession(SessionState session, String peerDeviceId) throws JSONException {
        writeRecord("session/".concat(peerDeviceId), session.toJson());
    }

    /**
     * Removes every name the storage lists, whatever record it holds.
     */
    public final void deleteAll() {
        ArrayList names = storage.listNames();
        for (Object name : names)
            storage.delete((String) name);
    }

    /**
     * Keeps only stories live at now before writing, so expired stories drop out on every save.
     */
    public final void saveStories(ArrayList stories, double now) {
        try {
            List live = new ArrayList();
            Iterator iterator = stories.iterator();
            while (iterator.hasNext()) {
                Story story = (Story) iterator.next();
                if (story.isLiveAt(now)) live.add(story);
            }
            JSONObject json = new JSONObject().put("items", storiesToJson(live));
            writeRecord("stories", json);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * An empty or missing name gives null; mergeBackup uses null to decide whether to restore a
     * name.
     */
    public final String loadGroupName(String groupId) {
        JSONObject names = readRecord("group-names");
        if (names != null) {
            String name = names.optString(groupId);
            if (name != null && name.length() > 0) return name;
        }
        return null;
    }

    /**
     * Writes the archive in the same story layout as saveStories but without filtering by
     * liveness.
     */
    public final void saveStoryArchive(List items) throws JSONException {
        JSONObject root = new JSONObject().put("items", storiesToJson(items));
        writeRecord("story-archive", root);
    }

    /**
     * Returns null when the record or the group's entry is missing. version defaults to 1, and an
     * absent or empty owner leaves ownerPrivate null; a key or owner that is not valid Base64
     * throws IllegalArgumentException.
     */
    public final GroupSecrets loadGroupSecret(String groupId) {
        JSONObject allSecrets = readRecord("group-secrets");
        if (allSecrets == null) return null;

        JSONObject secretsJson = allSecrets.optJSONObject(groupId);
        if (secretsJson == null) return null;

        String tag = secretsJson.optString("tag");
        byte[] groupKey = Base64.getDecoder().decode(secretsJson.optString("key"));

        String ownerPrivateStr = secretsJson.optString("owner");
        byte[] ownerPrivate = null;
        if (ownerPrivateStr != null) {
            String trimmed = ownerPrivateStr.length() > 0 ? ownerPrivateStr : null;
            if (trimmed != null) {
                ownerPrivate = Base64.getDecoder().decode(trimmed);
            }
        }

        int version = secretsJson.optInt("version", 1);

        return new GroupSecrets(version, tag, groupKey, ownerPrivate);
    }

    /**
     * Ids are written in ascending order; each element must be a Number.
     */
    public final void saveStoryMutes(Set ids) {
        try {
            JSONArray array = new JSONArray();
            Iterator iterator = CollectionsKt.sorted((Iterable) ids).iterator();
            while (iterator.hasNext()) {
                long id = ((Number) iterator.next()).longValue();
                array.put(id);
            }
            JSONObject json = new JSONObject().put("ids", array);
            writeRecord("story-mutes", json);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns thread id to envelope list in record order. Keys that are not numeric and values
     * that are not arrays are skipped, and missing envelope fields read as 0 or empty strings.
     */
    public final Map loadHeldEnvelopes() {
        try {
            JSONObject json = readRecord("held-envelopes");
            if (json == null) return MapsKt.emptyMap();

            Map map = new LinkedHashMap();
            Iterator<String> keysIterator = json.keys();
            while (keysIterator.hasNext()) {
                String keyStr = keysIterator.next();
                Long contactId = StringsKt.toLongOrNull(keyStr);
                if (contactId == null) continue;
                JSONArray arr = json.optJSONArray(keyStr);
                if (arr == null) continue;
                int length = arr.length();
                List list = new ArrayList();
                for (int i = 0; i < length; i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    HeldEnvelope held = new HeldEnvelope(
                        obj.optLong("id"),
                        obj.optLong("from_user"),
                        obj.optString("from_device"),
                        obj.optString("payload"),
                        obj.optLong("created_at"),
                        obj.optString("envelope_id"),
                        obj.optLong("held_at")
                    );
                    list.add(held);
                }
                map.put(contactId, list);
            }
            return map;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Writes story id to user id to emoji; stories with no reactions are left out, and user ids
     * become decimal strings.
     */
    public final void saveStoryReactions(LinkedHashMap reactions) throws JSONException {
        JSONObject root = new JSONObject();
        for (Map.Entry<String, Map> entry : (Set<Map.Entry<String, Map>>) reactions.entrySet()) {
            String storyId = entry.getKey();
            Map storyReactions = entry.getValue();
            if (!storyReactions.isEmpty()) {
                JSONObject stories = new JSONObject();
                for (Map.Entry reactionEntry : (Set<Map.Entry>) storyReactions.entrySet()) {
                    long userId = ((Number) reactionEntry.getKey()).longValue();
                    String emoji = (String) reactionEntry.getValue();
                    stories.put(String.valueOf(userId), emoji);
                }
                root.put(storyId, stories);
            }
        }
        writeRecord("story-reactions", root);
    }

    /**
     * Returns thread id to queue size for non-empty queues only, in record order.
     */
    public final LinkedHashMap countHeldEnvelopes() {
        Map loaded = loadHeldEnvelopes();
        LinkedHashMap counts = new LinkedHashMap(MapsKt.mapCapacity(loaded.size()));
        for (Map.Entry entry : (Set<Map.Entry>) loaded.entrySet()) {
            counts.put(entry.getKey(), ((List) entry.getValue()).size());
        }
        LinkedHashMap filtered = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) counts.entrySet()) {
            if (((Number) entry.getValue()).intValue() > 0) {
                filtered.put(entry.getKey(), entry.getValue());
            }
        }
        return filtered;
    }

    /**
     * The record name is fileName followed by ownerId; an empty list deletes that record instead
     * of storing an empty array, so loadTokenList and listIssuedTokenIds find nothing for that
     * owner.
     */
    public final void saveIssuedTokens(long ownerId, String fileName, List tokens) throws JSONException {
        if (tokens.isEmpty()) {
            storage.delete(fileName + ownerId);
        } else {
            String deviceId = fileName + ownerId;
            JSONObject json = new JSONObject().put("t", new JSONArray(tokens));
            writeRecord(deviceId, json);
        }
    }

    /**
     * Writes the fields loadTrust reads; fnid is omitted when null and added only when true, while
     * changed is always written. The record name comes from DataUtils.keyFor.
     */
    public final void saveTrust(long userId, Trust trust) {
        try {
            String key = DataUtils.keyFor(userId, "trust/");
            JSONObject json = new JSONObject().put("identities", new JSONArray(trust.identities)).put("verified", trust.verified);
            String fnid = trust.fnid;
            if (fnid != null) json.put("fnid", fnid);
            json.put("changed", trust.changed);
            if (trust.added) json.put("added", true);
            writeRecord(key, json);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Drops off-record threads, sorts the rest in string order and writes them; each id costs one
     * isOffRecord call, which reads the offrecord record again.
     */
    public final void saveUnreadThreads(Set ids) throws JSONException {
        JSONArray array = new JSONArray();
        Collection filtered = new ArrayList();
        for (Object id : (Iterable) ids) {
            if (!isOffRecord((String) id)) filtered.add(id);
        }
        Iterator iterator = CollectionsKt.sorted(filtered).iterator();
        while (iterator.hasNext())
            array.put((String) iterator.next());

        JSONObject json = new JSONObject().put("ids", array);
        writeRecord("unread-threads", json);
    }

    /**
     * Reads the serial stored under homeSerialFor(fnid); a missing or negative serial gives null,
     * while 0 is returned as a valid serial.
     */
    public final Integer loadSerial(String fnid) throws NoSuchAlgorithmException {
        JSONObject json = readRecord(homeSerialFor(fnid));
        Integer serial = null;
        if (json != null) {
            int value = json.optInt("serial", -1);
            if (value >= 0) {
                serial = value;
            }
        }
        return serial;
    }

    /**
     * Replaces the entropy while carrying over the stored "next" counter, 0 when there was none.
     */
    public final void saveWalletEntropy(byte[] entropy) throws JSONException {
        JSONObject existing = readRecord("wallet-record");
        JSONObject json = new JSONObject()
            .put("entropy", Base64.getEncoder().encodeToString(entropy))
            .put("next", existing != null ? existing.optInt("next", 0) : 0);
        writeRecord("wallet-record", json);
    }

    /**
     * Returns the stored envelope ids in order; a missing record or array gives an empty list.
     */
    public final List loadSeenEnvelopes() throws JSONException {
        JSONObject json = readRecord("seen-envelopes");
        if (json == null) return CollectionsKt.emptyList();
        JSONArray obj = json.optJSONArray("ids");
        if (obj == null) return CollectionsKt.emptyList();

        List result = new ArrayList();
        int length = obj.length();
        for (int i = 0; i < length; i++) {
            String id = obj.getString(i);
            result.add(id);
        }
        return result;
    }

    /**
     * One watermark per relay, stored under "watermark-" plus the relay.
     */
    public final void saveWatermark(long lastServerId, String relay) throws JSONException {
        JSONObject json = new JSONObject().put("id", lastServerId);
        writeRecord("watermark-".concat(relay), json);
    }

    /**
     * Lists the owner ids that have an issued-token record by stripping the prefix
     * saveIssuedTokens uses; suffixes that are not numbers are skipped and the ids come back
     * sorted ascending.
     */
    public final List listIssuedTokenIds() {
        ArrayList names = storage.listNames();
        ArrayList result = new ArrayList();
        for (Object name : names) {
            if (StringsKt.startsWith((String) name, "issued-tokens-", false)) {
                result.add(name);
            }
        }
        ArrayList ids = new ArrayList();
        for (Object deviceId : result) {
            String numStr = StringsKt.removePrefix((String) deviceId, "issued-tokens-");
            Long id = StringsKt.toLongOrNull(numStr);
            if (id == null) continue;
            ids.add(id);
        }
        return CollectionsKt.sorted(ids);
    }

    /**
     * Returns null when the record or key is missing, empty or not valid Base64.
     */
    public final byte[] loadKtIssuerPin() {
        byte[] result = null;
        JSONObject json = readRecord("kt-issuer-pin");
        if (json == null) return null;
        String key = json.optString("key");
        if (key != null) {
            String trimmed = key.length() > 0 ? key : null;
            if (trimmed != null) {
                try {
                    result = Base64.getDecoder().decode(trimmed);
                } catch (Throwable e) {
                    result = null;
                }
            }
        }
        return result;
    }

    /**
     * Returns the muted ids as a set; entries that are not numbers read as 0, and a missing record
     * or array gives an empty set.
     */
    public final Set<Long> loadStoryMutes() {
        JSONObject json = readRecord("story-mutes");
        if (json != null) {
            JSONArray arr = json.optJSONArray("ids");
            if (arr != null) {
                int length = arr.length();
                List<Long> idList = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    long id = arr.optLong(i);
                    idList.add(id);
                }
                return CollectionsKt.toSet(idList);
            }
        }
        return SetsKt.emptySet();
    }

    /**
     * Rebuilds the device id to public-key map written by saveLinkedDevices in record order; a
     * missing record gives an empty map.
     */
    public final Map loadLinkedDevices() throws JSONException {
        JSONObject json = readRecord("linked-devices");
        if (json == null) return MapsKt.emptyMap();
        Iterator<String> keysIterator = json.keys();
        Sequence keysSequence = SequencesKt.asSequence(keysIterator);
        Map devices = new LinkedHashMap();
        for (Iterator iterator = keysSequence.iterator(); iterator.hasNext();) {
            Object item = iterator.next();
            devices.put(item, json.getString((String) item));
        }
        return devices;
    }

    /**
     * Recovers thread ids from history record names by stripping the prefix historyKey adds; the
     * order follows storage.listNames.
     */
    public final ArrayList<String> listHistoryThreads() {
        ArrayList names = storage.listNames();
        ArrayList result = new ArrayList();
        for (Object name : names)
            if (StringsKt.startsWith((String) name, "history/", false)) result.add(name);

        ArrayList<String> mapped = new ArrayList<>(result.size());
        for (Object entry : result) {
            String id = StringsKt.removePrefix((String) entry, "history/");
            mapped.add(id);
        }
        return mapped;
    }

    /**
     * Drops what the store holds for a group once it is left: its entry in "group-secrets" and its
     * name. Each record is rewritten only when it held the group.
     */
    public final void forgetGroup(String groupId) {
        JSONObject allSecrets = readRecord("group-secrets");
        // JSONObject.remove returns the old value, so the secrets record is rewritten only when
        // the group was in it.
        if (allSecrets != null && allSecrets.remove(groupId) != null) {
            writeRecord("group-secrets", allSecrets);
        }
        JSONObject names = readRecord("group-names");
        if (names != null && names.has(groupId)) {
            // removeGroupName reads the names record again before it writes.
            removeGroupName(groupId);
        }
    }

    /**
     * A list record: the array under "items", or a new empty array when the record or the field
     * is missing. writeArray stores it back whole.
     */
    public final JSONArray readArray(String name) {
        JSONObject json = readRecord(name);
        JSONArray items = json != null ? json.optJSONArray("items") : null;
        return items != null ? items : new JSONArray();
    }

    /**
     * Wraps items under "items", the field readArray reads, and rethrows JSON failures unchecked.
     */
    public final void writeArray(String name, JSONArray items) {
        try {
            writeRecord(name, new JSONObject().put("items", items));
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Rethrows any Throwable, checked or not, unchanged: the cast to T is erased at run time, so
     * no wrapper is added. The RuntimeException return type lets callers write throw
     * sneakyThrow(e), though the method never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

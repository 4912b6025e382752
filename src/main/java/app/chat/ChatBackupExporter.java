/*
 * Gathers the chat data held in the encrypted store into an intermediate snapshot object, reshapes
 * that snapshot into a versioned export object, and seals the export's JSON text under a
 * passphrase. The result is the UTF-8 bytes of a JSON envelope. The work runs in one pass with no
 * suspension points: invoke builds a fresh instance through create and runs invokeSuspend on it.
 * Absent records are left out of both objects, and so are most collections that turn out empty;
 * they are not written as empty values. When the view model has no store the result is null.
 */
package app.chat;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.fragment.Strings;
import app.model.Delivery;
import app.model.EncryptedStore;
import app.model.KeyLengthException;
import app.model.MessageCodec;
import app.model.RosterSync;
import app.model.WireCodec;
import app.model.WireCodec2;

/**
 * Collects the local chat state into a backup document and seals it with a key
 * derived from the passphrase (PBKDF2-HMAC-SHA256, then AES-GCM).
 */
public final class ChatBackupExporter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The view model's vault field is read once, at the start of invokeSuspend.
     */
    public final MessengerViewModel $store;
    /**
     * Turned into a String for the length check and into UTF-8 bytes for key derivation.
     */
    public final char[] $passphrase;

    public ChatBackupExporter(MessengerViewModel chatViewModel, char[] passphrase, Continuation continuation) {
        super(2, continuation);
        this.$store = chatViewModel;
        this.$passphrase = passphrase;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope coroutineScope = (CoroutineScope) p1;
        // Each call runs a new instance from create with the same view model and passphrase, so no
        // state from this instance is reused.
        return ((ChatBackupExporter) create(coroutineScope, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ChatBackupExporter(this.$store, this.$passphrase, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            // Rethrows any failure carried in by the result before any store access happens.
            ResultKt.throwOnFailure(result);
            // A null vault skips every step below, and null is returned instead of an envelope.
            EncryptedStore encryptedStore = this.$store.vault;
            byte[] sealBlob;
            if (encryptedStore != null) {
                MessageCodec codec = MessageCodec.INSTANCE;
                JSONObject threads = new JSONObject();
                // Each history thread is stored under its own key with any prefix still attached;
                // the layout step below splits the keys by prefix.
                for (String threadKey : (ArrayList<String>) encryptedStore.listHistoryThreads()) {
                    threads.put(threadKey, EncryptedStore.loadLiveMessages(encryptedStore, threadKey));
                }
                // callLog is always put here; whether it reaches the export depends on its length
                // later.
                JSONObject snapshot = new JSONObject().put("threads", threads).put("callLog", encryptedStore.loadCallLog());
                // Each optional record is copied only when readRecord returns non-null. The store
                // names differ from the snapshot keys, for example group-names becomes groupNames.
                JSONObject storiesRecord = encryptedStore.readRecord("stories");
                if (storiesRecord != null) {
                    snapshot.put("stories", storiesRecord);
                }
                JSONObject rosterRecord = encryptedStore.readRecord("roster");
                if (rosterRecord != null) {
                    snapshot.put("roster", rosterRecord);
                }
                JSONObject groupNamesRecord = encryptedStore.readRecord("group-names");
                if (groupNamesRecord != null) {
                    snapshot.put("groupNames", groupNamesRecord);
                }
                JSONObject groupSecretsRecord = encryptedStore.readRecord("group-secrets");
                if (groupSecretsRecord != null) {
                    snapshot.put("groupSecrets", groupSecretsRecord);
                }
                JSONObject storyReactionsRecord = encryptedStore.readRecord("story-reactions");
                if (storyReactionsRecord != null) {
                    snapshot.put("storyReactions", storyReactionsRecord);
                }
                JSONObject storyAudienceRecord = encryptedStore.readRecord("story-audience");
                if (storyAudienceRecord != null) {
                    snapshot.put("storyAudience", storyAudienceRecord);
                }
                JSONObject storyMutesRecord = encryptedStore.readRecord("story-mutes");
                if (storyMutesRecord != null) {
                    snapshot.put("storyMutes", storyMutesRecord);
                }
                JSONObject storyArchiveRecord = encryptedStore.readRecord("story-archive");
                if (storyArchiveRecord != null) {
                    snapshot.put("storyArchive", storyArchiveRecord);
                }
                JSONObject draftsRecord = encryptedStore.readRecord("drafts");
                if (draftsRecord != null) {
                    snapshot.put("drafts", draftsRecord);
                }
                JSONObject pollsRecord = encryptedStore.readRecord("polls");
                if (pollsRecord != null) {
                    snapshot.put("polls", pollsRecord);
                }
                // An empty pin collection is turned into null, so pins appears only with at least
                // one entry.
                JSONObject pinnedMessages = encryptedStore.collectPinnedMessages();
                if (!(pinnedMessages.length() > 0)) {
                    pinnedMessages = null;
                }
                if (pinnedMessages != null) {
                    snapshot.put("pins", pinnedMessages);
                }
                // The presence token maps come from the delivery record, and each map is written
                // only when it holds at least one entry.
                Delivery delivery = encryptedStore.loadDeliveryKey();
                if (delivery != null) {
                    Map<String, Long> presenceIssued = delivery.presenceIssued;
                    if (!presenceIssued.isEmpty()) {
                        snapshot.put("presenceTokensIssued", EncryptedStore.longKeyMapToJson(presenceIssued));
                    }
                    Map<String, Long> presenceHeld = delivery.presenceHeld;
                    if (!presenceHeld.isEmpty()) {
                        snapshot.put("presenceTokensHeld", EncryptedStore.longKeyMapToJson(presenceHeld));
                    }
                }
                // The sync registrations supply account ids, blocked ids, conversation flags and
                // read marks. All four are skipped when the sync record or its regs object is
                // absent.
                JSONObject syncRecord = encryptedStore.readRecord("client/" + "sync");
                if (syncRecord != null) {
                    JSONObject regs = syncRecord.optJSONObject("regs");
                    if (regs != null) {
                        // Registrations are flattened into a map keyed by paths such as conv/<id>
                        // and read/<id>, and idsUnderPrefix picks out the ids for the acc and
                        // blocked prefixes.
                        Map entries = RosterSync.toEntries(RosterSync.parseRoster(regs));
                        Collection accounts = EncryptedStore.idsUnderPrefix("acc", entries);
                        if (!accounts.isEmpty()) {
                            snapshot.put("acc", new JSONArray(accounts));
                        }
                        Collection blocked = EncryptedStore.idsUnderPrefix("blocked", entries);
                        if (!blocked.isEmpty()) {
                            snapshot.put("blocked", new JSONArray(blocked));
                        }
                        JSONObject convFlags = new JSONObject();
                        JSONObject readMarks = new JSONObject();
                        Iterator it = entries.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry entry = (Map.Entry) it.next();
                            String key = (String) entry.getKey();
                            Object value = entry.getValue();
                            // For conv/ entries only a real Boolean true counts, so a string
                            // "true" sets no flag. A conversation with neither flag is left out,
                            // so convFlags holds only ids with at least one flag.
                            if (StringsKt.startsWith(key, "conv/", false)) {
                                JSONObject conversation = value instanceof JSONObject ? (JSONObject) value : null;
                                if (conversation == null) {
                                    continue;
                                } else {
                                    JSONObject flags = new JSONObject();
                                    if (Intrinsics.areEqual(conversation.opt("starred"), Boolean.TRUE)) {
                                        flags.put("starred", true);
                                    }
                                    if (Intrinsics.areEqual(conversation.opt("archived"), Boolean.TRUE)) {
                                        flags.put("archived", true);
                                    }
                                    if (flags.length() > 0) {
                                        convFlags.put(StringsKt.removePrefix(key, "conv/"), flags);
                                    }
                                }
                            } else if (StringsKt.startsWith(key, "read/", false)) {
                                // read/ values are stored as a long under the id without its
                                // prefix; a value for which toLongOrNull gives null is dropped.
                                Number readAt = RosterSync.toLongOrNull(value);
                                if (readAt != null) {
                                    long longValue = readAt.longValue();
                                    readMarks.put(StringsKt.removePrefix(key, "read/"), longValue);
                                }
                            }
                        }
                        if (convFlags.length() > 0) {
                            snapshot.put("convFlags", convFlags);
                        }
                        if (readMarks.length() > 0) {
                            snapshot.put("read", readMarks);
                        }
                    }
                }
                // The delivery record is loaded again here, and its key is stored as Base64 text
                // under dk when the record exists.
                Delivery deliveryKey = encryptedStore.loadDeliveryKey();
                if (deliveryKey != null) {
                    byte[] keyData = deliveryKey.key;
                    String encoded = Base64.getEncoder().encodeToString(keyData);
                    snapshot.put("dk", encoded);
                }
                JSONObject issuedTokens = new JSONObject();
                // Issued tokens are grouped under the id written as a string, and an id whose list
                // loads empty is left out. For example, id 42 with two tokens gives "42": [t1,
                // t2].
                for (Number tokenId : (List<Number>) encryptedStore.listIssuedTokenIds()) {
                    long id = tokenId.longValue();
                    Collection tokens = encryptedStore.loadTokenList(id, "issued-tokens-");
                    if (!tokens.isEmpty()) {
                        issuedTokens.put(String.valueOf(id), new JSONArray(tokens));
                    }
                }
                if (issuedTokens.length() > 0) {
                    snapshot.put("deliveryTokensIssued", issuedTokens);
                }

                // Convert the snapshot into the versioned export layout.
                JSONObject export = new JSONObject().put("v", 1);
                // Threads are split by key prefix into three maps: group: goes to groups, addr: to
                // addrThreads, and any other key to threads after a leading user: is removed. A
                // key with no known prefix is therefore kept whole under threads.
                JSONObject userThreads = new JSONObject();
                JSONObject groupThreads = new JSONObject();
                JSONObject addrThreads = new JSONObject();
                JSONObject threadsJson = snapshot.optJSONObject("threads");
                MessageCodec messageCodec = MessageCodec.INSTANCE;
                if (threadsJson != null) {
                    Iterator<String> keys = threadsJson.keys();
                    while (keys.hasNext()) {
                        String threadKey = keys.next();
                        JSONArray messages = threadsJson.optJSONArray(threadKey);
                        // A thread whose value is not an array is skipped, and null elements
                        // inside an array are skipped one at a time.
                        if (messages == null) {
                            continue;
                        }
                        if (StringsKt.startsWith(threadKey, "group:", false)) {
                            String groupId = StringsKt.removePrefix(threadKey, "group:");
                            JSONArray wire = new JSONArray();
                            int length = messages.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject message = messages.optJSONObject(i);
                                if (message != null) {
                                    // Each stored message is converted through messageFromWire
                                    // before it is added; the three branches do the same work for
                                    // each message.
                                    wire.put(MessageCodec.messageFromWire(messageCodec, message));
                                }
                            }
                            groupThreads.put(groupId, wire);
                        } else {
                            if (StringsKt.startsWith(threadKey, "addr:", false)) {
                                String address = StringsKt.removePrefix(threadKey, "addr:");
                                JSONArray array = new JSONArray();
                                int length = messages.length();
                                for (int i = 0; i < length; i++) {
                                    JSONObject message = messages.optJSONObject(i);
                                    if (message != null) {
                                        array.put(MessageCodec.messageFromWire(messageCodec, message));
                                    }
                                }
                                addrThreads.put(address, array);
                            } else {
                                String userId = StringsKt.removePrefix(threadKey, "user:");
                                JSONArray array = new JSONArray();
                                int length = messages.length();
                                for (int i = 0; i < length; i++) {
                                    JSONObject message = messages.optJSONObject(i);
                                    if (message != null) {
                                        array.put(MessageCodec.messageFromWire(messageCodec, message));
                                    }
                                }
                                userThreads.put(userId, array);
                            }
                        }
                    }
                }
                // An empty map for any of the three thread kinds is not written.
                if (userThreads.length() > 0) {
                    export.put("threads", userThreads);
                }
                if (groupThreads.length() > 0) {
                    export.put("groups", groupThreads);
                }
                if (addrThreads.length() > 0) {
                    export.put("addrThreads", addrThreads);
                }
                // The call log passes through unchanged, and only when it has at least one entry.
                JSONArray callLog = snapshot.optJSONArray("callLog");
                if (callLog != null) {
                    JSONArray calls = callLog.length() > 0 ? callLog : null;
                    if (calls != null) {
                        // The per-call conversion (lambda group KeyFilter, kind 6) is lost; calls go
                        // out in their stored shape (peer, in, ok, at), which is how
                        // backupToSnapshot reads them back.
                        export.put("calls", calls);
                    }
                }
                JSONObject stories = snapshot.optJSONObject("stories");
                if (stories != null) {
                    JSONArray items = stories.optJSONArray("items");
                    if (items != null) {
                        // Stories are grouped by author, read with optLong, so a story with no
                        // author lands under "0". Each author's array is created on first use and
                        // then filled in item order.
                        JSONObject storiesByAuthor = new JSONObject();
                        int length = items.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject story = items.optJSONObject(i);
                            if (story != null) {
                                String author = String.valueOf(story.optLong("author"));
                                JSONArray authorStories = storiesByAuthor.optJSONArray(author);
                                if (authorStories == null) {
                                    authorStories = new JSONArray();
                                    storiesByAuthor.put(author, authorStories);
                                }
                                authorStories.put(MessageCodec.storyFromWire(story));
                            }
                        }
                        if (storiesByAuthor.length() > 0) {
                            export.put("stories", storiesByAuthor);
                        }
                    }
                }
                JSONObject roster = snapshot.optJSONObject("roster");
                if (roster != null) {
                    JSONArray items = roster.optJSONArray("items");
                    if (items != null) {
                        // An empty roster list is dropped, but rosterOffServer is copied whenever
                        // the flag exists, even when items is missing.
                        if (!(items.length() > 0)) {
                            items = null;
                        }
                        if (items != null) {
                            export.put("roster", items);
                        }
                    }
                    if (roster.has("offServer")) {
                        export.put("rosterOffServer", roster.optBoolean("offServer"));
                    }
                }
                // This section and the later plain copies (storyReactions, drafts, pins, polls and
                // both presence maps) pass an object through unchanged only when it holds at least
                // one key.
                JSONObject groupNamesJson = snapshot.optJSONObject("groupNames");
                if (groupNamesJson != null) {
                    JSONObject groupNames = groupNamesJson.length() > 0 ? groupNamesJson : null;
                    if (groupNames != null) {
                        export.put("groupNames", groupNames);
                    }
                }
                JSONObject groupSecretsJson = snapshot.optJSONObject("groupSecrets");
                if (groupSecretsJson != null) {
                    JSONObject groupSecrets = groupSecretsJson.length() > 0 ? groupSecretsJson : null;
                    if (groupSecrets != null) {
                        // Each group secret is rebuilt with only tag, key and version. Missing
                        // fields become "" or 0 through optString and optInt, and owner is renamed
                        // ownerPrivate and written only when non-empty.
                        JSONObject exportedSecrets = new JSONObject();
                        Iterator<String> groupIds = groupSecrets.keys();
                        while (groupIds.hasNext()) {
                            String groupId = groupIds.next();
                            JSONObject secret = groupSecrets.optJSONObject(groupId);
                            if (secret != null) {
                                JSONObject exportedSecret = new JSONObject().put("tag", secret.optString("tag"))
                                        .put("key", secret.optString("key")).put("version", secret.optInt("version"));
                                String owner = secret.optString("owner");
                                if (!(owner.length() > 0)) {
                                    owner = null;
                                }
                                if (owner != null) {
                                    exportedSecret.put("ownerPrivate", owner);
                                }
                                exportedSecrets.put(groupId, exportedSecret);
                            }
                        }
                        // Entries that are not objects are dropped, yet groupSecrets is still
                        // written when the source had keys, even if every entry was dropped.
                        export.put("groupSecrets", exportedSecrets);
                    }
                }
                JSONObject storyReactionsJson = snapshot.optJSONObject("storyReactions");
                if (storyReactionsJson != null) {
                    JSONObject storyReactions = storyReactionsJson.length() > 0 ? storyReactionsJson : null;
                    if (storyReactions != null) {
                        export.put("storyReactions", storyReactions);
                    }
                }
                JSONObject storyAudience = snapshot.optJSONObject("storyAudience");
                if (storyAudience != null) {
                    JSONObject audience = new JSONObject();
                    // The mode is lowercased with Locale.ROOT, so EXCEPT becomes except under any
                    // device locale. A missing mode is written as "" and a missing ids array as an
                    // empty array, so storyAudience is written whenever its record exists.
                    String mode = storyAudience.optString("mode");
                    export.put("storyAudience", audience.put("mode", mode.toLowerCase(Locale.ROOT)).put("ids", storyAudience.optJSONArray("ids") != null ? storyAudience.optJSONArray("ids") : new JSONArray()));
                }
                JSONObject storyMutes = snapshot.optJSONObject("storyMutes");
                if (storyMutes != null) {
                    // Muted ids are exported under a new name, mutedStoryAuthors, and only when
                    // the array is non-empty.
                    JSONArray mutedIds = storyMutes.optJSONArray("ids");
                    if (mutedIds != null) {
                        if (!(mutedIds.length() > 0)) {
                            mutedIds = null;
                        }
                        if (mutedIds != null) {
                            export.put("mutedStoryAuthors", mutedIds);
                        }
                    }
                }
                JSONObject storyArchive = snapshot.optJSONObject("storyArchive");
                if (storyArchive != null) {
                    JSONArray items = storyArchive.optJSONArray("items");
                    if (items != null) {
                        // Archived stories are converted like live stories but kept as one flat
                        // list, not grouped by author.
                        JSONArray archived = new JSONArray();
                        int length = items.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject story = items.optJSONObject(i);
                            if (story != null) {
                                archived.put(MessageCodec.storyFromWire(story));
                            }
                        }
                        if (archived.length() > 0) {
                            export.put("storyArchive", archived);
                        }
                    }
                }
                JSONObject draftsJson = snapshot.optJSONObject("drafts");
                if (draftsJson != null) {
                    JSONObject drafts = draftsJson.length() > 0 ? draftsJson : null;
                    if (drafts != null) {
                        export.put("drafts", drafts);
                    }
                }
                JSONObject pinsJson = snapshot.optJSONObject("pins");
                if (pinsJson != null) {
                    JSONObject pins = pinsJson.length() > 0 ? pinsJson : null;
                    if (pins != null) {
                        export.put("pins", pins);
                    }
                }
                JSONObject pollsJson = snapshot.optJSONObject("polls");
                if (pollsJson != null) {
                    JSONObject polls = pollsJson.length() > 0 ? pollsJson : null;
                    if (polls != null) {
                        export.put("polls", polls);
                    }
                }
                JSONObject issuedPresenceJson = snapshot.optJSONObject("presenceTokensIssued");
                if (issuedPresenceJson != null) {
                    JSONObject issuedPresence = issuedPresenceJson.length() > 0 ? issuedPresenceJson : null;
                    if (issuedPresence != null) {
                        export.put("presenceTokensIssued", issuedPresence);
                    }
                }
                JSONObject heldPresenceJson = snapshot.optJSONObject("presenceTokensHeld");
                if (heldPresenceJson != null) {
                    JSONObject heldPresence = heldPresenceJson.length() > 0 ? heldPresenceJson : null;
                    if (heldPresence != null) {
                        export.put("presenceTokensHeld", heldPresence);
                    }
                }
                // As the last layout step, account fields are copied from snapshot to export by
                // MessageCodec.copyAccountState, before the text is sealed.
                MessageCodec.copyAccountState(snapshot, export);

                // Seal the export with the passphrase.
                String exportJson = export.toString();
                Charset charset = Charsets.UTF_8;
                // The whole export is encoded as UTF-8, and those bytes are what gets sealed.
                byte[] plaintext = exportJson.getBytes(charset);
                String passphraseText = new String(this.$passphrase);
                // The check counts UTF-16 units of the passphrase, so 7 characters throws
                // KeyLengthException. That exception leaves through the catch below unchanged.
                if (passphraseText.length() < 8) {
                    throw new KeyLengthException("passphrase must be at least 8 characters");
                }
                // A fresh random 16-byte salt and 12-byte nonce are drawn for every export, so two
                // exports of the same data with the same passphrase produce different envelopes.
                SecureRandom secureRandom = new SecureRandom();
                byte[] salt = new byte[16];
                secureRandom.nextBytes(salt);
                byte[] nonce = new byte[12];
                secureRandom.nextBytes(nonce);
                String saltBase64 = Base64.getEncoder().encodeToString(salt);
                byte[] passphraseBytes = passphraseText.getBytes(charset);
                // The key comes from 600000 PBKDF2 iterations over the UTF-8 passphrase bytes and
                // the salt. The same count and the Base64 salt are also built into kdfParams,
                // which is handed to aesGcmEncrypt along with the key, nonce and plaintext.
                byte[] derivedKey = WireCodec.pbkdf2HmacSha256(600000, passphraseBytes, salt);
                byte[] kdfParams = WireCodec2.buildBackupKdfParams(600000, saltBase64);
                byte[] sealed = WireCodec.aesGcmEncrypt(derivedKey, nonce, plaintext, kdfParams);
                String nonceBase64 = Strings.encodeString("encodeToString(...)", nonce);
                // The sealed output starts with the 12-byte nonce; only the rest is stored as "ct".
                String ciphertextBase64 = Base64.getEncoder().encodeToString(ArraysKt.copyOfRange(sealed, 12, sealed.length));
                // Besides the passphrase, the envelope holds every input that went into the key
                // and the cipher: version 1, the algorithm name, the Base64 salt, 600000
                // iterations, the nonce, and the ciphertext without its nonce prefix.
                String envelope = new JSONObject().put("v", 1).put("alg", "PBKDF2-HMAC-SHA256").put("salt", saltBase64)
                        .put("iters", 600000).put("nonce", nonceBase64).put("ct", ciphertextBase64).toString();
                sealBlob = envelope.getBytes(charset);
            } else {
                sealBlob = null;
            }
            return sealBlob;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as it is. The
        // RuntimeException return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}

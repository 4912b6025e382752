/*
 * Exercises EncryptedStore over a FileStore directory. It covers records encrypted under an AES
 * key, message history per thread, identity persistence, merging a backup into local state with
 * queued sync operations, outbox pruning and group removal. Each test opens a store in a fresh
 * temporary folder. Reopening the same directory with the same key reads earlier writes back,
 * which shows the state lives in the files rather than in the store object.
 */
package app.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.security.KeyPair;

import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EncryptedStoreTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Wraps the raw bytes as an AES key over a FileStore on dir, so two calls on one directory
     * give two stores over the same files.
     */
    private EncryptedStore open(File dir, byte[] key) {
        return new EncryptedStore(new FileStore(dir), new SecretKeySpec(key, "AES"));
    }

    /**
     * fail() throws AssertionError, which catch (Exception) does not catch, so a read that
     * succeeds fails the test. Any exception other than VaultRecordException fails the instanceof
     * check.
     */
    private static void assertRefused(EncryptedStore store, String name) {
        try {
            store.readRecord(name);
            fail();
        } catch (Exception e) {
            assertTrue(e instanceof VaultRecordException);
        }
    }

    @Test
    public void recordReadsBackOnlyWithItsKeyAndUnderItsName() throws Exception {
        File dir = folder.newFolder();
        byte[] key = RandomBytes.randomBytes(32);
        EncryptedStore store = open(dir, key);
        // Messages for thread user:42 are kept under the record name history/user:42, which the
        // later reads and the file copy address directly.
        store.saveMessages("user:42", new JSONArray().put(new JSONObject().put("text", "hi").put("at", 0)));

        EncryptedStore reopened = open(dir, key);
        assertEquals("hi", EncryptedStore.loadLiveMessages(reopened, "user:42").getJSONObject(0).getString("text"));
        // listHistoryThreads returns thread ids without the history/ prefix.
        assertEquals(1, reopened.listHistoryThreads().size());
        assertEquals("user:42", reopened.listHistoryThreads().get(0));
        // A record that was never written reads as null, not as an error.
        assertNull(reopened.readRecord("history/user:7"));

        assertRefused(open(dir, RandomBytes.randomBytes(32)), "history/user:42");
        // The same bytes under another record name fail the tag check too.
        FileStore files = new FileStore(dir);
        // Copying the ciphertext file unchanged under another name makes the read fail, so the
        // record name takes part in the authentication check.
        Files.copy(files.fileFor("history/user:42").toPath(), files.fileFor("history/user:7").toPath());
        assertRefused(reopened, "history/user:7");
    }

    @Test
    public void identitySurvivesSaveAndLoad() throws Exception {
        EncryptedStore store = open(folder.newFolder(), RandomBytes.randomBytes(32));
        KeyPair ik = WireCodec2.generateX25519KeyPair();
        KeyPair spk = WireCodec2.generateX25519KeyPair();
        SeedKeyPair signing = Ed25519.generate();
        PreKeyStore identity = new PreKeyStore("dev-1", ik, signing, spk, 3, 1000L);
        identity.ecPreKeys.put(5, WireCodec2.generateX25519KeyPair());
        store.saveIdentity(identity);

        // Key pairs are compared through their encoded public keys, and one-time prekey 5 must
        // come back along with the identity and signing keys.
        PreKeyStore loaded = store.loadIdentity();
        assertEquals("dev-1", loaded.deviceId);
        assertArrayEquals(identity.getIdentityPublicKey(), loaded.getIdentityPublicKey());
        assertArrayEquals(signing.publicKey, loaded.signingKey.publicKey);
        assertEquals(3, loaded.signedPreKeyId);
        assertArrayEquals(((KeyPair) identity.ecPreKeys.get(5)).getPublic().getEncoded(),
                ((KeyPair) loaded.ecPreKeys.get(5)).getPublic().getEncoded());
    }

    @Test
    public void backupOnlyFillsGapsAndQueuesSyncOps() throws Exception {
        EncryptedStore store = open(folder.newFolder(), RandomBytes.randomBytes(32));
        store.saveMessages("user:1", new JSONArray().put(new JSONObject().put("text", "a").put("at", 10)));
        store.saveGroupName("g1", "local");
        JSONObject backup = new JSONObject()
                .put("threads", new JSONObject().put("user:1", new JSONArray()
                        .put(new JSONObject().put("text", "a").put("at", 10))
                        .put(new JSONObject().put("text", "b").put("at", 5))))
                .put("groupNames", new JSONObject().put("g1", "backup").put("g2", "other"))
                .put("acc", new JSONArray().put(7).put(0))
                .put("read", new JSONObject().put("user:1", 500));

        // The local thread already holds a at 10, so only b at 5 is new, which gives a count of 1.
        ImportCounts counts = store.mergeBackup(backup, 0.0);
        assertEquals(1, counts.messages);
        JSONArray messages = EncryptedStore.loadLiveMessages(store, "user:1");
        // b, with at 5, ends up ahead of a at 10 in the loaded thread, so the merged message is
        // not simply appended.
        assertEquals("b", messages.getJSONObject(0).getString("text"));
        // Backup names fill only missing groups: the local g1 keeps "local", and the absent g2
        // takes "other".
        assertEquals("local", store.loadGroupName("g1"));
        assertEquals("other", store.loadGroupName("g2"));

        JSONObject sync = store.readRecord("client/sync");
        // The merge queues two pending sync ops, and its registers record acc/7 as set and
        // read/user:1 as 500.
        assertEquals(2, sync.getJSONArray("pending").length());
        java.util.Map values = RosterSync.toEntries(RosterSync.parseRoster(sync.getJSONObject("regs")));
        assertEquals(Boolean.TRUE, values.get("acc/7"));
        assertEquals(500L, RosterSync.toLongOrNull(values.get("read/user:1")).longValue());

        // A second restore of an older read mark queues nothing more.
        store.mergeBackup(new JSONObject().put("read", new JSONObject().put("user:1", 400)), 0.0);
        // 400 is below the 500 already held, so the read mark does not change and pending stays at
        // 2.
        assertEquals(2, store.readRecord("client/sync").getJSONArray("pending").length());
    }

    @Test
    public void outboxPruneDropsMessagesToOffRecordUsers() throws Exception {
        EncryptedStore store = open(folder.newFolder(), RandomBytes.randomBytes(32));
        // User 9 is marked off-record under the key that WireCodec2.userKey gives.
        store.writeRecord("offrecord", new JSONObject().put(WireCodec2.userKey(9), true));
        store.prunePendingOutbox(new JSONArray()
                .put(new JSONObject().put("to", 9))
                .put(new JSONObject().put("to", 8))
                .put(new JSONObject()));
        // Only the entry to 9 is dropped; the entry to 8 and the entry with no to field both
        // remain, in their original order.
        JSONArray kept = store.loadOutbox();
        assertEquals(2, kept.length());
        assertEquals(8, kept.getJSONObject(0).getInt("to"));
    }

    @Test
    public void forgetGroupDropsSecretAndName() throws Exception {
        EncryptedStore store = open(folder.newFolder(), RandomBytes.randomBytes(32));
        store.saveGroupSecret("g1", new GroupSecrets(1, "t", new byte[32], null));
        store.saveGroupSecret("g2", new GroupSecrets(1, "u", new byte[32], null));
        store.saveGroupName("g1", "name");
        // Forgetting g1 removes both its secret and its name, while g2's secret with tag u stays.
        store.forgetGroup("g1");
        assertNull(store.loadGroupSecret("g1"));
        assertNull(store.loadGroupName("g1"));
        assertEquals("u", store.loadGroupSecret("g2").tag);
    }
}

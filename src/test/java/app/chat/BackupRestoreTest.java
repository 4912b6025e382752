package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.test.core.app.ApplicationProvider;
import app.model.EncryptedStore;
import app.model.FileStore;
import javax.crypto.spec.SecretKeySpec;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * History export and restore through the view model: the export sealed under a passphrase
 * restores into another vault, and a wrong passphrase or a short one is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private EncryptedStore newVault() throws Exception {
        return new EncryptedStore(new FileStore(folder.newFolder()), new SecretKeySpec(new byte[32], "AES"));
    }

    @Test
    public void anExportRestoresIntoAnotherVaultOnlyWithItsPassphrase() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        MessengerViewModel model = new ViewModelProvider(new ViewModelStore(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(app)).get(MessengerViewModel.class);
        Thread.sleep(200);
        EncryptedStore source = newVault();
        source.saveMessages("user:7", new JSONArray().put(new JSONObject()
                .put("mine", true).put("at", 1000L).put("text", "see you at noon").put("mid", "m1")));
        source.saveCallLog(new JSONArray().put(new JSONObject().put("peer", 7L).put("in", true).put("ok", true).put("at", 900L)));
        model.vault = source;
        char[] passphrase = "correct horse".toCharArray();
        assertNull(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> model.loadBackupBytes("short".toCharArray(), cont)));
        byte[] export = (byte[]) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> model.loadBackupBytes(passphrase, cont));

        EncryptedStore target = newVault();
        model.vault = target;
        Object refused = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> model.restoreBackup(export, "wrong horse".toCharArray(), cont));
        assertTrue(refused.toString(), refused.toString().contains("That passphrase doesn't open this backup."));
        Object restored = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> model.restoreBackup(export, passphrase, cont));
        assertEquals("Success(ImportCounts(messages=1, stories=0))", restored.toString());
        JSONArray messages = EncryptedStore.loadLiveMessages(target, "user:7");
        assertEquals("see you at noon", messages.getJSONObject(0).getString("text"));
        assertEquals(7L, target.loadCallLog().getJSONObject(0).getLong("peer"));
    }
}

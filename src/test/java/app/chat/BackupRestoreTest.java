/*
 * Runs an export-then-restore round trip through the settings screen. One message is written into
 * the vault for a conversation, and the content resolver's shadow is wired so the picked document
 * writes into an in-memory buffer. After the export, the conversation is emptied and the same
 * bytes are registered as the document's input for the restore. The test ends by reading the
 * message back out of the vault.
 */
package app.chat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import androidx.test.core.app.ActivityScenario;
import app.R;
import app.model.EncryptedStore;
import io.galretia.messenger.app.MainActivity;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import stubs.relay.RelayServer;

/**
 * The backup from the settings (BackupPassphraseContent, BackupConfirmContent): repeated
 * passphrases that differ say so; the history sealed under the passphrase is saved to the document
 * picked (PhraseSubmitter), and restored from it (PhraseSubmitHandler) once it is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest extends AccountScreenTest {

    /** The document the file pickers answer with; the content resolver stands in for its provider. */
    private static final Uri DOCUMENT = Uri.parse("content://documents/history.fnbackup");

    /** Answers the file picker the app opened with the document. */
    private static void pick(ActivityScenario<MainActivity> scenario) {
        // Takes the latest activity started for a result, which is the picker the app just opened,
        // and answers it with the document. It must only be called after the app has opened a
        // picker.
        scenario.onActivity(activity -> {
            ShadowActivity shadow = Shadows.shadowOf(activity);
            Intent asked = shadow.getNextStartedActivityForResult().intent;
            shadow.receiveResult(asked, Activity.RESULT_OK, new Intent().setData(DOCUMENT));
        });
    }

    @Test
    public void anExportRestoresTheHistory() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            signedIn(server, "bk_ann");
            vault().saveMessages("user:7", new JSONArray().put(new JSONObject()
                    .put("mine", true).put("at", 1000L).put("text", "see you at noon").put("mid", "m1")));
            // The export lands in this buffer, because the shadow resolver hands it out as the
            // document's output stream.
            ByteArrayOutputStream saved = new ByteArrayOutputStream();
            Shadows.shadowOf(app.getContentResolver()).registerOutputStream(DOCUMENT, saved);
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                tap("settings");
                tap("backup-export");
                type("backup-passphrase", "correct horse");
                type("backup-passphrase-repeat", "correct hose");
                // A repeat that differs by one letter must show the mismatch message before the
                // matching repeat is typed.
                rule.waitUntil(5000L, () -> shownText(app.getString(R.string.backup_passphrase_mismatch)));
                type("backup-passphrase-repeat", "correct horse");
                tap("backup-confirm");
                // The passphrase field closing marks that the confirm was accepted and the picker
                // is due.
                rule.waitUntil(10000L, () -> !shown("backup-passphrase"));
                pick(scenario);
                rule.waitUntil(5000L, () -> shown("backup-status"));
                androidx.compose.ui.test.AssertionsKt.assertTextEquals(node("backup-status"), new String[] {app.getString(R.string.backup_saved)}, false);

                // Emptying the conversation first means the final check can only pass if the
                // restore put the message back.
                vault().saveMessages("user:7", new JSONArray());
                // The exported bytes are served back as the document's content for the restore to
                // read.
                Shadows.shadowOf(app.getContentResolver()).registerInputStream(DOCUMENT, new ByteArrayInputStream(saved.toByteArray()));
                tap("backup-restore");
                // For a restore, the document is picked before the passphrase is typed, the
                // reverse of the export's order.
                pick(scenario);
                type("backup-passphrase", "correct horse");
                tap("backup-confirm");
                // Waits for a status other than the saved one, which is still on screen from the
                // export.
                rule.waitUntil(10000L, () -> shown("backup-status") && !shownText(app.getString(R.string.backup_saved)));
                assertEquals("see you at noon", EncryptedStore.loadLiveMessages(vault(), "user:7").getJSONObject(0).getString("text"));
            }
        }
    }
}

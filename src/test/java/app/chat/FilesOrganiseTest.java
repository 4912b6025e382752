package app.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import androidx.compose.ui.test.AssertionsKt;
import androidx.test.core.app.ActivityScenario;
import io.galretia.messenger.app.MainActivity;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import stubs.relay.RelayServer;

/**
 * Organising the files vault: a saved area named in the settings; a picked file kept as
 * a reference with a level and that area, its label shown under it, then moved into the vault;
 * the area renamed, the label following.
 */
@RunWith(RobolectricTestRunner.class)
public class FilesOrganiseTest extends AccountScreenTest {

    @Test
    public void aReferenceWithALevelAndAnAreaIsMovedIntoTheVault() throws Exception {
        File picked = new File(app.getCacheDir(), "tents.txt");
        Files.write(picked.toPath(), "two tents".getBytes("UTF-8"));
        try (RelayServer server = RelayServer.start(0)) {
            signedIn(server, "org_ann");
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                tap("settings");
                type("area-name", "Work");
                tap("area-add");
                node("area-1");
                tap("files-open");
                type("files-passphrase", "river stone");
                tap("files-create");
                rule.waitUntil(20000L, () -> shown("files-add"));

                // The picker is a device: its shadow hands over the file put in place above.
                tap("files-add");
                scenario.onActivity(activity -> {
                    ShadowActivity shadow = shadowOf(activity);
                    ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
                    shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
                });
                type("files-name", "tent list");
                tap("file-level-2");
                tap("file-area-1");
                tap("files-add-reference");
                AssertionsKt.assertTextEquals(node("file-label"), new String[]{"Confidential · Work"}, false);

                tap("file-move-in");
                rule.waitUntil(10000L, () -> !shown("file-move-in"));

                // The area renamed in the settings: the file's label names it so once reloaded.
                tap("area-1");
                type("area-rename", "Field work");
                tap("area-save");
                tap("files-new-folder");
                type("files-name", "maps");
                tap("files-name-confirm");
                rule.waitUntil(10000L, () -> shownText("Confidential · Field work"));
            }
        }
    }
}

/*
 * Drives the files vault through the UI of a signed-in activity. It creates the vault with a
 * passphrase, adds and opens a folder, hands a file to it through a picker result, names and then
 * deletes that file, and returns to the top by the breadcrumbs. Each step waits for the tag or
 * text the previous step should bring up, so a missing screen ends the test with a timeout rather
 * than a failed assertion. The picked file is written into the app's cache directory before
 * launch.
 */
package app.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FiltersKt;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.TextActionsKt;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.compose.ui.test.junit4.ComposeTestRule;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import app.messaging.Account;
import app.messaging.TestAccounts;
import io.galretia.messenger.app.MainActivity;
import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import stubs.relay.RelayServer;

/**
 * Files in the open vault: a new folder shows and opens; a file the picker hands over is named and
 * copied into it, shows among the entries, and once selected is deleted; the top of the vault is
 * one tap away.
 */
@RunWith(RobolectricTestRunner.class)
public class FilesAddDeleteTest {

    @Rule
    public final ComposeTestRule rule = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    /**
     * True when any node in the merged tree carries the tag; passing true to fetchSemanticsNodes
     * requires a root to exist.
     */
    private boolean shown(String tag) {
        return !FindersKt.onAllNodesWithTag(rule, tag, false).fetchSemanticsNodes(true, "").isEmpty();
    }

    /**
     * Matches the whole text exactly and case-sensitively, so "trips" does not match the
     * breadcrumb "/ trips".
     */
    private boolean texts(String text) {
        return !FindersKt.onAllNodesWithText(rule, text, false, false, false).fetchSemanticsNodes(true, "").isEmpty();
    }

    /**
     * Scrolls the node into view before the click, so entries below the visible area can still be
     * tapped.
     */
    private void click(String tag) {
        ActionsKt.performClick(ActionsKt.performScrollTo(FindersKt.onNodeWithTag(rule, tag, false)));
    }

    @Test
    public void aFolderIsMadeAndAPickedFileAddedToItThenDeleted() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File picked = new File(app.getCacheDir(), "notes.txt");
        Files.write(picked.toPath(), "pack the tent".getBytes("UTF-8"));
        try (RelayServer server = RelayServer.start(0)) {
            Account account = TestAccounts.signUp(server, "vault_ann");
            ChatSession bob = TestAccounts.chatSession(server, "vault_bob");
            TestAccounts.storeSignedIn(VaultRepository.vaultRepository(app), server, account, bob, "Bob");

            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                rule.waitUntil(10000L, () -> shown("files-open"));
                click("files-open");
                rule.waitUntil(5000L, () -> shown("files-create"));
                // Replaces rather than appends, so any text already in the field is dropped.
                TextActionsKt.performTextReplacement(FindersKt.onNodeWithTag(rule, "files-passphrase", false), "river stone");
                click("files-create");
                rule.waitUntil(20000L, () -> shown("files-add"));
                click("files-new-folder");
                TextActionsKt.performTextReplacement(FindersKt.onNodeWithTag(rule, "files-name", false), "trips");
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "files-name-confirm", false));
                rule.waitUntil(10000L, () -> texts("trips"));
                ActionsKt.performClick(ActionsKt.performScrollTo(FindersKt.onNodeWithText(rule, "trips", false, false, false)));
                // The breadcrumb reads "/ trips" only once the folder itself is open.
                rule.waitUntil(10000L, () -> texts("/ trips"));

                // The picker is a device: its shadow hands over the file put in place above.
                click("files-add");
                // Runs on the activity: its shadow yields the for-result request that files-add
                // started, and answering it with RESULT_OK and a file Uri of the cache copy plays
                // the user's pick.
                scenario.onActivity(activity -> {
                    ShadowActivity shadow = shadowOf(activity);
                    ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
                    shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
                });
                // The naming dialog reuses files-name and files-name-confirm from the folder step.
                rule.waitUntil(5000L, () -> shown("files-name-confirm"));
                TextActionsKt.performTextReplacement(FindersKt.onNodeWithTag(rule, "files-name", false), "trip notes");
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "files-name-confirm", false));
                rule.waitUntil(10000L, () -> texts("trip notes"));

                ActionsKt.performClick(ActionsKt.performScrollTo(FindersKt.onNodeWithText(rule, "trip notes", false, false, false)));
                click("files-delete");
                // The step is done once no node tagged file-row remains; the new folder held only
                // this one file.
                rule.waitUntil(10000L, () -> !shown("file-row"));

                // Back at the top of the vault the folder shows again.
                ActionsKt.performClick(rule.onNode(FiltersKt.hasText("Files", false, false)
                        .and(FiltersKt.hasParent(FiltersKt.hasTestTag("files-breadcrumbs"))), false));
                // The top level lists the folder again, which confirms that the breadcrumb tap
                // left the folder.
                rule.waitUntil(10000L, () -> texts("trips"));
            }
        }
    }
}

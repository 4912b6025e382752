package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.Manifest;
import android.app.Application;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.compose.ui.test.junit4.ComposeTestRule;
import androidx.lifecycle.ViewModelProvider;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import app.messaging.Account;
import app.messaging.TestAccounts;
import app.model.BoolGrid;
import app.model.LinkCodec;
import app.model.QrCodeEncoder;
import io.galretia.messenger.app.MainActivity;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.webrtc.Camera2Enumerator;
import stubs.relay.RelayServer;

/**
 * Carol's contact link as a QR code the app encodes, held before the camera: Ann scans it from the
 * home ("scan-panel"), the relay introduces Carol, who is added, and her chat opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanContactTest {

    @Rule
    public final ComposeTestRule rule = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    private boolean tagged(String tag) {
        return !FindersKt.onAllNodesWithTag(rule, tag, false).fetchSemanticsNodes(true, "").isEmpty();
    }

    /** The code's dark modules black on white, 4 pixels each, in a quiet zone of 4 modules. */
    static void showToCamera(BoolGrid grid) {
        int side = (grid.size + 8) * 4;
        byte[] picture = new byte[side * side];
        Arrays.fill(picture, (byte) 255);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                int row = y / 4 - 4;
                int col = x / 4 - 4;
                if (row >= 0 && col >= 0 && row < grid.size && col < grid.size && grid.getValue(row, col)) {
                    picture[y * side + x] = 0;
                }
            }
        }
        Camera2Enumerator.showToCamera(side, side, picture);
    }

    @Test
    public void aScannedContactLinkAddsTheContactAndOpensTheChat() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        try (RelayServer server = RelayServer.start(0)) {
            Account account = TestAccounts.signUp(server, "scan_ann");
            ChatSession bob = TestAccounts.chatSession(server, "scan_bob");
            TestAccounts.storeSignedIn(VaultRepository.vaultRepository(app), server, account, bob, "Bob");
            ChatSession carol = TestAccounts.chatSession(server, "scan_carol");
            byte[] key = new byte[32];
            Arrays.fill(key, (byte) 7);
            String code = LinkCodec.encodeBase64Url(key);
            carol.api.updateContactLinks(List.of(code), List.of());
            showToCamera(QrCodeEncoder.encode("https://relay.example/add#userId=" + carol.selfId + "&link=" + code));

            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                MessengerViewModel[] ann = new MessengerViewModel[1];
                scenario.onActivity(a -> ann[0] = new ViewModelProvider(a).get(MessengerViewModel.class));
                rule.waitUntil(10000L, () -> tagged("scan-panel"));
                // The panel may sit below the home's other sections: its click is run where it is.
                ActionsKt.performSemanticsAction(FindersKt.onNodeWithTag(rule, "scan-panel", false), SemanticsActions.INSTANCE.getOnClick());
                // The code read goes to the app on its main thread, which the wait for the chat lets run.
                rule.waitUntil(20000L, () -> tagged("start-call"));
                assertEquals(Long.valueOf(carol.selfId), ann[0].currentState().openChat.peerId);
                assertFalse(tagged("scan-cancel"));
            }
        }
    }

    @After
    public void takeThePictureAway() {
        Camera2Enumerator.showToCamera(0, 0, null);
    }
}

/*
 * Walks sign-up through the form and also supplies the static helpers tagged, type and shown that
 * ResetPasswordTest and SignInFormTest import. The test waits for the sign-in entry and the view
 * model's session, then fills relay, handle, passphrase and email and creates the account. It
 * reads the confirmation code from the server's outbox by recipient, enters it and waits for the
 * home. Finally it checks that the handle is displayed and that the vault's stored credential
 * carries it.
 */
package app.chat;

import static org.junit.Assert.assertEquals;

import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.SemanticsNodeInteraction;
import androidx.compose.ui.test.TextActionsKt;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.test.ext.junit.rules.ActivityScenarioRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.galretia.messenger.app.MainActivity;
import stubs.relay.RelayServer;
import stubs.relay.State;

/**
 * Sign-up from the first screen: the form creates the account on the relay the user typed, takes
 * the code the relay mailed, registers this device, stores the credential the start reads back,
 * and the home shows the new handle.
 */
@RunWith(RobolectricTestRunner.class)
public class SignupFormTest {

    /**
     * The rule launches MainActivity for each test, giving the activity whose view model the test
     * reads.
     */
    @Rule
    public final AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity> rule =
            AndroidComposeTestRule_androidKt.createAndroidComposeRule(MainActivity.class);

    /** The node tagged tag, scrolled into view. */
    static SemanticsNodeInteraction tagged(AndroidComposeTestRule<?, ?> rule, String tag) {
        // Scrolling first lets typing and clicks reach nodes below the visible area; the lookup
        // fails if no node carries the tag.
        return ActionsKt.performScrollTo(FindersKt.onNodeWithTag(rule, tag, false));
    }

    static void type(AndroidComposeTestRule<?, ?> rule, String tag, String text) {
        // performTextInput adds to the field's current text rather than replacing it.
        TextActionsKt.performTextInput(tagged(rule, tag), text);
    }

    /**
     * Returns false instead of failing when no node carries the tag, so waitUntil can poll it; the
     * search runs on the merged tree.
     */
    static boolean shown(AndroidComposeTestRule<?, ?> rule, String tag) {
        return !FindersKt.onAllNodesWithTag(rule, tag, false).fetchSemanticsNodes(true, "").isEmpty();
    }

    @Test
    public void signUpConfirmAndReachTheHome() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            rule.waitUntil(5000L, () -> shown(rule, "signed-out"));
            // A ViewModelProvider on the activity returns the same MessengerViewModel instance the
            // activity's screens use.
            MessengerViewModel model = new ViewModelProvider(rule.getActivity()).get(MessengerViewModel.class);
            // The device's identity is made while the entry shows.
            rule.waitUntil(5000L, () -> shown(rule, "signed-out") && model.session != null);
            type(rule, "relay", server.baseUrl());
            type(rule, "handle-input", "form_ann");
            type(rule, "passphrase", "correct horse battery");
            type(rule, "email", "form_ann@example.org");
            ActionsKt.performClick(tagged(rule, "create-account"));

            rule.waitUntil(10000L, () -> shown(rule, "code"));
            String code = null;
            // The loop keeps the last mail addressed to the form's email; if none matches, code
            // stays null.
            for (State.Mail mail : server.outbox()) {
                if (mail.to.equals("form_ann@example.org")) code = mail.code;
            }
            type(rule, "code", code);
            ActionsKt.performClick(tagged(rule, "confirm-code"));

            rule.waitUntil(15000L, () -> shown(rule, "home"));
            FindersKt.onNodeWithText(rule, "form_ann", false, false, false).assertExists(null);
            // Reading the vault directly confirms the credential was stored, not just that the
            // home shows.
            assertEquals("form_ann", model.vault.loadCredential().username);
        }
    }
}

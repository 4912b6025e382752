/*
 * Drives a forgotten-passphrase reset through the UI against a relay server started for the test,
 * then checks the result outside the app. The account is signed up directly on the server. The
 * sign-in entry is pointed at the relay and the reset is requested by handle. The newest mail in
 * the server's outbox supplies the code. After confirming, a separate AccountClient signs in with
 * the new passphrase and must get back the same user id. The helpers tagged, type and shown come
 * from SignupFormTest.
 */
package app.chat;

import static app.chat.SignupFormTest.shown;
import static app.chat.SignupFormTest.tagged;
import static app.chat.SignupFormTest.type;
import static org.junit.Assert.assertEquals;

import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.test.ext.junit.rules.ActivityScenarioRule;
import app.messaging.Account;
import app.messaging.AccountClient;
import app.messaging.TestAccounts;
import io.galretia.messenger.app.MainActivity;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.relay.RelayServer;
import stubs.relay.State;

/**
 * A forgotten passphrase reset from the sign-in entry (ScreenComposables.ResetPasswordScreen): the
 * relay mails a code to the handle's address, the code and a new passphrase set it, and the account
 * signs in with the new one.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    /**
     * The rule launches MainActivity for each test before the body runs, so the relay address has
     * to be typed into the entry's relay field afterwards.
     */
    @Rule
    public final AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity> rule =
            AndroidComposeTestRule_androidKt.createAndroidComposeRule(MainActivity.class);

    @Test
    public void aMailedCodeSetsANewPassphrase() throws Exception {
        // Port 0 lets the server choose a free port, which baseUrl then reports;
        // try-with-resources closes the server when the test ends.
        try (RelayServer server = RelayServer.start(0)) {
            Account account = TestAccounts.signUp(server, "rs_ann");
            rule.waitUntil(5000L, () -> shown(rule, "signed-out"));
            type(rule, "relay", server.baseUrl());
            ActionsKt.performClick(tagged(rule, "forgot-passphrase"));
            type(rule, "reset-handle", "rs_ann");
            ActionsKt.performClick(tagged(rule, "reset-request"));
            // Waiting for the code field means the request has been handled before the outbox is
            // read.
            rule.waitUntil(10000L, () -> shown(rule, "reset-code"));
            List<State.Mail> mails = server.outbox();
            // The last outbox entry is used, mails.size() - 1, so any earlier mail on the server
            // is passed over.
            type(rule, "reset-code", mails.get(mails.size() - 1).code);
            type(rule, "reset-new-password", "a brand new passphrase");
            ActionsKt.performClick(tagged(rule, "reset-confirm"));
            rule.waitUntil(10000L, () -> shown(rule, "reset-status"));
            // A fresh client checks the relay itself, not the app's state.
            assertEquals(account.userId, new AccountClient(server.baseUrl()).signIn("rs_ann", "a brand new passphrase").userId);
        }
    }
}

package app.chat;

import static app.chat.SignupFormTest.shown;
import static app.chat.SignupFormTest.tagged;
import static app.chat.SignupFormTest.type;

import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.TextActionsKt;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.test.ext.junit.rules.ActivityScenarioRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.messaging.TestAccounts;
import io.galretia.messenger.app.MainActivity;
import stubs.relay.RelayServer;

/**
 * Sign-in from the first screen: an account made elsewhere signs in on this device at the relay
 * the user typed; a wrong passphrase is refused first. (Its own class: the view model factory
 * keeps the first test's application, and with it its vault, for later tests of a class.)
 */
@RunWith(RobolectricTestRunner.class)
public class SignInFormTest {

    @Rule
    public final AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity> rule =
            AndroidComposeTestRule_androidKt.createAndroidComposeRule(MainActivity.class);

    @Test
    public void anExistingAccountSignsInOnThisDevice() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            TestAccounts.signUp(server, "form_bob");
            rule.waitUntil(5000L, () -> shown(rule, "signed-out"));
            type(rule, "relay", server.baseUrl());
            type(rule, "handle-input", "form_bob");
            // A wrong passphrase is refused and the entry stays, saying why.
            type(rule, "passphrase", "wrong horse battery");
            ActionsKt.performClick(tagged(rule, "sign-in"));
            rule.waitUntil(10000L, () -> shown(rule, "error"));
            TextActionsKt.performTextClearance(FindersKt.onNodeWithTag(rule, "passphrase", false));
            type(rule, "passphrase", TestAccounts.PASSWORD);
            ActionsKt.performClick(tagged(rule, "sign-in"));
            rule.waitUntil(15000L, () -> shown(rule, "home"));
            FindersKt.onNodeWithText(rule, "form_bob", false, false, false).assertExists(null);
        }
    }
}

/*
 * Signs in through AccountScreenTest and opens settings. There, a seven-character passphrase
 * leaves save disabled, and a longer one is saved and checked against the relay with a fresh
 * AccountClient. Signing out must then clear the vault's credential but keep its identity.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import androidx.compose.ui.test.SemanticsNodeInteraction;
import androidx.test.core.app.ActivityScenario;
import app.messaging.Account;
import app.messaging.AccountClient;
import io.galretia.messenger.app.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.relay.RelayServer;

/**
 * The account settings' passphrase (AccountSettingsLambda 0): a short one can't be saved, a new
 * one is saved on the relay; then "sign-out" (ViewModelAction 5) shows the sign-in entry, the
 * credential forgotten and the device's identity kept.
 */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest extends AccountScreenTest {

    @Test
    public void changedPassphraseSignsInAndSignOutForgetsTheAccount() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            Account account = signedIn(server, "so_ann");
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                tap("settings");
                // "seven77" has seven characters, and the save button must stay disabled for it.
                type("new-password", "seven77");
                SemanticsNodeInteraction save = node("save-password");
                androidx.compose.ui.test.AssertionsKt.assertIsNotEnabled(save);
                type("new-password", "a brand new passphrase");
                tap("save-password");
                rule.waitUntil(10000L, () -> shownText("Passphrase changed."));
                // A separate client signs in with the new passphrase, so the relay itself is
                // checked, and the matching user id shows it is the same account.
                assertEquals(account.userId, new AccountClient(server.baseUrl()).signIn("so_ann", "a brand new passphrase").userId);

                tap("sign-out");
                rule.waitUntil(10000L, () -> shown("signed-out"));
                assertNull(vault().loadCredential());
                // Unlike sign-out-erase, this sign-out leaves the identity in the vault.
                assertNotNull(vault().loadIdentity());
            }
        }
    }
}

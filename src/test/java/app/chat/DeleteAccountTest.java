package app.chat;

import static org.junit.Assert.assertThrows;

import androidx.test.core.app.ActivityScenario;
import app.R;
import app.messaging.AccountClient;
import app.messaging.TestAccounts;
import io.galretia.messenger.app.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.relay.RelayServer;

/**
 * "delete-account" (AccountSettingsLambda 1, DeletionAction): the first tap finds the relay's
 * accounts service and asks for the passphrase; a wrong one is refused with its message, the
 * right one deletes the account, which no longer signs in.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest extends AccountScreenTest {

    @Test
    public void theAccountIsDeletedWithItsPassphrase() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            signedIn(server, "del_ann");
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                tap("settings");
                tap("delete-account");
                type("delete-account-passphrase", "not my passphrase");
                tap("delete-account");
                rule.waitUntil(10000L, () -> shownText("relay refused the credential"));
                type("delete-account-passphrase", TestAccounts.PASSWORD);
                tap("delete-account");
                rule.waitUntil(10000L, () -> shownText(app.getString(R.string.account_delete_done)));
                assertThrows(Exception.class, () -> new AccountClient(server.baseUrl()).signIn("del_ann", TestAccounts.PASSWORD));
            }
        }
    }
}

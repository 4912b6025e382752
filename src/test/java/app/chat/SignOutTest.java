package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.test.core.app.ApplicationProvider;
import app.messaging.Account;
import app.messaging.AccountClient;
import app.messaging.TestAccounts;
import app.model.EncryptedStore;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import stubs.relay.RelayServer;

/**
 * The home's account settings: a stored account signs in at start, changes its passphrase on the
 * relay, and signs out; the next start shows the sign-in entry. Erasing also drops the identity.
 */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    /** Runs the main looper until [done] holds (or about 10 s pass). */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    // A factory of this test's application: getInstance keeps the first test's.
    private static MessengerViewModel start(Application app, ViewModelStore store) throws InterruptedException {
        MessengerViewModel model = new ViewModelProvider(store, new ViewModelProvider.AndroidViewModelFactory(app))
                .get(MessengerViewModel.class);
        await(() -> !(model.uiState.getValue() instanceof SignedOutState) || !((SignedOutState) model.uiState.getValue()).busy);
        return model;
    }

    private static void storeAccount(Application app, RelayServer server, Account account) throws Exception {
        EncryptedStore vault = VaultRepository.vaultRepository(app);
        vault.saveIdentity(TestAccounts.newIdentity());
        vault.writeRecord("credential", new JSONObject().put("relay", server.baseUrl())
                .put("username", account.username).put("appPassword", account.appPassword)
                .put("userId", account.userId));
    }

    @Test
    public void changedPassphraseSignsInAndSignOutForgetsTheAccount() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (RelayServer server = RelayServer.start(0)) {
            Account account = TestAccounts.signUp(server, "so_ann");
            storeAccount(app, server, account);

            ViewModelStore store = new ViewModelStore();
            MessengerViewModel model = start(app, store);
            assertTrue(String.valueOf(model.uiState.getValue()), model.uiState.getValue() instanceof SignedIn);

            model.changePassphrase("a brand new passphrase");
            await(() -> model.passphraseStatus.getValue() != null);
            assertEquals("Passphrase changed.", model.passphraseStatus.getValue());
            assertEquals(account.userId, new AccountClient(server.baseUrl()).signIn("so_ann", "a brand new passphrase").userId);

            model.observeUpdates(false);
            await(() -> !((SignedOutState) model.uiState.getValue()).busy);
            assertEquals(new SignedOutState(null, false), model.uiState.getValue());
            assertNull(model.account);
            store.clear();

            // A restart no longer signs in; the device's identity is kept for the next sign-in.
            ViewModelStore again = new ViewModelStore();
            assertEquals(new SignedOutState(null, false), start(app, again).uiState.getValue());
            again.clear();
            assertNotNull(VaultRepository.vaultRepository(app).loadIdentity());
        }
    }

    @Test
    public void signOutAndEraseDropsEveryRecord() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (RelayServer server = RelayServer.start(0)) {
            storeAccount(app, server, TestAccounts.signUp(server, "so_bob"));
            ViewModelStore store = new ViewModelStore();
            MessengerViewModel model = start(app, store);
            assertTrue(String.valueOf(model.uiState.getValue()), model.uiState.getValue() instanceof SignedIn);

            model.observeUpdates(true);
            await(() -> !((SignedOutState) model.uiState.getValue()).busy);
            assertEquals(new SignedOutState(null, false), model.uiState.getValue());
            assertNull(model.session);
            store.clear();
            EncryptedStore vault = VaultRepository.vaultRepository(app);
            assertNull(vault.loadCredential());
            assertNull(vault.loadIdentity());
        }
    }
}

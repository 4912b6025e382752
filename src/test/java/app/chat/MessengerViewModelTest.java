/*
 * Builds the view model on a ViewModelStore of its own, first with an empty vault, then after
 * writing an identity and a credential into it, and reads the settled state each time. A second
 * account then sends a message until it is delivered to this device; a refresh and a tap on that
 * contact must open a chat that shows it. settle polls the state while it is a busy signed-out
 * one, and startState makes a throwaway model and clears it afterwards.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.test.core.app.ApplicationProvider;
import app.messaging.Account;
import app.messaging.TestAccounts;
import app.model.EncryptedStore;
import app.model.PreKeyStore;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import stubs.relay.RelayServer;

/**
 * The view model's start: with an empty vault it shows the signed-out state; with a stored
 * account it reads the vault, signs in again and publishes SignedIn, and a contact's message
 * shows in the chat opened with them.
 */
@RunWith(RobolectricTestRunner.class)
public class MessengerViewModelTest {

    /**
     * Up to 200 rounds of 20 ms, about four seconds, idling the main looper each time so posted
     * work runs; the state is returned as it stands once it is anything but a busy SignedOutState,
     * or when the rounds run out.
     */
    private static Dispatchable settle(MessengerViewModel model) throws InterruptedException {
        for (int i = 0; i < 200 && (model.uiState.getValue() instanceof SignedOutState)
                && ((SignedOutState) model.uiState.getValue()).busy; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return model.uiState.getValue();
    }

    /**
     * Clearing the store after reading the state clears the model, so the next model starts
     * afresh.
     */
    private static Dispatchable startState(Application app) throws InterruptedException {
        ViewModelStore store = new ViewModelStore();
        MessengerViewModel model = new ViewModelProvider(store, ViewModelProvider.AndroidViewModelFactory.getInstance(app))
                .get(MessengerViewModel.class);
        Dispatchable state = settle(model);
        store.clear();
        return state;
    }

    @Test
    public void aStoredAccountIsSignedInAgain() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // An empty vault settles to a signed-out state that is not busy.
        assertEquals(new SignedOutState(null, false), startState(app));
        try (RelayServer server = RelayServer.start(0)) {
            Account account = TestAccounts.signUp(server, "vm_ann");
            PreKeyStore identity = TestAccounts.newIdentity();
            EncryptedStore vault = VaultRepository.vaultRepository(app);
            vault.saveIdentity(identity);
            // The credential record holds the relay's URL, username, app password and user id,
            // read at the start.
            vault.writeRecord("credential", new JSONObject().put("relay", server.baseUrl())
                    .put("username", account.username).put("appPassword", account.appPassword)
                    .put("userId", account.userId));

            ViewModelStore store = new ViewModelStore();
            MessengerViewModel model = new ViewModelProvider(store, ViewModelProvider.AndroidViewModelFactory.getInstance(app))
                    .get(MessengerViewModel.class);
            Dispatchable state = settle(model);
            assertTrue(String.valueOf(state), state instanceof SignedIn);
            assertEquals("vm_ann", ((SignedIn) state).handle);
            assertEquals(account.userId, ((SignedIn) state).userId);
            assertEquals(identity.deviceId, ((SignedIn) state).deviceId);

            // The start registers this device (its log on the relay is empty), so a contact's
            // message can be sealed to it; back in the foreground it is fetched and the opened
            // chat shows it.
            ChatSession bob = TestAccounts.chatSession(server, "vm_bob");
            boolean delivered = false;
            Object failed = null;
            // Registration runs in the background, so sending is retried up to 100 times with 50
            // ms pauses, idling the looper each round; failed keeps the last failure for the
            // assertion's message.
            for (int i = 0; i < 100 && !delivered; i++) {
                ShadowLooper.idleMainLooper();
                app.messaging.Sent sent = bob.sendMessage(account.userId, "hi Ann", null, null);
                delivered = sent.hasDelivered();
                failed = sent.failed;
                if (!delivered) Thread.sleep(50);
            }
            assertTrue(String.valueOf(failed), delivered);
            // Fetches from the relay, as on a return to the foreground.
            model.refresh();
            Chat chat = null;
            // Tapping the contact again each pass reads openChat afresh, until it has lines or 100
            // passes have gone by.
            for (int i = 0; i < 100 && (chat == null || chat.lines.isEmpty()); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
                model.onBuddyTapped(bob.selfId, "Bob");
                chat = model.currentState().openChat;
            }
            // Cleared before the assertions, so a failing check still leaves the model cleared.
            store.clear();
            assertEquals("Bob", chat.title);
            // The chat's first line is the contact's message.
            assertEquals("hi Ann", ((ChatEntry) chat.lines.get(0)).text);
        }
    }
}

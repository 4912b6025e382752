/*
 * Runs three account-settings operations against a relay stub. Each test signs up its own session
 * through TestAccounts and then checks the effect from a separate view: a fresh AccountClient for
 * the password, another account's directory lookup for discoverability, and a repeated status
 * fetch. The coroutine and fetcher objects are invoked directly with null arguments, and the
 * assertions that follow rely on their effect being complete when invoke returns.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.json.JSONObject;
import org.junit.Test;

import app.messaging.AccountClient;
import app.messaging.DecodeException;
import app.messaging.TestAccounts;
import stubs.relay.RelayServer;

/**
 * The account settings jobs of the settings screen: changing the password, leaving the handle
 * search and reading the status.
 */
public class AccountSettingsTest {
    @Test
    public void changedPasswordSignsInAndTheOldOneIsRefused() throws Exception {
        // Port 0 lets the stub pick a free port, and try-with-resources closes the server even
        // when an assertion fails.
        try (RelayServer server = RelayServer.start(0)) {
            ChatSession session = TestAccounts.chatSession(server, "pw_a");

            new ChangePasswordCoroutine(session, "a brand new passphrase", null).invoke(null, null);

            AccountClient accounts = new AccountClient(server.baseUrl());
            // Signing in with the new passphrase must give back the session's own user id, so the
            // new passphrase belongs to the same account.
            assertEquals(session.selfId, accounts.signIn("pw_a", "a brand new passphrase").userId);
            try {
                accounts.signIn("pw_a", TestAccounts.PASSWORD);
                fail("the old password still signs in");
            } catch (Exception refused) {
                // Only a DecodeException counts as the refusal; any other failure, such as a
                // network error, fails the test with its text as the message.
                assertTrue(String.valueOf(refused), refused instanceof DecodeException);
            }
        }
    }

    @Test
    public void anUnlistedAccountIsNoLongerFoundByItsHandle() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            ChatSession hidden = TestAccounts.chatSession(server, "hide_a");
            ChatSession seeker = TestAccounts.chatSession(server, "seek_b");
            assertEquals(hidden.selfId, seeker.directory.findUser("hide_a").userId);

            new SetUndiscoverableCoroutine(hidden, null).invoke(null, null);

            // For the same handle that resolved to the hidden account above, findUser now returns
            // null.
            assertEquals(null, seeker.directory.findUser("hide_a"));
        }
    }

    @Test
    public void statusIsOnlineUntilOneIsSetThenTheSetOne() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            ChatSession session = TestAccounts.chatSession(server, "status_a");

            // Before any status is posted, the fetcher reports "online".
            assertEquals("online", new OnlineStatusFetcher(session, null).invoke(null, null));

            // Posting straight to the directory's status endpoint, without the settings code, sets
            // the value that the next fetch must read back.
            session.directory.post("status", new JSONObject().put("status", "away"));
            assertEquals("away", new OnlineStatusFetcher(session, null).invoke(null, null));
        }
    }
}

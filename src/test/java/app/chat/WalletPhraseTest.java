/*
 * Checks the recovery phrase of a newly created wallet: it has twelve space-separated words, copy
 * puts the same text on the clipboard, hide removes its node, and reveal shows the same phrase
 * again.
 */
package app.chat;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ActivityScenario;
import io.galretia.messenger.app.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.relay.RelayServer;

/** A wallet made from the home shows its twelve words; they are copied, hidden and shown again from the vault. */
@RunWith(RobolectricTestRunner.class)
public class WalletPhraseTest extends WalletTestBase {

    @Test
    public void theNewWalletsPhraseIsCopiedHiddenAndRevealed() throws Exception {
        try (RelayServer server = RelayServer.start(0);
             ActivityScenario<MainActivity> scenario = walletCreated(server, "wp_ann")) {
            String phrase = text("wallet-phrase");
            // Splits on single spaces, so twelve words means exactly eleven separators.
            assertEquals(12, phrase.split(" ").length);
            tap("copy-phrase");
            assertEquals(phrase, clipboard());
            tap("hide-phrase");
            rule.waitUntil(10000L, () -> !shown("wallet-phrase"));
            tap("reveal-phrase");
            assertEquals(phrase, text("wallet-phrase"));
        }
    }
}

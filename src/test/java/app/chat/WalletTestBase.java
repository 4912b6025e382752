package app.chat;

import android.content.ClipboardManager;
import android.content.Context;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.test.core.app.ActivityScenario;
import io.galretia.messenger.app.MainActivity;
import stubs.relay.RelayServer;

/**
 * What the wallet's tests share: a signed-in account whose wallet's chain is the relay stand-in's
 * JSON-RPC endpoint (the "wallet-chain" setting), the wallet opened from the home and made there.
 */
public abstract class WalletTestBase extends AccountScreenTest {

    protected ActivityScenario<MainActivity> walletCreated(RelayServer server, String name) throws Exception {
        signedIn(server, name);
        app.getSharedPreferences("wallet-chain", 0).edit().putString("endpoint", server.rpcUrl()).commit();
        ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class);
        tap("open-wallet");
        tap("create-wallet");
        rule.waitUntil(10000L, () -> shown("wallet-phrase"));
        return scenario;
    }

    /** The text a tagged node shows. */
    protected String text(String tag) {
        return node(tag).fetchSemanticsNode("").getConfig().get(SemanticsProperties.INSTANCE.getText()).get(0).getText();
    }

    protected String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }
}

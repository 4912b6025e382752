package app.chat;

import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;

/** What the tests of the open chat's menu (ReportPersonMenu, "chat-menu") share. */
public abstract class MenuTestBase extends MessageTestBase {

    /** Opens Bob's chat. */
    protected void openChat() {
        rule.waitUntil(10000L, () -> shown("Bob"));
        ActionsKt.performClick(FindersKt.onNodeWithText(rule, "Bob", false, false, false));
        rule.waitUntil(5000L, () -> tagged("chat-menu"));
    }

    protected void openMenu() {
        ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "chat-menu", false));
        rule.waitUntil(5000L, () -> tagged("otr-toggle"));
    }

    /** Opens the menu and taps the row [tag]; the menu closes. */
    protected void menuRow(String tag) {
        openMenu();
        ActionsKt.performClick(FindersKt.onNodeWithTag(rule, tag, false));
        rule.waitUntil(5000L, () -> !tagged("otr-toggle"));
    }
}

package app.chat;

import android.os.SystemClock;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.AssertionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.SemanticsNodeInteraction;

/**
 * What the tests of the open chat's menu (ReportPersonMenu, "chat-menu") share. A test whose timer
 * runs out puts the code it times on Robolectric's clock (its package instrumented), starting from
 * now; ShadowLooper moves that clock on.
 */
public abstract class MenuTestBase extends MessageTestBase {

    protected static void clockFromNow() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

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

    private SemanticsNodeInteraction row(String tag) {
        rule.waitUntil(5000L, () -> tagged(tag));
        return ActionsKt.performScrollTo(FindersKt.onNodeWithTag(rule, tag, false));
    }

    /** Opens the menu and taps the row [tag]; the menu closes. */
    protected void menuRow(String tag) {
        openMenu();
        ActionsKt.performClick(row(tag));
        rule.waitUntil(5000L, () -> !tagged("otr-toggle"));
    }

    /** Opens the menu, waits until the row [tag] is marked, and closes the menu with that row. */
    protected void marked(String tag) {
        openMenu();
        rule.waitUntil(5000L, () -> {
            try {
                AssertionsKt.assertIsSelected(row(tag));
                return true;
            } catch (AssertionError notYet) {
                return false;
            }
        });
        ActionsKt.performClick(row(tag));
        rule.waitUntil(5000L, () -> !tagged("otr-toggle"));
    }
}

package io.galretia.messenger.app;

import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.test.ext.junit.rules.ActivityScenarioRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start: MainActivity on a fresh install (an empty vault) reads the vault, finds no
 * account and shows the sign-in entry of the root screen through the app theme and the lock gate;
 * a deep link it cannot read is consumed and explained there.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity> rule =
            AndroidComposeTestRule_androidKt.createAndroidComposeRule(MainActivity.class);

    @Test
    public void emptyVaultShowsTheSignInEntry() {
        // The vault is read on the IO dispatcher; the busy indicator gives way to the entry.
        rule.waitUntil(5000L, () -> !FindersKt.onAllNodesWithTag(rule, "signed-out", false).fetchSemanticsNodes(true, "").isEmpty());
        FindersKt.onNodeWithText(rule, "Sign in", false, false, false).assertExists(null);
    }

    @Test
    public void inviteLinkWithoutAddressOnlyTellsWhy() {
        rule.waitUntil(5000L, () -> !FindersKt.onAllNodesWithTag(rule, "signed-out", false).fetchSemanticsNodes(true, "").isEmpty());
        // The app's scheme but no '#' part: nothing to add, the screen says so.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("flamenetmessenger://invite"));
        rule.getActivityRule().getScenario().onActivity(activity -> activity.handleDeepLink(intent));
        rule.waitUntil(5000L, () -> !FindersKt.onAllNodesWithText(rule, "That link doesn't hold an Emberlink address, so there is nobody to add.", false, false, false).fetchSemanticsNodes(true, "").isEmpty());
        assertNull(intent.getData());
    }
}

/*
 * Launches MainActivity with a galretia: contact link of the form name@host while no account
 * exists. It checks that the relay field of the signed-out entry shows the link's host.
 */
package io.galretia.messenger.app;

import android.content.Intent;
import android.net.Uri;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.compose.ui.test.junit4.ComposeTestRule;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A contact link MainActivity is started with while no account is signed in names the relay the sign-in entry offers. */
@RunWith(RobolectricTestRunner.class)
public class RelayLinkTest {

    @Rule
    public final ComposeTestRule rule = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    @Test
    public void aContactLinkWhileSignedOutFillsTheRelayField() {
        // setClass sends the ACTION_VIEW intent straight to MainActivity instead of leaving it to
        // intent resolution.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("galretia:ann@relay.example.org"))
                .setClass(ApplicationProvider.getApplicationContext(), MainActivity.class);
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(intent)) {
            // The field is read only after the "signed-out" screen appears. assertTextContains
            // passes when the host occurs anywhere in the field's text.
            rule.waitUntil(5000L, () -> !FindersKt.onAllNodesWithTag(rule, "signed-out", false).fetchSemanticsNodes(true, "").isEmpty());
            androidx.compose.ui.test.AssertionsKt.assertTextContains(FindersKt.onNodeWithTag(rule, "relay", false), "relay.example.org", false, false);
        }
    }
}

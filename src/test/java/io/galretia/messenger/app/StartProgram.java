/*
 * Reads the first screen through the compose test rule's semantics tree and draws the window's
 * decor view into a bitmap on the activity's thread. It makes no assertions. It fails if no first
 * screen tag appears within 10 s or the screenshot cannot be written. The relay server is closed
 * once the test body ends, whether or not it succeeded.
 */
package io.galretia.messenger.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.SemanticsMatcher;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.test.ext.junit.rules.ActivityScenarioRule;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.relay.RelayServer;

/**
 * The program's start on its host, Robolectric: `bash build.sh start` runs this alone. It starts the
 * relay stand-in on 127.0.0.1, launches MainActivity, waits for its first screen, prints the
 * screen's texts and test tags and writes a screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Rule
    public final AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity> rule =
            AndroidComposeTestRule_androidKt.createAndroidComposeRule(MainActivity.class);

    /**
     * Searches the merged semantics tree. fetchSemanticsNodes with true requires at least one
     * compose root to exist.
     */
    private boolean shown(String tag) {
        return !FindersKt.onAllNodesWithTag(rule, tag, false).fetchSemanticsNodes(true, "").isEmpty();
    }

    @Test
    public void start() throws Exception {
        try (RelayServer relay = RelayServer.start(0)) {
            // baseUrl is printed so it can be typed into the relay field of the sign-in screen.
            System.out.println("relay stand-in at " + relay.baseUrl() + " (the address to type as the relay)");
            // The vault is read on the IO dispatcher; the first screen is the one after the busy one.
            rule.waitUntil(10000L, () -> shown("signed-out") || shown("home") || shown("vault-unreadable"));
            // Every node with a Text property is listed. Each printed value is that node's whole
            // text list, so one node may show several strings.
            List<SemanticsNode> nodes = rule.onAllNodes(SemanticsMatcher.Companion.keyIsDefined(SemanticsProperties.INSTANCE.getText()), true)
                    .fetchSemanticsNodes(true, "");
            System.out.println("MainActivity shows:");
            for (SemanticsNode node : nodes) {
                System.out.println("  " + SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText()));
            }
            // Tags are listed separately from texts, because a tagged node may carry no text and a
            // text node may carry no tag.
            for (SemanticsNode node : rule.onAllNodes(SemanticsMatcher.Companion.keyIsDefined(SemanticsProperties.INSTANCE.getTestTag()), true)
                    .fetchSemanticsNodes(true, "")) {
                System.out.println("  tag " + SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getTestTag()));
            }
            // onActivity runs the lambda on the activity's main thread, where its views may be
            // drawn.
            rule.getActivityRule().getScenario().onActivity(activity -> {
                View view = activity.getWindow().getDecorView();
                // The bitmap takes the decor view's laid-out size. Native graphics mode makes draw
                // produce real pixels.
                Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
                // The path is relative to the working directory, and FileOutputStream fails if the
                // target directory does not exist.
                File shot = new File("target/start-screen.png");
                try (FileOutputStream out = new FileOutputStream(shot)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (Exception e) {
                    // The lambda cannot throw checked exceptions, so a failed write is rethrown
                    // unchecked and fails the test.
                    throw new RuntimeException(e);
                }
                System.out.println("screenshot: " + shot.getAbsolutePath());
            });
        }
    }
}

package app.chat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * In a call placed from the chat, "call-mute" (ToggleTrackAction) turns the call's audio track off
 * and marks the call muted; a second tap turns it on again.
 */
@RunWith(RobolectricTestRunner.class)
public class CallMuteTest extends CallTestBase {

    @Test
    public void muteTurnsTheAudioTrackOffAndOnAgain() throws Exception {
        start("mute");
        openBob();
        click("start-call");
        rule.waitUntil(10000L, () -> tagged("call-mute"));
        assertNotNull(ann.callManager.audioTrack);

        click("call-mute");
        rule.waitUntil(5000L, () -> ann.currentState().call.muted);
        assertFalse(ann.callManager.audioTrack.enabled());
        click("call-mute");
        rule.waitUntil(5000L, () -> !ann.currentState().call.muted);
        assertTrue(ann.callManager.audioTrack.enabled());

        click("call-end");
        rule.waitUntil(5000L, () -> tagged("chat"));
    }
}

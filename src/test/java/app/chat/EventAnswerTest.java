package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import app.messaging.TestAccounts;
import app.model.Answer;
import app.model.CallState;
import app.model.Event;
import app.model.WireCodec2;
import stubs.relay.RelayServer;

/**
 * An event answer (ChatSession.answerRsvp) travels to the organizer, whose sync pass files it in
 * the stored event; and the attachment cache keeps only files a stored message still refers to.
 */
public class EventAnswerTest {
    @Test
    public void anAnswerReachesTheOrganizersEvent() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            ChatSession alice = TestAccounts.chatSession(server, "alice_ea");
            ChatSession bob = TestAccounts.chatSession(server, "bob_ea");
            alice.deliveryLog = (peer, sealed, at) -> kotlin.Unit.INSTANCE;
            Event event = new Event("ev-1", 1, "Picnic", null, null, "2027-05-01", 1, null, null, null, false);
            assertTrue(alice.postEvent(null, event, bob.selfId).hasDelivered());
            bob.syncAll(0);
            String bobsThread = WireCodec2.userKey(alice.selfId);

            // Not an answer the event takes: nothing is sent.
            assertFalse(ChatSession.answerRsvp(bob, bobsThread, "ev-1", "perhaps", alice.selfId, null));
            assertTrue(ChatSession.answerRsvp(bob, bobsThread, "ev-1", "maybe", alice.selfId, null));
            assertTrue(ChatSession.answerRsvp(bob, bobsThread, "ev-1", "yes", alice.selfId, null));
            assertEquals("yes", ((Answer) bob.findEventRecord(bobsThread, "ev-1").answers.get(bob.selfId)).text);

            alice.syncAll(0);
            CallState organizers = alice.findEventRecord(WireCodec2.userKey(bob.selfId), "ev-1");
            Answer answer = (Answer) organizers.answers.get(bob.selfId);
            // The later answer wins, whatever order the two arrive in.
            assertEquals("yes", answer.text);
            assertEquals(2L, answer.count);
            // The answers are filed in the event, not shown as messages of their own.
            assertEquals(1, alice.getThreadMessages(WireCodec2.userKey(bob.selfId)).size());
        }
    }

    @Test
    public void staleAttachmentFilesAreDeleted() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            ChatSession alice = TestAccounts.chatSession(server, "carol_ea");
            String kept = "aa".repeat(32);
            String stale = "bb".repeat(32);
            alice.store.saveMessages("user:1", new JSONArray().put(new JSONObject().put("text", "")
                    .put("att", new JSONObject().put("id", kept).put("key", "k").put("digest", "d"))));
            File dir = Files.createTempDirectory("ea-cache").toFile();
            for (String name : new String[] {"att-" + kept, "att-" + kept + "-thumb", "att-" + stale, "other"}) {
                assertTrue(new File(dir, name).createNewFile());
            }
            assertEquals(1, ChatSession.deleteStaleAttachments(alice, dir));
            assertFalse(new File(dir, "att-" + stale).exists());
            assertTrue(new File(dir, "att-" + kept + "-thumb").exists());
            assertTrue(new File(dir, "other").exists());
        }
    }
}

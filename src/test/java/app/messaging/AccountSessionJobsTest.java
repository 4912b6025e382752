package app.messaging;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;

import app.chat.ChatEntry;
import app.chat.ChatSession;
import app.model.BlobRef;
import app.model.WireCodec2;
import stubs.relay.RelayServer;

/**
 * AccountSession's attachment upload and contact refresh against the relay stand-in: a photo
 * uploaded and sent by one account is downloaded and opened by the other with the same bytes; a
 * contact's unchanged keys stay pinned, and a new device key is flagged.
 */
public class AccountSessionJobsTest {
    @Test
    public void anUploadedPhotoReachesThePeerWithTheSameBytes() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            ChatSession alice = TestAccounts.chatSession(server, "alice_att");
            ChatSession bob = TestAccounts.chatSession(server, "bob_att");
            byte[] photo = new byte[3000];
            // A fixed seed gives the same 3000 photo bytes on every run, so a byte mismatch can be
            // reproduced.
            new java.util.Random(7).nextBytes(photo);

            // The width of 40 given here is read back from the received reference.
            BlobRef ref = alice.messageSender.uploadAttachment(photo, "image/jpeg", 40, 30, "image", "", 0,
                    Collections.emptyList(), null);
            Sent sent = alice.sendMessage(bob.selfId, ref);
            // On failure the message shows the failed list.
            assertTrue(sent.failed.toString(), sent.hasDelivered());

            // syncAll pulls Bob's waiting messages into his thread store, so the thread keyed by
            // Alice's id holds exactly the one photo message.
            bob.syncAll(0);
            ArrayList<ChatEntry> thread = bob.getThreadMessages(WireCodec2.userKey(alice.selfId));
            assertEquals(1, thread.size());
            BlobRef received = thread.get(0).attachment;
            assertNotNull(received);
            assertEquals(ref.id, received.id);
            assertEquals(40, received.width);
            // The download goes into a fresh temporary directory and must return the uploaded
            // bytes unchanged.
            assertArrayEquals(photo, bob.loadAttachment(received, Files.createTempDirectory("att").toFile()));
        }
    }

    @Test
    public void unchangedKeysStayPinnedAndANewDeviceKeyIsFlagged() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            Account alice = TestAccounts.signUp(server, "alice_tr");
            TestAccounts.accountSession(server, alice);
            AccountSession bob = TestAccounts.accountSession(server, "bob_tr");

            // Calling refreshContact twice with no key change answers PINNED both times.
            assertEquals(TrustState.PINNED, bob.refreshContact(alice.userId));
            assertEquals(TrustState.PINNED, bob.refreshContact(alice.userId));

            // A further session on Alice's same account adds a device key, which Bob's next
            // refresh reports as DEVICE_ADDED and records in trustLog.
            TestAccounts.accountSession(server, alice);
            assertEquals(TrustState.DEVICE_ADDED, bob.refreshContact(alice.userId));
            assertTrue(bob.trustLog.changedContacts.contains(alice.userId));
        }
    }
}

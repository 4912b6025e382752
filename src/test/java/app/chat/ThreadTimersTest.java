/*
 * Exercises three store jobs a chat session runs, each against a relay server started on a free
 * port and an account made for it. Each test seeds or drives the session's store directly, invokes
 * a job object as a plain call with null arguments, then reads the stored records back to check
 * what changed. The flush test runs the outbox flush on a second thread and queues a send while it
 * runs, so it depends on timing that its polling loop bounds to thirty seconds.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import app.messaging.TestAccounts;
import app.model.WireCodec2;
import stubs.relay.RelayServer;

/**
 * The per-thread store jobs a chat's menu runs: cancelling the next scheduled message to a peer,
 * and the reply reminder and snooze times kept under the thread key; a send queued while the
 * outbox is being flushed stays queued.
 */
public class ThreadTimersTest {
    /**
     * Builds one outbox entry in the shape the cancel job reads: the peer id under "to" and the
     * earliest send time under "not_before".
     */
    private static JSONObject scheduled(long to, long notBefore) throws Exception {
        return new JSONObject().put("to", to).put("not_before", notBefore);
    }

    @Test
    public void cancelDropsOnlyThePeersEarliestPendingMessage() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            ChatSession session = TestAccounts.chatSession(server, "sched_a");
            // One minute ahead, so none of the seeded entries is due yet.
            long later = System.currentTimeMillis() + 60_000;
            // Peer 5 has two entries, with its earlier one second in the array; peer 6's entry is
            // the earliest overall, so the test shows another peer's message is not the one taken.
            session.store.writeRecord("outbox", new JSONObject().put("pending", new JSONArray()
                    .put(scheduled(5, later + 5000)).put(scheduled(5, later)).put(scheduled(6, later - 1000))));

            // Cancels for peer 5 only.
            new RemoveEarliestScheduled(session, 5, null).invoke(null, null);

            JSONArray left = session.store.loadOutbox();
            // Of three entries only peer 5's entry at "later" is gone, and the survivors keep
            // their order: peer 5's later entry first, then peer 6's.
            assertEquals(2, left.length());
            assertEquals(later + 5000, left.getJSONObject(0).getLong("not_before"));
            assertEquals(6, left.getJSONObject(1).getLong("to"));
        }
    }

    @Test
    public void aSendQueuedWhileTheOutboxFlushesStaysQueued() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            ChatSession ann = TestAccounts.chatSession(server, "flush_a");
            ChatSession bob = TestAccounts.chatSession(server, "flush_b");
            String thread = WireCodec2.userKey(bob.selfId);
            // Twenty queued sends give the flush enough work that the loop below catches it while
            // it is still running.
            for (int i = 0; i < 20; i++) {
                new QueueMessageCoroutine(ann, bob.selfId, new JSONObject().put("text", "line " + i).put("mid", "m" + i).toString(), 0, null).invoke(null, null);
            }
            Thread flush = new Thread(ann::flushPendingMessages);
            flush.start();
            long until = System.currentTimeMillis() + 30_000;
            // A delivered line means the flush has started; the deadline check turns a hang into a
            // failed assertion.
            while (ann.getThreadMessages(thread).stream().noneMatch(line -> line.delivery == DeliveryStatus.DELIVERED)) {
                assertTrue(System.currentTimeMillis() < until);
                Thread.sleep(5);
            }
            // Queued mid-flush with timestamp 42; afterwards the outbox must hold only this entry,
            // so the flush removed what it sent without overwriting the entry added meanwhile.
            ann.queuePendingMessage(bob.selfId, 42L, "{\"text\":\"failed meanwhile\"}", null);
            flush.join();

            JSONArray left = ann.store.loadOutbox();
            assertEquals(1, left.length());
            assertEquals(42L, left.getJSONObject(0).getLong("at"));
        }
    }

    @Test
    public void reminderAndSnoozeAreKeptPerThreadAndClearedByZero() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            ChatSession session = TestAccounts.chatSession(server, "timer_a");
            // Both records are keyed by user 9's thread key, the key the jobs derive from the id
            // they are given.
            String thread = WireCodec2.userKey(9);

            new SaltUpdateCoroutine(session, 9, 123_000L, null).invoke(null, null);
            new SnoozeThreadSuspend(session, 9, 456_000L, null).invoke(null, null);
            assertEquals(123_000L, session.store.readRecord("reply-reminder").getLong(thread));
            assertEquals(456_000L, session.store.readRecord("snooze").getLong(thread));

            // Zero clears: a time of 0 removes the thread's key from each record rather than
            // storing 0.
            new SaltUpdateCoroutine(session, 9, 0L, null).invoke(null, null);
            new SnoozeThreadSuspend(session, 9, 0L, null).invoke(null, null);
            assertFalse(session.store.readRecord("reply-reminder").has(thread));
            assertFalse(session.store.readRecord("snooze").has(thread));
        }
    }
}

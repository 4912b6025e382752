/*
 * Files two reports from one session about another directly through ReportMessageCoroutine, each
 * run with runBlocking, then reads what the relay recorded. The first report sets the include flag
 * and a note, and the second clears the flag. The index-based checks rely on the relay listing the
 * reports in the order they were filed.
 */
package app.chat;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

import app.messaging.TestAccounts;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import stubs.relay.RelayServer;

/**
 * Reporting a message against the relay stand-in: the report carries the reason's code, the note,
 * and the message text only when the include flag is set.
 */
public class ReportMessageTest {
    @Test
    public void aReportCarriesTheReasonCodeAndTheTextOnlyWhenIncluded() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            ChatSession alice = TestAccounts.chatSession(server, "alice_rp");
            ChatSession bob = TestAccounts.chatSession(server, "bob_rp");

            // runBlocking waits for the report to finish, so the second report is filed only after
            // the first.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    new ReportMessageCoroutine(alice, "buy now", bob.selfId, ChatRecord.SPAM, true, "twice today", null));
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    new ReportMessageCoroutine(alice, "buy now", bob.selfId, ChatRecord.SCAM, false, "", null));

            List<JSONObject> reports = server.reports();
            assertEquals(2, reports.size());
            JSONObject included = reports.get(0);
            // The report names the reported session's user id, and the reason constant arrives as
            // its lowercase wire form.
            assertEquals(bob.selfId, included.getLong("about"));
            assertEquals("message", included.getString("kind"));
            assertEquals("spam", included.getString("reason"));
            assertEquals("buy now", included.getString("content"));
            assertEquals("twice today", included.getString("note"));
            assertEquals("scam", reports.get(1).getString("reason"));
            // With the flag off, content is still present but empty, so getString does not throw.
            assertEquals("", reports.get(1).getString("content"));
        }
    }
}

/*
 * Saves lines into two threads of an encrypted file store in a temporary folder, runs the search
 * for "lunch" over that store, and checks which lines match, the order of the hits and how each
 * snippet is cut around its match.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.model.EncryptedStore;
import app.model.FileStore;
import app.model.RandomBytes;
import app.model.SearchHit;

/** The message search the search field runs (LoadHomeInfo over WireCodec.searchVault). */
public class LoadHomeInfoTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static JSONObject message(String text, long at, boolean mine) throws Exception {
        return new JSONObject().put("text", text).put("at", at).put("mine", mine);
    }

    @Test
    public void findsMatchesInEveryThreadNewestFirst() throws Exception {
        EncryptedStore store = new EncryptedStore(new FileStore(folder.newFolder()),
                new SecretKeySpec(RandomBytes.randomBytes(32), "AES"));
        // The match starts at index 50, after five copies of the ten digits, and 80 letters follow
        // it, so the text runs well past the cut on both sides.
        String longText = "0123456789".repeat(5) + "Lunch at noon" + "abcdefghij".repeat(8);
        store.saveMessages("user:7", new JSONArray().put(message("see you at LUNCH", 1000, true))
                .put(message("nothing here", 3000, false)));
        store.saveMessages("group:g1", new JSONArray().put(message(longText, 2000, false)));

        // The lowercase query finds both "LUNCH" and "Lunch", so matching ignores case; "nothing
        // here" is the newest line at 3000 but has no match and gives no hit.
        List<SearchHit> hits = (List<SearchHit>) new LoadHomeInfo("lunch", store, null).invoke(null, null);

        assertEquals(2, hits.size());
        // The group's line, at 2000, comes before the user's line at 1000.
        assertEquals("group:g1", hits.get(0).threadId);
        assertEquals(longText, hits.get(0).text);
        // A long text is cut to 30 characters before the match and 60 after it.
        String snippet = hits.get(0).snippet;
        assertTrue(snippet, snippet.startsWith("…" + longText.substring(20, 50) + "Lunch"));
        assertTrue(snippet, snippet.endsWith("…"));
        // One ellipsis, the 30 characters at indices 20 to 49, the 5 of "Lunch", 60 characters
        // after it and a closing ellipsis: 97 in all.
        assertEquals(1 + 30 + 5 + 60 + 1, snippet.length());
        assertFalse(hits.get(0).mine);
        assertEquals("user:7", hits.get(1).threadId);
        // A short text is its own snippet, whole and with no ellipsis.
        assertEquals("see you at LUNCH", hits.get(1).snippet);
        assertTrue(hits.get(1).mine);
    }
}

/*
 * Checks that GroupEnvelopes seals group contents (member ids, tags and name) into a Base64 string
 * that opens only under the same 32-byte key and always has a fixed padded size.
 */
package app.model;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javax.crypto.AEADBadTagException;

import org.junit.Test;

public class GroupEnvelopesTest {

    @Test
    public void encryptedContentsDecryptForTheGroupKey() throws Exception {
        byte[] key = RandomBytes.randomBytes(32);
        HashMap tags = new HashMap();
        tags.put("color", "blue");
        // The quoted name checks that characters which need escaping survive the round trip.
        Contents contents = new Contents(new ArrayList(Arrays.asList(11L, 42L)), tags, "Chess \"club\"");

        String sealed = GroupEnvelopes.encrypt(contents, key);
        Contents opened = GroupEnvelopes.decrypt(sealed, key);

        assertEquals(Arrays.asList(11L, 42L), opened.members);
        assertEquals(tags, opened.tags);
        assertEquals("Chess \"club\"", opened.name);
        // padded to 8192 bytes before sealing: nonce + 8192 + tag, in Base64
        assertEquals(8220, java.util.Base64.getDecoder().decode(sealed).length);
    }

    @Test(expected = AEADBadTagException.class)
    public void anotherKeyIsRejected() throws Exception {
        String sealed = GroupEnvelopes.encrypt(new Contents(new ArrayList(), new HashMap(), "g"), RandomBytes.randomBytes(32));
        // A different random key fails authentication with AEADBadTagException instead of
        // returning wrong contents.
        GroupEnvelopes.decrypt(sealed, RandomBytes.randomBytes(32));
    }
}

/*
 * Checks how LinkCodec parses invite links and device-link URLs: what gets normalized, and which
 * links are refused with null instead of an exception.
 */
package app.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import org.junit.Test;

public class LinkCodecTest {
    /**
     * Every byte is 0xfb, so the Base64url text of KEY contains '-' and '_'. That lets a test swap
     * '_' for the standard alphabet's '/'.
     */
    private static final byte[] KEY = new byte[32];
    static { Arrays.fill(KEY, (byte) 0xfb); }

    @Test
    public void inviteLinkWithEncodedKeyParsesBack() {
        String key = LinkCodec.encodeBase64Url(KEY);
        // The surrounding spaces are trimmed and the host is lowercased with its port kept. The
        // key fields come from the fragment after #, and %20 in the handle decodes to a space.
        ContactLink link = LinkCodec.parseInviteLink(" https://Relay.Example:8443/add#userId=42&token=" + key + "&handle=a%20b ");
        assertEquals("relay.example:8443", link.relay);
        assertEquals(42L, link.userId);
        assertArrayEquals(KEY, link.token);
        assertNull(link.link);
        assertEquals("a b", link.handle);
    }

    @Test
    public void inviteLinkIsRefusedWithBothOrNeitherKeyOrABadHost() {
        String key = LinkCodec.encodeBase64Url(KEY);
        // Exactly one of token and link must be present, and the host may not contain an
        // underscore.
        assertNull(LinkCodec.parseInviteLink("https://relay.example/add#userId=42&token=" + key + "&link=" + key));
        assertNull(LinkCodec.parseInviteLink("https://relay.example/add#userId=42"));
        assertNull(LinkCodec.parseInviteLink("https://relay_example/add#userId=42&link=" + key));
        // a standard-alphabet or short key does not pass
        assertNull(LinkCodec.parseInviteLink("https://relay.example/add#userId=42&link=" + key.replace('_', '/')));
        assertNull(LinkCodec.parseInviteLink("https://relay.example/add#userId=42&link=" + LinkCodec.encodeBase64Url(new byte[31])));
    }

    @Test
    public void deviceLinkNeedsAHexKeyId() {
        // The id is 64 hex digits, two of them upper case. Parsing accepts it and returns it
        // lowercased, while the non-hex xyz gives null.
        String id = "AB" + "0".repeat(62);
        DeviceCode code = LinkCodec.parseLinkUrl("flamenet:link?deviceId=" + id + "&ikSig=" + LinkCodec.encodeBase64Url(KEY)
                + "&secret=" + LinkCodec.encodeBase64Url(new byte[16]));
        assertEquals(id.toLowerCase(), code.deviceId);
        assertNull(LinkCodec.parseLinkUrl("flamenet:link?deviceId=xyz&ikSig=" + LinkCodec.encodeBase64Url(KEY)
                + "&secret=" + LinkCodec.encodeBase64Url(new byte[16])));
    }
}

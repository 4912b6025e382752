/*
 * Checks HtmlMetaTags on one inline page. A value is found with content before or after property
 * and with single or double quotes, entities are decoded, and an absent property gives null.
 */
package app.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class HtmlMetaTagsTest {
    @Test
    public void readsMetaTagsInEitherAttributeOrderAndDecodesEntities() {
        String page = "<html><head>"
                + "<meta property=\"og:title\" content=\"Fish &amp; Chips\">"
                + "<meta content='https://x.example/p.png' property='og:image'>"
                + "<meta name=\"description\" content=\"  A&nbsp;page &lt;here&gt; \">"
                + "</head></html>";
        assertEquals("Fish & Chips", HtmlMetaTags.metaProperty(page, "og:title"));
        assertEquals("https://x.example/p.png", HtmlMetaTags.metaProperty(page, "og:image"));
        // &nbsp; becomes a plain space and the outer spaces are trimmed, so "  A&nbsp;page
        // &lt;here&gt; " reads as "A page <here>".
        assertEquals("A page <here>", HtmlMetaTags.metaDescription(page));
        assertNull(HtmlMetaTags.metaProperty(page, "og:site_name"));
    }
}

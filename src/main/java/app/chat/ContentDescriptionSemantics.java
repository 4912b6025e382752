package app.chat;

import java.util.Map;

public final class ContentDescriptionSemantics implements m2.c_2 {
    public final String $key;
    public final boolean $enabled;

    public ContentDescriptionSemantics(String str, boolean z) {
        this.$key = str;
        this.$enabled = z;
    }

    /**
     * Builds "<localized key>, <description>", for example "Blue, Plain", and passes it with
     * $enabled to the semantics receiver.
     */
    @Override
    public final Object h(Object obj) {
        L0.k_2 semanticsPropertyReceiver = (L0.k_2) obj;
        n2.j_2.e(semanticsPropertyReceiver, "$this$semantics");
        Object cardDesigns = CardDesigns.INSTANCE;
        String key = this.$key;
        String localize = CardDesigns.localize(key);
        Object descriptions = CardDesigns.descriptions;
        String str = (String) ((Map) descriptions).get(key);
        // Falls back to the "hello" description when the key has none
        L0.v_2.d(semanticsPropertyReceiver, localize + ", " + (str == null ? (String) a2.D_2.r("hello", (Map) descriptions) : str));
        L0.v_2.f(semanticsPropertyReceiver, this.$enabled);
        return Z1.o_2.a;
    }
}

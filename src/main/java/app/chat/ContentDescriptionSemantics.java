package app.chat;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import java.util.Map;

public final class ContentDescriptionSemantics implements Function1 {
    public final String $key;
    public final boolean $enabled;

    public ContentDescriptionSemantics(String str, boolean z) {
        this.$key = str;
        this.$enabled = z;
    }

    /**
     * Builds "<design message>, <picture description>", for example "Thank You, three flowers",
     * and passes it with $enabled to the semantics receiver.
     */
    @Override
    public final Object invoke(Object obj) {
        SemanticsPropertyReceiver semanticsPropertyReceiver = (SemanticsPropertyReceiver) obj;
        Intrinsics.checkNotNullParameter(semanticsPropertyReceiver, "$this$semantics");
        String key = this.$key;
        String localize = CardDesigns.getDesignDescription(key);
        Object descriptions = CardDesigns.designDescriptions;
        String str = (String) ((Map) descriptions).get(key);
        // Falls back to the "hello" description when the key has none
        SemanticsPropertiesKt.setContentDescription(semanticsPropertyReceiver, localize + ", " + (str == null ? (String) MapsKt.getValue((Map) descriptions, "hello") : str));
        SemanticsPropertiesKt.setSelected(semanticsPropertyReceiver, this.$enabled);
        return Unit.INSTANCE;
    }
}

/*
 * Re-runs one of two CallPanels composables with a stored target and enabled flag, for use as a
 * recomposition callback. Variant 0 shows a link preview and any other variant shows a reply
 * quote. The stored changed flags get bit 1 set and pass through updateChangedFlags before each
 * call.
 */
package app.chat;

import app.model.LinkPreview;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class UpdateRunner implements Function2 {
    public final /* synthetic */ int variant;
    /**
     * Holds a LinkPreview for variant 0 and a String for every other variant; a mismatched type
     * throws ClassCastException when invoked.
     */
    public final /* synthetic */ Object target;
    public final /* synthetic */ boolean enabled;
    public final /* synthetic */ int changed;

    public /* synthetic */ UpdateRunner(Object target, boolean enabled, int changed, int variant) {
        this.variant = variant;
        this.target = target;
        this.enabled = enabled;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Object target = this.target;
        boolean enabled = this.enabled;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.variant) {
            case 0:
                // Example: stored changed 6 becomes 6 | 1 = 7 before updateChangedFlags adjusts it
                // for the new call.
                int previewFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                CallPanels.showLinkPreview((LinkPreview) target, enabled, composer, previewFlags);
                return Unit.INSTANCE;
            // Every variant other than 0 lands here, for example 1 or 2, and casts the target to
            // String.
            default:
                int quoteFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                CallPanels.showReplyQuote((String) target, enabled, composer, quoteFlags);
                return Unit.INSTANCE;
        }
    }
}

/*
 * Re-invokes ActionButton.ReviewCard with the six values, the footer lambda and the defaults
 * captured at construction, as a (Composer, Integer) -> Unit function.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DelegatingCall implements Function2 {
    public final String $reviewTitle;
    public final String $addressId;
    public final String $emptyState;
    public final Function1 $headerActions;
    public final String $returnTo;
    public final String $errorHint;
    public final Function2 $footer;
    /**
     * Changed flags of the original call; invoke ORs in 1 and runs them through
     * updateChangedFlags.
     */
    public final int $itemKey;
    /**
     * Passed to ReviewCard unchanged as its last argument, after the recomputed changed flags.
     */
    public final int $itemKeyIndex;

    public DelegatingCall(String reviewTitle, String addressId, String emptyState,
                          Function1 headerActions, String returnTo, String errorHint, Function2 footer, int itemKey, int itemKeyIndex) {
        this.$reviewTitle = reviewTitle;
        this.$addressId = addressId;
        this.$emptyState = emptyState;
        this.$headerActions = headerActions;
        this.$returnTo = returnTo;
        this.$errorHint = errorHint;
        this.$footer = footer;
        this.$itemKey = itemKey;
        this.$itemKeyIndex = itemKeyIndex;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer reviewRequest = (Composer) obj;
        ((Integer) obj2).getClass();

        int writeSingleUserKey = RecomposeScopeImplKt.updateChangedFlags(this.$itemKey | 1);
        String str = this.$emptyState;
        String str2 = this.$returnTo;
        String str3 = this.$reviewTitle;
        Function2 function2 = this.$footer;
        int defaults = this.$itemKeyIndex;
        // Arguments follow ReviewCard's order with reviewTitle first, which differs from the order
        // they are read into locals above; the Composer and flags follow footer.
        ActionButton.ReviewCard(str3, this.$addressId, str,
                this.$headerActions, str2, this.$errorHint,
                function2, reviewRequest, writeSingleUserKey, defaults
        );

        return Unit.INSTANCE;
    }
}

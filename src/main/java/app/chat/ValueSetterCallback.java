/*
 * Compose callback that takes one argument and writes it into one of two MutableState holders
 * while resetting the other. The variant fixed at construction picks which holder gets the value
 * and what the other is reset to.
 */
package app.chat;

import androidx.compose.runtime.MutableState;

// Callback that stores its argument in one state holder and resets the other; the variant picks which.
public final class ValueSetterCallback implements kotlin.jvm.functions.Function1 {
    /**
     * Variant 0 and any value above 3 behave the same: the string goes to primary and secondary
     * becomes false.
     */
    public final int variant;
    public final MutableState primary;
    public final MutableState secondary;

    public ValueSetterCallback(int variant, MutableState primary, MutableState secondary) {
        this.variant = variant;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final Object invoke(Object it) {
        switch (variant) {
            case 0:
                // A non-String argument throws ClassCastException here, and a null one fails the
                // check below before either holder changes.
                String user = (String) it;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(user, "it");
                this.primary.setValue(user);
                this.secondary.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 1:
                // Expects a Landing: primary is cleared to null and the Landing is stored in
                // secondary.
                final Landing sub = (Landing) it;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sub, "it");
                this.primary.setValue(null);
                this.secondary.setValue(sub);
                return kotlin.Unit.INSTANCE;
            case 2:
                String user0 = (String) it;
                // Reverses the direction of variant 0: primary gets false and the string goes to
                // secondary.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(user0, "raw");
                this.primary.setValue(Boolean.FALSE);
                this.secondary.setValue(user0);
                return kotlin.Unit.INSTANCE;
            case 3:
                String user1 = (String) it;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(user1, "it");
                this.primary.setValue(user1);
                // Like variant 0, except secondary is cleared to null rather than set false.
                this.secondary.setValue(null);
                return kotlin.Unit.INSTANCE;
            default:
                String user2 = (String) it;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(user2, "it");
                this.primary.setValue(user2);
                this.secondary.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
        }
    }
}

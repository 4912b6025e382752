/*
 * Re-runs one of two image composables with arguments captured in advance: kinds 0 and 1 call
 * ScreenComposables.ShowImage, any other kind calls PackIcons.PackIcon. The composer and change
 * flags come from the caller, and the stored flags are refreshed through
 * RecomposeScopeImplKt.updateChangedFlags before each call. The state and label fields hold
 * different types depending on kind and are cast to what the chosen composable expects.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class ScreenContentLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    /**
     * A String image path for kinds 0 and 1, or a ResolvedImage for other kinds.
     */
    public final Object state;
    public final float fontSize;
    /**
     * A String label for kinds 0 and 1, or a Modifier for other kinds.
     */
    public final Object label;
    public final int flags;
    /**
     * Passed as the last argument of the composable, unchanged.
     */
    public final int resId;

    public ScreenContentLambda(Object state, float fontSize, Object label, int flags, int resId, int kind) {
        this.kind = kind;
        this.state = state;
        this.fontSize = fontSize;
        this.label = label;
        this.flags = flags;
        this.resId = resId;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // The lowest bit of flags is always set before the value goes to updateChangedFlags.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ScreenComposables.ShowImage((String) this.state, this.fontSize, (String) this.label, composer, changed, this.resId);
                return kotlin.Unit.INSTANCE;
            }
            // Same call as kind 0, so both kinds draw the image in the same way.
            case 1: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ScreenComposables.ShowImage((String) this.state, this.fontSize, (String) this.label, composer, changed, this.resId);
                return kotlin.Unit.INSTANCE;
            }
            // Any kind other than 0 and 1 draws a pack icon, so the state and label fields must
            // then hold a ResolvedImage and a Modifier.
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                PackIcons.PackIcon(
                        (ResolvedImage) this.state,
                        this.fontSize,
                        (Modifier) this.label,
                        composer,
                        changed,
                        this.resId
                );
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}

/*
 * A two-argument callback that draws one captured string through one of several text composables,
 * chosen by kind. The composer comes from the first argument. The second argument is not read; the
 * flags are rebuilt from the captured changed value instead.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Re-invokes one of several single-text composables; kind picks which one. */
public final class ScreenContent implements Function2 {
    /**
     * Values 0 to 11 have their own branches; anything else falls to the default.
     */
    public final int kind;
    public final String text;
    /**
     * Changed flags from the original call. Example: changed 6 becomes 7 once the low bit is
     * forced, and 7 is what updateChangedFlags receives.
     */
    public final int changed;

    public ScreenContent(String text, int changed, int kind) {
        this.kind = kind;
        this.text = text;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        // The cast throws ClassCastException if the first argument is not a Composer.
        Composer composer = (Composer) obj;
        // Kinds 1 to 3 all draw BodyText, and kinds 7 and 8 both draw TitleText. Any other value,
        // negative or above 11, draws CaptionText. Every branch forces the lowest bit of changed
        // before updateChangedFlags.
        switch (kind) {
            // Kind 0 is the only kind that reaches HeaderText.
            case 0:
                {
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    TextComposables.HeaderText(text, composer, flags);
                    return Unit.INSTANCE;
                }
            // Kinds 1, 2 and 3 produce identical output: same target, same text and same flags.
            case 1:
                {
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    TextComposables.BodyText(text, composer, flags);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    TextComposables.BodyText(text, composer, flags);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    TextComposables.BodyText(text, composer, flags);
                    return Unit.INSTANCE;
                }
            // Kinds 4, 5 and 6 each map to a different InfoComposables function.
            case 4:
                {
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    InfoComposables.InfoTitle(text, composer, flags);
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    InfoComposables.InfoLine(text, composer, flags);
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    InfoComposables.InfoNote(text, composer, flags);
                    return Unit.INSTANCE;
                }
            // Kinds 7 and 8 are interchangeable in this code: both pass the same text and flags to
            // TitleText.
            case 7:
                {
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    ScreenComposables.TitleText(text, composer, flags);
                    return Unit.INSTANCE;
                }
            case 8:
                {
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    ScreenComposables.TitleText(text, composer, flags);
                    return Unit.INSTANCE;
                }
            // Kinds 9, 10 and 11 each map to a different ScreenComposables function.
            case 9:
                {
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    ScreenComposables.LabelText(text, composer, flags);
                    return Unit.INSTANCE;
                }
            case 10:
                {
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    ScreenComposables.HintText(text, composer, flags);
                    return Unit.INSTANCE;
                }
            case 11:
                {
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    ScreenComposables.NoticeText(text, composer, flags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    ScreenComposables.CaptionText(text, composer, flags);
                    return Unit.INSTANCE;
                }
        }
    }
}

/*
 * Recompose callback for ScreenComposables.storyControls: when it is invoked with a Composer, it
 * passes on the captured story, view model and id, along with changed flags derived from the
 * captured flags.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.model.Story;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Both variants make the same storyControls call with the values captured at construction.
 */
public final class StoryControlsRestart implements Function2 {
    public final String $influenceId;
    public final int $flags;
    public final Story $state;
    public final MessengerViewModel $service;
    public final int variant;

    /**
     * The variant only picks a switch branch; the other arguments land unchanged in the final
     * fields that invoke reads on every call.
     */
    public StoryControlsRestart(Story story, MessengerViewModel service, String influenceId, final int flags, final int variant) {
        this.variant = variant;
        $state = story;
        $service = service;
        $influenceId = influenceId;
        $flags = flags;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        // The Composer arrives as the first argument; the second argument is never read, because
        // the captured flags take its place.
        Composer composer = (Composer) p1;
        switch (variant) {
            case 0: {
                // Bit 0 is always set before the flags go through RecomposeScopeImplKt.updateChangedFlags, so flags 6 become 7.
                final int changedFlags = RecomposeScopeImplKt.updateChangedFlags($flags | 1);
                Story state = $state;

                ScreenComposables.storyControls(state, $service, $influenceId, composer, changedFlags);
                return Unit.INSTANCE;
            }
            default: {
                final int changedFlags = RecomposeScopeImplKt.updateChangedFlags($flags | 1);
                Story state = $state;

                ScreenComposables.storyControls(state, $service, $influenceId, composer, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}

package app.chat;

import androidx.compose.runtime.Composer;
import app.util.ComposeAdapters;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A lost R8 lambda group of composable labels: an audience chip's label, the text it is handed.
 * Kind 8 labels the photo story composer's chips (StoryComposer), kind 9 the story set's
 * (StorySettingsScreen 3); both show the text as it is.
 */
public final class AudienceLabel implements Function2 {
    public final String text;
    public final int kind;

    public AudienceLabel(String text, int kind) {
        this.text = text;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Skipped when nothing changed and the composer allows it.
        if ((((Integer) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ComposeAdapters.text(this.text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        }
        return Unit.INSTANCE;
    }
}

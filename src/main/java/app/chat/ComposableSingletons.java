package app.chat;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Composable lambdas held once for the whole app.
 */
public abstract class ComposableSingletons {
    /**
     * The label of LogHead's text button (kind 1). Nothing in the tree builds that kind, so which
     * ButtonLambdas label it showed is not known; "OK" (variant 0) is a guess.
     */
    public static final ComposableLambda buttonContent = ComposableLambdaKt.composableLambdaInstance(-985533312, false, new ButtonLambdas(0));

    /** The photo story composer's caption field label (StoryComposer, "story-caption"). */
    public static final ComposableLambda captionLabel = ComposableLambdaKt.composableLambdaInstance(-985533313, false, new MenuItemLabel(app.R.string.story_caption_label));

    /** The photo story composer's stream field label (StoryComposer, "story-stream-field"). */
    public static final ComposableLambda streamLabel = ComposableLambdaKt.composableLambdaInstance(-985533314, false, new MenuItemLabel(app.R.string.story_stream_label));

    /** The photo story composer's contacts destination chip (StoryComposer, "story-dest-contacts"). */
    public static final ComposableLambda contactsLabel = ComposableLambdaKt.composableLambdaInstance(-985533315, false, new MenuItemLabel(app.R.string.story_contacts_label));
}

package app.chat;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Composable slots held once: the labels of the new-story menu's items (StoryOptionsContent) and
 * of the backup's passphrase fields (BackupPassphraseContent). Their texts are not in the tree;
 * plain labels stand in.
 */
public abstract class Slots {
    public static final ComposableLambda storyPhotoItem = ComposableLambdaKt.composableLambdaInstance(-1203914601, false, new MenuItemLabel(app.R.string.story_item_photo));
    public static final ComposableLambda storySetItem = ComposableLambdaKt.composableLambdaInstance(-1203914602, false, new MenuItemLabel(app.R.string.story_item_set));
    public static final ComposableLambda storyTextItem = ComposableLambdaKt.composableLambdaInstance(-1203914603, false, new MenuItemLabel(app.R.string.story_item_text));
    public static final ComposableLambda passphraseLabel = ComposableLambdaKt.composableLambdaInstance(-1203914604, false, new MenuItemLabel(app.R.string.password));
    public static final ComposableLambda repeatPassphraseLabel = ComposableLambdaKt.composableLambdaInstance(-1203914605, false, new MenuItemLabel(app.R.string.password));
}

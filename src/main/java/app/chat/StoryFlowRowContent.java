/*
 * Draws the body of a story action row: one tappable text for each entry in stories, then Reply
 * and Mute texts, and a Report text only when the story is not the user's own. Tapping an entry
 * runs a StoryReaction built from the view model, currentId, the entry and the story. The three
 * menu texts run ActionUpdateName objects bound to replyState, muteState or reportState. Each
 * click handler is kept in a composer slot, so recomposition reuses it instead of allocating a new
 * one.
 */
package app.chat;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.TextUnitKt;
import app.util.ComposeAdapters;
import app.model.Story;
import java.util.List;

public final class StoryFlowRowContent implements kotlin.jvm.functions.Function3 {
    /**
     * Read as a list of strings. Each entry is both the displayed text and part of its test tag.
     */
    public final List stories;
    public final Story viewState;
    /**
     * The entry equal to this value is drawn highlighted, and this value is passed to each
     * StoryReaction.
     */
    public final String currentId;
    public final MessengerViewModel viewModel;
    public final MutableState replyState;
    public final MutableState muteState;
    public final MutableState reportState;

    public StoryFlowRowContent(List list, Story story, String str, MessengerViewModel chatViewModel, MutableState mutableState, MutableState mutableState2, MutableState mutableState3) {
        this.stories = list;
        this.viewState = story;
        this.currentId = str;
        this.viewModel = chatViewModel;
        this.replyState = mutableState;
        this.muteState = mutableState2;
        this.reportState = mutableState3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Composer composer = (Composer) obj2;
        int i = (Integer) obj3;
        // Masks the flags with 0x11: a result of 16 means bit 16 is set and bit 1 is clear. With a
        // skipping composer the whole body is then skipped. For example, flags 16 skip, while 17
        // or 0 draw.
        if ((i & 0x11) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The loop sits in its own replace group, so a list whose length differs between
            // compositions replaces the group instead of misaligning the slots.
            composer.startReplaceGroup(85679923);
            for (String em : (List<String>) this.stories) {
                long fontSize = TextUnitKt.getSp(20);
                String str = em;
                // The entry equal to currentId gets a 15% accent background. Every other entry
                // uses ColorKt.Color(0x00000000L).
                Modifier itemModifier = ComposeAdapters.background(ClipKt.clip(Modifier.Companion, ComposeAdapters.roundedCornerShape(SpacingDefaults.smallSpacing)), kotlin.jvm.internal.Intrinsics.areEqual(this.currentId, str) ? ComposeAdapters.copyAlpha(ColorValues.accent, 0.15f) : ColorKt.Color(0x00000000L), RectangleShapeKt.getRectangleShape());
                MessengerViewModel chatViewModel = this.viewModel;
                String str2 = this.currentId;
                Story story = this.viewState;
                // Uses | rather than || so all four changed checks run every time. Each check
                // reads a composer slot, and skipping one would shift the slots read after it.
                boolean changed = composer.changedInstance(chatViewModel) | composer.changed(str2) | composer.changed(str) | composer.changedInstance(story);
                Object obj4 = composer.rememberedValue();
                // A new StoryReaction is made when any of the four inputs changed or the slot
                // holds nothing yet. Otherwise the remembered one is reused.
                if (changed || obj4 == Composer.Companion.getEmpty()) {
                    obj4 = new StoryReaction(chatViewModel, str2, str, story);
                    composer.updateRememberedValue(obj4);
                }
                // Entry text is drawn at 20 sp with padding 4 inside the clickable area. Its test
                // tag is "story-react-" followed by the entry.
                ComposeAdapters.text(em, TestTagKt.testTag(ComposeAdapters.padding(ComposeAdapters.clickable(itemModifier, true, null, null, (kotlin.jvm.functions.Function0) obj4), (float) 4), new StringBuilder("story-react-").append(em).toString()), 0L, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131060);
            }
            composer.endReplaceGroup();
            ComposeAdapters.size(Modifier.Companion, (float) 12);
            SpacerKt.Spacer(ComposeAdapters.size(Modifier.Companion, (float) 12), composer, 0);
            String replyText = StringResources_androidKt.stringResource(app.R.string.story_reply, composer, 0);
            long replyFontSize = TextUnitKt.getSp(13);
            long replyColor = ColorValues.accent;
            Object captured = composer.rememberedValue();
            // Remembered with no keys, so the handler is built once for this slot and keeps the
            // replyState given at that time.
            if (captured == Composer.Companion.getEmpty()) {
                captured = new ActionUpdateName(this.replyState, 20);
                composer.updateRememberedValue(captured);
            }
            // Reply is drawn in the accent color at 13 sp.
            ComposeAdapters.text(replyText, TestTagKt.testTag(ComposeAdapters.clickable(Modifier.Companion, true, null, null, (kotlin.jvm.functions.Function0) captured), "story-reply"), replyColor, replyFontSize, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 3072, 3072, 122864);
            SpacerKt.Spacer(ComposeAdapters.size(Modifier.Companion, (float) 12), composer, 0);
            String muteText = StringResources_androidKt.stringResource(app.R.string.mute, composer, 0);
            long muteFontSize = TextUnitKt.getSp(13);
            // Mute and Report use the theme's onSurfaceVariant color, read from the local color
            // scheme.
            long muteColor = ComposeAdapters.onSurfaceVariant((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme()));
            Object captured2 = composer.rememberedValue();
            if (captured2 == Composer.Companion.getEmpty()) {
                captured2 = new ActionUpdateName(this.muteState, 21);
                composer.updateRememberedValue(captured2);
            }
            ComposeAdapters.text(muteText, TestTagKt.testTag(ComposeAdapters.clickable(Modifier.Companion, true, null, null, (kotlin.jvm.functions.Function0) captured2), "story-mute"), muteColor, muteFontSize, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 3072, 3072, 122864);
            // Reporting is only offered for stories that are not the user's own.
            if (!this.viewState.mine) {
                // Both branches open a group with its own key, so the composer can tell the report
                // and no-report layouts apart when mine changes. The else group is empty.
                composer.startReplaceGroup(-1637228391);
                SpacerKt.Spacer(ComposeAdapters.size(Modifier.Companion, (float) 12), composer, 0);
                String reportText = StringResources_androidKt.stringResource(app.R.string.story_report, composer, 0);
                long reportFontSize = TextUnitKt.getSp(13);
                long reportColor = ComposeAdapters.onSurfaceVariant((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme()));
                Object captured3 = composer.rememberedValue();
                if (captured3 == Composer.Companion.getEmpty()) {
                    captured3 = new ActionUpdateName(this.reportState, 22);
                    composer.updateRememberedValue(captured3);
                }
                ComposeAdapters.text(reportText, TestTagKt.testTag(ComposeAdapters.clickable(Modifier.Companion, true, null, null, (kotlin.jvm.functions.Function0) captured3), "story-report"), reportColor, reportFontSize, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 3072, 3072, 122864);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1636805551);
                composer.endReplaceGroup();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}

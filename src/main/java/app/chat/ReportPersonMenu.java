/*
 * Compose content of a conversation's dropdown menu, drawn top to bottom in sections: safety with
 * report and block rows, the off-the-record toggle, disappearing-message timers, snooze, reply
 * reminders, and send-later when the address text is not blank. Each row's click handler is kept
 * in the composition and rebuilt only when a value it captures changes, so recompositions reuse
 * the same callback objects. CallPanels supplies the option lists as pairs of string id and
 * seconds, and the selection marks and test tags are derived from those seconds.
 */
package app.chat;

import java.util.List;

import app.util.ComposeAdapters;
import app.util.DataUtils;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.material3.AndroidMenu_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.res.StringResources_androidKt;

public final class ReportPersonMenu implements kotlin.jvm.functions.Function3 {
    // expanded is the report dialog's flag (DismissAction 1 opens it); sendLaterState is the
    // menu's own, which every row clears; address is the typed text the send-later rows send.
    public final ChatEntry contact; public final MutableState expanded;
    public final MessengerViewModel manager; public final long conversationId; public final Chat settings;
    public final String address; public final MutableState sendLaterState;
    public final boolean muted; public final kotlin.jvm.functions.Function0 sendLater;
    public ReportPersonMenu(ChatEntry contact, MutableState expanded,
            MessengerViewModel manager, long conversationId, Chat settings, String address,
            MutableState sendLaterState, boolean muted, kotlin.jvm.functions.Function0 sendLater) {
        this.contact = contact; this.expanded = expanded; this.manager = manager;
        this.conversationId = conversationId; this.settings = settings;
        this.address = address; this.sendLaterState = sendLaterState; this.muted = muted;
        this.sendLater = sendLater;
    }
    /**
     * Called by DropdownMenu with its ColumnScope, the Composer and the changed-bits int, in that
     * order.
     */
    @Override public final Object invoke(Object scope, Object composer, Object changed) {
        ColumnScope $this$DropdownMenu = (ColumnScope) scope;
        Composer $composer = (Composer) composer;
        int $changed = (Integer) changed;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$DropdownMenu, "$this$DropdownMenu");
        // This is the usual Compose skip check. For example, changed 16 gives 16 & 17 == 16, so if
        // the composer can skip, the whole menu keeps its previous output. Changed 17 gives 17, so
        // the menu is drawn again.
        if (($changed & 17) == 16 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            return kotlin.Unit.INSTANCE;
        }
        CallPanels.sectionTitle(StringResources_androidKt.stringResource(app.R.string.menu_section_safety, $composer, 0), $composer, 0);
        // The report row is shown even with no contact, but it is only clickable when contact is
        // not null.
        boolean enabled = contact != null;
        Modifier reportModifier = TestTagKt.testTag(Modifier.Companion, "report-person");
        // The fixed key together with rememberComposableLambda keeps the same label lambda across
        // recompositions. Index 0 here and 1 below choose the two PeerLabelContent variants.
        androidx.compose.runtime.internal.ComposableLambda red = ComposableLambdaKt.rememberComposableLambda(29250440, true, new PeerLabelContent(settings, 0), $composer, 54);
        Object reportKey = expanded;
        // The report handler is rebuilt only when the expanded state object changes.
        boolean reportInvalid = $composer.changed(reportKey);
        Object rememberedValue = $composer.rememberedValue();
        // The Empty sentinel means nothing has been stored in this slot yet, which happens on the
        // first composition. Each remembered handler below uses the same test.
        if (reportInvalid || rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = new DismissAction(1, expanded, sendLaterState);
            $composer.updateRememberedValue(rememberedValue);
        }
        AndroidMenu_androidKt.DropdownMenuItem((kotlin.jvm.functions.Function2) red, (kotlin.jvm.functions.Function0) rememberedValue, reportModifier, null, null, enabled,
                null, null, null, $composer, 390, 472);
        androidx.compose.runtime.internal.ComposableLambda red2 = ComposableLambdaKt.rememberComposableLambda(2041351359, true, new PeerLabelContent(settings, 1), $composer, 54);
        // The block handler is rebuilt when the view model instance or the conversation id
        // changes.
        boolean blockInvalid = $composer.changedInstance(manager) | $composer.changed(conversationId);
        Object rememberedValue2 = $composer.rememberedValue();
        if (blockInvalid || rememberedValue2 == Composer.Companion.getEmpty()) {
            rememberedValue2 = new StoryToggleAction(manager, conversationId, sendLaterState, 3);
            $composer.updateRememberedValue(rememberedValue2);
        }
        AndroidMenu_androidKt.DropdownMenuItem((kotlin.jvm.functions.Function2) red2, (kotlin.jvm.functions.Function0) rememberedValue2, TestTagKt.testTag(
                Modifier.Companion, "block-person"),
                null, null, false, null, null, null, $composer, 390, 504);
        ComposeAdapters.horizontalDivider(null, 0.0f, 0L, $composer, 0, 7);
        CallPanels.sectionTitle(StringResources_androidKt.stringResource(app.R.string.menu_section_privacy, $composer, 0), $composer, 0);
        int t;
        int t2;
        // Each branch picks a group key and a string id; keep both values of a branch together.
        if (settings.offTheRecord) {
            t = -402176612;
            t2 = app.R.string.off_the_record_stop;
        } else {
            t = -402175269;
            t2 = app.R.string.off_the_record_start;
        }
        // Each branch has its own replace group, so flipping offTheRecord swaps the label's slot
        // instead of reusing it with the other string.
        $composer.startReplaceGroup(t);
        String menuLabel = StringResources_androidKt.stringResource(t2, $composer, 0);
        $composer.endReplaceGroup();
        Chat cfg = settings;
        // The toggle handler captures the whole Chat, so a new Chat instance rebuilds it even when
        // offTheRecord has not changed.
        boolean invalid = $composer.changedInstance(manager) | $composer.changedInstance(cfg);
        Object rememberedValue3 = $composer.rememberedValue();
        if (invalid || rememberedValue3 == Composer.Companion.getEmpty()) {
            rememberedValue3 = new ActionLambda(manager, cfg, sendLaterState, 7);
            $composer.updateRememberedValue(rememberedValue3);
        }
        // The row shows as selected while off-the-record is on.
        CallPanels.ActionRow(menuLabel, settings.offTheRecord, "otr-toggle", (kotlin.jvm.functions.Function0) rememberedValue3, $composer, 384);
        ComposeAdapters.horizontalDivider(null, 0.0f, 0L, $composer, 0, 7);
        // disappearing-message timers
        CallPanels.sectionTitle(StringResources_androidKt.stringResource(app.R.string.menu_section_disappearing, $composer, 0), $composer, 0);
        // Every startReplaceGroup before a loop or branch is matched by endReplaceGroup() after it, whichever branch
        // runs. Keep them paired when adding sections.
        $composer.startReplaceGroup(-402162187);
        for (kotlin.Pair entry : (List<kotlin.Pair>) CallPanels.getItems()) {
            int labelId = ((Number) entry.getFirst()).intValue();
            int seconds = ((Number) entry.getSecond()).intValue();
            String label3 = StringResources_androidKt.stringResource(labelId, $composer, 0);
            // Only the row whose seconds equal the chat's disappearSeconds is marked. If no option
            // matches, no row is marked.
            boolean selected3 = settings.disappearSeconds == seconds;
            String tag3 = DataUtils.concatNumber(seconds, "disappear-");
            // The timer handler does not capture conversationId, unlike the snooze and reminder
            // handlers below, so only a new manager or seconds value rebuilds it.
            boolean invalid2 = $composer.changedInstance(manager) | $composer.changed(seconds);
            Object rememberedValue4 = $composer.rememberedValue();
            if (invalid2 || rememberedValue4 == Composer.Companion.getEmpty()) {
                rememberedValue4 = new ActionTask3(sendLaterState, manager, seconds);
                $composer.updateRememberedValue(rememberedValue4);
            }
            CallPanels.ActionRow(label3, selected3, tag3, (kotlin.jvm.functions.Function0) rememberedValue4, $composer, 0);
        }
        $composer.endReplaceGroup();
        ComposeAdapters.horizontalDivider(null, 0.0f, 0L, $composer, 0, 7);
        // snooze options
        CallPanels.sectionTitle(StringResources_androidKt.stringResource(app.R.string.menu_section_snooze, $composer, 0), $composer, 0);
        $composer.startReplaceGroup(-402146069);
        for (kotlin.Pair entry2 : (List<kotlin.Pair>) CallPanels.getBannerItems()) {
            int labelId2 = ((Number) entry2.getFirst()).intValue();
            int seconds2 = ((Number) entry2.getSecond()).intValue();
            String label4 = StringResources_androidKt.stringResource(labelId2, $composer, 0);
            // Selection here is binary because muted has no duration. When not muted, only the
            // zero-second row is marked. When muted, every non-zero row is marked: with options 0,
            // 3600 and 86400 and muted true, both 3600 and 86400 show as selected.
            boolean selected4 = (seconds2 == 0) == (!muted);
            String tag4 = DataUtils.concatNumber(seconds2, "snooze-");
            boolean invalid3 = ($composer.changedInstance(manager) | $composer.changed(conversationId)) | $composer.changed(seconds2);
            Object rememberedValue5 = $composer.rememberedValue();
            if (invalid3 || rememberedValue5 == Composer.Companion.getEmpty()) {
                // The final 0 selects one LoadingFinisher variant; the reply-reminder loop below
                // passes 1.
                rememberedValue5 = new LoadingFinisher(manager, conversationId, seconds2,
                        sendLaterState, 0);
                $composer.updateRememberedValue(rememberedValue5);
            }
            CallPanels.ActionRow(label4, selected4, tag4, (kotlin.jvm.functions.Function0) rememberedValue5, $composer, 0);
        }
        $composer.endReplaceGroup();
        ComposeAdapters.horizontalDivider(null, 0.0f, 0L, $composer, 0, 7);
        // reply reminders
        CallPanels.sectionTitle(StringResources_androidKt.stringResource(app.R.string.menu_section_reply_reminder, $composer, 0), $composer, 0);
        $composer.startReplaceGroup(-402130167);
        for (kotlin.Pair entry3 : (List<kotlin.Pair>) CallPanels.getExpiryOptions()) {
            int labelId3 = ((Number) entry3.getFirst()).intValue();
            int seconds3 = ((Number) entry3.getSecond()).intValue();
            String label5 = StringResources_androidKt.stringResource(labelId3, $composer, 0);
            // The rule is the same binary one as snooze, driven by replyReminderAt. With
            // replyReminderAt at 0 only the zero-second row is marked, and with any other value
            // every non-zero row is marked.
            boolean selected5 = (seconds3 == 0) == (settings.replyReminderAt == 0L);
            String tag5 = DataUtils.concatNumber(seconds3, "remind-");
            boolean invalid4 = ($composer.changedInstance(manager) | $composer.changed(conversationId)) | $composer.changed(seconds3);
            Object rememberedValue6 = $composer.rememberedValue();
            if (invalid4 || rememberedValue6 == Composer.Companion.getEmpty()) {
                rememberedValue6 = new LoadingFinisher(manager, conversationId, seconds3,
                        sendLaterState, 1);
                $composer.updateRememberedValue(rememberedValue6);
            }
            CallPanels.ActionRow(label5, selected5, tag5, (kotlin.jvm.functions.Function0) rememberedValue6, $composer, 0);
        }
        $composer.endReplaceGroup();
        String str = address;
        // send-later options, shown only when the text is not blank
        if (!kotlin.text.StringsKt.isBlank(str)) {
            // The two branches use different group keys, and the blank branch still opens and
            // closes an empty group. That way the slot layout changes cleanly when the text
            // becomes blank or non-blank.
            $composer.startReplaceGroup(419335154);
            ComposeAdapters.horizontalDivider(null, 0.0f, 0L, $composer, 0, 7);
            CallPanels.sectionTitle(StringResources_androidKt.stringResource(app.R.string.menu_section_send_later, $composer, 0), $composer, 0);
            for (kotlin.Pair entry4 : (List<kotlin.Pair>) CallPanels.getItems2()) {
                int labelId4 = ((Number) entry4.getFirst()).intValue();
                int seconds4 = ((Number) entry4.getSecond()).intValue();
                String label6 = StringResources_androidKt.stringResource(labelId4, $composer, 0);
                String tag6 = DataUtils.concatNumber(seconds4, "send-later-");
                // The send handler captures the text itself, so every change to the typed text
                // rebuilds each send-later handler. A new manager, conversation, seconds value or
                // sendLater callback rebuilds it too.
                boolean invalid5 = ((($composer.changedInstance(manager) | $composer.changed(conversationId)) | $composer.changed(str)) | $composer.changed(seconds4)) | $composer.changed(sendLater);
                Object rememberedValue7 = $composer.rememberedValue();
                if (invalid5 || rememberedValue7 == Composer.Companion.getEmpty()) {
                    rememberedValue7 = new SendTextAction(manager, conversationId, str,
                            seconds4, sendLater, sendLaterState);
                    $composer.updateRememberedValue(rememberedValue7);
                }
                // Send-later rows are never marked as selected. They act as one-shot actions, not
                // settings.
                CallPanels.ActionRow(label6, false, tag6, (kotlin.jvm.functions.Function0) rememberedValue7, $composer, 48);
            }
            $composer.endReplaceGroup();
        } else {
            $composer.startReplaceGroup(419819498);
            $composer.endReplaceGroup();
        }
        return kotlin.Unit.INSTANCE;
    }
}

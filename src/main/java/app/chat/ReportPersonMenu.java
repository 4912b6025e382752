package app.chat;

import java.util.List;

import app.fragment.Strings;
import app.util.DataUtils;

/**
 * Builds the chat's dropdown menu: report and block rows, the off-the-record toggle, disappear,
 * snooze and reminder timers, then send-later options.
 */
public final class ReportPersonMenu implements kotlin.jvm.functions.Function3 {
    public final MessageLine contact; public final U.Y_2 expanded;
    public final ChatViewModel manager; public final long conversationId; public final Chat settings;
    public final String address; public final U.Y_2 sendLaterState;
    public final boolean muted; public final kotlin.jvm.functions.Function0 sendLater;
    public ReportPersonMenu(MessageLine contact, U.Y_2 expanded,
            ChatViewModel manager, long conversationId, Chat settings, String address,
            U.Y_2 sendLaterState, boolean muted, kotlin.jvm.functions.Function0 sendLater) {
        this.contact = contact; this.expanded = expanded; this.manager = manager;
        this.conversationId = conversationId; this.settings = settings;
        this.address = address; this.sendLaterState = sendLaterState; this.muted = muted;
        this.sendLater = sendLater;
    }
    @Override public final Object invoke(Object scope, Object composer, Object changed) {
        A.B_2 $this$DropdownMenu = (A.B_2) scope;
        U.q_2 $composer = (U.q_2) composer;
        int $changed = (Integer) changed;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$DropdownMenu, "$this$DropdownMenu");
        if (($changed & 17) == 16 && $composer.B()) {
            $composer.P();
            return kotlin.Unit.INSTANCE;
        }
        CallPanels.sectionTitle(w0.c_2.M(2131689648, $composer), $composer, 0);
        boolean enabled = contact != null;
        g0.q_2 reportModifier = androidx.compose.ui.platform.a_2.a(g0.n_2.a, "report-person");
        c0.a_2 red = c0.f_2.b(29250440, new PeerLabelContent(settings, 0), $composer);
        // The report action is rebuilt only when expanded changes or nothing is stored yet; a new
        // sendLaterState alone keeps the old action.
        Object reportKey = expanded;
        boolean reportInvalid = $composer.f(reportKey);
        Object rememberedValue = $composer.K();
        if (reportInvalid || rememberedValue == U.m_2.a) {
            rememberedValue = new DismissAction(1, expanded, sendLaterState);
            $composer.f0(rememberedValue);
        }
        R.t_2.b(red, (kotlin.jvm.functions.Function0) rememberedValue, reportModifier, null, null, enabled,
                null, null, null, $composer, 390, 472);
        c0.a_2 red2 = c0.f_2.b(2041351359, new PeerLabelContent(settings, 1), $composer);
        boolean blockInvalid = $composer.h(manager) | $composer.e(conversationId);
        Object rememberedValue2 = $composer.K();
        if (blockInvalid || rememberedValue2 == U.m_2.a) {
            rememberedValue2 = new StoryToggleAction(manager, conversationId, sendLaterState, 3);
            $composer.f0(rememberedValue2);
        }
        R.t_2.b(red2, (kotlin.jvm.functions.Function0) rememberedValue2, androidx.compose.ui.platform.a_2.a(
                g0.n_2.a, "block-person"),
                null, null, false, null, null, null, $composer, 390, 504);
        R.c2_2.d(null, 0.0f, 0L, $composer, 0, 7);
        CallPanels.sectionTitle(w0.c_2.M(2131689640, $composer), $composer, 0);
        int t;
        int t2;
        // Each branch picks a pair of values for Strings.resolve; keep both values of a branch
        // together.
        if (settings.offTheRecord) {
            t = -402176612;
            t2 = 2131689656;
        } else {
            t = -402175269;
            t2 = 2131689791;
        }
        String menuLabel = Strings.resolve($composer, t, t2, $composer, false);
        Chat cfg = settings;
        boolean invalid = $composer.h(manager) | $composer.h(cfg);
        Object rememberedValue3 = $composer.K();
        if (invalid || rememberedValue3 == U.m_2.a) {
            rememberedValue3 = new ActionLambda(manager, cfg, sendLaterState, 7);
            $composer.f0(rememberedValue3);
        }
        CallPanels.ActionRow(menuLabel, settings.offTheRecord, "otr-toggle", (kotlin.jvm.functions.Function0) rememberedValue3, $composer, 384);
        R.c2_2.d(null, 0.0f, 0L, $composer, 0, 7);
        // disappearing-message timers
        CallPanels.sectionTitle(w0.c_2.M(2131689637, $composer), $composer, 0);
        // Every V call before a loop or branch is matched by p(false) after it, whichever branch
        // runs. Keep them paired when adding sections.
        $composer.V(-402162187);
        for (kotlin.Pair entry : (List<kotlin.Pair>) CallPanels.items) {
            int labelId = ((Number) entry.d).intValue();
            int seconds = ((Number) entry.e).intValue();
            String label3 = w0.c_2.M(labelId, $composer);
            // Exact match, so at most one timer row is marked unless two entries share a value.
            boolean selected3 = settings.disappearSeconds == seconds;
            // Each section passes its own tag prefix, so equal seconds in different sections get
            // different tags.
            String tag3 = DataUtils.tagFor(seconds, "disappear-");
            boolean invalid2 = $composer.h(manager) | $composer.d(seconds);
            Object rememberedValue4 = $composer.K();
            if (invalid2 || rememberedValue4 == U.m_2.a) {
                rememberedValue4 = new ActionTask3(sendLaterState, manager, seconds);
                $composer.f0(rememberedValue4);
            }
            CallPanels.ActionRow(label3, selected3, tag3, (kotlin.jvm.functions.Function0) rememberedValue4, $composer, 0);
        }
        $composer.p(false);
        R.c2_2.d(null, 0.0f, 0L, $composer, 0, 7);
        // snooze options
        CallPanels.sectionTitle(w0.c_2.M(2131689647, $composer), $composer, 0);
        $composer.V(-402146069);
        for (kotlin.Pair entry2 : (List<kotlin.Pair>) CallPanels.bannerItems) {
            int labelId2 = ((Number) entry2.d).intValue();
            int seconds2 = ((Number) entry2.e).intValue();
            String label4 = w0.c_2.M(labelId2, $composer);
            // Marks the zero row when not muted and every non-zero row when muted. With entries 0,
            // 3600 and 28800 and muted true, the last two both show as selected.
            boolean selected4 = (seconds2 == 0) == (!muted);
            String tag4 = DataUtils.tagFor(seconds2, "snooze-");
            boolean invalid3 = ($composer.h(manager) | $composer.e(conversationId)) | $composer.d(seconds2);
            Object rememberedValue5 = $composer.K();
            if (invalid3 || rememberedValue5 == U.m_2.a) {
                // The final 0 here and 1 in the reminder section are the only difference between
                // the two LoadingFinisher uses.
                rememberedValue5 = new LoadingFinisher(manager, conversationId, seconds2,
                        sendLaterState, 0);
                $composer.f0(rememberedValue5);
            }
            CallPanels.ActionRow(label4, selected4, tag4, (kotlin.jvm.functions.Function0) rememberedValue5, $composer, 0);
        }
        $composer.p(false);
        R.c2_2.d(null, 0.0f, 0L, $composer, 0, 7);
        // reply reminders
        CallPanels.sectionTitle(w0.c_2.M(2131689642, $composer), $composer, 0);
        $composer.V(-402130167);
        for (kotlin.Pair entry3 : (List<kotlin.Pair>) CallPanels.expiryOptions) {
            int labelId3 = ((Number) entry3.d).intValue();
            int seconds3 = ((Number) entry3.e).intValue();
            String label5 = w0.c_2.M(labelId3, $composer);
            // Same rule as snooze, keyed on replyReminderAt: no reminder marks the zero row, and
            // any set reminder marks all non-zero rows.
            boolean selected5 = (seconds3 == 0) == (settings.replyReminderAt == 0L);
            String tag5 = DataUtils.tagFor(seconds3, "remind-");
            boolean invalid4 = ($composer.h(manager) | $composer.e(conversationId)) | $composer.d(seconds3);
            Object rememberedValue6 = $composer.K();
            if (invalid4 || rememberedValue6 == U.m_2.a) {
                rememberedValue6 = new LoadingFinisher(manager, conversationId, seconds3,
                        sendLaterState, 1);
                $composer.f0(rememberedValue6);
            }
            CallPanels.ActionRow(label5, selected5, tag5, (kotlin.jvm.functions.Function0) rememberedValue6, $composer, 0);
        }
        $composer.p(false);
        String str = address;
        // send-later options, shown only when the text is not blank
        if (!kotlin.text.StringsKt.isBlank(str)) {
            $composer.V(419335154);
            R.c2_2.d(null, 0.0f, 0L, $composer, 0, 7);
            CallPanels.sectionTitle(w0.c_2.M(2131689646, $composer), $composer, 0);
            for (kotlin.Pair entry4 : (List<kotlin.Pair>) CallPanels.items2) {
                int labelId4 = ((Number) entry4.d).intValue();
                int seconds4 = ((Number) entry4.e).intValue();
                String label6 = w0.c_2.M(labelId4, $composer);
                String tag6 = DataUtils.tagFor(seconds4, "send-later-");
                // The key check covers every captured value except sendLaterState, including the
                // text and the sendLater callback.
                boolean invalid5 = ((($composer.h(manager) | $composer.e(conversationId)) | $composer.f(str)) | $composer.d(seconds4)) | $composer.f(sendLater);
                Object rememberedValue7 = $composer.K();
                if (invalid5 || rememberedValue7 == U.m_2.a) {
                    rememberedValue7 = new SendTextAction(manager, conversationId, str,
                            seconds4, sendLater, sendLaterState);
                    $composer.f0(rememberedValue7);
                }
                // Send-later rows are never shown as selected.
                CallPanels.ActionRow(label6, false, tag6, (kotlin.jvm.functions.Function0) rememberedValue7, $composer, 48);
            }
            $composer.p(false);
        } else {
            $composer.V(419819498);
            $composer.p(false);
        }
        return kotlin.Unit.INSTANCE;
    }
}

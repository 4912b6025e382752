/*
 * Bundles several three-argument callbacks into one class: the kind fixed at construction picks
 * the body that invoke runs, and state and payload hold the values that body casts them to. Most
 * kinds draw a piece of Compose UI inside a Row, Box or Column scope. They read a MutableState
 * flag, a list size or a set to pick their text, then draw through ComposeAdapters. Kind 4 handles
 * an incoming call signal for MessengerService: a fresh call-offer is parked in RingingCall and
 * posted as a full-screen call notification with id 3, a stale offer only records a receipt, and a
 * call-end clears the matching parked call and cancels that notification. When no exception
 * escapes first, the signal is then passed on to CallManager.instance if one exists.
 */
package app.flow;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.Person;

import app.fragment.Strings;
import app.util.ComposeAdapters;

import app.messaging.DailyBundle;

import app.model.SealingRecord;
import app.model.CallSignal;
import app.model.BlobRef;

import app.chat.MediaSettingsStore;
import app.chat.CitySearchUiState;
import app.chat.CallManager;
import app.chat.ChatState;
import app.chat.ChatSession;
import app.chat.ParkedState;
import app.chat.RingingCall;
import app.chat.ScreenComposables;
import app.chat.SignedOutState;
import app.chat.HostRuleIndex;
import app.chat.ScheduleUpdateCoroutine;
import app.chat.MessengerViewModel;
import app.chat.DeclineCallReceiver;

import kotlin.Unit;
import kotlin.ResultKt;

import androidx.lifecycle.ViewModelKt;

import app.util.DataUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import io.galretia.messenger.app.MainActivity;
import io.galretia.messenger.app.MessengerService;

import kotlin.jvm.functions.Function3;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class ScreenContent implements Function3 {
    /**
     * Selects the branch in invoke; it is final, so a given instance always runs the same body.
     */
    public final int kind;
    /**
     * Captured value whose type depends on kind: ChatState, SignedOutState, ArrayList,
     * MessengerService, BlobRef, CitySearchUiState, DailyBundle or Set, for kinds 1, 2, 3, 4, 6,
     * 7, 8 and the default branch in that order.
     */
    public final Object state;
    /**
     * Second captured value: a MutableState flag for kinds 1 to 3, the ChatSession for kind 4, the
     * MessengerViewModel for kind 6, the relay name String for kind 8, and a Function0 click
     * action for kind 7 and the default branch.
     */
    public final Object payload;

    /**
     * Stores the values as given without checks. A mismatch between kind and the types of state or
     * payload only surfaces as a ClassCastException once invoke runs.
     */
    public ScreenContent(Object state, int kind, Object payload) {
        this.kind = kind;
        this.state = state;
        this.payload = payload;
    }

    /**
     * For the Compose kinds, first is the layout scope, second the Composer and third the changed
     * bitmask boxed as an Integer. Kind 4 reads the same three slots as id, CallSignal and
     * timestamp instead. Every branch returns Unit.
     */
    @Override
    public final Object invoke(Object first, Object second, Object third) {
        // Any kind outside 1 to 8 falls through to weatherPortalContent.
        switch (this.kind) {
            case 1:
                movesButtonContent((RowScope) first, (Composer) second, ((Integer) third).intValue());
                return kotlin.Unit.INSTANCE;
            case 2:
                signedOutButtonContent((RowScope) first, (Composer) second, ((Integer) third).intValue());
                return kotlin.Unit.INSTANCE;
            case 3:
                pendingCountButtonContent((RowScope) first, (Composer) second, ((Integer) third).intValue());
                return kotlin.Unit.INSTANCE;
            case 4:
                // first is a long id passed to recordReceipt, senderName and onCallSignal.
                // third is the signal's time in milliseconds, where 0 or less means none.
                final MessengerService messengerService = (MessengerService) this.state;
                // The session is the target of recordReceipt, is passed to senderName, and
                // supplies the TURN credentials handed to CallManager below.
                ChatSession chatSession = (ChatSession) this.payload;
                final long longValue = ((Long) first).longValue();
                final CallSignal callSignal = (CallSignal) second;
                final long longValue2 = ((Long) third).longValue();
                // A null signal throws here, before any action is looked at or anything is
                // forwarded.
                Intrinsics.checkNotNullParameter(callSignal, "signal");
                String action = callSignal.action;
                // Only call-offer and call-end get local handling. Any other action skips straight
                // to the CallManager forwarding below.
                if (Intrinsics.areEqual(action, "call-offer")) {
                    // An offer stamped more than 45000 ms ago counts as stale. For example, a
                    // stamp of 1000 with the clock at 50000 gives 49000, which is over 45000, so
                    // only a receipt is recorded and nothing rings. The limit equals the
                    // notification's setTimeoutAfter value.
                    if (longValue2 > 0 && System.currentTimeMillis() - longValue2 > 45000) {
                        try {
                            ChatSession.recordReceipt(chatSession, longValue, true, false);
                        } catch (Throwable error) {
                            // The failure is wrapped and dropped, so a failing receipt does not
                            // stop the forwarding step.
                            ResultKt.createFailure(error);
                        }
                    } else {
                        // With no usable timestamp, the parked call is stamped with the current
                        // time instead.
                        long currentTimeMillis = longValue2 > 0 ? longValue2 : System.currentTimeMillis();
                        // Replaces any call already parked, so RingingCall holds at most one
                        // ringing call. The call-end branch compares against it by callId.
                        RingingCall.ringingCall = new ParkedState(longValue, callSignal, currentTimeMillis);
                        final String senderName = messengerService.senderName(longValue, chatSession);
                        // Request code 2 opens MainActivity with the answer extra set to true. The
                        // same PendingIntent is used both as the full-screen intent and as the
                        // answer action of the call style.
                        PendingIntent activity = PendingIntent.getActivity(messengerService, 2, new Intent(messengerService, (Class<?>) MainActivity.class).addFlags(335544320).putExtra("io.galretia.messenger.ANSWER_CALL", true), 201326592);
                        // Decline goes through a broadcast to DeclineCallReceiver with request
                        // code 6 and the decline action.
                        PendingIntent broadcast = PendingIntent.getBroadcast(messengerService, 6, new Intent(messengerService, (Class<?>) DeclineCallReceiver.class).setAction("io.galretia.messenger.DECLINE_CALL"), 201326592);
                        Person person = new Person.Builder().setName(senderName).build();
                        // Ongoing, not auto-cancelled, maximum priority, gone after 45000 ms, and
                        // shown full screen through the answer intent.
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(messengerService, "galretia.calls")
                                .setSmallIcon(android.R.drawable.stat_notify_chat)
                                .setCategory("call")
                                .setPriority(2)
                                .setOngoing(true)
                                .setAutoCancel(false)
                                .setTimeoutAfter(45000L)
                                .setFullScreenIntent(activity, true);
                        // forIncomingCall's empty-name check and its two null checks (decline and
                        // answer intents) sit outside any try. A failure there leaves invoke with an
                        // exception, so the CallManager forwarding below is skipped for this signal.
                        NotificationCompat.CallStyle callStyle = NotificationCompat.CallStyle.forIncomingCall(person, broadcast, activity);
                        builder.setStyle(callStyle);
                        Notification callNotification = builder.build();
                        // Throws if build returned null, which would also skip the posting and
                        // forwarding steps.
                        Intrinsics.checkNotNullExpressionValue(callNotification, "build(...)");
                        try {
                            // The null tag and id 3 must match the cancel in the call-end branch.
                            NotificationManagerCompat.from(messengerService).notify(null, 3, callNotification);
                        } catch (Throwable error) {
                            // A failure to post is swallowed, so the signal still reaches
                            // CallManager.
                            ResultKt.createFailure(error);
                        }
                    }
                } else if (Intrinsics.areEqual(action, "call-end")) {
                    String callId = callSignal.callId;
                    // A signal without a callId throws here, before the parked call or the
                    // notification is touched.
                    Intrinsics.checkNotNullParameter(callId, "callId");
                    ParkedState parkedState = RingingCall.ringingCall;
                    CallSignal parkedSignal;
                    // Clears the parked call only when its callId equals the ending one. An end
                    // for call B while call A is parked leaves A parked, but the notification
                    // below is still cancelled.
                    if (Intrinsics.areEqual((parkedState == null || (parkedSignal = parkedState.signal) == null) ? null : parkedSignal.callId, callId)) {
                        RingingCall.ringingCall = null;
                    }
                    try {
                        // Cancels by the same null tag and id 3 used when posting. This runs even
                        // when no call notification is showing.
                        NotificationManagerCompat.from(messengerService).cancel(null, 3);
                    } catch (Throwable error) {
                        ResultKt.createFailure(error);
                    }
                }
                CallManager callManager = CallManager.instance;
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                // When no CallManager instance exists, the signal gets only the local handling
                // above.
                if (callManager != null) {
                    Object outcome;
                    // Mirrors a Kotlin Result: outcome is Unit on success or a wrapped failure,
                    // and exceptionOrNull yields the Throwable only in the failure case.
                    try {
                        // The timestamp is passed on as received, so an offer without one reaches
                        // CallManager with 0 or less.
                        callManager.onCallSignal(longValue, callSignal, chatSession.getTurnCredentials(), longValue2);
                        outcome = unit;
                    } catch (Throwable error) {
                        outcome = ResultKt.createFailure(error);
                    }
                    Throwable failure = app.util.KotlinResults.exceptionOrNull(outcome);
                    if (failure != null) {
                        // The failure is logged and not rethrown, so invoke still returns Unit.
                        Log.i("fnmsg-call", "forwarding " + callSignal.action + " from the service failed: " + failure);
                    }
                }
                return unit;
            case 6:
                storyPhotoContent((BoxScope) first, (Composer) second, ((Integer) third).intValue());
                return kotlin.Unit.INSTANCE;
            case 7:
                directoryPortalContent((ColumnScope) first, (Composer) second, ((Integer) third).intValue());
                return kotlin.Unit.INSTANCE;
            case 8:
                sharedPagePortalContent((ColumnScope) first, (Composer) second, ((Integer) third).intValue());
                return kotlin.Unit.INSTANCE;
            // Kind 5 has no case of its own and also lands here.
            default:
                weatherPortalContent((ColumnScope) first, (Composer) second, ((Integer) third).intValue());
                return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * Button content for the signed-out screen. It shows a size 20 progress indicator while state
     * reports busy. Otherwise it shows a 14 sp medium-weight label that switches between the hide
     * and show details strings, following the MutableState in payload.
     */
    public final void signedOutButtonContent(RowScope portalRowScope, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(portalRowScope, "$this$Button");
        // When (changed & 17) equals 16 and composer.getSkipping() is true, nothing is emitted. The same
        // early return opens every content method below.
        if ((changed & 17) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        // Each branch brackets its content between composer.startReplaceGroup with its own key and
        // composer.p(false). The calls must stay paired and the keys distinct.
        if (((SignedOutState) this.state).busy) {
            composer.startReplaceGroup(609298309);
            ComposeAdapters.circularProgressIndicator(ComposeAdapters.size(Modifier.Companion, 20), 0L, 2, 0L, 0, composer, 390, 26);
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(609418372);
            boolean shown = ((Boolean) ((MutableState) this.payload).getValue()).booleanValue();
            // The inner group key follows the flag, so switching between the two strings replaces
            // that group instead of reusing it.
            int groupKey = shown ? 989491707 : 989493300;
            int stringRes = shown ? app.R.string.details_hide : app.R.string.details_show;
            composer.startReplaceGroup(groupKey);
            String label = StringResources_androidKt.stringResource(stringRes, composer, 0);
            composer.endReplaceGroup();
            ComposeAdapters.text(label, null, 0L, TextUnitKt.getSp(14), null, FontWeight.Companion.getMedium(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131030);
            composer.endReplaceGroup();
        }
    }

    /**
     * While the payload flag is true, the label is the plain pending_hide string. Otherwise
     * pending_show is formatted with the size of the ArrayList in state, so three items pass 3 as
     * its format argument.
     */
    public final void pendingCountButtonContent(RowScope portalRowScope, Composer composer, int changed) {
        String label;
        Intrinsics.checkNotNullParameter(portalRowScope, "$this$TextButton");
        if ((changed & 17) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (((Boolean) ((MutableState) this.payload).getValue()).booleanValue()) {
            composer.startReplaceGroup(-676254375);
            label = StringResources_androidKt.stringResource(app.R.string.pending_hide, composer, 0);
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(-676157655);
            // The count is read at each composition, so the label tracks the list only when
            // something makes this content recompose.
            label = StringResources_androidKt.stringResource(app.R.string.pending_show, new Object[]{((java.util.ArrayList) this.state).size()}, composer, 0);
            composer.endReplaceGroup();
        }
        ComposeAdapters.text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
    }

    /**
     * Shows the fixed text Hide moves while the payload flag is true. Otherwise it shows a label
     * that Strings.concatInt builds from the size of the ChatState log and the pieces Moves ( and
     * ), drawn at 12 sp.
     */
    public final void movesButtonContent(RowScope portalRowScope, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(portalRowScope, "$this$TextButton");
        if ((changed & 17) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        ComposeAdapters.text(((Boolean) ((MutableState) this.payload).getValue()).booleanValue() ? "Hide moves" : Strings.concatInt(((ChatState) this.state).log.size(), "Moves (", ")"), null, 0L, TextUnitKt.getSp(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062);
    }

    /**
     * Draws the photo frame's inner content by handing the BlobRef in state and the view model in
     * payload to mediaOrLoading.
     */
    public final void storyPhotoContent(BoxScope chatMessage, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(chatMessage, "$this$StoryPhotoFrame");
        if ((changed & 17) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        ScreenComposables.mediaOrLoading((BlobRef) this.state, (MessengerViewModel) this.payload, composer, 64);
    }

    public final void directoryPortalContent(ColumnScope contentScope, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(contentScope, "$this$PortalBody");
        if ((changed & 17) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        // Stays null until the directory index is loaded, which selects the sentence without a
        // count.
        Integer siteCount = null;
        HostRuleIndex hostRuleIndex = ((CitySearchUiState) this.state).directory;
        if (hostRuleIndex != null) {
            siteCount = Integer.valueOf(hostRuleIndex.hosts.size());
        }
        // The count is formatted with the default locale's integer grouping. For example, 12345
        // hosts give 12,345 in an English locale before the fixed sentence.
        ComposeAdapters.text(siteCount != null ? DataUtils.concat(NumberFormat.getIntegerInstance().format(siteCount), " sites from the GalreTia directory, kept on this phone. Browse and search them, even offline.") : "Sites from the GalreTia directory, kept on this phone. Browse and search them, even offline.", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((Typography) composer.consume(TypographyKt.getLocalTypography())).getBodyMedium(), composer, 0, 0, 65534);
        // The button runs the Function0 held in payload when clicked.
        ScreenComposables.GradientButton("Browse the small web", (kotlin.jvm.functions.Function0) this.payload, SizeKt.fillMaxWidth(Modifier.Companion, 1.0f), false, "today-directory", composer, 24966, 8);
    }

    /**
     * Draws one small text in the onSurfaceVariant color for each note of the DailyBundle in
     * state. It then adds a notice naming the relay in payload, tagged today-same-for-everyone for
     * tests.
     */
    public final void sharedPagePortalContent(ColumnScope contentScope, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(contentScope, "$this$PortalBody");
        if ((changed & 17) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        // Wraps the loop in its own group because the number of notes, and so of emitted texts,
        // can change between compositions.
        composer.startReplaceGroup(237693136);
        for (String note : (List<String>) ((app.messaging.DailyBundle) this.state).notes) {
            TextStyle noteStyle = ((Typography) composer.consume(TypographyKt.getLocalTypography())).getBodySmall();
            ComposeAdapters.text(note, null, ComposeAdapters.onSurfaceVariant((androidx.compose.material3.ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme())), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, noteStyle, composer, 0, 0, 65530);
        }
        composer.endReplaceGroup();
        String relay = (String) this.payload;
        // A null relay throws here, after the notes have already been emitted.
        Intrinsics.checkNotNullParameter(relay, "relay");
        String notice = "Everyone on " + relay + " gets this same page. Fetching it sends nothing about you, and the cities you pick stay on this phone.";
        TextStyle noticeStyle = ((Typography) composer.consume(TypographyKt.getLocalTypography())).getBodySmall();
        long noticeColor = ComposeAdapters.onSurfaceVariant((androidx.compose.material3.ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme()));
        ComposeAdapters.text(notice, TestTagKt.testTag(Modifier.Companion, "today-same-for-everyone"), noticeColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, noticeStyle, composer, 48, 0, 65528);
    }

    /**
     * An empty set of chosen cities asks the user to pick some. A non-empty set means none of them
     * appear on today's page. The Choose cities button runs the Function0 held in payload.
     */
    public final void weatherPortalContent(ColumnScope contentScope, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(contentScope, "$this$PortalBody");
        if ((changed & 17) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        String prompt = ((Set) this.state).isEmpty() ? "Pick the cities you'd like to see. Your choice stays on this phone." : "None of the cities you picked are in today's page.";
        TextStyle promptStyle = ((Typography) composer.consume(TypographyKt.getLocalTypography())).getBodyMedium();
        ComposeAdapters.text(prompt, TestTagKt.testTag(Modifier.Companion, "weather-prompt"), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, promptStyle, composer, 48, 0, 65532);
        ScreenComposables.LabeledButton("Choose cities", (kotlin.jvm.functions.Function0) this.payload, SizeKt.fillMaxWidth(Modifier.Companion, 1.0f), false, "weather-choose", false, composer, 24966, 40);
    }
}

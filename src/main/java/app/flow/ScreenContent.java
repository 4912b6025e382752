package app.flow;

import A.ChatMessage;
import A.ContentScope;
import A.PortalRowScope;

import app.fragment.Strings;

import R.ProgressIndicator;
import R.Text;
import R.AppColors;
import R.AppColorsLocal;
import R.TextToolbarStyle;
import R.TextStyleLocal;

import U.MutableState;
import U.Composer;

import app.messaging.Bundle2;

import app.model.SealingRecord;
import app.model.CallSignal;
import app.model.BlobRef;

import app.chat.MediaSettingsStore;
import app.chat.CitySearchUiState;
import app.chat.CallManager;
import app.chat.ChatState;
import app.chat.ChatSession;
import app.chat.ParkedState;
import app.chat.ScreenComposables;
import app.chat.SignedOutState;
import app.chat.HostRuleIndex;
import app.chat.ScheduleUpdateCoroutine;
import app.chat.MessengerViewModel;
import app.chat.DeclineCallReceiver;

import kotlin.Unit;
import kotlin.ResultKt;

import g0.ModifierCompanion;

import androidx.lifecycle.ViewModelKt;

import app.util.DataUtils;

import kotlin.jvm.internal.Intrinsics;

import w0.StringResources;

import w2.DispatcherHolder;
import kotlinx.coroutines.BuildersKt;

import S0.FontWeight;

import N2.TextUnits;

import io.galretia.messenger.app.MainActivity;
import io.galretia.messenger.app.MessengerService;

import kotlin.jvm.functions.Function3;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.Log;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * One Function3 whose behaviour is chosen by kind. state and payload are cast to a different type
 * in each kind, so pairing a kind with the wrong arguments fails with ClassCastException at
 * invoke.
 */
public final class ScreenContent implements Function3 {
    public final int kind;
    public final Object state;
    public final Object payload;

    /**
     * The argument order is state, kind, payload, which differs from the field order.
     */
    public ScreenContent(Object state, int kind, Object payload) {
        this.kind = kind;
        this.state = state;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        // Any kind outside 0 to 9 falls through to deliverUndelivered.
        switch (this.kind) {
            case 0:
                return resetAndRelease((Throwable) first, (kotlin.Unit) second, (kotlin.coroutines.CoroutineContext) third);
            case 1:
                movesButtonContent((A.PortalRowScope) first, (U.Composer) second, ((Integer) third).intValue());
                return kotlin.Unit.INSTANCE;
            case 2:
                signedOutButtonContent((A.PortalRowScope) first, (U.Composer) second, ((Integer) third).intValue());
                return kotlin.Unit.INSTANCE;
            case 3:
                pendingCountButtonContent((A.PortalRowScope) first, (U.Composer) second, ((Integer) third).intValue());
                return kotlin.Unit.INSTANCE;
            case 4:
                // first is a long id passed to recordReceipt, getSenderName and onCallSignal.
                // third is the signal's time in milliseconds, where 0 or less means none.
                final MessengerService messengerService = (MessengerService) this.state;
                ChatSession chatSession = (ChatSession) this.payload;
                final long longValue = ((Long) first).longValue();
                final CallSignal callSignal = (CallSignal) second;
                final long longValue2 = ((Long) third).longValue();
                int notificationId = MessengerService.NOTIFICATION_ID;
                Intrinsics.checkNotNullParameter(callSignal, "signal");
                String action = callSignal.action;
                if (Intrinsics.areEqual(action, "call-offer")) {
                    // An offer whose timestamp is more than 45000 ms old is only receipted and
                    // never rings. For example, a timestamp 50 s in the past gets a receipt, and
                    // one 30 s in the past gets a notification. A timestamp of 0 or less is never
                    // treated as stale.
                    if (longValue2 > 0 && System.currentTimeMillis() - longValue2 > 45000) {
                        try {
                            ChatSession.recordReceipt(chatSession, longValue, true, false);
                        } catch (Throwable error) {
                            ResultKt.createFailure(error);
                        }
                    } else {
                        // Without a timestamp, the parked offer is stamped with the current time.
                        long currentTimeMillis = longValue2 > 0 ? longValue2 : System.currentTimeMillis();
                        // The offer is parked before the notification is built, so it stays
                        // available even if posting fails. It is cleared by a later call-end that
                        // carries the same callId.
                        ScreenComposables.pendingIncomingCall = new ParkedState(longValue, callSignal, currentTimeMillis);
                        final String senderName = messengerService.getSenderName(longValue, chatSession);
                        PendingIntent activity = PendingIntent.getActivity(messengerService, 2, new Intent(messengerService, (Class<?>) MainActivity.class).addFlags(335544320).putExtra("io.galretia.messenger.ANSWER_CALL", true), 201326592);
                        PendingIntent broadcast = PendingIntent.getBroadcast(messengerService, 6, new Intent(messengerService, (Class<?>) DeclineCallReceiver.class).setAction("io.galretia.messenger.DECLINE_CALL"), 201326592);
                        g1.NotificationPerson person = new g1.NotificationPerson();
                        person.a = senderName;
                        g1.NotificationBuilder builder = new g1.NotificationBuilder(messengerService, "galretia.calls");
                        Notification notification = builder.s;
                        notification.icon = android.R.drawable.stat_notify_chat;
                        builder.m = "call";
                        builder.j = 2;
                        builder.c(2, true);
                        builder.c(16, false);
                        builder.q = 45000L;
                        builder.h = activity;
                        builder.c(128, true);
                        Objects.requireNonNull(broadcast, "declineIntent is required");
                        Objects.requireNonNull(activity, "answerIntent is required");
                        g1.CallNotificationStyle callStyle = new g1.CallNotificationStyle();
                        // The empty-name check and the two requireNonNull calls sit outside any
                        // try. A failure there leaves invoke with an exception, so the CallManager
                        // forwarding below is skipped for this signal.
                        if (TextUtils.isEmpty(senderName)) {
                            throw new IllegalArgumentException("person must have a non-empty a name");
                        }
                        callStyle.b = 1;
                        callStyle.c = person;
                        callStyle.d = activity;
                        callStyle.e = broadcast;
                        // Attach the call style to the builder and the builder to the style, once each.
                        if (builder.l != callStyle) {
                            builder.l = callStyle;
                            if (callStyle.a != builder) {
                                callStyle.a = builder;
                                builder.d(callStyle);
                            }
                        }
                        Notification callNotification = builder.a();
                        Intrinsics.checkNotNullExpressionValue(callNotification, "build(...)");
                        // Posting failures are captured rather than thrown, so forwarding to
                        // CallManager still runs.
                        try {
                            g1.NotificationManagerWrapper managerWrapper = new g1.NotificationManagerWrapper(messengerService);
                            BaseBundle extras = callNotification.extras;
                            NotificationManager manager = managerWrapper.b;
                            // The null tag and id 3 must match the cancel in the call-end branch.
                            // On the side channel, the notification goes to the wrapper's task,
                            // and any copy posted directly under id 3 is removed.
                            if (extras == null || !extras.getBoolean("android.support.useSideChannel")) {
                                manager.notify(null, 3, callNotification);
                            } else {
                                String packageName = messengerService.getPackageName();
                                managerWrapper.a(new g1.NotifyTask(packageName, callNotification));
                                manager.cancel(null, 3);
                            }
                        } catch (Throwable error) {
                            ResultKt.createFailure(error);
                        }
                    }
                } else if (Intrinsics.areEqual(action, "call-end")) {
                    String callId = callSignal.callId;
                    Intrinsics.checkNotNullParameter(callId, "callId");
                    ParkedState parkedState = ScreenComposables.pendingIncomingCall;
                    CallSignal parkedSignal;
                    // The parked offer is cleared only when its callId matches this signal.
                    // Notification 3 is cancelled either way, because only one call notification
                    // exists at a time.
                    if (Intrinsics.areEqual((parkedState == null || (parkedSignal = parkedState.signal) == null) ? null : parkedSignal.callId, callId)) {
                        ScreenComposables.pendingIncomingCall = null;
                    }
                    try {
                        new g1.NotificationManagerWrapper(messengerService).b.cancel(null, 3);
                    } catch (Throwable error) {
                        ResultKt.createFailure(error);
                    }
                }
                // Every action is forwarded, not only offer and end, and only after the
                // notification work above. A failure here is only logged and never rethrown.
                CallManager callManager = CallManager.instance;
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                if (callManager != null) {
                    Object outcome;
                    try {
                        callManager.onCallSignal(longValue, callSignal, chatSession.getTurnCredentials(), longValue2);
                        outcome = unit;
                    } catch (Throwable error) {
                        outcome = ResultKt.createFailure(error);
                    }
                    Throwable failure = app.util.KotlinResults.exceptionOrNull(outcome);
                    if (failure != null) {
                        Log.i("fnmsg-call", "forwarding " + callSignal.action + " from the service failed: " + failure);
                    }
                }
                return unit;
            case 5:
                // second is true for a sealed event. third is stored as lastUnsealedAt for
                // unsealed events and passed on to the coroutine.
                long longValue3 = ((Long) first).longValue();
                boolean booleanValue = ((Boolean) second).booleanValue();
                long longValue4 = ((Long) third).longValue();
                List entries = MessengerViewModel.ENTRIES;
                SharedPreferences sharedPreferences = ((MediaSettingsStore) this.state).preferences;
                // Missing keys start at 0. For example, stored counts 3 sealed and 1 unsealed plus
                // an unsealed event at t are written back as 3, 2 and lastUnsealedAt t.
                int sealed = sharedPreferences.getInt("privacy.sealing.sealed", 0);
                int unsealed = sharedPreferences.getInt("privacy.sealing.unsealed", 0);
                long lastUnsealedAt = sharedPreferences.getLong("privacy.sealing.lastUnsealedAt", 0L);
                if (booleanValue) {
                    sealed++;
                } else {
                    unsealed++;
                    lastUnsealedAt = longValue4;
                }
                SealingRecord sealingRecord = new SealingRecord(lastUnsealedAt, sealed, unsealed);
                sharedPreferences.edit().putInt("privacy.sealing.sealed", sealingRecord.sealed).putInt("privacy.sealing.unsealed", sealingRecord.unsealed).putLong("privacy.sealing.lastUnsealedAt", sealingRecord.lastUnsealedAt).apply();
                // Only unsealed events start the update coroutine, so the flag it receives is
                // always false.
                if (!booleanValue) {
                    MessengerViewModel messengerViewModel = (MessengerViewModel) this.payload;
                    kotlinx.coroutines.CoroutineScope scope = ViewModelKt.getViewModelScope(messengerViewModel);
                    D2.CoroutineContextType dispatcher = DispatcherHolder.DEFAULT_DISPATCHER;
                    kotlinx.coroutines.BuildersKt.launch(scope, B2.MainDispatcherHolder.dispatcher, kotlinx.coroutines.CoroutineStart.DEFAULT, new ScheduleUpdateCoroutine(messengerViewModel, longValue3, booleanValue, longValue4, null));
                }
                return kotlin.Unit.INSTANCE;
            case 6:
                storyPhotoContent((A.ChatMessage) first, (U.Composer) second, ((Integer) third).intValue());
                return kotlin.Unit.INSTANCE;
            case 7:
                directoryPortalContent((A.ContentScope) first, (U.Composer) second, ((Integer) third).intValue());
                return kotlin.Unit.INSTANCE;
            case 8:
                sharedPagePortalContent((A.ContentScope) first, (U.Composer) second, ((Integer) third).intValue());
                return kotlin.Unit.INSTANCE;
            case 9:
                weatherPortalContent((A.ContentScope) first, (U.Composer) second, ((Integer) third).intValue());
                return kotlin.Unit.INSTANCE;
            default:
                return deliverUndelivered((Throwable) first, (kotlin.coroutines.CoroutineContext) third);
        }
    }

    public final void signedOutButtonContent(A.PortalRowScope portalRowScope, U.Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(portalRowScope, "$this$Button");
        // When (changed & 17) equals 16 and composer.B() is true, nothing is emitted. The same
        // early return opens every content method below.
        if ((changed & 17) == 16 && composer.B()) {
            composer.P();
            return;
        }
        // Each branch brackets its content between composer.V with its own key and
        // composer.p(false). The calls must stay paired and the keys distinct.
        if (((SignedOutState) this.state).busy) {
            composer.V(609298309);
            R.ProgressIndicator.a(androidx.compose.foundation.layout.c_2.m(g0.ModifierCompanion.a, 20), 0L, 2, 0L, 0, composer, 390, 26);
            composer.p(false);
        } else {
            composer.V(609418372);
            boolean shown = ((Boolean) ((U.MutableState) this.payload).getValue()).booleanValue();
            // The group key and the string resource follow the same flag, so change them together.
            int groupKey = shown ? 989491707 : 989493300;
            int stringRes = shown ? 2131690030 : 2131690106;
            R.Text.b(Strings.h(composer, groupKey, stringRes, composer, false), null, 0L, N2.TextUnits.w(14), null, S0.FontWeight.g, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131030);
            composer.p(false);
        }
    }

    public final void pendingCountButtonContent(A.PortalRowScope portalRowScope, U.Composer composer, int changed) {
        String label;
        Intrinsics.checkNotNullParameter(portalRowScope, "$this$TextButton");
        if ((changed & 17) == 16 && composer.B()) {
            composer.P();
            return;
        }
        // When the flag is false, the size of the list in state is the format argument. For
        // example, 3 pending items pass 3.
        if (((Boolean) ((U.MutableState) this.payload).getValue()).booleanValue()) {
            label = Strings.h(composer, -676254375, 2131690240, composer, false);
        } else {
            composer.V(-676157655);
            label = StringResources.N(2131690236, new Object[]{((java.util.ArrayList) this.state).size()}, composer);
            composer.p(false);
        }
        R.Text.b(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
    }

    public final void movesButtonContent(A.PortalRowScope portalRowScope, U.Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(portalRowScope, "$this$TextButton");
        if ((changed & 17) == 16 && composer.B()) {
            composer.P();
            return;
        }
        // When the flag is false, the label is built from the log size with "Moves (" and ")".
        R.Text.b(((Boolean) ((U.MutableState) this.payload).getValue()).booleanValue() ? "Hide moves" : Strings.g(((ChatState) this.state).log.size(), "Moves (", ")"), null, 0L, N2.TextUnits.w(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062);
    }

    public final void storyPhotoContent(A.ChatMessage chatMessage, U.Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(chatMessage, "$this$StoryPhotoFrame");
        if ((changed & 17) == 16 && composer.B()) {
            composer.P();
            return;
        }
        List entries = MessengerViewModel.ENTRIES;
        ScreenComposables.mediaOrLoading((BlobRef) this.state, (MessengerViewModel) this.payload, composer, 64);
    }

    public final void directoryPortalContent(A.ContentScope contentScope, U.Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(contentScope, "$this$PortalBody");
        if ((changed & 17) == 16 && composer.B()) {
            composer.P();
            return;
        }
        // A null directory gives the text without a count. Otherwise the host count is formatted
        // with the locale's grouping, for example 12345 as "12,345" in an English locale.
        Integer siteCount = null;
        HostRuleIndex hostRuleIndex = ((CitySearchUiState) this.state).directory;
        if (hostRuleIndex != null) {
            siteCount = Integer.valueOf(hostRuleIndex.hosts.size());
        }
        R.Text.b(siteCount != null ? DataUtils.concat(NumberFormat.getIntegerInstance().format(siteCount), " sites from the GalreTia directory, kept on this phone. Browse and search them, even offline.") : "Sites from the GalreTia directory, kept on this phone. Browse and search them, even offline.", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((R.TextToolbarStyle) composer.k(R.TextStyleLocal.a)).k, composer, 0, 0, 65534);
        ScreenComposables.GradientButton("Browse the small web", (kotlin.jvm.functions.Function0) this.payload, androidx.compose.foundation.layout.c_2.c(g0.ModifierCompanion.a, 1.0f), false, "today-directory", composer, 24966, 8);
    }

    public final void sharedPagePortalContent(A.ContentScope contentScope, U.Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(contentScope, "$this$PortalBody");
        if ((changed & 17) == 16 && composer.B()) {
            composer.P();
            return;
        }
        composer.V(237693136);
        // One text per note, all inside one group. An empty notes list shows only the relay
        // notice.
        for (String note : ((app.messaging.Bundle2) this.state).notes) {
            N0.SignedPrekey noteStyle = ((R.TextToolbarStyle) composer.k(R.TextStyleLocal.a)).l;
            R.Text.b(note, null, ((R.AppColors) composer.k(R.AppColorsLocal.a)).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, noteStyle, composer, 0, 0, 65530);
        }
        composer.p(false);
        String relay = (String) this.payload;
        Intrinsics.checkNotNullParameter(relay, "relay");
        String notice = "Everyone on " + relay + " gets this same page. Fetching it sends nothing about you, and the cities you pick stay on this phone.";
        N0.SignedPrekey noticeStyle = ((R.TextToolbarStyle) composer.k(R.TextStyleLocal.a)).l;
        long noticeColor = ((R.AppColors) composer.k(R.AppColorsLocal.a)).s;
        R.Text.b(notice, androidx.compose.ui.platform.a_2.a(g0.ModifierCompanion.a, "today-same-for-everyone"), noticeColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, noticeStyle, composer, 48, 0, 65528);
    }

    public final void weatherPortalContent(A.ContentScope contentScope, U.Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(contentScope, "$this$PortalBody");
        if ((changed & 17) == 16 && composer.B()) {
            composer.P();
            return;
        }
        // An empty set means no city has been picked yet. A non-empty set reaching here means the
        // picks exist but none appear in today's page.
        String prompt = ((Set) this.state).isEmpty() ? "Pick the cities you'd like to see. Your choice stays on this phone." : "None of the cities you picked are in today's page.";
        N0.SignedPrekey promptStyle = ((R.TextToolbarStyle) composer.k(R.TextStyleLocal.a)).k;
        R.Text.b(prompt, androidx.compose.ui.platform.a_2.a(g0.ModifierCompanion.a, "weather-prompt"), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, promptStyle, composer, 48, 0, 65532);
        ScreenComposables.LabeledButton("Choose cities", (kotlin.jvm.functions.Function0) this.payload, androidx.compose.foundation.layout.c_2.c(g0.ModifierCompanion.a, 1.0f), false, "weather-choose", false, composer, 24966, 40);
    }

    public final kotlin.Unit resetAndRelease(Throwable cause, kotlin.Unit unit, kotlin.coroutines.CoroutineContext coroutineContext) {
        // The report is updated through DiagnosticReport.g before d is called with the same
        // fileKind.e.
        FileKind fileKind = (FileKind) this.payload;
        DiagnosticReport.g.set((DiagnosticReport) this.state, fileKind.e);
        ((DiagnosticReport) this.state).d(fileKind.e);
        return kotlin.Unit.INSTANCE;
    }

    /**
     * state is the Function1 and payload its argument, handed on with the context. cause is not
     * used.
     */
    public final kotlin.Unit deliverUndelivered(Throwable cause, kotlin.coroutines.CoroutineContext coroutineContext) {
        B2.CoroutineLauncher.a((kotlin.jvm.functions.Function1) this.state, this.payload, coroutineContext);
        return kotlin.Unit.INSTANCE;
    }
}

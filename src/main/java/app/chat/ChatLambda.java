package app.chat;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import android.content.Context;
import android.text.format.DateFormat;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One class serves three row and header bodies. Each constructor stores its arguments in different
 * fields, so a field's type depends on variant, and the casts in e() must match the constructor
 * that set it.
 */
public final class ChatLambda implements Function3 {
    public final int variant;
    public final Object data;
    public final Object state;
    public final Object item;
    public final Object viewModel;
    public final Object callback;

    /**
     * Variant 1 stores the group in data, the SignedIn in state and the group id in item. The
     * user id String goes in viewModel and the Context in callback.
     */
    public ChatLambda(U1.D0_2 group, SignedIn chatState, String item, String userId, Context context) {
        this.variant = 1;
        this.data = group;
        this.state = chatState;
        this.item = item;
        this.viewModel = userId;
        this.callback = context;
    }

    /**
     * Variant 2 is the header. callInfo goes into state and is later read as a String value;
     * pollResults goes into data and is used as the poll state. title is stored in callback and
     * used as the select handler.
     */
    public ChatLambda(ChannelInfo item, ChatViewModel viewModel, Function1 title, U.Y_2 callInfo, U.Y_2 pollResults) {
        this.variant = 2;
        this.item = item;
        this.viewModel = viewModel;
        this.callback = title;
        this.state = callInfo;
        this.data = pollResults;
    }

    /**
     * Variant 0 stores the display name in item and the CallItem in data. callback holds the
     * handler passed to the video button's click action.
     */
    public ChatLambda(String item, SignedIn chatState, CallItem call, ChatViewModel viewModel, Function1 callback) {
        this.variant = 0;
        this.item = item;
        this.state = chatState;
        this.data = call;
        this.viewModel = viewModel;
        this.callback = callback;
    }

    // Variant 0: call history row, variant 1: group row, otherwise: channel header actions.
    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        n.m_2 shape = n0.I_2.a;
        Unit unit = Unit.INSTANCE;
        Object data = this.data;
        Object callback = this.callback;
        Object state = this.state;
        g0.n_2 modifierCompanion = g0.n_2.a;
        Object viewModel = this.viewModel;
        U.S_2 composerEmpty = U.m_2.a;
        Object item = this.item;
        switch (this.variant) {
            case 0:
                {
                    A.q0_2 row = (A.q0_2) p1;
                    U.q_2 composer = (U.q_2) p2;
                    int changed = (Integer) p3;
                    Intrinsics.checkNotNullParameter(row, "$this$PortalRow");
                    // Skip when nothing changed and the composer allows it
                    if ((((changed & 6) == 0 ? changed | (composer.f(row) ? 4 : 2) : changed) & 0x13) == 18 && composer.B()) {
                        composer.P();
                    } else {
                        Map avatars = ((SignedIn) state).avatars;
                        CallItem call = (CallItem) data;
                        long callId = call.id;
                        // A call with no entry in avatars passes null, because Map.get returns
                        // null for a missing key.
                        V1.d_2 avatar = (V1.d_2) avatars.get(callId);
                        List list = ChatViewModel.EmptyList;
                        ChatViewModel chatViewModel = (ChatViewModel) viewModel;
                        String name = (String) item;
                        CallPanels.AvatarBadge(name, false, avatar, chatViewModel, 0.0F, composer, 4144, 16);
                        g0.q_2 weighted = row.a(true);
                        A.A_2 columnMeasure = A.y_2.a(A.j_2.c, g0.b_2.p, composer, 0);
                        int columnHash = composer.P;
                        U.i0_2 columnLocals = composer.m();
                        g0.q_2 columnModifier = g0.a_2.d(composer, weighted);
                        E0.k_2.a_3.getClass();
                        E0.i_2 constructor = E0.j_2.b;
                        composer.Z();
                        if (composer.O) {
                            composer.l(constructor);
                        } else {
                            composer.i0();
                        }
                        E0.h_2 setMeasurePolicy = E0.j_2.f;
                        U.d_2.T(composer, columnMeasure, setMeasurePolicy);
                        E0.h_2 setLocals = E0.j_2.e;
                        U.d_2.T(composer, columnLocals, setLocals);
                        E0.h_2 setHash = E0.j_2.g;
                        // The hash is written only when composer.O is set or the stored value
                        // differs from columnHash. The row, video and call blocks below repeat
                        // this same order: measure policy, locals, hash, modifier.
                        if (composer.O || !Intrinsics.areEqual(composer.K(), columnHash)) {
                            c.b_2.o(columnHash, composer, columnHash, setHash);
                        }
                        E0.h_2 setModifier = E0.j_2.d;
                        U.d_2.T(composer, columnModifier, setModifier);
                        R.F2_2.b(name, null, 0L, N2.k_2.w(16), null, S0.k_2.g, null, 0L, null, null, 0L, 2, false, 1, 0,
                                null, null, composer, 199680, 3120, 120790);
                        g0.h_2 centerVertically = g0.b_2.n;
                        A.p0_2 rowMeasure = A.n0_2.b(A.j_2.a, centerVertically, composer, 48);
                        int rowHash = composer.P;
                        U.i0_2 rowLocals = composer.m();
                        g0.q_2 rowModifier = g0.a_2.d(composer, modifierCompanion);
                        composer.Z();
                        if (composer.O) {
                            composer.l(constructor);
                        } else {
                            composer.i0();
                        }
                        U.d_2.T(composer, rowMeasure, setMeasurePolicy);
                        U.d_2.T(composer, rowLocals, setLocals);
                        if (composer.O || !Intrinsics.areEqual(composer.K(), rowHash)) {
                            c.b_2.o(rowHash, composer, rowHash, setHash);
                        }
                        U.d_2.T(composer, rowModifier, setModifier);
                        boolean answered = call.answered;
                        s0.e_2 statusIcon = answered ? ChatIcons.call : ChatIcons.missedCall;
                        long statusColor = answered ? ColorValues.secondary : ColorValues.alert;
                        R.w1_2.a(statusIcon, null, androidx.compose.foundation.layout.c_2.m(modifierCompanion, 12), statusColor, composer, 432, 0);
                        A.c_2.b(composer, androidx.compose.foundation.layout.c_2.q(modifierCompanion, 6));
                        boolean outgoing = call.outgoing;
                        // Each of the four outgoing/answered combinations picks its own string
                        // resource. That string is then formatted with the time text.
                        int statusText = outgoing && answered ? 2131690195 : outgoing ? 2131690196 : answered ? 2131690197 : 2131690198;
                        long timestamp = call.timestamp;
                        String time;
                        // A zero or negative timestamp yields an empty time, which is still passed
                        // into the status string.
                        if (timestamp <= 0L) {
                            time = "";
                        } else {
                            // Time of day for today, otherwise a relative day label or date
                            Calendar now = Calendar.getInstance();
                            Calendar then = Calendar.getInstance();
                            then.setTimeInMillis(timestamp);
                            // Calendar fields 1 and 6 are YEAR and DAY_OF_YEAR. Both must match,
                            // so the same day-of-year in different years does not count as today.
                            int sameDay = now.get(1) == then.get(1) && now.get(6) == then.get(6) ? 1 : 0;
                            // Whole days are truncated from the millisecond gap. A call 30 hours
                            // ago gives 1, so "Yesterday". 50 hours gives 2, so a weekday name. 8
                            // days gives 8, so a month-day date. A call from late last night,
                            // checked just after midnight, gives 0 but still shows "Yesterday"
                            // because it is not the same day.
                            int daysAgo = (int) ((now.getTimeInMillis() - then.getTimeInMillis()) / 86400000L);
                            time = sameDay != 0 ? DateFormat.format("hh:mm a", then).toString()
                                    : daysAgo < 2 ? "Yesterday"
                                    : daysAgo < 7 ? DateFormat.format("EEE", then).toString()
                                    : DateFormat.format("MMM d", then).toString();
                        }
                        String status = w0.c_2.N(statusText, new Object[]{time}, composer);
                        long statusSize = N2.k_2.w(12);
                        R.F2_2.b(status, null, answered ? ColorValues.secondary : ColorValues.alert, statusSize, null, null, null, 0L, null, null, 0L, 0, false, 1, 0,
                                null, null, composer, 3072, 3072, 122866);
                        // These two calls match the row block and then the column block that were
                        // opened with composer.Z() above. Adding or removing a nested layout needs
                        // a matching change here.
                        composer.p(true);
                        composer.p(true);
                        float iconSize = IconDimens.buttonIcon;
                        float buttonSize = Dimens.buttonPadding + iconSize;
                        g0.q_2 sized = androidx.compose.foundation.layout.c_2.m(modifierCompanion, buttonSize);
                        float corner = SpacingDefaults.round;
                        g0.q_2 clipped = Z2.a_2.k(sized, G.e_2.a(corner));
                        long buttonColor = ColorValues.buttonBackground;
                        g0.q_2 videoBackground = androidx.compose.foundation.a_2.b(clipped, buttonColor, shape);
                        Function1 onCall = (Function1) callback;
                        // The click action is rebuilt only when onCall or call reports a change or
                        // the stored value is composerEmpty. Otherwise the earlier instance is
                        // reused.
                        boolean changedVideo = composer.f(onCall) | composer.h(call);
                        Object videoClick = composer.K();
                        if (changedVideo || videoClick == composerEmpty) {
                            videoClick = new CallClickAction(onCall, 0, call);
                            composer.f0(videoClick);
                        }
                        g0.q_2 videoButton = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.a_2.f(videoBackground, false,
                                null, (Function0) videoClick, 7), "video-back-" + callId);
                        g0.i_2 center = g0.b_2.h;
                        C0.F_2 videoMeasure = A.q_2.e(center, false);
                        int videoHash = composer.P;
                        U.i0_2 videoLocals = composer.m();
                        g0.q_2 videoModifier = g0.a_2.d(composer, videoButton);
                        composer.Z();
                        if (composer.O) {
                            composer.l(constructor);
                        } else {
                            composer.i0();
                        }
                        U.d_2.T(composer, videoMeasure, setMeasurePolicy);
                        U.d_2.T(composer, videoLocals, setLocals);
                        if (composer.O || !Intrinsics.areEqual(composer.K(), videoHash)) {
                            c.b_2.o(videoHash, composer, videoHash, setHash);
                        }
                        U.d_2.T(composer, videoModifier, setModifier);
                        s0.e_2 videoIcon = ChatIcons.videoCall;
                        String videoDescription = w0.c_2.N(2131690203, new Object[]{name}, composer);
                        U.M0_2 localColors = R.c0_2.a;
                        long videoTint = ((R.a0_2) composer.k(localColors)).a;
                        R.w1_2.a(videoIcon, videoDescription, androidx.compose.foundation.layout.c_2.m(modifierCompanion, iconSize), videoTint, composer, 0, 0);
                        composer.p(true);
                        A.c_2.b(composer, androidx.compose.foundation.layout.c_2.q(modifierCompanion, Dimens.buttonSpacing));
                        g0.q_2 callBackground = androidx.compose.foundation.a_2.b(Z2.a_2.k(androidx.compose.foundation.layout.c_2.m(modifierCompanion,
                                buttonSize), G.e_2.a(corner)), buttonColor, shape);
                        // This action is keyed on the view model and the call, not on callback. It
                        // therefore ignores any change to the handler.
                        boolean changedCall = composer.h(chatViewModel) | composer.h(call);
                        Object callClick = composer.K();
                        if (changedCall || callClick == composerEmpty) {
                            callClick = new CallItemAction(chatViewModel, call, 0);
                            composer.f0(callClick);
                        }
                        g0.q_2 callButton = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.a_2.f(callBackground, false,
                                null, (Function0) callClick, 7), "call-back-" + callId);
                        C0.F_2 callMeasure = A.q_2.e(center, false);
                        int callHash = composer.P;
                        U.i0_2 callLocals = composer.m();
                        g0.q_2 callModifier = g0.a_2.d(composer, callButton);
                        composer.Z();
                        if (composer.O) {
                            composer.l(constructor);
                        } else {
                            composer.i0();
                        }
                        U.d_2.T(composer, callMeasure, setMeasurePolicy);
                        U.d_2.T(composer, callLocals, setLocals);
                        if (composer.O || !Intrinsics.areEqual(composer.K(), callHash)) {
                            c.b_2.o(callHash, composer, callHash, setHash);
                        }
                        U.d_2.T(composer, callModifier, setModifier);
                        s0.e_2 callIcon = ChatIcons.call;
                        String callDescription = w0.c_2.N(2131690192, new Object[]{name}, composer);
                        long callTint = ((R.a0_2) composer.k(localColors)).a;
                        R.w1_2.a(callIcon, callDescription, androidx.compose.foundation.layout.c_2.m(modifierCompanion, iconSize), callTint, composer, 0, 0);
                        composer.p(true);
                    }
                    return unit;
                }
            case 1:
                {
                    A.q0_2 row = (A.q0_2) p1;
                    U.q_2 composer = (U.q_2) p2;
                    int changed = (Integer) p3;
                    Intrinsics.checkNotNullParameter(row, "$this$PortalRow");
                    // Skip when nothing changed and the composer allows it
                    if ((((changed & 6) == 0 ? changed | (composer.f(row) ? 4 : 2) : changed) & 0x13) == 18 && composer.B()) {
                        composer.P();
                    } else {
                        String fallbackName = w0.c_2.M(2131689606, composer);
                        U1.D0_2 group = (U1.D0_2) data;
                        String groupName = group.b;
                        // The same StringsKt.isBlank test on groupName picks the name for both the avatar
                        // and the title, so the two always show the same text.
                        CallPanels.AvatarBadge(StringsKt.isBlank(groupName) ? fallbackName : groupName, false, null, null, 0.0F, composer, 48, 28);
                        g0.q_2 weighted = row.a(true);
                        A.A_2 columnMeasure = A.y_2.a(A.j_2.c, g0.b_2.p, composer, 0);
                        int columnHash = composer.P;
                        U.i0_2 columnLocals = composer.m();
                        g0.q_2 columnModifier = g0.a_2.d(composer, weighted);
                        E0.k_2.a_3.getClass();
                        E0.i_2 constructor = E0.j_2.b;
                        composer.Z();
                        if (composer.O) {
                            composer.l(constructor);
                        } else {
                            composer.i0();
                        }
                        U.d_2.T(composer, columnMeasure, E0.j_2.f);
                        U.d_2.T(composer, columnLocals, E0.j_2.e);
                        E0.h_2 setHash = E0.j_2.g;
                        if (composer.O || !Intrinsics.areEqual(composer.K(), columnHash)) {
                            c.b_2.o(columnHash, composer, columnHash, setHash);
                        }
                        U.d_2.T(composer, columnModifier, E0.j_2.d);
                        String title = StringsKt.isBlank(groupName) ? fallbackName : groupName;
                        long titleSize = N2.k_2.w(16);
                        SignedIn chatState = (SignedIn) state;
                        Set unreadGroups = chatState.unreadGroups;
                        String groupId = (String) item;
                        // Both the title weight and the unread dot below depend on unreadGroups
                        // containing groupId. Keep them in step.
                        R.F2_2.b(title, null, 0L, titleSize, null, unreadGroups.contains(groupId) ? S0.k_2.i : S0.k_2.g, null, 0L, null, null,
                                0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131030);
                        boolean changedState = composer.h(chatState);
                        String userId = (String) viewModel;
                        boolean changedUser = changedState | composer.f(userId);
                        Context context = (Context) callback;
                        boolean changedContext = changedUser | composer.h(context);
                        // The label function is rebuilt only when chatState, userId or context
                        // changes, so the member text follows any of the three.
                        Object memberLabel = composer.K();
                        if (changedContext || memberLabel == composerEmpty) {
                            memberLabel = new MergeAction(chatState, userId, context, 3);
                            composer.f0(memberLabel);
                        }
                        Function1 labelFor = (Function1) memberLabel;
                        // Member labels come from labelFor and are joined with ", ".
                        String members = CollectionsKt.joinToString(group.d, ", ", "", "", -1, "...", labelFor);
                        long membersSize = N2.k_2.w(14);
                        R.F2_2.b(members, null, ColorValues.secondary, membersSize, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, null,
                                composer, 3072, 3072, 122866);
                        composer.p(true);
                        // The check uses groupId from item, while the dot's tag uses group.a.
                        if (chatState.unreadGroups.contains(groupId)) {
                            // Each branch calls composer.V with its own key and then
                            // composer.p(false), including the empty branch, so both paths stay
                            // balanced.
                            composer.V(1030345919);
                            A.q_2.a(androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.a_2.b(Z2.a_2.k(androidx.compose.foundation.layout.c_2.m(modifierCompanion,
                                    10), G.e_2.a(SpacingDefaults.round)), ((R.a0_2) composer.k(R.c0_2.a)).a, shape), "unread-group-".concat(group.a)),
                                    composer, 0);
                            composer.p(false);
                        } else {
                            composer.V(1030699567);
                            composer.p(false);
                        }
                    }
                    return unit;
                }
            default:
                {
                    A.q0_2 header = (A.q0_2) p1;
                    U.q_2 composer = (U.q_2) p2;
                    int changed = (Integer) p3;
                    Intrinsics.checkNotNullParameter(header, "$this$ChannelHeader");
                    // The header mask 0x11 checks only the bits in changed. Unlike the row
                    // variants, it never calls composer.f on the receiver.
                    if ((changed & 0x11) == 16 && composer.B()) {
                        composer.P();
                    } else {
                        ChannelInfo channelInfo = (ChannelInfo) item;
                        Long peerId = channelInfo.peerId;
                        ChatViewModel chatViewModel = (ChatViewModel) viewModel;
                        // Video and voice buttons appear only for a channel with a peerId.
                        if (peerId != null) {
                            composer.V(476840226);
                            List list = ChatViewModel.EmptyList;
                            Function1 startVideo = CallComposables.rememberCallback(chatViewModel, composer, 8);
                            s0.e_2 videoIcon = ChatIcons.videoCall;
                            String videoLabel = w0.c_2.M(2131689765, composer);
                            g0.q_2 videoTag = androidx.compose.ui.platform.a_2.a(modifierCompanion, "start-video-call");
                            boolean changedVideo = composer.f(startVideo) | composer.h(channelInfo);
                            Object videoClick = composer.K();
                            if (changedVideo || videoClick == composerEmpty) {
                                videoClick = new CallClickAction(startVideo, 1, channelInfo);
                                composer.f0(videoClick);
                            }
                            HeaderActions.IconButton(videoIcon, videoLabel, (Function0) videoClick, videoTag, composer, 3072);
                            boolean changedCall = composer.h(chatViewModel) | composer.h(channelInfo);
                            Object callClick = composer.K();
                            if (changedCall || callClick == composerEmpty) {
                                callClick = new CallClickAction(chatViewModel, 2, channelInfo);
                                composer.f0(callClick);
                            }
                            // Only the voice button's action is wrapped by rememberRunAction; the
                            // video button receives its click action directly.
                            Function0 onCall = CallComposables.rememberRunAction((Function0) callClick, composer);
                            HeaderActions.IconButton(ChatIcons.call, w0.c_2.M(2131689779, composer), onCall,
                                    androidx.compose.ui.platform.a_2.a(modifierCompanion, "start-call"), composer, 3072);
                            composer.p(false);
                        } else {
                            composer.V(477601338);
                            composer.p(false);
                        }
                        // Neither branch closes here. The single composer.p(false) after the if
                        // closes whichever key was opened.
                        if (channelInfo.peerId != null) {
                            composer.V(1400880957);
                            // state holds the U.Y_2 passed as callInfo, and its value must be a
                            // String.
                            String value = (String) ((U.Y_2) state).getValue();
                            Function1 onSelect = (Function1) callback;
                            boolean changedSelect = composer.f(onSelect);
                            Object selectClick = composer.K();
                            if (changedSelect || selectClick == composerEmpty) {
                                selectClick = new SelectAction(0, onSelect);
                                composer.f0(selectClick);
                            }
                            Function0 onOpen = (Function0) selectClick;
                            List list = ChatViewModel.EmptyList;
                            CallPanels.ConversationRow(chatViewModel, channelInfo, value, onOpen, composer, 72);
                        } else {
                            composer.V(477687642);
                        }
                        composer.p(false);
                        U1.D0_2 group = channelInfo.group;
                        // Poll and leave buttons appear only when the channel has a group. They
                        // can appear together with the peer buttons.
                        if (group == null) {
                            composer.V(477726236);
                            composer.p(false);
                        } else {
                            composer.V(477726237);
                            s0.e_2 pollIcon = ChatIcons.poll;
                            String pollLabel = w0.c_2.M(2131689654, composer);
                            g0.q_2 pollTag = androidx.compose.ui.platform.a_2.a(modifierCompanion, "new-poll");
                            U.Y_2 pollState = (U.Y_2) data;
                            boolean changedPoll = composer.f(pollState);
                            Object pollClick = composer.K();
                            if (changedPoll || pollClick == composerEmpty) {
                                pollClick = new EventState(pollState, 5);
                                composer.f0(pollClick);
                            }
                            HeaderActions.IconButton(pollIcon, pollLabel, (Function0) pollClick, pollTag, composer, 3072);
                            s0.e_2 leaveIcon = ChatIcons.leave;
                            String leaveLabel = w0.c_2.M(2131689624, composer);
                            g0.q_2 leaveTag = androidx.compose.ui.platform.a_2.a(modifierCompanion, "leave-group");
                            boolean changedLeave = composer.h(chatViewModel) | composer.h(group);
                            Object leaveClick = composer.K();
                            if (changedLeave || leaveClick == composerEmpty) {
                                leaveClick = new GroupAction(chatViewModel, group, 0);
                                composer.f0(leaveClick);
                            }
                            HeaderActions.IconButton(leaveIcon, leaveLabel, (Function0) leaveClick, leaveTag, composer, 3072);
                            composer.p(false);
                        }
                    }
                    return unit;
                }
        }
    }
}

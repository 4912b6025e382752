/*
 * Holds the content lambdas for three Compose rows, each picked by the variant its constructor
 * fixes: a call-history row, a group row and a channel header's action buttons. invoke receives
 * the RowScope, the Composer and the changed bitmask. It then casts its five Object fields back to
 * types that depend on the variant, so the constructors and the switch must agree on which field
 * holds what. Each branch builds layout nodes by hand in a fixed order: start, create or reuse,
 * set the node's values, end. It caches click handlers with rememberedValue and rebuilds them only
 * when an input changes or the slot is still empty.
 */
package app.chat;

import androidx.compose.foundation.layout.Arrangement;
import app.messaging.Group;
import app.model.BlobRef;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import app.util.ComposeAdapters;
import kotlin.jvm.functions.Function2;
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

public final class ChatLambda implements Function3 {
    /**
     * Fixed by the constructor: 0, 1 or 2. invoke sends any value other than 0 and 1 to the header
     * branch.
     */
    public final int variant;
    /**
     * These five fields hold different types in each variant, as set out by the constructors, and
     * every cast in invoke depends on that mapping.
     */
    public final Object data;
    public final Object state;
    public final Object item;
    public final Object viewModel;
    public final Object callback;

    /**
     * Variant 1 stores the group in data, the SignedIn in state and the group id in item. The
     * user id String goes in viewModel and the Context in callback.
     */
    public ChatLambda(Group group, SignedIn chatState, String item, String userId, Context context) {
        this.variant = 1;
        this.data = group;
        this.state = chatState;
        this.item = item;
        this.viewModel = userId;
        this.callback = context;
    }

    /**
     * Variant 2 stores the Chat in item, the view model in viewModel, title in callback, callInfo
     * in state and pollResults in data. invoke reads callInfo's value as a String, wraps title in
     * a SelectAction, and gives pollResults to the poll button's EventState.
     */
    public ChatLambda(Chat item, MessengerViewModel viewModel, Function1 title, MutableState callInfo, MutableState pollResults) {
        this.variant = 2;
        this.item = item;
        this.viewModel = viewModel;
        this.callback = title;
        this.state = callInfo;
        this.data = pollResults;
    }

    /**
     * Variant 0 stores the display name in item and the call-log entry (CallEntry) in data. callback holds the
     * handler passed to the video button's click action.
     */
    public ChatLambda(String item, SignedIn chatState, CallEntry call, MessengerViewModel viewModel, Function1 callback) {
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
        // A rectangle is enough for background because each modifier is clipped to a
        // rounded-corner shape first, and the clip gives the rounded edges.
        Shape shape = RectangleShapeKt.getRectangleShape();
        Unit unit = Unit.INSTANCE;
        Object data = this.data;
        Object callback = this.callback;
        Object state = this.state;
        Modifier.Companion modifierCompanion = Modifier.Companion;
        Object viewModel = this.viewModel;
        // Sentinel that rememberedValue returns for a slot never written. Comparing against it by
        // identity decides whether a handler must be created on first composition.
        Object composerEmpty = Composer.Companion.getEmpty();
        Object item = this.item;
        switch (this.variant) {
            case 0:
                {
                    RowScope row = (RowScope) p1;
                    Composer composer = (Composer) p2;
                    // If the row bits (changed & 6) are unset, the composer is asked: 4 means the
                    // row changed, 2 means it is the same. Masking with 0x13 and getting 18 means
                    // the row reads as unchanged and bit 16 is set. For example, changed = 16 with
                    // an unchanged row gives 16 | 2 = 18, so the whole body is skipped when
                    // skipping is allowed.
                    int changed = (Integer) p3;
                    Intrinsics.checkNotNullParameter(row, "$this$PortalRow");
                    // Skip when nothing changed and the composer allows it
                    if ((((changed & 6) == 0 ? changed | (composer.changed(row) ? 4 : 2) : changed) & 0x13) == 18 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        Map avatars = ((SignedIn) state).avatars;
                        CallEntry call = (CallEntry) data;
                        long callId = call.peerId;
                        // callId is boxed to a Long for the lookup. When the map has no entry,
                        // avatar is null and is passed to AvatarBadge as is.
                        BlobRef avatar = (BlobRef) avatars.get(callId);
                        List list = MessengerViewModel.EmptyList;
                        MessengerViewModel chatViewModel = (MessengerViewModel) viewModel;
                        String name = (String) item;
                        CallPanels.AvatarBadge(name, false, avatar, chatViewModel, 0.0F, composer, 4144, 16);
                        // A weight of 1 with fill true gives the text column the width left over
                        // after the avatar and the two buttons.
                        Modifier weighted = row.weight(Modifier.Companion, 1.0F, true);
                        MeasurePolicy columnMeasure = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
                        int columnHash = composer.getCompoundKeyHash();
                        CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
                        Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, weighted);
                        // One constructor is fetched here and reused for the column, row, video
                        // and call nodes in this branch.
                        Function0 constructor = ComposeUiNode.Companion.getConstructor();
                        composer.startReusableNode();
                        // A new node is created on first composition, and the node already in the
                        // slot is reused on recomposition.
                        if (composer.getInserting()) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        // The measure policy and locals setters are fetched once and reused for
                        // the row, video and call nodes below.
                        Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                        ComposeAdapters.updaterSet(composer, columnMeasure, setMeasurePolicy);
                        Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                        ComposeAdapters.updaterSet(composer, columnLocals, setLocals);
                        Function2 setHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                        // The hash is written only when composer.getInserting() is set or the stored value
                        // differs from columnHash. The row, video and call blocks below repeat
                        // this same order: measure policy, locals, hash, modifier.
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), columnHash)) {
                            composer.updateRememberedValue(Integer.valueOf(columnHash));
                            composer.apply(Integer.valueOf(columnHash), setHash);
                        }
                        Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                        ComposeAdapters.updaterSet(composer, columnModifier, setModifier);
                        ComposeAdapters.text(name, null, 0L, TextUnitKt.getSp(16), null, FontWeight.Companion.getMedium(), null, 0L, null, null, 0L, 2, false, 1, 0,
                                null, null, composer, 199680, 3120, 120790);
                        Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
                        MeasurePolicy rowMeasure = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 48);
                        int rowHash = composer.getCompoundKeyHash();
                        CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                        // The status row uses a plain modifier, so it has no size or padding of
                        // its own inside the column.
                        Modifier rowModifier = ComposedModifierKt.materializeModifier(composer, modifierCompanion);
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        ComposeAdapters.updaterSet(composer, rowMeasure, setMeasurePolicy);
                        ComposeAdapters.updaterSet(composer, rowLocals, setLocals);
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), rowHash)) {
                            composer.updateRememberedValue(Integer.valueOf(rowHash));
                            composer.apply(Integer.valueOf(rowHash), setHash);
                        }
                        ComposeAdapters.updaterSet(composer, rowModifier, setModifier);
                        boolean answered = call.connected;
                        // connected picks both icon and color: answered calls get the call icon in
                        // the secondary color, others get the missed-call icon in the alert color.
                        // The same color choice is repeated for the status text.
                        ImageVector statusIcon = answered ? AppIcons.call : AppIcons.missedCall;
                        long statusColor = answered ? ColorValues.secondary : ColorValues.alert;
                        ComposeAdapters.icon(statusIcon, null, ComposeAdapters.size(modifierCompanion, 12), statusColor, composer, 432, 0);
                        SpacerKt.Spacer(ComposeAdapters.width(modifierCompanion, 6), composer, 0);
                        boolean outgoing = !call.incoming;
                        // Outgoing and answered gives call_outgoing_answered. Outgoing only gives
                        // call_outgoing_unanswered. Incoming and answered gives
                        // call_incoming_answered. Incoming and not answered gives call_missed. For
                        // example, incoming false and connected false selects
                        // call_outgoing_unanswered.
                        int statusText = outgoing && answered ? app.R.string.call_outgoing_answered : outgoing ? app.R.string.call_outgoing_unanswered : answered ? app.R.string.call_incoming_answered : app.R.string.call_missed;
                        long timestamp = call.at;
                        String time;
                        // A zero or negative timestamp leaves time empty, and the empty string is
                        // still passed as the format argument of the status string.
                        if (timestamp <= 0L) {
                            time = "";
                        } else {
                            // Time of day for today, otherwise a relative day label or date
                            Calendar now = Calendar.getInstance();
                            Calendar then = Calendar.getInstance();
                            then.setTimeInMillis(timestamp);
                            // Calendar fields 1 and 6 are YEAR and DAY_OF_YEAR, so sameDay needs
                            // the same calendar day, not just a gap under 24 hours.
                            int sameDay = now.get(1) == then.get(1) && now.get(6) == then.get(6) ? 1 : 0;
                            // Whole days elapsed, truncated. A call 30 hours ago gives 1 and shows
                            // Yesterday, and 50 hours ago gives 2 and shows the weekday. A call
                            // from the previous calendar day under 24 hours ago gives 0, which
                            // also shows Yesterday. A timestamp on a later day gives a negative
                            // count and lands there too.
                            int daysAgo = (int) ((now.getTimeInMillis() - then.getTimeInMillis()) / 86400000L);
                            // hh:mm a gives a 12-hour time with an AM/PM marker, EEE gives the
                            // short weekday name, and MMM d gives the short month and day. Seven
                            // or more days back uses the month form.
                            time = sameDay != 0 ? DateFormat.format("hh:mm a", then).toString()
                                    : daysAgo < 2 ? "Yesterday"
                                    : daysAgo < 7 ? DateFormat.format("EEE", then).toString()
                                    : DateFormat.format("MMM d", then).toString();
                        }
                        String status = StringResources_androidKt.stringResource(statusText, new Object[]{time}, composer, 0);
                        long statusSize = TextUnitKt.getSp(12);
                        ComposeAdapters.text(status, null, answered ? ColorValues.secondary : ColorValues.alert, statusSize, null, null, null, 0L, null, null, 0L, 0, false, 1, 0,
                                null, null, composer, 3072, 3072, 122866);
                        // These two calls match the row block and then the column block that were
                        // opened with composer.startReusableNode() above. Adding or removing a nested layout needs
                        // a matching change here.
                        composer.endNode();
                        composer.endNode();
                        // Each button is a square of buttonPadding plus buttonIcon, and its icon
                        // is drawn at buttonIcon inside a centered Box.
                        float iconSize = Dimens.buttonIcon;
                        float buttonSize = Dimens.buttonPadding + iconSize;
                        Modifier sized = ComposeAdapters.size(modifierCompanion, buttonSize);
                        float corner = Dimens.round;
                        Modifier clipped = ClipKt.clip(sized, ComposeAdapters.roundedCornerShape(corner));
                        long buttonColor = ColorValues.buttonBackground;
                        Modifier videoBackground = ComposeAdapters.background(clipped, buttonColor, shape);
                        Function1 onCall = (Function1) callback;
                        // The non-short-circuit | makes both changed calls run, so each records
                        // its current value in the composer. The video handler is rebuilt when
                        // either the callback or the call entry changes.
                        boolean changedVideo = composer.changed(onCall) | composer.changedInstance(call);
                        Object videoClick = composer.rememberedValue();
                        if (changedVideo || videoClick == composerEmpty) {
                            videoClick = new CallClickAction(onCall, 0, call);
                            composer.updateRememberedValue(videoClick);
                        }
                        // The tag carries peerId, so a row for peerId 42 gets video-back-42 and
                        // call-back-42.
                        Modifier videoButton = TestTagKt.testTag(ComposeAdapters.clickable(videoBackground, true, null, null, (Function0) videoClick), "video-back-" + callId);
                        Alignment center = Alignment.Companion.getCenter();
                        // With center alignment, the Box places the icon in the middle of the
                        // square button.
                        MeasurePolicy videoMeasure = BoxKt.maybeCachedBoxMeasurePolicy(center, false);
                        int videoHash = composer.getCompoundKeyHash();
                        CompositionLocalMap videoLocals = composer.getCurrentCompositionLocalMap();
                        Modifier videoModifier = ComposedModifierKt.materializeModifier(composer, videoButton);
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        ComposeAdapters.updaterSet(composer, videoMeasure, setMeasurePolicy);
                        ComposeAdapters.updaterSet(composer, videoLocals, setLocals);
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), videoHash)) {
                            composer.updateRememberedValue(Integer.valueOf(videoHash));
                            composer.apply(Integer.valueOf(videoHash), setHash);
                        }
                        ComposeAdapters.updaterSet(composer, videoModifier, setModifier);
                        ImageVector videoIcon = AppIcons.videoCall;
                        String videoDescription = StringResources_androidKt.stringResource(app.R.string.call_video_with, new Object[]{name}, composer, 0);
                        // The icon tint is read from the primary color of the current Material
                        // color scheme through composer.consume. The call button reuses this local
                        // below.
                        ProvidableCompositionLocal localColors = ColorSchemeKt.getLocalColorScheme();
                        long videoTint = ComposeAdapters.primaryColor((ColorScheme) composer.consume(localColors));
                        ComposeAdapters.icon(videoIcon, videoDescription, ComposeAdapters.size(modifierCompanion, iconSize), videoTint, composer, 0, 0);
                        // Closes the video Box before the spacer, so the spacer and the call
                        // button become siblings in the row.
                        composer.endNode();
                        SpacerKt.Spacer(ComposeAdapters.width(modifierCompanion, Dimens.buttonSpacing), composer, 0);
                        Modifier callBackground = ComposeAdapters.background(ClipKt.clip(ComposeAdapters.size(modifierCompanion,
                                buttonSize), ComposeAdapters.roundedCornerShape(corner)), buttonColor, shape);
                        // The voice button's handler depends on the view model and the call entry,
                        // not on callback. It is a CallItemAction built from those two values.
                        boolean changedCall = composer.changedInstance(chatViewModel) | composer.changedInstance(call);
                        Object callClick = composer.rememberedValue();
                        if (changedCall || callClick == composerEmpty) {
                            callClick = new CallItemAction(chatViewModel, call, 0);
                            composer.updateRememberedValue(callClick);
                        }
                        Modifier callButton = TestTagKt.testTag(ComposeAdapters.clickable(callBackground, true, null, null, (Function0) callClick), "call-back-" + callId);
                        MeasurePolicy callMeasure = BoxKt.maybeCachedBoxMeasurePolicy(center, false);
                        int callHash = composer.getCompoundKeyHash();
                        CompositionLocalMap callLocals = composer.getCurrentCompositionLocalMap();
                        Modifier callModifier = ComposedModifierKt.materializeModifier(composer, callButton);
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        ComposeAdapters.updaterSet(composer, callMeasure, setMeasurePolicy);
                        ComposeAdapters.updaterSet(composer, callLocals, setLocals);
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), callHash)) {
                            composer.updateRememberedValue(Integer.valueOf(callHash));
                            composer.apply(Integer.valueOf(callHash), setHash);
                        }
                        ComposeAdapters.updaterSet(composer, callModifier, setModifier);
                        ImageVector callIcon = AppIcons.call;
                        String callDescription = StringResources_androidKt.stringResource(app.R.string.call_voice_with, new Object[]{name}, composer, 0);
                        long callTint = ComposeAdapters.primaryColor((ColorScheme) composer.consume(localColors));
                        ComposeAdapters.icon(callIcon, callDescription, ComposeAdapters.size(modifierCompanion, iconSize), callTint, composer, 0, 0);
                        // Closes the call Box, the last node this branch opens, so every
                        // startReusableNode here has its endNode.
                        composer.endNode();
                    }
                    return unit;
                }
            case 1:
                {
                    RowScope row = (RowScope) p1;
                    Composer composer = (Composer) p2;
                    int changed = (Integer) p3;
                    Intrinsics.checkNotNullParameter(row, "$this$PortalRow");
                    // Skip when nothing changed and the composer allows it
                    if ((((changed & 6) == 0 ? changed | (composer.changed(row) ? 4 : 2) : changed) & 0x13) == 18 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // Shown in place of the group name when that name is blank, meaning empty
                        // or only whitespace.
                        String fallbackName = StringResources_androidKt.stringResource(app.R.string.group_unnamed, composer, 0);
                        Group group = (Group) data;
                        String groupName = group.name;
                        // The same StringsKt.isBlank test on groupName picks the name for both the avatar
                        // and the title, so the two always show the same text.
                        CallPanels.AvatarBadge(StringsKt.isBlank(groupName) ? fallbackName : groupName, false, null, null, 0.0F, composer, 48, 28);
                        Modifier weighted = row.weight(Modifier.Companion, 1.0F, true);
                        MeasurePolicy columnMeasure = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
                        int columnHash = composer.getCompoundKeyHash();
                        CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
                        Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, weighted);
                        Function0 constructor = ComposeUiNode.Companion.getConstructor();
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        ComposeAdapters.updaterSet(composer, columnMeasure, ComposeUiNode.Companion.getSetMeasurePolicy());
                        ComposeAdapters.updaterSet(composer, columnLocals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                        Function2 setHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), columnHash)) {
                            composer.updateRememberedValue(Integer.valueOf(columnHash));
                            composer.apply(Integer.valueOf(columnHash), setHash);
                        }
                        ComposeAdapters.updaterSet(composer, columnModifier, ComposeUiNode.Companion.getSetModifier());
                        // This repeats the blank test used for the avatar text above.
                        String title = StringsKt.isBlank(groupName) ? fallbackName : groupName;
                        long titleSize = TextUnitKt.getSp(16);
                        SignedIn chatState = (SignedIn) state;
                        Set unreadGroups = chatState.unread;
                        String groupId = (String) item;
                        // The title is bold when the unread set contains groupId and medium weight
                        // otherwise.
                        ComposeAdapters.text(title, null, 0L, titleSize, null, unreadGroups.contains(groupId) ? FontWeight.Companion.getBold() : FontWeight.Companion.getMedium(), null, 0L, null, null,
                                0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131030);
                        // The member label function is rebuilt when the SignedIn state, the user
                        // id or the context changes. The | operators make every changed call run
                        // and record its value.
                        boolean changedState = composer.changedInstance(chatState);
                        String userId = (String) viewModel;
                        boolean changedUser = changedState | composer.changed(userId);
                        Context context = (Context) callback;
                        boolean changedContext = changedUser | composer.changedInstance(context);
                        Object memberLabel = composer.rememberedValue();
                        if (changedContext || memberLabel == composerEmpty) {
                            memberLabel = new MergeAction(chatState, userId, context, 3);
                            composer.updateRememberedValue(memberLabel);
                        }
                        Function1 labelFor = (Function1) memberLabel;
                        // A limit of -1 joins every member id with ", " and no prefix or suffix,
                        // so the "..." truncation text is not reached. Each id is turned into text
                        // by labelFor.
                        String members = CollectionsKt.joinToString(group.memberIds, ", ", "", "", -1, "...", labelFor);
                        long membersSize = TextUnitKt.getSp(14);
                        ComposeAdapters.text(members, null, ColorValues.secondary, membersSize, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, null,
                                composer, 3072, 3072, 122866);
                        // Closes the text column before the unread dot, so the dot is placed in
                        // the row after the column.
                        composer.endNode();
                        // The check uses groupId from item, while the dot's tag uses group.id.
                        if (chatState.unread.contains(groupId)) {
                            // Each branch calls composer.startReplaceGroup with its own key and then
                            // composer.endReplaceGroup(), including the empty branch, so both paths stay
                            // balanced.
                            composer.startReplaceGroup(1030345919);
                            // A square of size 10, clipped to Dimens.round and filled with the
                            // primary color, forms the unread dot. It carries a test tag such as
                            // unread-group- followed by the group id.
                            BoxKt.Box(TestTagKt.testTag(ComposeAdapters.background(ClipKt.clip(ComposeAdapters.size(modifierCompanion,
                                    10), ComposeAdapters.roundedCornerShape(Dimens.round)), ComposeAdapters.primaryColor((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme())), shape), "unread-group-".concat(group.id)),
                                    composer, 0);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(1030699567);
                            composer.endReplaceGroup();
                        }
                    }
                    return unit;
                }
            default:
                {
                    RowScope header = (RowScope) p1;
                    Composer composer = (Composer) p2;
                    int changed = (Integer) p3;
                    Intrinsics.checkNotNullParameter(header, "$this$ChannelHeader");
                    // Only the passed bits are checked here, and the composer is never asked about
                    // the header scope. The result 16 needs bit 16 set and bit 1 clear.
                    if ((changed & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // A null peerId hides the two call buttons and the conversation row. A
                        // null group hides the poll and leave buttons. The two checks are
                        // independent.
                        Chat channelInfo = (Chat) item;
                        Long peerId = channelInfo.peerId;
                        MessengerViewModel chatViewModel = (MessengerViewModel) viewModel;
                        if (peerId != null) {
                            // Each branch opens a replace group with its own key, which keeps the
                            // call buttons' slots apart from the empty branch when peerId flips.
                            composer.startReplaceGroup(476840226);
                            List list = MessengerViewModel.EmptyList;
                            Function1 startVideo = CallComposables.rememberCallback(chatViewModel, composer, 8);
                            ImageVector videoIcon = AppIcons.videoCall;
                            String videoLabel = StringResources_androidKt.stringResource(app.R.string.call_video_start, composer, 0);
                            Modifier videoTag = TestTagKt.testTag(modifierCompanion, "start-video-call");
                            // The video handler is rebuilt when the callback returned by
                            // rememberCallback or the Chat instance changes.
                            boolean changedVideo = composer.changed(startVideo) | composer.changedInstance(channelInfo);
                            Object videoClick = composer.rememberedValue();
                            if (changedVideo || videoClick == composerEmpty) {
                                // The second argument of CallClickAction differs per use: 0 in the
                                // call-history row, 1 here with startVideo, and 2 below with the
                                // view model.
                                videoClick = new CallClickAction(startVideo, 1, channelInfo);
                                composer.updateRememberedValue(videoClick);
                            }
                            HeaderActions.iconButton(videoIcon, videoLabel, (Function0) videoClick, videoTag, composer, 3072);
                            boolean changedCall = composer.changedInstance(chatViewModel) | composer.changedInstance(channelInfo);
                            Object callClick = composer.rememberedValue();
                            if (changedCall || callClick == composerEmpty) {
                                callClick = new CallClickAction(chatViewModel, 2, channelInfo);
                                composer.updateRememberedValue(callClick);
                            }
                            // Unlike the video button, which gets its handler directly, the
                            // remembered voice handler is wrapped again by rememberRunAction
                            // before reaching the button.
                            Function0 onCall = CallComposables.rememberRunAction((Function0) callClick, composer);
                            HeaderActions.iconButton(AppIcons.call, StringResources_androidKt.stringResource(app.R.string.call_start, composer, 0), onCall,
                                    TestTagKt.testTag(modifierCompanion, "start-call"), composer, 3072);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(477601338);
                            composer.endReplaceGroup();
                        }
                        // Neither branch closes here. The single composer.endReplaceGroup() after the if
                        // closes whichever key was opened.
                        if (channelInfo.peerId != null) {
                            // peerId is read again from channelInfo rather than from the local,
                            // but the value is the same within this call.
                            composer.startReplaceGroup(1400880957);
                            // state holds the MutableState passed as callInfo, and its value must be a
                            // String.
                            String value = (String) ((MutableState) state).getValue();
                            // callback holds the title Function1 from the constructor.
                            // SelectAction 0 wraps it as the no-argument open handler and is
                            // rebuilt only when onSelect changes.
                            Function1 onSelect = (Function1) callback;
                            boolean changedSelect = composer.changed(onSelect);
                            Object selectClick = composer.rememberedValue();
                            if (changedSelect || selectClick == composerEmpty) {
                                selectClick = new SelectAction(0, onSelect);
                                composer.updateRememberedValue(selectClick);
                            }
                            Function0 onOpen = (Function0) selectClick;
                            List list = MessengerViewModel.EmptyList;
                            // The conversation row receives the view model, the Chat, the String
                            // read from callInfo and the open handler.
                            CallPanels.ConversationRow(chatViewModel, channelInfo, value, onOpen, composer, 72);
                        } else {
                            composer.startReplaceGroup(477687642);
                        }
                        composer.endReplaceGroup();
                        // A Chat with a group gets the poll and leave buttons. Both sit inside one
                        // replace group keyed apart from the empty branch.
                        Group group = channelInfo.group;
                        if (group == null) {
                            composer.startReplaceGroup(477726236);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(477726237);
                            ImageVector pollIcon = AppIcons.poll;
                            String pollLabel = StringResources_androidKt.stringResource(app.R.string.poll_new, composer, 0);
                            Modifier pollTag = TestTagKt.testTag(modifierCompanion, "new-poll");
                            MutableState pollState = (MutableState) data;
                            boolean changedPoll = composer.changed(pollState);
                            Object pollClick = composer.rememberedValue();
                            if (changedPoll || pollClick == composerEmpty) {
                                // The poll button's handler holds the pollResults MutableState
                                // from data and is rebuilt only when that state object changes.
                                pollClick = new EventState(pollState, 5);
                                composer.updateRememberedValue(pollClick);
                            }
                            HeaderActions.iconButton(pollIcon, pollLabel, (Function0) pollClick, pollTag, composer, 3072);
                            ImageVector leaveIcon = AppIcons.leave;
                            String leaveLabel = StringResources_androidKt.stringResource(app.R.string.group_leave, composer, 0);
                            Modifier leaveTag = TestTagKt.testTag(modifierCompanion, "leave-group");
                            // The leave handler is rebuilt when either the view model or the group
                            // instance changes, and is built as a GroupAction over both.
                            boolean changedLeave = composer.changedInstance(chatViewModel) | composer.changedInstance(group);
                            Object leaveClick = composer.rememberedValue();
                            if (changedLeave || leaveClick == composerEmpty) {
                                leaveClick = new GroupAction(chatViewModel, group, 0);
                                composer.updateRememberedValue(leaveClick);
                            }
                            HeaderActions.iconButton(leaveIcon, leaveLabel, (Function0) leaveClick, leaveTag, composer, 3072);
                            composer.endReplaceGroup();
                        }
                    }
                    // Every branch returns Unit, whether it skipped or composed.
                    return unit;
                }
        }
    }
}

/*
 * Fills the dropdown menu opened on one chat message. An optional reaction row comes first, then
 * the copy, event edit and cancel, message edit, pin, reply, forward, report and delete items.
 * Each item except delete is shown only when its condition on the message, the chat and the
 * current user holds. Every click handler is kept in the composer's remembered slots and rebuilt
 * only when the values it captures change, and every handler except the privacy toggle also
 * receives menuOpen. Each optional part opens a replace group with its own key in both branches,
 * so the slot layout stays consistent whichever branch runs.
 */
package app.chat;

import app.model.CallState;
import app.model.Card;
import java.util.List;
import java.util.Map;
import java.util.Set;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.material3.AndroidMenu_androidKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.platform.ClipboardManager;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.TextUnitKt;
import app.util.ComposeAdapters;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Captures the message, its chat, the clipboard, the view model, the current user id and the
 * MutableState holders that the chosen actions write into.
 */
public final class MessageActionsMenu implements kotlin.jvm.functions.Function3 {
    public final ChatEntry message;
    public final Chat chat;
    /**
     * Holds the ClipboardManager given as clipboardHost; only the copy action captures it.
     */
    public final ClipboardManager scope;
    /**
     * menuOpen's value also resets the private reaction mode, and menuOpen is passed to every menu
     * item action.
     */
    public final MutableState menuOpen;
    public final MutableState editing;
    public final MessengerViewModel viewModel;
    public final MutableState replying;
    public final MutableState forwarding;
    public final MutableState reporting;
    /**
     * Compared with the reaction user sets to mark selected emoji, and with an event's organizer
     * id to decide whether event actions are offered.
     */
    public final long currentUserId;
    /**
     * editState and cancelState are handed only to the event edit and event cancel actions.
     */
    public final MutableState editState;
    public final MutableState cancelState;

    public MessageActionsMenu(ChatEntry message, Chat chat, ClipboardManager clipboardHost, MutableState menuOpen,
        MutableState editing, MessengerViewModel viewModel, MutableState replying, MutableState forwarding,
        MutableState reporting, long currentUserId, MutableState editState, MutableState cancelState) {
        this.message = message;
        this.chat = chat;
        this.scope = clipboardHost;
        this.menuOpen = menuOpen;
        this.editing = editing;
        this.viewModel = viewModel;
        this.replying = replying;
        this.forwarding = forwarding;
        this.reporting = reporting;
        this.currentUserId = currentUserId;
        this.editState = editState;
        this.cancelState = cancelState;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        ColumnScope contentScope = (ColumnScope)scopeArg;
        Composer composer = (Composer)composerArg;
        int changed = ((Number)changedArg).intValue();
        // A null scope throws here, before anything is emitted.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contentScope, "$this$DropdownMenu");
        // 16 under mask 17 means no input changed. The body is then skipped if composer.getSkipping() allows
        // it.
        if ((changed & 17) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ChatEntry message = this.message;
            // empty is the composer's marker for a slot with nothing remembered yet; each remember
            // block below compares against it.
            Object empty = Composer.Companion.getEmpty();
            MutableState menuOpen = this.menuOpen;
            MessengerViewModel viewModel = this.viewModel;
            Modifier.Companion modifier = Modifier.Companion;
            String id = message.id;
            boolean mine = message.mine;
            long currentUserId = this.currentUserId;
            Chat chat = this.chat;
            // With no id the reaction row and the privacy toggle are skipped entirely, but the
            // later items whose conditions still hold are shown.
            if (id != null) {
                composer.startReplaceGroup(-1164528558);
                // privateMode is remembered against menuOpen's current value. Each change of that
                // value, such as the menu opening, replaces it with a fresh false, so reactions
                // start in public mode every time.
                boolean menuChanged = composer.changed((Boolean)menuOpen.getValue());
                Object cached = composer.rememberedValue();
                if (menuChanged || cached == empty) {
                    // Structural equality means that writing an equal Boolean causes no
                    // recomposition.
                    cached = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                    composer.updateRememberedValue(cached);
                }
                MutableState privateMode = (MutableState)cached;
                // The privacy toggle appears only in group chats and only on messages from others;
                // in a chat whose group is null it never appears.
                if (chat.group != null && !mine) {
                    composer.startReplaceGroup(-1164232384);
                    int groupKey;
                    int labelRes;
                    // Each label choice has its own group key, so switching the mode swaps the
                    // whole group.
                    if ((Boolean)privateMode.getValue()) {
                        groupKey = 1486465857;
                        labelRes = app.R.string.reaction_make_public;
                    } else {
                        groupKey = 1486467582;
                        labelRes = app.R.string.reaction_make_private;
                    }
                    composer.startReplaceGroup(groupKey);
                    String label = StringResources_androidKt.stringResource(labelRes, composer, 0);
                    composer.endReplaceGroup();
                    long labelSize = TextUnitKt.getSp(12);
                    // The accent colour marks private mode and the muted colour marks public mode.
                    long labelColor = ((Boolean)privateMode.getValue()).booleanValue() ? ColorValues.accent : ColorValues.muted;
                    Modifier padded = ComposeAdapters.padding(modifier, 12, 2);
                    // The toggle handler depends only on privateMode, so it is rebuilt only if
                    // that state object changes.
                    boolean modeChanged = composer.changed(privateMode);
                    Object toggle = composer.rememberedValue();
                    if (modeChanged || toggle == empty) {
                        // Flips privateMode (ResetStateAction's toggle case).
                        toggle = new ResetStateAction(privateMode, 15);
                        composer.updateRememberedValue(toggle);
                    }
                    ComposeAdapters.text(label,
                            TestTagKt.testTag(ComposeAdapters.clickable(padded, true, null, null,
                            (kotlin.jvm.functions.Function0)toggle), "react-private-toggle"), labelColor, labelSize, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131056);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-1163575215);
                    composer.endReplaceGroup();
                }
                Arrangement.Horizontal layoutBuilder = Arrangement.INSTANCE.getStart();
                float f = Dimens.spacing;
                Arrangement.HorizontalOrVertical dp = ComposeAdapters.spacedBy(f);
                // The same padding of 4 is used for the row and for each emoji.
                float padding = 4;
                Modifier rowModifier = TestTagKt.testTag(ComposeAdapters.padding(modifier, 12, padding), "react-row");
                // Lays out the children as a row, spaced by Dimens.spacing and aligned to the top.
                MeasurePolicy columnMeasure = RowKt.rowMeasurePolicy(dp, Alignment.Companion.getTop(), composer, 0);
                int p = composer.getCompoundKeyHash();
                CompositionLocalMap compositionLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier materialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
                Function0 factory = ComposeUiNode.Companion.getConstructor();
                // Node setup follows the usual pattern: create a node while inserting, otherwise
                // reuse the existing one, then apply the measure policy, the locals, the key hash
                // and the modifier.
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                ComposeAdapters.updaterSet(composer, columnMeasure, ComposeUiNode.Companion.getSetMeasurePolicy());
                ComposeAdapters.updaterSet(composer, compositionLocalMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                Function2 setKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
                // The key hash is pushed only on insertion or when it differs from the remembered
                // value.
                if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), p)) {
                    composer.updateRememberedValue(Integer.valueOf(p));
                    composer.apply(Integer.valueOf(p), setKey);
                }
                ComposeAdapters.updaterSet(composer, materialized, ComposeUiNode.Companion.getSetModifier());
                // One replace group wraps the whole emoji loop. The list is fixed, so each pass
                // reads the same slots in the same order.
                composer.startReplaceGroup(-1306774969);
                for (String emoji : (List<String>)kotlin.collections.CollectionsKt.listOf(new String[]{"\u2764\ufe0f", "\ud83d\ude02", "\ud83d\ude2e",
                        "\ud83d\ude22", "\ud83d\udd25"})) {
                    boolean selected;
                    // Selection reads the private or the public reaction map, following the
                    // current mode. An emoji missing from the map gives null and so is not
                    // selected. For example, if the public map holds id 7 for an emoji and
                    // currentUserId is 7, that emoji is selected while public mode is on.
                    if ((Boolean)privateMode.getValue()) {
                        Set users = (Set)((Map)message.privateReactions).get(emoji);
                        // contains boxes currentUserId to a Long, so the sets must hold Long
                        // values for a match.
                        if (users != null && users.contains(currentUserId)) {
                            selected = true;
                        } else {
                            selected = false;
                        }
                    } else {
                        Set users = (Set)((Map)message.reactions).get(emoji);
                        if (users != null && users.contains(currentUserId)) {
                            selected = true;
                        } else {
                            selected = false;
                        }
                    }
                    long emojiSize = TextUnitKt.getSp(22);
                    // 0L is Color.Transparent.
                    Modifier background = ComposeAdapters.background(ClipKt.clip(modifier, ComposeAdapters.roundedCornerShape(SpacingDefaults.smallSpacing)),
                            selected ? ComposeAdapters.copyAlpha(ColorValues.accent, 0.15F) : 0L, RectangleShapeKt.getRectangleShape());
                    // Bitwise | keeps every changed call running on each pass so the slot reads
                    // stay aligned; a change in any of the seven captured inputs rebuilds the
                    // handler.
                    boolean invalid = composer.changedInstance(viewModel) | composer.changed(selected) | composer.changed(emoji) | composer.changedInstance(message);
                    Chat currentChat = this.chat;
                    boolean invalidAll = invalid | composer.changedInstance(currentChat) | composer.changed(privateMode) | composer.changed(menuOpen);
                    Object send = composer.rememberedValue();
                    if (invalidAll || send == empty) {
                        // The handler captures selected and privateMode as they were at
                        // composition, together with the emoji, the message and the chat.
                        send = new EmojiSendAction(viewModel, selected, emoji, message, currentChat, privateMode, menuOpen);
                        composer.updateRememberedValue(send);
                    }
                    // Each emoji gets its own test tag, made of "react-" followed by the emoji
                    // itself.
                    ComposeAdapters.text(emoji,
                            TestTagKt.testTag(ComposeAdapters.padding(ComposeAdapters.clickable(background,
                            true, null, null, (kotlin.jvm.functions.Function0)send), padding), "react-" + emoji), 0L, emojiSize, null, null, null,
                            0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131060);
                }
                // Closes the loop group, then the row node, then the id group; these must pair
                // with the starts above.
                composer.endReplaceGroup();
                composer.endNode();
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1161177551);
                composer.endReplaceGroup();
            }
            // The summary is recomputed on every composition and is the text that the copy action
            // receives.
            String summary = ScreenComposables.buildSummary(message);
            // Copy is offered only when the summary is not blank. The action captures that
            // summary text as it was when composed.
            if (!kotlin.text.StringsKt.isBlank(summary)) {
                composer.startReplaceGroup(-1161063874);
                Function2 copyLabel = ContactScreens.lambda40;
                ClipboardManager clipboard = this.scope;
                // ActionRunner gets the clipboard, the summary and menuOpen with code 1, and is
                // rebuilt when any of those three changes; delete uses the same class with code 0.
                boolean invalid = composer.changedInstance(clipboard) | composer.changed(summary) | composer.changed(menuOpen);
                Object copy = composer.rememberedValue();
                if (invalid || copy == empty) {
                    copy = new ActionRunner(clipboard, summary, menuOpen, 1);
                    composer.updateRememberedValue(copy);
                }
                AndroidMenu_androidKt.DropdownMenuItem((Function2) copyLabel, (kotlin.jvm.functions.Function0)copy, null, null, null, false, null, null, null, composer, 6, 508);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1160707343);
                composer.endReplaceGroup();
            }
            CallState event = message.event;
            // Event actions are only offered to the confirmed organizer
            CallState ownEvent;
            // A provisional organizer gets no event items, and neither does any other user. For
            // example, organizerId 7 with currentUserId 7 but organizerProvisional true gives
            // null.
            if (event != null && event.organizerId == currentUserId && !event.organizerProvisional) {
                ownEvent = event;
            } else {
                ownEvent = null;
            }
            if (ownEvent == null) {
                composer.startReplaceGroup(-1160504883);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1160504882);
                Function2 editLabel = ContactScreens.lambda41;
                MutableState editState = this.editState;
                boolean invalid = composer.changed(editState) | composer.changedInstance(ownEvent) | composer.changed(menuOpen);
                Object edit = composer.rememberedValue();
                if (invalid || edit == empty) {
                    // ResetFieldAction gets the event, the state to set and menuOpen; code 0 is
                    // used with editState and code 1 with cancelState.
                    edit = new ResetFieldAction(ownEvent, editState, menuOpen, 0);
                    composer.updateRememberedValue(edit);
                }
                AndroidMenu_androidKt.DropdownMenuItem((Function2) editLabel, (kotlin.jvm.functions.Function0)edit, TestTagKt.testTag(modifier, "edit-event"), null, null,
                        false, null, null, null, composer, 390, 504);
                // Cancel is offered only while the event is not already cancelled; edit stays
                // available either way.
                if (!ownEvent.event.cancelled) {
                    composer.startReplaceGroup(-539290040);
                    Function2 cancelLabel = ContactScreens.lambda42;
                    MutableState cancelState = this.cancelState;
                    boolean cancelInvalid = composer.changed(cancelState) | composer.changedInstance(ownEvent) | composer.changed(menuOpen);
                    Object cancel = composer.rememberedValue();
                    if (cancelInvalid || cancel == empty) {
                        cancel = new ResetFieldAction(ownEvent, cancelState, menuOpen, 1);
                        composer.updateRememberedValue(cancel);
                    }
                    AndroidMenu_androidKt.DropdownMenuItem((Function2) cancelLabel, (kotlin.jvm.functions.Function0)cancel, TestTagKt.testTag(modifier, "cancel-event"), null,
                            null, false, null, null, null, composer, 390, 504);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-538870083);
                    composer.endReplaceGroup();
                }
                composer.endReplaceGroup();
            }
            // text is the raw message text, which is separate from the describe() text used by
            // reply and report.
            String text = message.text;
            // Editing text needs an id, ownership, and a text that is not blank.
            if (id != null && mine && !kotlin.text.StringsKt.isBlank(text)) {
                composer.startReplaceGroup(-1159353232);
                Function2 editMessageLabel = ContactScreens.lambda43;
                MutableState editing = this.editing;
                // ResetSelectionAction gets the message, the target state and menuOpen. Its code
                // is 2 with editing, 3 with replying, 0 with forwarding and 1 with reporting.
                boolean invalid = composer.changed(editing) | composer.changedInstance(message) | composer.changed(menuOpen);
                Object editMessage = composer.rememberedValue();
                if (invalid || editMessage == empty) {
                    editMessage = new ResetSelectionAction(message, editing, menuOpen, 2);
                    composer.updateRememberedValue(editMessage);
                }
                AndroidMenu_androidKt.DropdownMenuItem((Function2) editMessageLabel, (kotlin.jvm.functions.Function0)editMessage, TestTagKt.testTag(modifier, "edit-message"),
                        null, null, false, null, null, null, composer, 390, 504);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1158952495);
                composer.endReplaceGroup();
            }
            if (id != null) {
                composer.startReplaceGroup(-1158893130);
                // pinned is true when the chat's pinned message id equals this id. The label
                // lambda is remembered with a fresh ToggleLabel, so its text follows pinned.
                boolean pinned = kotlin.jvm.internal.Intrinsics.areEqual(chat.pinnedMessageId, id);
                androidx.compose.runtime.internal.ComposableLambda pinLabel = ComposableLambdaKt.rememberComposableLambda(228162573, true, new ToggleLabel(pinned), composer, 54);
                boolean invalid = composer.changedInstance(viewModel) | composer.changedInstance(message) | composer.changedInstance(chat) | composer.changed(pinned)
                        | composer.changed(menuOpen);
                Object pin = composer.rememberedValue();
                if (invalid || pin == empty) {
                    // The pin handler captures pinned as it was at composition. It is rebuilt
                    // whenever pinned changes, and also when the view model, message, chat or
                    // menuOpen changes.
                    pin = new ResetFlagAction(viewModel, message, this.chat, pinned, menuOpen);
                    composer.updateRememberedValue(pin);
                }
                AndroidMenu_androidKt.DropdownMenuItem((Function2) pinLabel, (kotlin.jvm.functions.Function0)pin, TestTagKt.testTag(modifier, "pin-message"), null, null,
                        false, null, null, null, composer, 390, 504);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1158344399);
                composer.endReplaceGroup();
            }
            // Reply needs an id, a description that is not blank (it becomes the reply preview),
            // and a chat to send it in: a peer or a group (the chat's session field is not in this
            // tree's Chat).
            if (id != null && !kotlin.text.StringsKt.isBlank(message.describe()) && (chat.peerId != null || chat.group != null)) {
                composer.startReplaceGroup(-1158052627);
                Function2 replyLabel = ContactScreens.lambda44;
                MutableState replying = this.replying;
                boolean invalid = composer.changed(replying) | composer.changedInstance(message) | composer.changed(menuOpen);
                Object reply = composer.rememberedValue();
                if (invalid || reply == empty) {
                    reply = new ResetSelectionAction(message, replying, menuOpen, 3);
                    composer.updateRememberedValue(reply);
                }
                AndroidMenu_androidKt.DropdownMenuItem((Function2) replyLabel, (kotlin.jvm.functions.Function0)reply, TestTagKt.testTag(modifier, "reply-message"), null,
                        null, false, null, null, null, composer, 390, 504);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1157649007);
                composer.endReplaceGroup();
            }
            // Read once per composition, so a card's expiry is judged at that moment and not when
            // Forward is tapped.
            long fromEpochMilli = System.currentTimeMillis();
            // Forward is hidden for game messages and for expired cards. Without a card it is
            // hidden when the event is cancelled, or, when there is no event, when the text is
            // blank. All hidden paths share one group key.
            forward: {
                // A message with a game never shows Forward. With a card, only expiry decides,
                // even when the text is blank. Without a card, a cancelled event hides it; with no
                // event, text "" hides it while text "hi" shows it.
                if (message.game == null) {
                    Card card = message.card;
                    if (card != null) {
                        boolean sentByMe = message.mine;
                        // Expiry is checked from sentAt, the current time and whether the message
                        // is the user's own.
                        if (card.isExpiredAt(message.sentAt, fromEpochMilli, sentByMe)) {
                            composer.startReplaceGroup(-1157183759);
                            composer.endReplaceGroup();
                            break forward;
                        }
                    } else if (event != null ? event.event.cancelled : kotlin.text.StringsKt.isBlank(text)) {
                        composer.startReplaceGroup(-1157183759);
                        composer.endReplaceGroup();
                        break forward;
                    }
                    // Reached only when no hidden path has broken out of the labelled block.
                    composer.startReplaceGroup(-1157593145);
                    Function2 forwardLabel = ContactScreens.lambda45;
                    MutableState forwarding = this.forwarding;
                    boolean invalid = composer.changed(forwarding) | composer.changedInstance(message) | composer.changed(menuOpen);
                    Object forwardAction = composer.rememberedValue();
                    if (invalid || forwardAction == empty) {
                        forwardAction = new ResetSelectionAction(message, forwarding, menuOpen, 0);
                        composer.updateRememberedValue(forwardAction);
                    }
                    AndroidMenu_androidKt.DropdownMenuItem((Function2) forwardLabel, (kotlin.jvm.functions.Function0)forwardAction, TestTagKt.testTag(modifier, "forward-message"),
                            null, null, false, null, null, null, composer, 390, 504);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-1157183759);
                    composer.endReplaceGroup();
                }
            }
            // Report only applies to other users' messages whose description is not blank. An id
            // is not required.
            if (!mine && !kotlin.text.StringsKt.isBlank(message.describe())) {
                composer.startReplaceGroup(-1157032758);
                Function2 reportLabel = ContactScreens.lambda46;
                MutableState reporting = this.reporting;
                boolean invalid = composer.changed(reporting) | composer.changedInstance(message) | composer.changed(menuOpen);
                Object report = composer.rememberedValue();
                if (invalid || report == empty) {
                    report = new ResetSelectionAction(message, reporting, menuOpen, 1);
                    composer.updateRememberedValue(report);
                }
                AndroidMenu_androidKt.DropdownMenuItem((Function2) reportLabel, (kotlin.jvm.functions.Function0)report, TestTagKt.testTag(modifier, "report-message"), null,
                        null, false, null, null, null, composer, 390, 504);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1156626255);
                composer.endReplaceGroup();
            }
            // Delete is always offered, on the user's own messages and on others', with or without
            // an id.
            Function2 deleteLabel = ContactScreens.lambda47;
            boolean deleteInvalid = composer.changedInstance(viewModel) | composer.changedInstance(message) | composer.changed(menuOpen);
            Object delete = composer.rememberedValue();
            if (deleteInvalid || delete == empty) {
                // ActionRunner with code 0 gets the view model and the message, and is rebuilt
                // when either instance or menuOpen changes.
                delete = new ActionRunner(viewModel, message, menuOpen, 0);
                composer.updateRememberedValue(delete);
            }
            AndroidMenu_androidKt.DropdownMenuItem((Function2) deleteLabel, (kotlin.jvm.functions.Function0)delete, TestTagKt.testTag(modifier, "delete-message"), null, null,
                    false, null, null, null, composer, 390, 504);
        }
        return kotlin.Unit.INSTANCE;
    }
}

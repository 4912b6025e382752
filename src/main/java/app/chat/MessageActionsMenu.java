package app.chat;

import app.model.CallState;
import app.model.MessageCard;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Dropdown content for one message. Which items show depends on whether the message has an id,
 * whether it is the user's own, the chat's group and session, event ownership and card expiry.
 * Delete is always shown.
 */
public final class MessageActionsMenu implements kotlin.jvm.functions.Function3 {
    public final MessageLine message;
    public final Chat chat;
    public final F0.o0_2 scope;
    public final U.Y_2 menuOpen;
    public final U.Y_2 editing;
    public final ChatViewModel viewModel;
    public final U.Y_2 replying;
    public final U.Y_2 forwarding;
    public final U.Y_2 reporting;
    public final long currentUserId;
    public final U.Y_2 editState;
    public final U.Y_2 cancelState;

    public MessageActionsMenu(MessageLine message, Chat chat, F0.o0_2 clipboardHost, U.Y_2 menuOpen,
        U.Y_2 editing, ChatViewModel viewModel, U.Y_2 replying, U.Y_2 forwarding,
        U.Y_2 reporting, long currentUserId, U.Y_2 editState, U.Y_2 cancelState) {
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
        A.B_2 contentScope = (A.B_2)scopeArg;
        U.q_2 composer = (U.q_2)composerArg;
        int changed = ((Number)changedArg).intValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contentScope, "$this$DropdownMenu");
        // 16 under mask 17 means no input changed. The body is then skipped if composer.B() allows
        // it.
        if ((changed & 17) == 16 && composer.B()) {
            composer.P();
        } else {
            MessageLine message = this.message;
            U.S_2 empty = U.m_2.a;
            U.Y_2 menuOpen = this.menuOpen;
            ChatViewModel viewModel = this.viewModel;
            g0.n_2 modifier = g0.n_2.a;
            String id = message.id;
            boolean mine = message.mine;
            long currentUserId = this.currentUserId;
            Chat chat = this.chat;
            // A message without an id gets no reaction row, no edit, no pin and no reply. Copy,
            // event actions, forward, report and delete do not depend on the id.
            if (id != null) {
                composer.V(-1164528558);
                List items = CallPanels.items;
                // privateMode is keyed on menuOpen's current value, so it starts again at FALSE
                // whenever that value changes.
                boolean menuChanged = composer.g((Boolean)menuOpen.getValue());
                Object cached = composer.K();
                if (menuChanged || cached == empty) {
                    cached = U.d_2.L(Boolean.FALSE, U.S_2.i);
                    composer.f0(cached);
                }
                U.Y_2 privateMode = (U.Y_2)cached;
                // The private-reaction toggle only appears in group chats and only for messages
                // from others.
                if (chat.group != null && !mine) {
                    composer.V(-1164232384);
                    int groupKey;
                    int labelRes;
                    // The group key and the label resource are chosen together, so each label is
                    // read under its own key.
                    if ((Boolean)privateMode.getValue()) {
                        groupKey = 1486465857;
                        labelRes = 2131689677;
                    } else {
                        groupKey = 1486467582;
                        labelRes = 2131689676;
                    }
                    String label = B1.J_2.h(composer, groupKey, labelRes, composer, false);
                    long labelSize = N2.k_2.w(12);
                    long labelColor = ((Boolean)privateMode.getValue()).booleanValue() ? ColorValues.accent : ColorValues.muted;
                    g0.q_2 padded = androidx.compose.foundation.layout.a_2.j(modifier, 12, 2);
                    boolean modeChanged = composer.f(privateMode);
                    Object toggle = composer.K();
                    if (modeChanged || toggle == empty) {
                        toggle = new ToggleStateAction(privateMode, 3);
                        composer.f0(toggle);
                    }
                    R.F2_2.b(label,
                            androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.a_2.f(padded, false, null,
                            (kotlin.jvm.functions.Function0)toggle, 7), "react-private-toggle"), labelColor, labelSize, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131056);
                    composer.p(false);
                } else {
                    composer.V(-1163575215);
                    composer.p(false);
                }
                A.b_2 layoutBuilder = A.j_2.a;
                float f = FormDimens.spacing;
                A.g_2 dp = new A.g_2(f);
                float padding = 4;
                g0.q_2 rowModifier = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.a_2.j(modifier, 12, padding), "react-row");
                A.p0_2 columnMeasure = A.n0_2.b(dp, g0.b_2.m, composer, 0);
                int p = composer.P;
                U.i0_2 compositionLocalMap = composer.m();
                g0.q_2 materialized = g0.a_2.d(composer, rowModifier);
                E0.k_2.a_3.getClass();
                E0.i_2 factory = E0.j_2.b;
                composer.Z();
                if (composer.O) {
                    composer.l(factory);
                } else {
                    composer.i0();
                }
                U.d_2.T(composer, columnMeasure, E0.j_2.f);
                U.d_2.T(composer, compositionLocalMap, E0.j_2.e);
                E0.h_2 setKey = E0.j_2.g;
                if (composer.O || !kotlin.jvm.internal.Intrinsics.areEqual(composer.K(), p)) {
                    c.b_2.o(p, composer, p, setKey);
                }
                U.d_2.T(composer, materialized, E0.j_2.d);
                composer.V(-1306774969);
                for (String emoji : (List<String>)kotlin.collections.CollectionsKt.listOf(new String[]{"\u2764\ufe0f", "\ud83d\ude02", "\ud83d\ude2e",
                        "\ud83d\ude22", "\ud83d\udd25"})) {
                    boolean selected;
                    // Membership is checked in the reaction map for the active mode. An emoji with
                    // no entry counts as not selected.
                    if ((Boolean)privateMode.getValue()) {
                        Set users = (Set)((Map)message.privateReactions).get(emoji);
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
                    long emojiSize = N2.k_2.w(22);
                    g0.q_2 background = androidx.compose.foundation.a_2.b(Z2.a_2.k(modifier, G.e_2.a(SpacingDefaults.smallSpacing)),
                            selected ? n0.s_2.b(0.15F, ColorValues.accent) : n0.s_2.f, n0.I_2.a);
                    // selected and privateMode are part of the keys, so a rebuilt send action
                    // always carries the current toggle and selection state.
                    boolean invalid = composer.h(viewModel) | composer.g(selected) | composer.f(emoji) | composer.h(message);
                    Chat currentChat = this.chat;
                    boolean invalidAll = invalid | composer.h(currentChat) | composer.f(privateMode) | composer.f(menuOpen);
                    Object send = composer.K();
                    if (invalidAll || send == empty) {
                        send = new EmojiSendAction(viewModel, selected, emoji, message, currentChat, privateMode, menuOpen);
                        composer.f0(send);
                    }
                    // The tag embeds the emoji, giving each of the five entries a distinct tag.
                    R.F2_2.b(emoji,
                            androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.a_2.i(androidx.compose.foundation.a_2.f(background,
                            false, null, (kotlin.jvm.functions.Function0)send, 7), padding), "react-" + emoji), 0L, emojiSize, null, null, null,
                            0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131060);
                }
                composer.p(false);
                composer.p(true);
                composer.p(false);
            } else {
                composer.V(-1161177551);
                composer.p(false);
            }
            String summary = ScreenComposables.buildSummary(message);
            // Copy is offered only when v0 is false for the summary. The action captures that
            // summary text as it was when composed.
            if (!kotlin.text.StringsKt.isBlank(summary)) {
                composer.V(-1161063874);
                c0.a_2 copyLabel = ContactScreens.lambda40;
                F0.o0_2 clipboard = this.scope;
                boolean invalid = composer.h(clipboard) | composer.f(summary) | composer.f(menuOpen);
                Object copy = composer.K();
                if (invalid || copy == empty) {
                    copy = new ActionRunner(clipboard, summary, menuOpen, 1);
                    composer.f0(copy);
                }
                R.t_2.b(copyLabel, (kotlin.jvm.functions.Function0)copy, null, null, null, false, null, null, null, composer, 6, 508);
                composer.p(false);
            } else {
                composer.V(-1160707343);
                composer.p(false);
            }
            CallState event = message.event;
            // Event actions are only offered to the confirmed organizer
            CallState ownEvent;
            if (event != null && event.organizerId == currentUserId && !event.organizerProvisional) {
                ownEvent = event;
            } else {
                ownEvent = null;
            }
            if (ownEvent == null) {
                composer.V(-1160504883);
                composer.p(false);
            } else {
                composer.V(-1160504882);
                c0.a_2 editLabel = ContactScreens.lambda41;
                U.Y_2 editState = this.editState;
                boolean invalid = composer.f(editState) | composer.h(ownEvent) | composer.f(menuOpen);
                Object edit = composer.K();
                if (invalid || edit == empty) {
                    edit = new ResetFieldAction(ownEvent, editState, menuOpen, 0);
                    composer.f0(edit);
                }
                R.t_2.b(editLabel, (kotlin.jvm.functions.Function0)edit, androidx.compose.ui.platform.a_2.a(modifier, "edit-event"), null, null,
                        false, null, null, null, composer, 390, 504);
                // Cancel is hidden once the event is cancelled. Edit stays available to the
                // organizer either way.
                if (!ownEvent.event.cancelled) {
                    composer.V(-539290040);
                    c0.a_2 cancelLabel = ContactScreens.lambda42;
                    U.Y_2 cancelState = this.cancelState;
                    boolean cancelInvalid = composer.f(cancelState) | composer.h(ownEvent) | composer.f(menuOpen);
                    Object cancel = composer.K();
                    if (cancelInvalid || cancel == empty) {
                        cancel = new ResetFieldAction(ownEvent, cancelState, menuOpen, 1);
                        composer.f0(cancel);
                    }
                    R.t_2.b(cancelLabel, (kotlin.jvm.functions.Function0)cancel, androidx.compose.ui.platform.a_2.a(modifier, "cancel-event"), null,
                            null, false, null, null, null, composer, 390, 504);
                    composer.p(false);
                } else {
                    composer.V(-538870083);
                    composer.p(false);
                }
                composer.p(false);
            }
            String text = message.text;
            // Editing text needs an id, ownership, and v0 returning false for the text.
            if (id != null && mine && !kotlin.text.StringsKt.isBlank(text)) {
                composer.V(-1159353232);
                c0.a_2 editMessageLabel = ContactScreens.lambda43;
                U.Y_2 editing = this.editing;
                boolean invalid = composer.f(editing) | composer.h(message) | composer.f(menuOpen);
                Object editMessage = composer.K();
                if (invalid || editMessage == empty) {
                    editMessage = new ResetSelectionAction(message, editing, menuOpen, 2);
                    composer.f0(editMessage);
                }
                R.t_2.b(editMessageLabel, (kotlin.jvm.functions.Function0)editMessage, androidx.compose.ui.platform.a_2.a(modifier, "edit-message"),
                        null, null, false, null, null, null, composer, 390, 504);
                composer.p(false);
            } else {
                composer.V(-1158952495);
                composer.p(false);
            }
            if (id != null) {
                composer.V(-1158893130);
                // pinned is passed into the action, so a tap acts on the pin state seen when the
                // menu was composed, and the label follows it.
                boolean pinned = kotlin.jvm.internal.Intrinsics.areEqual(chat.pinnedMessageId, id);
                c0.a_2 pinLabel = c0.f_2.b(228162573, new ToggleLabel(pinned), composer);
                boolean invalid = composer.h(viewModel) | composer.h(message) | composer.h(chat) | composer.g(pinned)
                        | composer.f(menuOpen);
                Object pin = composer.K();
                if (invalid || pin == empty) {
                    pin = new ResetFlagAction(viewModel, message, this.chat, pinned, menuOpen);
                    composer.f0(pin);
                }
                R.t_2.b(pinLabel, (kotlin.jvm.functions.Function0)pin, androidx.compose.ui.platform.a_2.a(modifier, "pin-message"), null, null,
                        false, null, null, null, composer, 390, 504);
                composer.p(false);
            } else {
                composer.V(-1158344399);
                composer.p(false);
            }
            // Reply needs an id, a sender for which v0 is false, and a non-null chat session.
            if (id != null && !kotlin.text.StringsKt.isBlank(message.sender()) && chat.session != null) {
                composer.V(-1158052627);
                c0.a_2 replyLabel = ContactScreens.lambda44;
                U.Y_2 replying = this.replying;
                boolean invalid = composer.f(replying) | composer.h(message) | composer.f(menuOpen);
                Object reply = composer.K();
                if (invalid || reply == empty) {
                    reply = new ResetSelectionAction(message, replying, menuOpen, 3);
                    composer.f0(reply);
                }
                R.t_2.b(replyLabel, (kotlin.jvm.functions.Function0)reply, androidx.compose.ui.platform.a_2.a(modifier, "reply-message"), null,
                        null, false, null, null, null, composer, 390, 504);
                composer.p(false);
            } else {
                composer.V(-1157649007);
                composer.p(false);
            }
            // Time is read once per composition. A card that expires while the menu is open keeps
            // its forward item until the menu recomposes.
            long fromEpochMilli = System.currentTimeMillis();
            // Forward is hidden for game messages and for expired cards. Without a card it is
            // hidden when the event is cancelled, or, when there is no event, when v0 holds for
            // the text. All hidden paths share one group key.
            forward: {
                if (message.game == null) {
                    MessageCard card = message.card;
                    if (card != null) {
                        boolean sentByMe = message.mine;
                        if (card.isExpiredAt(message.sentAt, fromEpochMilli, sentByMe)) {
                            composer.V(-1157183759);
                            composer.p(false);
                            break forward;
                        }
                    } else if (event != null ? event.event.cancelled : kotlin.text.StringsKt.isBlank(text)) {
                        composer.V(-1157183759);
                        composer.p(false);
                        break forward;
                    }
                    composer.V(-1157593145);
                    c0.a_2 forwardLabel = ContactScreens.lambda45;
                    U.Y_2 forwarding = this.forwarding;
                    boolean invalid = composer.f(forwarding) | composer.h(message) | composer.f(menuOpen);
                    Object forwardAction = composer.K();
                    if (invalid || forwardAction == empty) {
                        forwardAction = new ResetSelectionAction(message, forwarding, menuOpen, 0);
                        composer.f0(forwardAction);
                    }
                    R.t_2.b(forwardLabel, (kotlin.jvm.functions.Function0)forwardAction, androidx.compose.ui.platform.a_2.a(modifier, "forward-message"),
                            null, null, false, null, null, null, composer, 390, 504);
                    composer.p(false);
                } else {
                    composer.V(-1157183759);
                    composer.p(false);
                }
            }
            // Report only applies to other users' messages that have a sender. An id is not
            // required.
            if (!mine && !kotlin.text.StringsKt.isBlank(message.sender())) {
                composer.V(-1157032758);
                c0.a_2 reportLabel = ContactScreens.lambda46;
                U.Y_2 reporting = this.reporting;
                boolean invalid = composer.f(reporting) | composer.h(message) | composer.f(menuOpen);
                Object report = composer.K();
                if (invalid || report == empty) {
                    report = new ResetSelectionAction(message, reporting, menuOpen, 1);
                    composer.f0(report);
                }
                R.t_2.b(reportLabel, (kotlin.jvm.functions.Function0)report, androidx.compose.ui.platform.a_2.a(modifier, "report-message"), null,
                        null, false, null, null, null, composer, 390, 504);
                composer.p(false);
            } else {
                composer.V(-1156626255);
                composer.p(false);
            }
            // Delete has no preconditions and is always the last item.
            c0.a_2 deleteLabel = ContactScreens.lambda47;
            boolean deleteInvalid = composer.h(viewModel) | composer.h(message) | composer.f(menuOpen);
            Object delete = composer.K();
            if (deleteInvalid || delete == empty) {
                delete = new ActionRunner(viewModel, message, menuOpen, 0);
                composer.f0(delete);
            }
            R.t_2.b(deleteLabel, (kotlin.jvm.functions.Function0)delete, androidx.compose.ui.platform.a_2.a(modifier, "delete-message"), null, null,
                    false, null, null, null, composer, 390, 504);
        }
        return kotlin.Unit.INSTANCE;
    }
}

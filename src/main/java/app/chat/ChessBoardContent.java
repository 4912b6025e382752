package app.chat;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import tictactoe.GameType;
import app.messaging.Buddy;
import app.messaging.Group;
import app.model.BlobRef;
import java.util.Iterator;
import java.util.List;

/**
 * The fields take different types per kind. viewModel holds a ChatViewModel for kinds 0 and 2 and
 * the default, a MessageLine for kind 1, a selection state for kind 3, and the start callback for
 * kind 4. callback holds a Chat, an onSave callback, a MessageLine, onPromote, or the SignedIn,
 * in that same order.
 */
public final class ChessBoardContent implements Function2 {
    public final int kind;
    public final U.Y_2 state;
    public final Object viewModel;
    public final Object callback;

    /**
     * This constructor always yields kind 3, and the four-argument one taking onStart always
     * yields kind 4. The other two take their kind from the caller.
     */
    public ChessBoardContent(U.Y_2 mutableState, U.Y_2 selection, Function1 onPromote) {
        this.kind = 3;
        this.state = mutableState;
        this.viewModel = selection;
        this.callback = onPromote;
    }

    /**
     * This constructor stores obj in callback and the view model in viewModel. The next
     * constructor stores its arguments the other way round.
     */
    public ChessBoardContent(Object obj, ChatViewModel chatViewModel, U.Y_2 mutableState, int i) {
        this.kind = i;
        this.callback = obj;
        this.viewModel = chatViewModel;
        this.state = mutableState;
    }

    public ChessBoardContent(Object obj, Object obj2, U.Y_2 mutableState, int i) {
        this.kind = i;
        this.viewModel = obj;
        this.callback = obj2;
        this.state = mutableState;
    }

    public ChessBoardContent(Function2 onStart, U.Y_2 mutableState, U.Y_2 mutableState2) {
        this.kind = 4;
        this.viewModel = onStart;
        this.state = mutableState;
        this.callback = mutableState2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                GameType type = (GameType) obj;
                boolean booleanValue = (Boolean) obj2;
                Intrinsics.checkNotNullParameter(type, "type");
                ChatViewModel chatViewModel = (ChatViewModel) this.viewModel;
                Chat chat = (Chat) this.callback;
                Intrinsics.checkNotNullParameter(chat, "chat");
                // The task is only launched here. The flag below is set to false at once, without
                // waiting for the task to finish.
                BuildersKt.launch(ViewModelKt.getViewModelScope(chatViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FlaggedResultTask(chatViewModel, chat, type, booleanValue, null));
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                U.q_2 composer = (U.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    // Saving is allowed only when StringsKt.isBlank is false for the edited text and the
                    // text differs from the message's current text.
                    boolean canSave = !StringsKt.isBlank((String) this.state.getValue()) && !Intrinsics.areEqual((String) this.state.getValue(), ((MessageLine) this.viewModel).text);
                    g0.q_2 tagged = androidx.compose.ui.platform.a_2.a(g0.n_2.a, "edit-save");
                    Function1 onSave = (Function1) this.callback;
                    boolean changed = composer.f(onSave) | composer.f(this.state);
                    Object obj3 = composer.K();
                    if (changed || obj3 == U.m_2.a) {
                        obj3 = new StateValueAction(onSave, this.state, 0);
                        composer.f0(obj3);
                    }
                    R.c2_2.g((Function0) obj3, tagged, canSave, null, null, null, null, null, null, ContactScreens.editSaveContent, composer, 805306416, 504);
                }
                return Unit.INSTANCE;
            case 2:
                Long l = (Long) obj;
                Group peer = (Group) obj2;
                MessageLine message = (MessageLine) this.callback;
                ChatViewModel chatViewModel2 = (ChatViewModel) this.viewModel;
                // Only a message with neither a card nor an event is forwarded as plain text.
                // Anything else goes through CheckItemTask with the whole message.
                if (message.card == null && message.event == null) {
                    String text = message.text;
                    BuildersKt.launch(ViewModelKt.getViewModelScope(chatViewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ForwardTextTask(chatViewModel2, text, l, peer, null));
                } else {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(chatViewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CheckItemTask(chatViewModel2, message, l, peer, null));
                }
                // The state is cleared right after launch, whatever the outcome of the forward.
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 3:
                U.q_2 composer2 = (U.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer2.B()) {
                    composer2.P();
                } else {
                    A.b_2 start = A.j_2.a;
                    float spacing = Dimens.rowSpacing;
                    A.p0_2 rowPolicy = A.n0_2.b(new A.g_2(spacing), g0.b_2.m, composer2, 0);
                    int hash = composer2.P;
                    U.i0_2 localMap = composer2.m();
                    g0.q_2 materialized = g0.a_2.d(composer2, g0.n_2.a);
                    E0.i_2 factory = E0.j_2.b;
                    composer2.Z();
                    if (composer2.O) {
                        composer2.l(factory);
                    } else {
                        composer2.i0();
                    }
                    U.d_2.T(composer2, rowPolicy, E0.j_2.f);
                    U.d_2.T(composer2, localMap, E0.j_2.e);
                    E0.h_2 setter = E0.j_2.g;
                    if (composer2.O || !Intrinsics.areEqual(composer2.K(), hash)) {
                        c.b_2.o(hash, composer2, hash, setter);
                    }
                    U.d_2.T(composer2, materialized, E0.j_2.d);
                    composer2.V(-1827524275);
                    U.L0_2 options = this.state;
                    for (String str4 : (List<String>) options.getValue()) {
                        char piece = StringsKt.last(str4);
                        // Only the lowercase letters b, n, q and r get a name. Any other
                        // character, including an uppercase 'Q', is shown as the character itself.
                        String str5 = piece != 'b' ? piece != 'n' ? piece != 'q' ? piece != 'r' ? String.valueOf(piece) : "Rook" : "Queen" : "Knight" : "Bishop";
                        boolean optionsChanged = composer2.f(options);
                        U.Y_2 selection = (U.Y_2) this.viewModel;
                        boolean selectionChanged = optionsChanged | composer2.f(selection);
                        Function1 onPromote = (Function1) this.callback;
                        // The option string is part of the comparison, so each button keeps an
                        // action bound to its own option.
                        boolean changed2 = selectionChanged | composer2.f(onPromote) | composer2.f(str4);
                        Object obj5 = composer2.K();
                        if (changed2 || obj5 == U.m_2.a) {
                            obj5 = new ActionTask2(onPromote, str4, options, selection, 6);
                            composer2.f0(obj5);
                        }
                        // The tag joins "promote-" with the same character, so an option whose
                        // piece is 'q' gives "promote-q".
                        ScreenComposables.ActionButton(str5, (Function0) obj5, A.r0_2.a.a(true), false, "promote-" + StringsKt.last(str4), false, composer2, 0, 40);
                    }
                    composer2.p(false);
                    composer2.p(true);
                }
                return Unit.INSTANCE;
            case 4:
                U.q_2 composer3 = (U.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer3.B()) {
                    composer3.P();
                } else {
                    Function2 onStart = (Function2) this.viewModel;
                    boolean f3 = composer3.f(onStart);
                    Object obj6 = composer3.K();
                    // Only onStart is compared, so a kept action holds the two state objects it
                    // was first built with.
                    if (f3 || obj6 == U.m_2.a) {
                        obj6 = new ActionLambda(onStart, this.state, (U.Y_2) this.callback, 13);
                        composer3.f0(obj6);
                    }
                    R.c2_2.g((Function0) obj6, androidx.compose.ui.platform.a_2.a(g0.n_2.a, "new-game-start"), false, null, null, null, null, null, null, ContactScreens.newGameStartContent, composer3, 805306416, 508);
                }
                return Unit.INSTANCE;
            default:
                U.q_2 composer4 = (U.q_2) obj;
                if ((3 & ((Integer) obj2).intValue()) == 2 && composer4.B()) {
                    composer4.P();
                } else {
                    SignedIn chatState = (SignedIn) this.callback;
                    // An empty buddy list shows a single text in place of rows.
                    if (chatState.buddies.isEmpty()) {
                        composer4.V(2049075907);
                        R.F2_2.b(w0.c_2.M(2131690234, composer4), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer4, 0, 0, 131070);
                        composer4.p(false);
                    } else {
                        composer4.V(2049237727);
                        A.A_2 columnPolicy = A.y_2.a(A.j_2.c, g0.b_2.p, composer4, 0);
                        int hash2 = composer4.P;
                        U.i0_2 localMap2 = composer4.m();
                        g0.q_2 materialized2 = g0.a_2.d(composer4, g0.n_2.a);
                        E0.i_2 factory2 = E0.j_2.b;
                        composer4.Z();
                        if (composer4.O) {
                            composer4.l(factory2);
                        } else {
                            composer4.i0();
                        }
                        U.d_2.T(composer4, columnPolicy, E0.j_2.f);
                        U.d_2.T(composer4, localMap2, E0.j_2.e);
                        E0.h_2 setter2 = E0.j_2.g;
                        if (composer4.O || !Intrinsics.areEqual(composer4.K(), hash2)) {
                            c.b_2.o(hash2, composer4, hash2, setter2);
                        }
                        U.d_2.T(composer4, materialized2, E0.j_2.d);
                        composer4.V(-1935653520);
                        Iterator iterator = chatState.buddies.iterator();
                        while (iterator.hasNext()) {
                            Object[] formatArgs = new Object[1];
                            Buddy buddy = (Buddy) iterator.next();
                            formatArgs[0] = buddy.userId;
                            // The fallback is formatted for every buddy, even when a name is found
                            // earlier.
                            String fallbackName = w0.c_2.N(2131690249, formatArgs, composer4);
                            String name2 = buddy.displayName;
                            // The name falls back from displayName, to handle, to the formatted
                            // fallback. For example, an empty displayName with handle "ann" shows
                            // "ann".
                            if (StringsKt.isBlank(name2)) {
                                name2 = buddy.handle;
                            }
                            if (StringsKt.isBlank(name2)) {
                                name2 = fallbackName;
                            }
                            g0.q_2 fullWidth = androidx.compose.foundation.layout.c_2.c(g0.n_2.a, 1.0f);
                            ChatViewModel chatViewModel3 = (ChatViewModel) this.viewModel;
                            boolean changed3 = composer4.h(chatViewModel3) | composer4.h(buddy) | composer4.f(name2);
                            Object obj8 = composer4.K();
                            if (changed3 || obj8 == U.m_2.a) {
                                obj8 = new ActionTask2(this.state, chatViewModel3, buddy, name2);
                                composer4.f0(obj8);
                            }
                            g0.q_2 padded = androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.a_2.f(fullWidth, false, null, (Function0) obj8, 7), 0.0f, 10, 1);
                            long userId = buddy.userId;
                            // Each row tag ends with the buddy's id, so user 42 gives
                            // "new-chat-42".
                            g0.q_2 rowModifier = androidx.compose.ui.platform.a_2.a(padded, "new-chat-" + userId);
                            A.p0_2 rowPolicy2 = A.n0_2.b(A.j_2.a, g0.b_2.n, composer4, 48);
                            int hash3 = composer4.P;
                            U.i0_2 localMap3 = composer4.m();
                            g0.q_2 materialized3 = g0.a_2.d(composer4, rowModifier);
                            E0.i_2 factory3 = E0.j_2.b;
                            composer4.Z();
                            if (composer4.O) {
                                composer4.l(factory3);
                            } else {
                                composer4.i0();
                            }
                            U.d_2.T(composer4, rowPolicy2, E0.j_2.f);
                            U.d_2.T(composer4, localMap3, E0.j_2.e);
                            E0.h_2 setter3 = E0.j_2.g;
                            if (composer4.O || !Intrinsics.areEqual(composer4.K(), hash3)) {
                                c.b_2.o(hash3, composer4, hash3, setter3);
                            }
                            U.d_2.T(composer4, materialized3, E0.j_2.d);
                            // Only the exact string "online" counts as online. Any other presence
                            // value, such as "Online", shows as not online.
                            boolean online = Intrinsics.areEqual(buddy.presence, "online");
                            Long key = userId;
                            BlobRef avatar = (BlobRef) chatState.avatars.get(key);
                            List list = ChatViewModel.ITEMS;
                            CallPanels.AvatarBadge(name2, online, avatar, chatViewModel3, 36, composer4, 28672, 0);
                            A.c_2.b(composer4, androidx.compose.foundation.layout.c_2.q(g0.n_2.a, Dimens.spacerWidth));
                            R.F2_2.b(name2, A.r0_2.a.a(true), 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, null, composer4, 0, 3120, 120828);
                            composer4.p(true);
                        }
                        composer4.p(false);
                        composer4.p(true);
                        composer4.p(false);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}

package app.chat;

import android.content.Context;

import app.messaging.Buddy;
import app.model.BlobRef;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** Lazy-list item content for one message line of the thread, with its actions menu. */
public final class ThreadListItemRenderer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function4 {
    /**
     * items is read by the lazy-list index and cast to MessageLine, so it must cover every index
     * the list asks for.
     */
    public final List items;

    public final Chat threadInfo;

    public final MessengerViewModel viewModel;

    public final long timestamp;

    public final List contacts;

    public final kotlin.jvm.functions.Function1 onClick;

    public final U.Y_2 expanded;

    public final U.Y_2 pinned;

    public final Context context;

    public final Map profilesById;

    public final U.Y_2 showMenu;

    public final U.Y_2 selected;

    public final U.Y_2 muted;

    public final U.Y_2 starred;

    public final U.Y_2 archived;

    public final U.Y_2 hidden;

    public ThreadListItemRenderer(
        final List items,
        final Chat thread,
        final MessengerViewModel viewModel,
        final long timestamp,
        final List contacts,
        final kotlin.jvm.functions.Function1 onClick,
        final U.Y_2 expanded,
        final U.Y_2 pinned,
        final Context context,
        final Map profilesById,
        final U.Y_2 showMenu,
        final U.Y_2 selected,
        final U.Y_2 muted,
        final U.Y_2 starred,
        final U.Y_2 archived,
        final U.Y_2 hidden
    ) {
        super(4);
        this.items = items;
        this.threadInfo = thread;
        this.viewModel = viewModel;
        this.timestamp = timestamp;
        this.contacts = contacts;
        this.onClick = onClick;
        this.expanded = expanded;
        this.pinned = pinned;
        this.context = context;
        this.profilesById = profilesById;
        this.showMenu = showMenu;
        this.selected = selected;
        this.muted = muted;
        this.starred = starred;
        this.archived = archived;
        this.hidden = hidden;
    }

    @Override
    public final Object invoke(Object itemScope, Object indexArg, Object composerArg, Object changedArg) {
        androidx.compose.foundation.lazy.a_2 scope = (androidx.compose.foundation.lazy.a_2) itemScope;
        int index = ((Number) indexArg).intValue();
        U.q_2 composer = (U.q_2) composerArg;
        int changed = ((Number) changedArg).intValue();
        int dirty;
        // When bits 6 of changed are clear, the scope's change state is probed and recorded as 4
        // (changed) or 2 (same). Bits 0x30 do the same for the index, using 32 or 16.
        if ((changed & 6) == 0) {
            dirty = (composer.f(scope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // 146 is 0x92. Under mask 0x93 it means scope same (2), index same (16), bit 0x80 set and
        // bit 0x1 clear. Only then may composer.B() skip the body.
        if ((((changed & 0x30) == 0 ? dirty | (composer.d(index) ? 32 : 16) : dirty) & 0x93) == 146 && composer.B()) {
            composer.P();
        } else {
            MessageLine line = (MessageLine) this.items.get(index);
            composer.V(1985152812);
            boolean mine = line.mine;
            Chat thread = this.threadInfo;
            Long peer;
            // Own lines have no peer. A direct chat uses the thread's peerId, and a group uses the
            // line's author, where an author of 0 means none.
            if (!mine) {
                if (thread.group == null) {
                    peer = thread.peerId;
                } else {
                    long author = line.author;
                    peer = author;
                    if (author == 0L) {
                        peer = null;
                    }
                }
            } else {
                peer = null;
            }
            boolean sentAtChanged = composer.e(line.sentAt);
            boolean isMine = line.mine;
            boolean lineChanged = sentAtChanged | composer.g(isMine);
            Object cachedMenuState = composer.K();
            U.S_2 empty = U.m_2.a;
            // The menu state is recreated closed whenever sentAt or mine differs, so an open menu
            // is not carried over to another message.
            if (lineChanged || cachedMenuState == empty) {
                cachedMenuState = U.d_2.L(Boolean.FALSE, U.S_2.i);
                composer.f0(cachedMenuState);
            }
            U.Y_2 menuOpen = (U.Y_2) cachedMenuState;
            F0.o0_2 localValue = (F0.o0_2) composer.k(F0.r0_2.d);
            g0.n_2 modifier = g0.n_2.a;
            boolean menuChanged = composer.f(menuOpen);
            Object cachedOpenMenu = composer.K();
            if (menuChanged || cachedOpenMenu == empty) {
                cachedOpenMenu = new SetFlagAction(menuOpen, 0);
                composer.f0(cachedOpenMenu);
            }
            kotlin.jvm.functions.Function0 openMenu = (kotlin.jvm.functions.Function0) cachedOpenMenu;
            Object cachedNoOp = composer.K();
            // The no-op action has no inputs, so it is created once and kept.
            if (cachedNoOp == empty) {
                cachedNoOp = NoOpAction.INSTANCE;
                composer.f0(cachedNoOp);
            }
            g0.q_2 clickable = androidx.compose.foundation.a_2.g(modifier, openMenu, (kotlin.jvm.functions.Function0) cachedNoOp);
            C0.F_2 measurePolicy = A.q_2.e(g0.b_2.d, false);
            int keyHash = composer.P;
            U.i0_2 localMap = composer.m();
            g0.q_2 materialized = g0.a_2.d(composer, clickable);
            E0.k_2.a_3.getClass();
            E0.i_2 nodeFactory = E0.j_2.b;
            composer.Z();
            if (composer.O) {
                composer.l(nodeFactory);
            } else {
                composer.i0();
            }
            U.d_2.T(composer, measurePolicy, E0.j_2.f);
            U.d_2.T(composer, localMap, E0.j_2.e);
            E0.h_2 setKeyHash = E0.j_2.g;
            // The key hash is written when inserting, or when the stored value differs from
            // keyHash.
            if (composer.O || !kotlin.jvm.internal.Intrinsics.areEqual(composer.K(), keyHash)) {
                c.b_2.o(keyHash, composer, keyHash, setKeyHash);
            }
            U.d_2.T(composer, materialized, E0.j_2.d);
            String name;
            // Every composer.V below is closed by a composer.p(false). The peer branch opens two
            // groups, so it closes two.
            if (!isMine && thread.group != null) {
                if (peer != null) {
                    composer.V(-798824332);
                    // The first contact whose userId equals peer wins. When v2.j_2.v0 holds for
                    // its displayName, handle is used instead.
                    Iterator iterator = contacts.iterator();
                    Object candidate;
                    do {
                        if (!iterator.hasNext()) {
                            candidate = null;
                            break;
                        }
                        candidate = iterator.next();
                    } while (((Buddy) candidate).userId != peer.longValue());
                    Buddy buddy = (Buddy) candidate;
                    if (buddy != null) {
                        name = buddy.displayName;
                        if (kotlin.text.StringsKt.isBlank(name)) {
                            name = buddy.handle;
                        }
                    } else {
                        name = null;
                    }
                    // With no matching contact, the name comes from a string resource formatted
                    // with the peer id.
                    if (name == null) {
                        composer.V(944069153);
                        name = w0.c_2.N(2131689761, new Object[]{peer}, composer);
                    } else {
                        composer.V(944062798);
                    }
                    composer.p(false);
                    composer.p(false);
                } else {
                    composer.V(-798974868);
                    composer.p(false);
                    name = thread.title;
                }
            } else {
                composer.V(-799097876);
                composer.p(false);
                name = thread.title;
            }
            BlobRef avatar;
            // Avatars are keyed by the boxed peer id; no peer means no avatar.
            if (peer != null) {
                Long key = peer.longValue();
                avatar = (BlobRef) profilesById.get(key);
            } else {
                avatar = null;
            }
            String title = thread.title;
            U.Y_2 expanded = this.expanded;
            boolean expandedChanged = composer.f(expanded);
            Object cachedSetExpanded = composer.K();
            if (expandedChanged || cachedSetExpanded == empty) {
                cachedSetExpanded = new StateSetter(expanded, 0);
                composer.f0(cachedSetExpanded);
            }
            kotlin.jvm.functions.Function1 setExpanded = (kotlin.jvm.functions.Function1) cachedSetExpanded;
            U.Y_2 pinned = this.pinned;
            boolean pinnedChanged = composer.f(pinned);
            Object cachedSetPinned = composer.K();
            if (pinnedChanged || cachedSetPinned == empty) {
                cachedSetPinned = new StateSetter(pinned, 1);
                composer.f0(cachedSetPinned);
            }
            kotlin.jvm.functions.Function1 setPinned = (kotlin.jvm.functions.Function1) cachedSetPinned;
            MessengerViewModel viewModel = this.viewModel;
            // Each callback below is rebuilt only when an object it captures changes, so
            // renderMessage otherwise keeps receiving the same instances.
            boolean primaryChanged = composer.h(viewModel) | composer.h(thread);
            Object cachedPrimary = composer.K();
            if (primaryChanged || cachedPrimary == empty) {
                cachedPrimary = new ChatEventSender(viewModel, thread, 0);
                composer.f0(cachedPrimary);
            }
            kotlin.jvm.functions.Function2 primaryEvent = (kotlin.jvm.functions.Function2) cachedPrimary;
            Context context = this.context;
            boolean contextChanged = composer.h(context) | composer.h(viewModel);
            Object cachedContextCallback = composer.K();
            if (contextChanged || cachedContextCallback == empty) {
                cachedContextCallback = new MessageCallback(context, viewModel);
                composer.f0(cachedContextCallback);
            }
            kotlin.jvm.functions.Function1 contextCallback = (kotlin.jvm.functions.Function1) cachedContextCallback;
            boolean secondaryChanged = composer.h(viewModel) | composer.h(thread);
            Object cachedSecondary = composer.K();
            if (secondaryChanged || cachedSecondary == empty) {
                cachedSecondary = new ChatEventSender(viewModel, thread, 1);
                composer.f0(cachedSecondary);
            }
            kotlin.jvm.functions.Function2 secondaryEvent = (kotlin.jvm.functions.Function2) cachedSecondary;
            boolean tertiaryChanged = composer.h(viewModel) | composer.h(thread);
            Object cachedTertiary = composer.K();
            if (tertiaryChanged || cachedTertiary == empty) {
                cachedTertiary = new ChatEventSender(viewModel, thread, 2);
                composer.f0(cachedTertiary);
            }
            kotlin.jvm.functions.Function2 tertiaryEvent = (kotlin.jvm.functions.Function2) cachedTertiary;
            boolean chatChanged = composer.h(viewModel) | composer.h(thread);
            Object cachedChatCallback = composer.K();
            if (chatChanged || cachedChatCallback == empty) {
                cachedChatCallback = new MessageCallback(viewModel, thread);
                composer.f0(cachedChatCallback);
            }
            kotlin.jvm.functions.Function1 chatCallback = (kotlin.jvm.functions.Function1) cachedChatCallback;
            boolean menuStateChanged = composer.f(menuOpen);
            Object cachedMenuAction = composer.K();
            if (menuStateChanged || cachedMenuAction == empty) {
                cachedMenuAction = new SetFlagAction(menuOpen, 1);
                composer.f0(cachedMenuAction);
            }
            kotlin.jvm.functions.Function0 menuAction = (kotlin.jvm.functions.Function0) cachedMenuAction;
            kotlin.jvm.functions.Function1 onClick = this.onClick;
            CallPanels.renderMessage(line, viewModel, timestamp, name, avatar, title, onClick, setExpanded, setPinned,
                    primaryEvent, contextCallback, secondaryEvent, tertiaryEvent, chatCallback, menuAction, composer,
                    72, 0);
            // Menu visibility is read from menuOpen on every composition.
            boolean menuVisible = (Boolean) menuOpen.getValue();
            boolean menuOpenChanged = composer.f(menuOpen);
            Object cachedDismiss = composer.K();
            if (menuOpenChanged || cachedDismiss == empty) {
                cachedDismiss = new SetFlagAction(menuOpen, 2);
                composer.f0(cachedDismiss);
            }
            kotlin.jvm.functions.Function0 dismissMenu = (kotlin.jvm.functions.Function0) cachedDismiss;
            U.Y_2 starred = this.starred;
            U.Y_2 showMenu = this.showMenu;
            U.Y_2 muted = this.muted;
            U.Y_2 archived = this.archived;
            U.Y_2 hidden = this.hidden;
            Chat chat = this.threadInfo;
            U.Y_2 selected = this.selected;
            long time = timestamp;
            R.t_2.a(menuVisible, dismissMenu, null, 0L, null, null, null, 0L, 0.0F, 0.0F, null,
                    c0.f_2.b(90932145, new MessageActionsMenu(line, chat, localValue, menuOpen, showMenu, viewModel,
                            selected, muted, starred, time, archived, hidden), composer), composer, 0, 48);
            // p(true) closes the layout node started by Z(), and p(false) closes the group opened
            // with V(1985152812). The closes must mirror the opens.
            composer.p(true);
            composer.p(false);
        }
        return kotlin.Unit.INSTANCE;
    }
}

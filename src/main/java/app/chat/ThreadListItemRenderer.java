/*
 * Lazy-list item body that composes one message line. It reads the entry at the given index, works
 * out whose line it is, resolves a sender name and avatar, and emits a Box layout node with a
 * click handler tied to a per-line menu state. It then renders the message through
 * CallPanels.renderMessage and shows a dropdown of message actions. Each callback is stored with
 * composer.rememberedValue and rebuilt only when the inputs checked just before it change. The
 * shared MutableState fields come from the caller and are only passed on to callbacks and the menu
 * content.
 */
package app.chat;

import android.content.Context;

import app.messaging.Buddy;
import app.model.BlobRef;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.ClipboardManager;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.res.StringResources_androidKt;
import app.util.ComposeAdapters;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Lazy-list item content for one message line of the thread, with its actions menu. */
public final class ThreadListItemRenderer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function4 {
    /**
     * items is read by the lazy-list index and cast to ChatEntry, so it must cover every index
     * the list asks for.
     */
    public final List items;

    /**
     * The thread the list belongs to. Its group, peerId and title decide the sender name and the
     * avatar.
     */
    public final Chat threadInfo;

    public final MessengerViewModel viewModel;

    /**
     * Passed unchanged to renderMessage and to the menu content.
     */
    public final long timestamp;

    /**
     * Searched linearly for a sender's name in group threads. The first Buddy whose userId matches
     * wins.
     */
    public final List contacts;

    public final kotlin.jvm.functions.Function1 onClick;

    public final MutableState expanded;

    public final MutableState pinned;

    public final Context context;

    /**
     * Looked up by the peer id boxed as a Long. A missing key leaves the line without an avatar.
     */
    public final Map profilesById;

    /**
     * This state and the ones after it are not read here. They are handed on to
     * MessageActionsMenu.
     */
    public final MutableState showMenu;

    public final MutableState selected;

    public final MutableState muted;

    public final MutableState starred;

    public final MutableState archived;

    public final MutableState hidden;

    public ThreadListItemRenderer(
        final List items,
        final Chat thread,
        final MessengerViewModel viewModel,
        final long timestamp,
        final List contacts,
        final kotlin.jvm.functions.Function1 onClick,
        final MutableState expanded,
        final MutableState pinned,
        final Context context,
        final Map profilesById,
        final MutableState showMenu,
        final MutableState selected,
        final MutableState muted,
        final MutableState starred,
        final MutableState archived,
        final MutableState hidden
    ) {
        // Arity 4: item scope, index, composer and changed flags.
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
        LazyItemScope scope = (LazyItemScope) itemScope;
        int index = ((Number) indexArg).intValue();
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        int dirty;
        // When the two low bits carry no information about scope, composer.changed(scope) fills
        // them with 4 for changed or 2 for unchanged.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(scope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // 146 is 0x92. Under mask 0x93 it means scope same (2), index same (16), bit 0x80 set and
        // bit 0x1 clear. Only then may composer.getSkipping() skip the body.
        if ((((changed & 0x30) == 0 ? dirty | (composer.changed(index) ? 32 : 16) : dirty) & 0x93) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Throws IndexOutOfBoundsException when items is shorter than the item count the list
            // asks for.
            ChatEntry line = (ChatEntry) this.items.get(index);
            composer.startReplaceGroup(1985152812);
            boolean mine = line.mine;
            Chat thread = this.threadInfo;
            Long peer;
            // peer is null for the user's own lines and is the thread's peerId in a one-to-one
            // thread. In a group it is the line's author, with author 0 read as no author.
            // Example: a group line from author 42 gives peer 42, and one from author 0 gives
            // null.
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
            // menuOpen is remembered per line and recreated as false whenever sentAt or mine
            // changes, so a reused slot does not carry another line's open state.
            boolean sentAtChanged = composer.changed(line.sentAt);
            boolean isMine = line.mine;
            boolean lineChanged = sentAtChanged | composer.changed(isMine);
            Object cachedMenuState = composer.rememberedValue();
            // Empty marks a slot that was never written. Remembered slots are positional, so the
            // rememberedValue calls below must run in the same order on every composition.
            Object empty = Composer.Companion.getEmpty();
            if (lineChanged || cachedMenuState == empty) {
                cachedMenuState = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(cachedMenuState);
            }
            MutableState menuOpen = (MutableState) cachedMenuState;
            ClipboardManager localValue = (ClipboardManager) composer.consume(CompositionLocalsKt.getLocalClipboardManager());
            Modifier.Companion modifier = Modifier.Companion;
            // SetFlagAction variants 0, 1 and 2 all wrap menuOpen and are keyed on it, so a
            // recreated menuOpen rebuilds all three callbacks.
            boolean menuChanged = composer.changed(menuOpen);
            Object cachedOpenMenu = composer.rememberedValue();
            if (menuChanged || cachedOpenMenu == empty) {
                cachedOpenMenu = new SetFlagAction(menuOpen, 0);
                composer.updateRememberedValue(cachedOpenMenu);
            }
            kotlin.jvm.functions.Function0 openMenu = (kotlin.jvm.functions.Function0) cachedOpenMenu;
            Object cachedNoOp = composer.rememberedValue();
            // Keyed on nothing, so it is stored once on first composition and reused afterwards.
            if (cachedNoOp == empty) {
                cachedNoOp = NoOpAction.INSTANCE;
                composer.updateRememberedValue(cachedNoOp);
            }
            Modifier clickable = ComposeAdapters.combinedClickable(modifier, openMenu, (kotlin.jvm.functions.Function0) cachedNoOp);
            // A top-start Box that does not propagate min constraints lays out the message line.
            MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            int keyHash = composer.getCompoundKeyHash();
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, clickable);
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            // A new node is created only while inserting. On recomposition the existing node is
            // reused.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeAdapters.updaterSet(composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeAdapters.updaterSet(composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            // The composite key hash is written to the node only when it is new or differs from
            // the remembered copy, which avoids a repeated apply.
            if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                composer.updateRememberedValue(Integer.valueOf(keyHash));
                composer.apply(Integer.valueOf(keyHash), setKeyHash);
            }
            ComposeAdapters.updaterSet(composer, materialized, ComposeUiNode.Companion.getSetModifier());
            String name;
            // Every composer.startReplaceGroup below is closed by a composer.endReplaceGroup(). The peer branch opens two
            // groups, so it closes two.
            if (!isMine && thread.group != null) {
                if (peer != null) {
                    composer.startReplaceGroup(-798824332);
                    // The first contact whose userId equals peer wins. When its displayName is
                    // blank, handle is used instead.
                    Iterator iterator = contacts.iterator();
                    Object candidate;
                    // Ends with candidate null when no contact has a userId equal to peer.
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
                        // A present but blank displayName falls back to handle, which may itself
                        // be blank.
                        if (kotlin.text.StringsKt.isBlank(name)) {
                            name = buddy.handle;
                        }
                    } else {
                        name = null;
                    }
                    // With no contact, the name comes from the user_fallback_name resource
                    // formatted with peer. That lookup sits in its own group, so only this group's
                    // content differs between the two cases.
                    if (name == null) {
                        composer.startReplaceGroup(944069153);
                        name = StringResources_androidKt.stringResource(app.R.string.user_fallback_name, new Object[]{peer}, composer, 0);
                    } else {
                        composer.startReplaceGroup(944062798);
                    }
                    composer.endReplaceGroup();
                    composer.endReplaceGroup();
                } else {
                    // These empty groups give each branch its own group key, so Compose can tell
                    // the branches apart on recomposition.
                    composer.startReplaceGroup(-798974868);
                    composer.endReplaceGroup();
                    name = thread.title;
                }
            } else {
                composer.startReplaceGroup(-799097876);
                composer.endReplaceGroup();
                name = thread.title;
            }
            BlobRef avatar;
            // peer is unboxed and reboxed as a Long key, so profilesById must use Long keys for
            // the lookup to find an entry.
            if (peer != null) {
                Long key = peer.longValue();
                avatar = (BlobRef) profilesById.get(key);
            } else {
                avatar = null;
            }
            String title = thread.title;
            MutableState expanded = this.expanded;
            // StateSetter variants 0 and 1 wrap expanded and pinned. Each is rebuilt only when its
            // own state object changes.
            boolean expandedChanged = composer.changed(expanded);
            Object cachedSetExpanded = composer.rememberedValue();
            if (expandedChanged || cachedSetExpanded == empty) {
                cachedSetExpanded = new StateSetter(expanded, 0);
                composer.updateRememberedValue(cachedSetExpanded);
            }
            kotlin.jvm.functions.Function1 setExpanded = (kotlin.jvm.functions.Function1) cachedSetExpanded;
            MutableState pinned = this.pinned;
            boolean pinnedChanged = composer.changed(pinned);
            Object cachedSetPinned = composer.rememberedValue();
            if (pinnedChanged || cachedSetPinned == empty) {
                cachedSetPinned = new StateSetter(pinned, 1);
                composer.updateRememberedValue(cachedSetPinned);
            }
            kotlin.jvm.functions.Function1 setPinned = (kotlin.jvm.functions.Function1) cachedSetPinned;
            MessengerViewModel viewModel = this.viewModel;
            // The three ChatEventSender variants, 0 to 2, are all keyed on the identity of
            // viewModel and thread, so a change to either rebuilds all three.
            boolean primaryChanged = composer.changedInstance(viewModel) | composer.changedInstance(thread);
            Object cachedPrimary = composer.rememberedValue();
            if (primaryChanged || cachedPrimary == empty) {
                cachedPrimary = new ChatEventSender(viewModel, thread, 0);
                composer.updateRememberedValue(cachedPrimary);
            }
            kotlin.jvm.functions.Function2 primaryEvent = (kotlin.jvm.functions.Function2) cachedPrimary;
            Context context = this.context;
            // Two different MessageCallback constructors are used: this one takes context and view
            // model, and the later one takes view model and thread.
            boolean contextChanged = composer.changedInstance(context) | composer.changedInstance(viewModel);
            Object cachedContextCallback = composer.rememberedValue();
            if (contextChanged || cachedContextCallback == empty) {
                cachedContextCallback = new MessageCallback(context, viewModel);
                composer.updateRememberedValue(cachedContextCallback);
            }
            kotlin.jvm.functions.Function1 contextCallback = (kotlin.jvm.functions.Function1) cachedContextCallback;
            boolean secondaryChanged = composer.changedInstance(viewModel) | composer.changedInstance(thread);
            Object cachedSecondary = composer.rememberedValue();
            if (secondaryChanged || cachedSecondary == empty) {
                cachedSecondary = new ChatEventSender(viewModel, thread, 1);
                composer.updateRememberedValue(cachedSecondary);
            }
            kotlin.jvm.functions.Function2 secondaryEvent = (kotlin.jvm.functions.Function2) cachedSecondary;
            boolean tertiaryChanged = composer.changedInstance(viewModel) | composer.changedInstance(thread);
            Object cachedTertiary = composer.rememberedValue();
            if (tertiaryChanged || cachedTertiary == empty) {
                cachedTertiary = new ChatEventSender(viewModel, thread, 2);
                composer.updateRememberedValue(cachedTertiary);
            }
            kotlin.jvm.functions.Function2 tertiaryEvent = (kotlin.jvm.functions.Function2) cachedTertiary;
            boolean chatChanged = composer.changedInstance(viewModel) | composer.changedInstance(thread);
            Object cachedChatCallback = composer.rememberedValue();
            if (chatChanged || cachedChatCallback == empty) {
                cachedChatCallback = new MessageCallback(viewModel, thread);
                composer.updateRememberedValue(cachedChatCallback);
            }
            kotlin.jvm.functions.Function1 chatCallback = (kotlin.jvm.functions.Function1) cachedChatCallback;
            boolean menuStateChanged = composer.changed(menuOpen);
            Object cachedMenuAction = composer.rememberedValue();
            if (menuStateChanged || cachedMenuAction == empty) {
                cachedMenuAction = new SetFlagAction(menuOpen, 1);
                composer.updateRememberedValue(cachedMenuAction);
            }
            kotlin.jvm.functions.Function0 menuAction = (kotlin.jvm.functions.Function0) cachedMenuAction;
            kotlin.jvm.functions.Function1 onClick = this.onClick;
            // The resolved sender name and the thread title travel as separate arguments, so
            // renderMessage receives both.
            CallPanels.renderMessage(line, viewModel, timestamp, name, avatar, title, onClick, setExpanded, setPinned,
                    primaryEvent, contextCallback, secondaryEvent, tertiaryEvent, chatCallback, menuAction, composer,
                    72, 0);
            // Reading menuOpen during composition subscribes this item to it, so changing the flag
            // recomposes the item and updates the menu's visibility.
            boolean menuVisible = (Boolean) menuOpen.getValue();
            boolean menuOpenChanged = composer.changed(menuOpen);
            Object cachedDismiss = composer.rememberedValue();
            if (menuOpenChanged || cachedDismiss == empty) {
                cachedDismiss = new SetFlagAction(menuOpen, 2);
                composer.updateRememberedValue(cachedDismiss);
            }
            kotlin.jvm.functions.Function0 dismissMenu = (kotlin.jvm.functions.Function0) cachedDismiss;
            // These states, together with the line, the chat, the clipboard and the time, are
            // captured by MessageActionsMenu. rememberComposableLambda keeps it under key 90932145
            // as one lambda instance across recompositions and updates what it captures.
            MutableState starred = this.starred;
            MutableState showMenu = this.showMenu;
            MutableState muted = this.muted;
            MutableState archived = this.archived;
            MutableState hidden = this.hidden;
            Chat chat = this.threadInfo;
            MutableState selected = this.selected;
            long time = timestamp;
            // The $default mask 2044 leaves modifier through border at their defaults.
            ComposeAdapters.dropdownMenu(menuVisible, dismissMenu, null, 0L, null, null, null, 0L, 0.0F, 0.0F, null,
                    (kotlin.jvm.functions.Function3) ComposableLambdaKt.rememberComposableLambda(90932145, true, new MessageActionsMenu(line, chat, localValue, menuOpen, showMenu, viewModel,
                            selected, muted, starred, time, archived, hidden), composer, 54), composer, 0, 48, 2044);
            // endNode() closes the layout node started by startReusableNode(), and endReplaceGroup()
            // closes the group opened with startReplaceGroup(1985152812). The closes must mirror the opens.
            composer.endNode();
            composer.endReplaceGroup();
        }
        // Both the skip path and the render path return Unit.
        return kotlin.Unit.INSTANCE;
    }
}

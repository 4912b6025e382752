/*
 * Renders one entry of a lazy buddy list, using the item index to pick a buddy from the shared
 * signed-in state. It chooses a label from the buddy's display name, handle or a fallback resource
 * string. It then emits a centered column node carrying a tap handler and test tag, which holds an
 * avatar badge and a short text label. The state, click callback and view model are fixed at
 * construction and shared by every item this instance draws. The tap handler is kept across
 * recompositions until one of its inputs changes.
 */
package app.chat;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.TextUnitKt;
import app.util.ComposeAdapters;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import java.util.List;
import app.messaging.Buddy;
import app.model.BlobRef;

public final class BuddyListItemContent implements kotlin.jvm.functions.Function4 {
    public BuddyListItemContent(SignedIn buddyState, Function1 onBuddyClick, MessengerViewModel viewModel) {
        this.buddyState = buddyState;
        this.onBuddyClick = onBuddyClick;
        this.viewModel = viewModel;
    }

    public final SignedIn buddyState;
    public final Function1 onBuddyClick;
    public final MessengerViewModel viewModel;
    
    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        // Parameters arrive as the lazy item scope, the item index, the composer and the change
        // flags, in that order.
        androidx.compose.foundation.lazy.LazyItemScope itemScope = (androidx.compose.foundation.lazy.LazyItemScope) p1;
        int index = ((Integer) p2).intValue();
        Composer composer = (Composer) p3;
        int flags = ((Integer) p4).intValue();
        int dirty = flags;
        Intrinsics.checkNotNullParameter(itemScope, "$this$items");
        // When the caller gave no change information for the index (bits 16 and 32 both clear),
        // the composer is asked: 32 marks it changed, 16 unchanged.
        if ((flags & 48) == 0) {
            dirty = flags | (composer.changed(index) ? 32 : 16);
        }
        // The item is skipped only when the masked flags equal 144, which needs bit 16 (index
        // unchanged), and the composer allows skipping; otherwise the whole item is emitted again.
        if ((dirty & 145) == 144 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            SignedIn state = this.buddyState;
            // The index must lie within state.buddies, or the list lookup throws.
            Buddy buddy = (Buddy) state.buddies.get(index);
            // The fallback name is resolved on every pass, whether or not it ends up being used.
            String directoryName = StringResources_androidKt.stringResource(app.R.string.user_fallback_name, new Object[] { buddy.userId }, composer, 0);
            String displayName = buddy.displayName;
            if (StringsKt.isBlank(displayName)) {
                displayName = buddy.handle;
            }
            // Label fallback chain: display name, then handle, then the resource string. For
            // example, displayName "" and handle "kay" give "kay"; if both are blank, the fallback
            // string formatted with the user id is used.
            String label = StringsKt.isBlank(displayName) ? directoryName : displayName;
            Alignment.Horizontal horizontalAlignment = Alignment.Companion.getCenterHorizontally();
            Modifier.Companion modCompanion = Modifier.Companion;
            long userId = buddy.userId;
            Long userIdKey = userId;
            Function1 onClick = this.onBuddyClick;
            // The `|` operators, not `||`, make every changed/changedInstance call run on each
            // pass, so each one records its value in its slot.
            boolean changed = composer.changed(onClick) | composer.changedInstance(buddy);
            MessengerViewModel model = this.viewModel;
            boolean changedAll = changed | composer.changedInstance(model) | composer.changed(label);
            Object remembered = composer.rememberedValue();
            // A new handler is built on first composition or when the callback, buddy, model or
            // label changes; otherwise the remembered one is reused.
            if (changedAll || remembered == Composer.Companion.getEmpty()) {
                BuddyClickHandler handler = new BuddyClickHandler(onClick, buddy, model, label, null);
                composer.updateRememberedValue(handler);
                remembered = handler;
            }
            // The pointer input is keyed on the user id, and the test tag embeds it; user id 42
            // gives "buddy-circle-42".
            Modifier tapModifier = TestTagKt.testTag(
                    SuspendingPointerInputFilterKt.pointerInput(modCompanion, userIdKey, (Function2) remembered), "buddy-circle-" + userId);
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), horizontalAlignment, composer, 48);
            int keyHash = composer.getCompoundKeyHash();
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier modifier = ComposedModifierKt.materializeModifier(composer, tapModifier);
            Function0 factory = ComposeUiNode.Companion.getConstructor();
            // The column node is created on insert and reused otherwise; it stays open for the
            // children and is closed by endNode at the end.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            ComposeAdapters.updaterSet(composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeAdapters.updaterSet(composer, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 keyHashSetter = ComposeUiNode.Companion.getSetCompositeKeyHash();
            // The compound key hash is written to the node only on insert or when it differs from
            // the remembered value.
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(keyHash))) {
                composer.updateRememberedValue(Integer.valueOf(keyHash));
                composer.apply(Integer.valueOf(keyHash), keyHashSetter);
            }
            ComposeAdapters.updaterSet(composer, modifier, ComposeUiNode.Companion.getSetModifier());
            // Online is an exact match against "online"; any other or null presence shows as
            // offline.
            boolean online = Intrinsics.areEqual(buddy.presence, "online");
            Long avatarKey = userId;
            // The avatar is looked up by user id in state.avatars and may be absent.
            BlobRef avatar = (BlobRef) state.avatars.get(avatarKey);
            List items = MessengerViewModel.EmptyList;
            // The badge gets size 56.
            CallPanels.AvatarBadge(label, online, avatar, model, 56, composer, 28672, 0);
            long fontSize = TextUnitKt.getSp(11);
            // The label is drawn at 11sp inside a 60-wide box.
            ComposeAdapters.text(label, ComposeAdapters.width(modCompanion, 60), 0L, fontSize, null, null, null, 0L, null, ComposeAdapters.textAlign(3), 0L, 2, false, 1, 0, null, null, composer, 3120, 3120, 120308);
            composer.endNode();
        }
        return Unit.INSTANCE;
    }
}

/*
 * Draws the contents of one buddy row inside a row scope: a thread dialog, an avatar badge, a
 * weighted column with the name and a subtitle, and a count badge on highlighted rows. Per-chat
 * flags and avatars come from the signed-in state. The row is selected when the shared
 * selectedUserId state equals the buddy's userId. The subtitle text and colour depend on the
 * highlighted flag and on helper checks in ScreenComposables. A remembered FlagSetter is passed to
 * ThreadDialog as its dismiss callback.
 */
package app.chat;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import app.util.ComposeAdapters;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import app.messaging.Buddy;
import app.model.BlobRef;
import app.messaging.ConvFlags;
import java.util.Map;

/**
 * Invoked by Compose with the RowScope, the Composer and the changed-flags integer, in that order.
 */
public final class ChatPortalRow implements Function3 {
    public final /* synthetic */ MessengerViewModel viewModel;
    public final /* synthetic */ String chatKey;
    public final /* synthetic */ SignedIn state;
    public final /* synthetic */ Buddy buddy;
    public final /* synthetic */ String name;
    public final /* synthetic */ boolean highlighted;
    /**
     * Holds a Long or null; null means no buddy is selected, and it never matches any userId.
     */
    public final /* synthetic */ MutableState selectedUserId;

    public ChatPortalRow(MessengerViewModel messengerViewModel, String chatKey, SignedIn chatState, Buddy buddy, String name, boolean highlighted, MutableState selectedUserId) {
        this.viewModel = messengerViewModel;
        this.chatKey = chatKey;
        this.state = chatState;
        this.buddy = buddy;
        this.name = name;
        this.highlighted = highlighted;
        this.selectedUserId = selectedUserId;
    }

    @Override // Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        RowScope rowScope = (RowScope) obj;
        Composer composer = (Composer) obj2;
        // The flags argument is unboxed, so a null value would throw NullPointerException here.
        int changed = (Integer) obj3;
        Intrinsics.checkNotNullParameter(rowScope, "$this$PortalRow");
        // When the bits in 6 are empty, the row scope's state is folded in: 4 if
        // composer.changed(rowScope) is true, else 2.
        if ((changed & 6) == 0) {
            changed |= composer.changed(rowScope) ? 4 : 2;
        }
        // Example: changed 16 enters with no scope bits, and an unchanged scope makes it 18, so 18
        // & 19 == 18 and the row is skipped when the composer allows it. If the scope changed,
        // changed becomes 20, 20 & 19 == 16, and the row is redrawn.
        if ((changed & 19) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            SignedIn chatState = this.state;
            Map flagsByChat = chatState.convFlags;
            String chatKey = this.chatKey;
            ConvFlags storedFlags = (ConvFlags) flagsByChat.get(chatKey);
            // A chat with no stored flags still renders, with both flags false, instead of passing
            // null to ThreadDialog.
            ConvFlags convFlags = storedFlags == null ? new ConvFlags(false, false) : storedFlags;
            MutableState selected = this.selectedUserId;
            Long selectedValue = (Long) selected.getValue();
            Buddy buddy = this.buddy;
            long userId = buddy.userId;
            boolean isSelected = selectedValue != null && selectedValue.longValue() == userId;
            // The slot holds the empty marker only on the first pass, so the FlagSetter is built
            // once and keeps the selectedUserId state it was created with.
            Object onDismiss = composer.rememberedValue();
            if (onDismiss == Composer.Companion.getEmpty()) {
                onDismiss = new FlagSetter(selected, 4);
                composer.updateRememberedValue(onDismiss);
            }
            ScreenComposables.ThreadDialog(this.viewModel, chatKey, convFlags, isSelected, (Function0) onDismiss, composer, 24584);
            String status = buddy.presence;
            // The status is the buddy's presence; online is true only for the exact string
            // "online".
            boolean online = Intrinsics.areEqual(status, "online");
            // The avatar is looked up by the buddy's userId and may be null when no entry exists;
            // it is passed on unchanged.
            BlobRef avatar = (BlobRef) chatState.avatars.get(Long.valueOf(userId));
            String name = this.name;
            CallPanels.AvatarBadge(name, online, avatar, this.viewModel, 0.0f, composer, 4096, 16);
            // Weight 1 with fill true gives this column the row's leftover width after the dialog
            // and avatar.
            Modifier weighted = rowScope.weight(Modifier.Companion, 1.0F, true);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int columnKey = composer.getCompoundKeyHash();
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, weighted);
            Function0 nodeConstructor = ComposeUiNode.Companion.getConstructor();
            // Opens the column node: it is created on the first insertion and reused on later
            // passes. The policy, locals, key hash and modifier setters then run in that order,
            // and the node is closed by the composer.endNode() after the subtitle.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeConstructor);
            } else {
                composer.useNode();
            }
            ComposeAdapters.updaterSet(composer, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeAdapters.updaterSet(composer, columnLocals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            // The key hash is written on insertion or when the remembered slot no longer matches
            // columnKey; an unchanged key skips the apply.
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), columnKey)) {
                composer.updateRememberedValue(Integer.valueOf(columnKey));
                composer.apply(Integer.valueOf(columnKey), setKeyHash);
            }
            ComposeAdapters.updaterSet(composer, columnMaterialized, ComposeUiNode.Companion.getSetModifier());
            ComposeAdapters.text(name, null, 0L, TextUnitKt.getSp(15), null, FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 2, false, 1, 0, null, null, composer, 199680, 3120, 120790);
            // The checks run in this order: own user first, then the non-highlighted cases, then
            // the highlighted label. Example: a row for the user's own buddy that is also
            // highlighted shows the portal_row_you text, not portal_row_open.
            boolean isOwnUser = ScreenComposables.isOwnUser(chatState, userId);
            boolean highlighted = this.highlighted;
            String subtitle;
            // The numbers are string resource ids.
            if (isOwnUser) {
                composer.startReplaceGroup(-867625894);
                String groupLabel = StringResources_androidKt.stringResource(app.R.string.portal_row_you, composer, 0);
                composer.endReplaceGroup();
                subtitle = groupLabel;
            } else if (!highlighted) {
                // With unread items, the status label is formatted into the portal_row_unread
                // string as its single argument; otherwise the bare status label is shown.
                if (ScreenComposables.hasUnread(chatState, userId)) {
                    composer.startReplaceGroup(-867619528);
                    subtitle = StringResources_androidKt.stringResource(app.R.string.portal_row_unread, new Object[]{CallPanels.getStatusLabel(status, composer)}, composer, 0);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-867615959);
                    subtitle = CallPanels.getStatusLabel(status, composer);
                    composer.endReplaceGroup();
                }
            } else {
                composer.startReplaceGroup(-867623170);
                String groupLabel2 = StringResources_androidKt.stringResource(app.R.string.portal_row_open, composer, 0);
                composer.endReplaceGroup();
                subtitle = groupLabel2;
            }
            long subtitleSize = TextUnitKt.getSp(13);
            long subtitleColor;
            // A highlighted row takes its subtitle colour from the current theme's colour scheme;
            // any other row uses the fixed mutedText value.
            if (highlighted) {
                composer.startReplaceGroup(-1126119211);
                subtitleColor = ComposeAdapters.primaryColor((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme()));
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1126017407);
                composer.endReplaceGroup();
                subtitleColor = ColorValues.mutedText;
            }
            ComposeAdapters.text(subtitle, null, subtitleColor, subtitleSize, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, null, composer, 3072, 3120, 120818);
            // Closes the column node, so the count badge below is placed in the row next to the
            // column, not inside it.
            composer.endNode();
            // The count badge appears only on highlighted rows; both branches share the
            // composer.endReplaceGroup() below.
            if (highlighted) {
                composer.startReplaceGroup(353986613);
                AppBarKt.CountBadge(null, null, composer, 0);
            } else {
                composer.startReplaceGroup(-1911298624);
            }
            composer.endReplaceGroup();
        }
        // Both the skip path and the draw path return Unit.
        return Unit.INSTANCE;
    }
}

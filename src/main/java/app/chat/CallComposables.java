/*
 * Draws the call screens and the small widgets they share, building every layout node by hand
 * through the Compose Composer instead of the Kotlin DSL. Each restartable composable follows the
 * same path: open a restart group, fold its parameters into a dirty mask, skip when every slot
 * reports Same, otherwise emit nodes, and finally register a restart block holding the same
 * arguments. The full call screen and the video screen both place their CallAction list as tiles
 * through ParticipantTile, with sizes 48 and 72. The handoff banner reads a SignedIn phase and
 * shows a prompt with two buttons only while the offer is in IDLE. The two remember helpers are
 * not restart groups: each remembers a state, a permission launcher and a returned function,
 * always in the same order.
 */
package app.chat;

import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;
import app.util.ComposeAdapters;
import kotlin.jvm.functions.Function2;
import androidx.activity.result.ActivityResultLauncher;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.messaging.DispatchLambda;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.activity.compose.ActivityResultRegistryKt;
import androidx.activity.result.contract.ActivityResultContracts;
import callbacks.PermissionResultLambda;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.webrtc.VideoTrack;

/**
 * Only static members live here, and every composable takes the Composer and a changed mask, with
 * parameter i described by bits 3i+1 to 3i+3 and bit 0 forcing recomposition.
 */
public abstract class CallComposables {
    /**
     * Fixed list of five reaction strings shown in CallScreen's reaction row. Its order sets the
     * left-to-right order of the buttons and the position of each item's remembered click handler.
     */
    public static final List reactions = CollectionsKt.listOf(new String[]{"\u2764\ufe0f", "\ud83d\ude02", "\ud83d\ude2e",
            "\ud83d\ude22", "\ud83d\udd25"});

    /**
     * Draws one action as a rounded, clickable tile of the given size with an icon in its centre
     * and a small label under it, all inside a centred column. The restart group key has to stay
     * the same between compositions, because the runtime matches groups by key and position.
     */
    public static final void ParticipantTile(CallAction callAction, float size, Composer composer, int changed) {
        composer.startRestartGroup(-2142167330);
        int dirty;
        // callAction occupies slot 0 (mask 6). If the caller already marked it, its bits are kept.
        // Otherwise it is compared by equality, and the result sets 4 (Different) or 2 (Same).
        if ((changed & 6) == 0) {
            dirty = (composer.changed(callAction) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            // size occupies slot 1 (mask 0x30): 32 means Different and 16 means Same. A caller
            // that passes 48 marks the slot as static, so no comparison is done.
            dirty |= composer.changed(size) ? 32 : 16;
        }
        // 0x13 tests the force bit and the low state bit of both slots. With both inputs
        // unchanged, dirty holds 2 | 16 = 18, so the whole tile is skipped. A Different slot (4 or
        // 32) or the force bit makes the test fail and the tile is redrawn.
        if ((dirty & 0x13) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Alignment.Horizontal centerHorizontally = Alignment.Companion.getCenterHorizontally();
            Modifier.Companion modifier = Modifier.Companion;
            // Column that stacks the tile box over the label, centred horizontally. The 48 passed
            // in marks both arguments as static for the measure-policy cache.
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), centerHorizontally, composer, 48);
            int columnKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, modifier);
            Function0 factory = ComposeUiNode.Companion.getConstructor();
            // Node pattern used throughout this file: create the node on first insertion or reuse
            // the existing one, then set the measure policy, the resolved locals, the key hash and
            // the modifier, and close it later with endNode.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeAdapters.updaterSet(composer, columnPolicy, setMeasurePolicy);
            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposeAdapters.updaterSet(composer, columnLocals, setLocalMap);
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            // The compound key hash is pushed to the node only on insertion or when the remembered
            // hash differs, so an unchanged hash costs no node update.
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), columnKeyHash)) {
                composer.updateRememberedValue(Integer.valueOf(columnKeyHash));
                composer.apply(Integer.valueOf(columnKeyHash), setKeyHash);
            }
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeAdapters.updaterSet(composer, columnModifier, setModifier);
            // Clipping with the rounded shape comes before the background and the click area, so
            // both are confined to the rounded outline.
            Modifier clipped = ClipKt.clip(ComposeAdapters.size(modifier, size),
                    ComposeAdapters.roundedCornerShape(Dimens.round));
            Color background = callAction.background;
            long backgroundColor;
            // A null background falls back to the theme's surface variant colour. Both branches
            // open a replace group with its own key, so switching between an explicit colour and
            // the theme colour replaces that group cleanly instead of misaligning later slots.
            if (background == null) {
                composer.startReplaceGroup(-149364426);
                backgroundColor = ComposeAdapters.surfaceVariantColor((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme()));
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-149365697);
                composer.endReplaceGroup();
                backgroundColor = ComposeAdapters.colorValue(background);
            }
            // The click area is always enabled and calls callAction.onClick. The background is
            // drawn with a rectangle shape because the clip has already rounded it.
            Modifier clickable = ComposeAdapters.clickable(ComposeAdapters.background(clipped, backgroundColor,
                    RectangleShapeKt.getRectangleShape()), true, null, null, callAction.onClick);
            // True only when slot 0 holds exactly 4, meaning the action was found Different in
            // this call.
            boolean actionChanged = (dirty & 0xe) == 4;
            Object semanticsBlock = composer.rememberedValue();
            // The semantics block is kept across recompositions and rebuilt only on first
            // composition or when the action changed. This spares the semantics modifier a new
            // lambda on each pass.
            if (actionChanged || semanticsBlock == Composer.Companion.getEmpty()) {
                semanticsBlock = new DispatchLambda(8, callAction);
                composer.updateRememberedValue(semanticsBlock);
            }
            // The test tag is "call-" followed by the action id, so an action with id 7 is found
            // as "call-7".
            Modifier tileModifier = TestTagKt.testTag(SemanticsModifierKt.semantics(clickable, false,
                    (Function1) semanticsBlock), "call-" + callAction.id);
            // Inner box that centres the icon inside the rounded tile.
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
            int boxKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
            Modifier boxModifier = ComposedModifierKt.materializeModifier(composer, tileModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            ComposeAdapters.updaterSet(composer, boxPolicy, setMeasurePolicy);
            ComposeAdapters.updaterSet(composer, boxLocals, setLocalMap);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), boxKeyHash)) {
                composer.updateRememberedValue(Integer.valueOf(boxKeyHash));
                composer.apply(Integer.valueOf(boxKeyHash), setKeyHash);
            }
            ComposeAdapters.updaterSet(composer, boxModifier, setModifier);
            // A null iconTint falls back to the theme's on-surface-variant colour, with the same
            // paired replace groups as the background.
            Color tint = callAction.iconTint;
            long tintColor;
            if (tint == null) {
                composer.startReplaceGroup(-1597733173);
                tintColor = ComposeAdapters.onSurfaceVariant((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme()));
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1597734599);
                composer.endReplaceGroup();
                tintColor = ComposeAdapters.colorValue(tint);
            }
            // The icon takes a fixed share of the tile size.
            Modifier iconModifier = ComposeAdapters.size(modifier, 0.42F * size);
            // With the tile sizes used in this file, a 48 tile gets a 20.16 icon and a 72 tile
            // gets a 30.24 icon.
            ComposeAdapters.icon(callAction.icon, null, iconModifier, tintColor, composer, 48, 0);
            // Closes the tile box. The spacer and label that follow belong to the outer column,
            // six units below the box.
            composer.endNode();
            SpacerKt.Spacer(ComposeAdapters.height(modifier, 6), composer, 0);
            long labelSize = TextUnitKt.getSp(10);
            long mutedText = ColorValues.mutedText;
            // The label is drawn in the shared muted colour at 10 sp, whatever the tile size.
            ComposeAdapters.text(callAction.label, null, mutedText, labelSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, composer, 3072, 0, 131058);
            // Closes the outer column opened at the start of the else branch.
            composer.endNode();
        }
        // endRestartGroup returns null when nothing read here can cause an invalidation. Otherwise
        // the block built from callAction, size and changed lets the runtime redraw this tile
        // alone.
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new ComposeFloatWrapper(callAction, size, changed));
        }
    }

    /**
     * Lays out the full call screen from top to bottom: the avatar with initials, the peer name,
     * the status, an encrypted caption, an optional note, a flexible gap, an optional floating
     * reaction, an optional reaction row, the row of secondary actions and one large primary
     * action. A null note, floatingReaction or onReaction simply drops that part of the screen.
     */
    public static final void CallScreen(String peerName, String status, List actions, String note, Function1 onReaction,
            String floatingReaction, Composer composer, int changed) {
        composer.startRestartGroup(-1629666621);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(peerName) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(status) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            // actions uses slot 2. When bit 0x200 is set, it is compared by identity with
            // changedInstance; otherwise it is compared by equality.
            dirty |= ((changed & 0x200) == 0 ? composer.changed(actions) : composer.changedInstance(actions)) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changed(note) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            // onReaction is always compared by identity, so a new lambda instance counts as a
            // change even when it behaves the same.
            dirty |= composer.changedInstance(onReaction) ? 16384 : 8192;
        }
        // floatingReaction takes slot 5 (mask 0x30000), which completes the dirty mask for all six
        // parameters.
        int allDirty = (0x30000 & changed) == 0 ? dirty | (composer.changed(floatingReaction) ? 131072 : 65536) : dirty;
        // 74898 is 0x12492, the Same bit for each of the six slots. Any Different slot, the force
        // bit, or a composer that cannot skip leads to a full redraw.
        if ((allDirty & 0x12493) != 74898 || !composer.getSkipping()) {
            // Initials from the first two non-blank words of the peer name.
            Iterable words = StringsKt.split(StringsKt.trim(peerName).toString(), new String[]{" "}, false, 0);
            ArrayList nonBlankWords = new ArrayList<>();
            for (Object word : words) {
                if (!StringsKt.isBlank((String) word)) {
                    nonBlankWords.add(word);
                }
            }
            // At most two words count. "Ada King Lovelace" gives "A" and "K", and the third word
            // is ignored.
            Iterable firstWords = CollectionsKt.take(nonBlankWords, 2);
            ArrayList firstLetters = new ArrayList<>();
            for (String word : (Iterable<String>) firstWords) {
                Character firstLetter = StringsKt.firstOrNull(word);
                if (firstLetter != null) {
                    firstLetters.add(firstLetter);
                }
            }
            // No separator and limit -1, so every letter joins unchanged. Uppercasing with
            // Locale.ROOT keeps the result the same whatever the device locale.
            String joined = CollectionsKt.joinToString(firstLetters, "", "", "", -1, "...", null).toUpperCase(Locale.ROOT);
            // A blank or empty peer name leaves no letters, and the avatar shows "?" instead of an
            // empty circle.
            String initials = joined.length() == 0 ? "?" : joined;
            Modifier.Companion modifier = Modifier.Companion;
            Modifier fillMaxSize = SizeKt.fillMaxSize(Modifier.Companion, 1.0F);
            ProvidableCompositionLocal colorsLocal = ColorSchemeKt.getLocalColorScheme();
            long screenBackground = ComposeAdapters.backgroundColor((ColorScheme) composer.consume(colorsLocal));
            Shape rectangle = RectangleShapeKt.getRectangleShape();
            // The background is applied before the padding, so the colour fills the whole screen
            // and the padding only moves the content inward. "call-screen" tags the root column.
            Modifier screenModifier = TestTagKt.testTag(ComposeAdapters.padding(ComposeAdapters.background(fillMaxSize, screenBackground, rectangle), Dimens.screenPadding, 0.0F), "call-screen");
            Alignment.Horizontal centerHorizontally = Alignment.Companion.getCenterHorizontally();
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), centerHorizontally, composer, 48);
            int columnKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, screenModifier);
            Function0 factory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeAdapters.updaterSet(composer, columnPolicy, setMeasurePolicy);
            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposeAdapters.updaterSet(composer, columnLocals, setLocalMap);
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), columnKeyHash)) {
                composer.updateRememberedValue(Integer.valueOf(columnKeyHash));
                composer.apply(Integer.valueOf(columnKeyHash), setKeyHash);
            }
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeAdapters.updaterSet(composer, columnModifier, setModifier);
            SpacerKt.Spacer(ComposeAdapters.height(modifier, Dimens.spacingXl), composer, 0);
            Alignment center = Alignment.Companion.getCenter();
            // Plain centring box around the avatar. It closes right after the avatar with the
            // second endNode.
            MeasurePolicy outerBoxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(center, false);
            int outerBoxKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap outerBoxLocals = composer.getCurrentCompositionLocalMap();
            Modifier outerBoxModifier = ComposedModifierKt.materializeModifier(composer, modifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            ComposeAdapters.updaterSet(composer, outerBoxPolicy, setMeasurePolicy);
            ComposeAdapters.updaterSet(composer, outerBoxLocals, setLocalMap);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), outerBoxKeyHash)) {
                composer.updateRememberedValue(Integer.valueOf(outerBoxKeyHash));
                composer.apply(Integer.valueOf(outerBoxKeyHash), setKeyHash);
            }
            ComposeAdapters.updaterSet(composer, outerBoxModifier, setModifier);
            // The avatar is a 128 square clipped round and filled with the fixed avatar colour.
            // The initials are drawn inside it at 40 sp in the theme's primary colour.
            Modifier avatarModifier = ComposeAdapters.background(ClipKt.clip(
                    ComposeAdapters.size(modifier, 128), ComposeAdapters.roundedCornerShape(Dimens.round)),
                    ColorValues.avatarBackground, rectangle);
            MeasurePolicy avatarPolicy = BoxKt.maybeCachedBoxMeasurePolicy(center, false);
            int avatarKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap avatarLocals = composer.getCurrentCompositionLocalMap();
            Modifier avatarNodeModifier = ComposedModifierKt.materializeModifier(composer, avatarModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            ComposeAdapters.updaterSet(composer, avatarPolicy, setMeasurePolicy);
            ComposeAdapters.updaterSet(composer, avatarLocals, setLocalMap);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), avatarKeyHash)) {
                composer.updateRememberedValue(Integer.valueOf(avatarKeyHash));
                composer.apply(Integer.valueOf(avatarKeyHash), setKeyHash);
            }
            ComposeAdapters.updaterSet(composer, avatarNodeModifier, setModifier);
            long initialsSize = TextUnitKt.getSp(40);
            FontWeight bold = FontWeight.Companion.getBold();
            ComposeAdapters.text(initials, null, ComposeAdapters.primaryColor((ColorScheme) composer.consume(colorsLocal)), initialsSize, null, bold, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131026);
            composer.endNode();
            composer.endNode();
            SpacerKt.Spacer(ComposeAdapters.height(modifier, Dimens.spacingL), composer, 0);
            // allDirty & 0xe passes peerName's own slot straight through as the text's first slot,
            // so the text can skip when the name is unchanged.
            ComposeAdapters.text(peerName, null, 0L, TextUnitKt.getSp(20), null, bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, allDirty & 0xe | 0x30c00, 0, 131030);
            long statusSize = TextUnitKt.getSp(14);
            long mutedText = ColorValues.mutedText;
            // status sits in bits 4–6. Shifting right by 3 moves it into bits 1–3, the text's
            // first slot: a Same status bit at 16 becomes 2.
            ComposeAdapters.text(status, null, mutedText, statusSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, allDirty >> 3 & 0xe | 0xc00, 0, 131058);
            // The caption comes from a string resource and is redrawn on each pass, since nothing
            // it reads is a parameter.
            String caption = StringResources_androidKt.stringResource(app.R.string.call_encrypted_caption, composer, 0);
            long captionSize = TextUnitKt.getSp(10);
            ComposeAdapters.text(caption, ComposeAdapters.padding(modifier, 0.0F, 2, 0.0F, 0.0F), mutedText,
                    captionSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0,
                    131056);
            // The note and its spacer appear only when note is non-null. The empty replace group
            // in the null case keeps the slot layout the same shape under either key.
            if (note == null) {
                composer.startReplaceGroup(1242448664);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1242448665);
                SpacerKt.Spacer(ComposeAdapters.height(modifier, Dimens.spacingS), composer, 0);
                ComposeAdapters.text(note, null, mutedText, TextUnitKt.getSp(12), null, null, null, 0L, null, ComposeAdapters.textAlign(3), 0L, 0, false,
                        0, 0, null, null, composer, 3072, 0, 130546);
                composer.endReplaceGroup();
            }
            // This weighted spacer takes all the free height, which pushes the reaction and action
            // controls to the bottom of the screen.
            SpacerKt.Spacer(ColumnScopeInstance.INSTANCE.weight(modifier, 1.0F, true), composer, 0);
            // The floating reaction is shown at 44 sp above the reaction row, tagged
            // "call-reaction-floating", and only while floatingReaction is non-null.
            if (floatingReaction == null) {
                composer.startReplaceGroup(1242892770);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1242892771);
                long reactionSize = TextUnitKt.getSp(44);
                ComposeAdapters.text(floatingReaction, TestTagKt.testTag(modifier, "call-reaction-floating"), 0L,
                        reactionSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0,
                        131060);
                SpacerKt.Spacer(ComposeAdapters.height(modifier, Dimens.spacingS), composer, 0);
                composer.endReplaceGroup();
            }
            Alignment.Vertical top = Alignment.Companion.getTop();
            // The reaction row exists only when a handler is given. With a null onReaction, the
            // screen shows no reaction buttons at all.
            if (onReaction == null) {
                composer.startReplaceGroup(1243151930);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1243151931);
                MeasurePolicy reactionRowPolicy = RowKt.rowMeasurePolicy(ComposeAdapters.spacedBy(Dimens.spacingM), top, composer, 0);
                int reactionRowKeyHash = composer.getCompoundKeyHash();
                CompositionLocalMap reactionRowLocals = composer.getCurrentCompositionLocalMap();
                Modifier reactionRowModifier = ComposedModifierKt.materializeModifier(composer, modifier);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                ComposeAdapters.updaterSet(composer, reactionRowPolicy, setMeasurePolicy);
                ComposeAdapters.updaterSet(composer, reactionRowLocals, setLocalMap);
                if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), reactionRowKeyHash)) {
                    composer.updateRememberedValue(Integer.valueOf(reactionRowKeyHash));
                composer.apply(Integer.valueOf(reactionRowKeyHash), setKeyHash);
                }
                ComposeAdapters.updaterSet(composer, reactionRowModifier, setModifier);
                // Inner replace group around the loop. The remembered values of each iteration sit
                // here by position, which stays stable because the reaction list is fixed.
                composer.startReplaceGroup(-1398023751);
                for (String reaction : (List<String>) reactions) {
                    long emojiSize = TextUnitKt.getSp(26);
                    Modifier emojiModifier = ClipKt.clip(modifier, ComposeAdapters.roundedCornerShape(Dimens.round));
                    // Each reaction's click handler is rebuilt only when onReaction or that
                    // reaction string changes. Otherwise the remembered instance is reused.
                    boolean inputsChanged = composer.changed(onReaction) | composer.changed(reaction);
                    Object onClick = composer.rememberedValue();
                    if (inputsChanged || onClick == Composer.Companion.getEmpty()) {
                        onClick = new ReactionClick(0, reaction, onReaction);
                        composer.updateRememberedValue(onClick);
                    }
                    // Each reaction is a 26 sp clickable text, clipped round, with 6 units of
                    // padding and the shared "call-react" tag. Tests tell the buttons apart by
                    // position.
                    ComposeAdapters.text(reaction, TestTagKt.testTag(ComposeAdapters.padding(
                            ComposeAdapters.clickable(emojiModifier, true, null, null, (Function0) onClick), 6),
                            "call-react"), 0L, emojiSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                            composer, 3072, 0, 131060);
                }
                composer.endReplaceGroup();
                composer.endNode();
                SpacerKt.Spacer(ComposeAdapters.height(modifier, Dimens.spacingM), composer, 0);
                composer.endReplaceGroup();
            }
            // The first primary action is drawn large below the row of the other actions.
            Iterator actionIterator = actions.iterator();
            Object found;
            // Loops until it finds an action whose primary flag is true. If the iterator runs out,
            // found is set to null and the screen draws no large tile.
            do {
                if (!actionIterator.hasNext()) {
                    found = null;
                    break;
                }
                found = actionIterator.next();
            } while (!((CallAction) found).primary);
            CallAction primaryAction = (CallAction) found;
            // The secondary list keeps the original order of every non-primary action. Primary
            // actions after the first are drawn in neither place.
            ArrayList secondaryActions = new ArrayList<>();
            Iterator secondaryIterator = actions.iterator();
            while (secondaryIterator.hasNext()) {
                Object action = secondaryIterator.next();
                if (!((CallAction) action).primary) {
                    secondaryActions.add(action);
                }
            }
            // The row of secondary tiles, with its spacer, is emitted only when at least one
            // non-primary action exists.
            if (!secondaryActions.isEmpty()) {
                composer.startReplaceGroup(1244008244);
                MeasurePolicy actionRowPolicy = RowKt.rowMeasurePolicy(ComposeAdapters.spacedBy(Dimens.spacingL), top, composer, 0);
                int actionRowKeyHash = composer.getCompoundKeyHash();
                CompositionLocalMap actionRowLocals = composer.getCurrentCompositionLocalMap();
                Modifier actionRowModifier = ComposedModifierKt.materializeModifier(composer, modifier);
                Function0 rowFactory = ComposeUiNode.Companion.getConstructor();
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(rowFactory);
                } else {
                    composer.useNode();
                }
                ComposeAdapters.updaterSet(composer, actionRowPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                ComposeAdapters.updaterSet(composer, actionRowLocals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                Function2 rowSetKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), actionRowKeyHash)) {
                    composer.updateRememberedValue(Integer.valueOf(actionRowKeyHash));
                composer.apply(Integer.valueOf(actionRowKeyHash), rowSetKeyHash);
                }
                ComposeAdapters.updaterSet(composer, actionRowModifier, ComposeUiNode.Companion.getSetModifier());
                composer.startReplaceGroup(-1045943804);
                for (CallAction action : (ArrayList<CallAction>) secondaryActions) {
                    // The changed value 48 marks the literal size as static, so only the action
                    // itself is compared inside ParticipantTile.
                    ParticipantTile(action, 48, composer, 48);
                }
                composer.endReplaceGroup();
                composer.endNode();
                SpacerKt.Spacer(ComposeAdapters.height(modifier, Dimens.spacingM), composer, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1244212937);
                composer.endReplaceGroup();
            }
            if (primaryAction == null) {
                composer.startReplaceGroup(1244232032);
            } else {
                composer.startReplaceGroup(1244232033);
                // The first primary action gets a larger 72 tile, below the secondary row.
                ParticipantTile(primaryAction, 72, composer, 48);
            }
            // One endReplaceGroup serves both branches, since each branch opened exactly one
            // group.
            composer.endReplaceGroup();
            SpacerKt.Spacer(ComposeAdapters.height(modifier, Dimens.spacingXl), composer, 0);
            // Closes the root column. The extra-large spacer before it leaves room under the
            // primary tile.
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart block holds all six arguments and the original changed mask, so a scoped
            // redraw repeats this exact call.
            endRestartGroup.updateScope(new ContentLambda(peerName, status, actions, note, onReaction, floatingReaction,
                    changed));
        }
    }

    /**
     * Shows a banner offering to take over a call on another device. It is drawn only when the
     * phase has a call with a session id and that call is in CallState.IDLE; otherwise nothing is
     * emitted. The banner has a title, a body naming the device, and two text buttons that act on
     * the model.
     */
    public static final void HandoffBanner(MessengerViewModel model, SignedIn phase, Composer composer, int changed) {
        composer.startRestartGroup(1348562822);
        int dirty;
        // model uses slot 1 (bits 4–6) and phase uses slot 2 (bits 7–9). The high bit of each slot
        // (0x40, 0x200) switches the comparison to identity.
        if ((changed & 0x30) == 0) {
            dirty = (((changed & 0x40) == 0 ? composer.changed(model) : composer.changedInstance(model)) ? 32 : 16) | changed;
        } else {
            dirty = changed;
        }
        int allDirty = (changed & 0x180) == 0
                ? dirty | (((changed & 0x200) == 0 ? composer.changed(phase) : composer.changedInstance(phase)) ? 256 : 128)
                : dirty;
        // 0x91 covers the force bit and the Same bits of both slots. An unchanged model (16) and
        // phase (128) give 144, and the banner is skipped.
        if ((allDirty & 0x91) == 144 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The offer sits in the state's call slot (SignedIn.call with its handoffOffer).
            HandoffInfo handoff = phase.call != null ? new HandoffInfo(phase.call) : null;
            // Both early exits have to close the restart group themselves, since they skip the
            // shared end at the bottom. Each registers its own restart block, with index 0 or 1,
            // so the banner can appear later once the offer changes.
            if (handoff == null || handoff.sessionId == null) {
                ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
                if (endRestartGroup != null) {
                    endRestartGroup.updateScope(new IndexedInvoker(model, phase, changed, 0));
                }
                return;
            }
            CallState idle = CallState.IDLE;
            // An offer whose call is past IDLE no longer shows the banner.
            if (handoff.state != idle) {
                ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
                if (endRestartGroup != null) {
                    endRestartGroup.updateScope(new IndexedInvoker(model, phase, changed, 1));
                }
                return;
            }
            Modifier.Companion modifier = Modifier.Companion;
            // From the inside out: full width, outer margin of 12 by 6, rounded clip, the accent
            // colour at 12% alpha, then 14 by 10 inner padding. The margin lies outside the tinted
            // area and the inner padding inside it. The root is tagged "handoff-banner".
            Modifier bannerModifier = TestTagKt.testTag(ComposeAdapters.padding(ComposeAdapters.background(ClipKt.clip(ComposeAdapters.padding(SizeKt.fillMaxWidth(modifier, 1.0F), 12, 6), ComposeAdapters.roundedCornerShape(Dimens.cardCorner)),
                    ComposeAdapters.copyAlpha(ColorValues.accent, 0.12F), RectangleShapeKt.getRectangleShape()), 14, 10), "handoff-banner");
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            // Horizontal row, centred vertically, with a small gap between the text column and the
            // two buttons.
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(ComposeAdapters.spacedBy(Dimens.spacingXs), centerVertically, composer, 48);
            int rowKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
            Modifier rowModifier = ComposedModifierKt.materializeModifier(composer, bannerModifier);
            Function0 factory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeAdapters.updaterSet(composer, rowPolicy, setMeasurePolicy);
            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposeAdapters.updaterSet(composer, rowLocals, setLocalMap);
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), rowKeyHash)) {
                composer.updateRememberedValue(Integer.valueOf(rowKeyHash));
                composer.apply(Integer.valueOf(rowKeyHash), setKeyHash);
            }
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeAdapters.updaterSet(composer, rowModifier, setModifier);
            // Weight 1 with fill lets the text column take all the width left after the buttons
            // are measured. Long text therefore wraps instead of pushing the buttons away.
            Modifier textColumn = RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int columnKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, textColumn);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            ComposeAdapters.updaterSet(composer, columnPolicy, setMeasurePolicy);
            ComposeAdapters.updaterSet(composer, columnLocals, setLocalMap);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), columnKeyHash)) {
                composer.updateRememberedValue(Integer.valueOf(columnKeyHash));
                composer.apply(Integer.valueOf(columnKeyHash), setKeyHash);
            }
            ComposeAdapters.updaterSet(composer, columnModifier, setModifier);
            String title = StringResources_androidKt.stringResource(app.R.string.call_handoff_title, composer, 0);
            long titleSize = TextUnitKt.getSp(15);
            FontWeight semiBold = FontWeight.Companion.getSemiBold();
            Object[] formatArgs = new Object[1];
            ComposeAdapters.text(title, null, 0L, titleSize, null, semiBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 199680, 0, 131030);
            formatArgs[0] = handoff.deviceName;
            // The body string gets the offer's deviceName as its only format argument.
            String description = StringResources_androidKt.stringResource(app.R.string.call_handoff_body, formatArgs, composer, 0);
            long descriptionSize = TextUnitKt.getSp(12);
            ComposeAdapters.text(description, null, ColorValues.mutedText, descriptionSize, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, composer, 3072, 0, 131058);
            // Closes the text column. The buttons that follow are siblings of it in the row.
            composer.endNode();
            // modelBits keeps the model's slot. It equals 32 only when the model was found
            // Different in this call.
            int modelBits = allDirty & 0x70;
            // The take handler is rebuilt when the model changed, or, for a slot flagged for
            // identity comparison, when the instance differs. Otherwise the remembered one is
            // reused.
            boolean takeModelChanged = modelBits == 32 || (allDirty & 0x40) != 0 && composer.changedInstance(model);
            Object onTake = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (takeModelChanged || onTake == empty) {
                onTake = new HandoffAction(model, 1);
                composer.updateRememberedValue(onTake);
            }
            // The take button is tagged "handoff-take". Its content is a shared composable held in
            // CallComposableSingletons.
            ButtonKt.TextButton((Function0) onTake, TestTagKt.testTag(modifier, "handoff-take"), false, null,
                    null, null, null, null, null, CallComposableSingletons.takeOverButtonContent, composer, 805306416, 508);
            boolean dismissModelChanged = modelBits == 32 || (allDirty & 0x40) != 0 && composer.changedInstance(model);
            Object onDismiss = composer.rememberedValue();
            // The dismiss handler follows the same rule as the take handler, but with code 2. It
            // is kept in its own remembered slot directly after it.
            if (dismissModelChanged || onDismiss == empty) {
                onDismiss = new HandoffAction(model, 2);
                composer.updateRememberedValue(onDismiss);
            }
            ButtonKt.TextButton((Function0) onDismiss, null, false, null, null, null, null, null, null,
                    CallComposableSingletons.dismissButtonContent, composer, 805306368, 510);
            // Closes the banner row.
            composer.endNode();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // Index 2 marks the restart block for the path that reached the end normally.
            endRestartGroup.updateScope(new IndexedInvoker(model, phase, changed, 2));
        }
    }

    /**
     * Draws the video call on a black full-screen box. The track in callManager.previewTrack fills
     * the screen, or a waiting message takes its place. When present, localVideoTrack is shown
     * mirrored in a small rounded inset at the top end. A bottom-centred column holds the title
     * over a row of action tiles.
     */
    public static final void VideoCallScreen(CallManager callManager, int callId, String title, List actions,
            Composer composer, int changed) {
        composer.startRestartGroup(1895519848);
        int dirty;
        if ((changed & 6) == 0) {
            // callManager uses slot 0, with bit 8 selecting identity comparison. callId, title and
            // actions use slots 1 to 3.
            dirty = (((changed & 8) == 0 ? composer.changed(callManager) : composer.changedInstance(callManager)) ? 4 : 2)
                    | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(callId) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(title) ? 256 : 128;
        }
        int allDirty = (changed & 0xc00) == 0
                ? dirty | (((changed & 0x1000) == 0 ? composer.changed(actions) : composer.changedInstance(actions)) ? 2048 : 1024)
                : dirty;
        // 1170 is 0x492, the Same bits of all four slots. The screen is skipped only when none of
        // them changed and nothing forces a redraw.
        if ((allDirty & 0x493) == 1170 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Modifier.Companion modifier = Modifier.Companion;
            Modifier fillMaxSize = SizeKt.fillMaxSize(Modifier.Companion, 1.0F);
            // The background is fixed opaque black, not a theme colour, so the video edges stay
            // dark in any theme. The root is tagged "video-call".
            Modifier screenModifier = TestTagKt.testTag(ComposeAdapters.background(fillMaxSize,
                    ColorKt.Color(0xFF000000), RectangleShapeKt.getRectangleShape()), "video-call");
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            int boxKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
            Modifier boxModifier = ComposedModifierKt.materializeModifier(composer, screenModifier);
            Function0 factory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeAdapters.updaterSet(composer, boxPolicy, setMeasurePolicy);
            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposeAdapters.updaterSet(composer, boxLocals, setLocalMap);
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), boxKeyHash)) {
                composer.updateRememberedValue(Integer.valueOf(boxKeyHash));
                composer.apply(Integer.valueOf(boxKeyHash), setKeyHash);
            }
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeAdapters.updaterSet(composer, boxModifier, setModifier);
            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            // Both tracks are read once per pass from callManager fields. Changes to them reach
            // the screen only when this composable is recomposed.
            VideoTrack remoteTrack = callManager.previewTrack;
            VideoTrack localTrack = callManager.localVideoTrack;
            if (remoteTrack != null) {
                composer.startReplaceGroup(-579502702);
                // Keyed by track and call so the renderer is recreated when either changes.
                Integer keyValue = callId;
                // The movable group's key joins the track and the call id.
                composer.startMovableGroup(-434335208, composer.joinKey(remoteTrack, keyValue));
                // 0xd88 marks mirror and the modifier as static and sets the identity bit for
                // callManager. allDirty & 0xe forwards callManager's own slot state.
                VideoTrackView(callManager, remoteTrack, false, fillMaxSize, composer, 0xd88 | allDirty & 0xe);
                // The first call closes the movable group and the second closes the replace group
                // around the branch.
                composer.endReplaceGroup();
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-579229251);
                // Without a preview track, a white waiting message is centred in the box.
                String waitingText = StringResources_androidKt.stringResource(app.R.string.call_waiting_video, composer, 0);
                long white = ColorKt.Color(0xFFFFFFFF);
                ComposeAdapters.text(waitingText, boxScope.align(modifier, Alignment.Companion.getCenter()), white, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 384, 0, 131064);
                composer.endReplaceGroup();
            }
            // The local inset is drawn only when a local track exists. Otherwise an empty replace
            // group keeps the structure aligned.
            if (localTrack != null) {
                composer.startReplaceGroup(-578995976);
                Integer keyValue = callId;
                // The movable group's key joins the track and the call id.
                composer.startMovableGroup(-434318862, composer.joinKey(localTrack, keyValue));
                // The inset is aligned to the top end, padded by the screen padding, sized 108 by
                // 144, clipped round and mirrored. Here 0x188 marks only mirror as static, because
                // the modifier is built anew on each pass.
                VideoTrackView(callManager, localTrack, true, ClipKt.clip(ComposeAdapters.size(ComposeAdapters.padding(boxScope.align(modifier, Alignment.Companion.getTopEnd()), Dimens.screenPadding), 108, 144), ComposeAdapters.roundedCornerShape(Dimens.round)), composer, allDirty & 0xe | 0x188);
                composer.endReplaceGroup();
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-578384780);
                composer.endReplaceGroup();
            }
            // The controls column sits at the bottom centre, raised by the large spacing through
            // bottom-only padding.
            Modifier controlsModifier = ComposeAdapters.padding(boxScope.align(modifier, Alignment.Companion.getBottomCenter()), 0.0F, 0.0F, 0.0F, Dimens.spacingL);
            Alignment.Horizontal centerHorizontally = Alignment.Companion.getCenterHorizontally();
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), centerHorizontally, composer, 48);
            int columnKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, controlsModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            ComposeAdapters.updaterSet(composer, columnPolicy, setMeasurePolicy);
            ComposeAdapters.updaterSet(composer, columnLocals, setLocalMap);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), columnKeyHash)) {
                composer.updateRememberedValue(Integer.valueOf(columnKeyHash));
                composer.apply(Integer.valueOf(columnKeyHash), setKeyHash);
            }
            ComposeAdapters.updaterSet(composer, columnModifier, setModifier);
            ComposeAdapters.text(title, null, ColorKt.Color(0xFFFFFFFF), TextUnitKt.getSp(16), null, FontWeight.Companion.getMedium(), null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, composer, allDirty >> 6 & 0xe | 0x30d80, 0, 131026);
            SpacerKt.Spacer(ComposeAdapters.height(modifier, Dimens.spacingS), composer, 0);
            float spacing = Dimens.spacingM;
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(ComposeAdapters.spacedBy(spacing), Alignment.Companion.getTop(), composer, 0);
            int rowKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
            Modifier rowModifier = ComposedModifierKt.materializeModifier(composer, modifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            ComposeAdapters.updaterSet(composer, rowPolicy, setMeasurePolicy);
            ComposeAdapters.updaterSet(composer, rowLocals, setLocalMap);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), rowKeyHash)) {
                composer.updateRememberedValue(Integer.valueOf(rowKeyHash));
                composer.apply(Integer.valueOf(rowKeyHash), setKeyHash);
            }
            ComposeAdapters.updaterSet(composer, rowModifier, setModifier);
            composer.startReplaceGroup(711919441);
            for (CallAction callAction : (List<CallAction>) actions) {
                // Primary actions get 72 tiles and the others 48, in list order. Since the size
                // varies per item, changed is 0 and both tile parameters are compared.
                ParticipantTile(callAction, callAction.primary ? (float) 72 : 48, composer, 0);
            }
            composer.endReplaceGroup();
            // The three endNode calls close the tile row, the controls column and the root box, in
            // that order.
            composer.endNode();
            composer.endNode();
            composer.endNode();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart block holds all four arguments and the original changed mask.
            endRestartGroup.updateScope(new ScreenLambda(callManager, callId, title, actions, changed));
        }
    }

    /**
     * Hosts a video track in an Android view through AndroidView. A remembered factory is built
     * from callManager, the mirror flag and the track, and a second remembered block is built from
     * the track alone. The caller's modifier sets the view's size and placement.
     */
    public static final void VideoTrackView(CallManager callManager, VideoTrack videoTrack, boolean mirror, Modifier modifier,
            Composer composer, int changed) {
        composer.startRestartGroup(767573270);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (((changed & 8) == 0 ? composer.changed(callManager) : composer.changedInstance(callManager)) ? 4 : 2)
                    | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            // The track is always compared by identity. A different track instance counts as a
            // change even if it would compare equal.
            dirty |= composer.changedInstance(videoTrack) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(mirror) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changed(modifier) ? 2048 : 1024;
        }
        // Same four-slot skip test as the video screen: all four Same bits set, and no force bit.
        if ((dirty & 0x493) == 1170 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The factory is rebuilt when callManager is Different (or, with its identity bit set,
            // a new instance), when mirror is Different (0x380 equals 256), or when the track
            // instance changed.
            boolean inputsChanged = ((dirty & 0xe) == 4 || (dirty & 8) != 0 && composer.changedInstance(callManager))
                    | (dirty & 0x380) == 256 | composer.changedInstance(videoTrack);
            Object obj = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (inputsChanged || obj == empty) {
                obj = new MediaOrInputAction(callManager, mirror, videoTrack);
                composer.updateRememberedValue(obj);
            }
            Function1 function1 = (Function1) obj;
            // The second block depends only on the track, so toggling mirror never replaces it.
            boolean trackChanged = composer.changedInstance(videoTrack);
            Object obj2 = composer.rememberedValue();
            if (trackChanged || obj2 == empty) {
                obj2 = new DispatchLambda(7, videoTrack);
                composer.updateRememberedValue(obj2);
            }
            // dirty >> 6 & 0x70 moves the modifier slot (bits 10–12) into bits 4–6, AndroidView's
            // modifier slot. The default mask 20 sets bits 2 and 4, so the third and fifth
            // parameters use their defaults.
            AndroidView_androidKt.AndroidView(function1, modifier, null, (Function1) obj2, null, composer,
                    dirty >> 6 & 0x70, 20);
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new VideoTrackAction(callManager, videoTrack, mirror, modifier, changed));
        }
    }

    /**
     * Returns a remembered function built from the context, run, a boolean state starting false,
     * and a permission-request launcher whose result handler also holds run and that state. It
     * opens no group of its own: its four remembered slots live in the caller's group and must be
     * reached in the same order on each pass.
     */
    public static final Function0 rememberRunAction(Function0 run, Composer composer) {
        // The current Context is read from the composition locals, so the returned function is
        // rebuilt when the hosting context instance changes.
        Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        Object rememberedValue = composer.rememberedValue();
        Object empty = Composer.Companion.getEmpty();
        if (rememberedValue == empty) {
            // Created once with structural equality. Later passes reuse the same state object, so
            // the launcher callback and the returned function share it.
            rememberedValue = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            composer.updateRememberedValue(rememberedValue);
        }
        MutableState mutableState = (MutableState) rememberedValue;
        ActivityResultContracts.RequestPermission contract = new ActivityResultContracts.RequestPermission();
        // The result handler is rebuilt when run compares unequal to its previous value. The
        // launcher then receives the newest handler.
        boolean runChanged = composer.changed(run);
        Object onResult = composer.rememberedValue();
        if (runChanged || onResult == empty) {
            onResult = new PermissionResultLambda(mutableState, 1, run);
            composer.updateRememberedValue(onResult);
        }
        // rememberLauncherForActivityResult registers the RequestPermission contract once and
        // keeps the launcher across recompositions.
        ActivityResultLauncher launcher = ActivityResultRegistryKt.rememberLauncherForActivityResult(contract, (Function1) onResult, composer, 0);
        // Any change in the context instance, run, or launcher instance replaces the returned
        // function. Callers holding the old one keep its captured values.
        boolean inputsChanged = composer.changedInstance(context) | composer.changed(run) | composer.changedInstance(launcher);
        Object action = composer.rememberedValue();
        if (inputsChanged || action == empty) {
            ActionTask2 task = new ActionTask2(context, run, mutableState, launcher, 0);
            composer.updateRememberedValue(task);
            action = task;
        }
        return (Function0) action;
    }

    /**
     * Returns a remembered callback that receives the context, the view model, a permission
     * launcher, and a state starting at null. The launcher's result handler holds the same state
     * and the view model. As in rememberRunAction, its remembered slots live in the caller's group
     * in fixed order.
     */
    public static final Function1 rememberCallback(MessengerViewModel viewModel, Composer composer, int changed) {
        Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        Object rememberedValue = composer.rememberedValue();
        Object empty = Composer.Companion.getEmpty();
        if (rememberedValue == empty) {
            // The state starts at null, not false. The result handler and the returned callback
            // share this one instance.
            rememberedValue = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
            composer.updateRememberedValue(rememberedValue);
        }
        MutableState mutableState = (MutableState) rememberedValue;
        ActivityResultContracts.RequestPermission contract = new ActivityResultContracts.RequestPermission();
        // XOR with 6 turns the model slot into a test value. Uncertain (0) gives 6 and Static (6)
        // gives 0. Same (2) gives 4 and Different (4) gives 2. An identity bit of 8 lifts any of
        // these above 4.
        int modelBits = (changed & 0xe) ^ 6;
        // The instance is compared only when the slot is uncertain or flagged for identity. A
        // caller-reported Different (changed & 6 equal to 4) counts as a change without any
        // comparison.
        boolean modelChanged = modelBits > 4 && composer.changedInstance(viewModel) || (changed & 6) == 4;
        Object onResult = composer.rememberedValue();
        if (modelChanged || onResult == empty) {
            onResult = new CallModelStateHolder(mutableState, viewModel);
            composer.updateRememberedValue(onResult);
        }
        ActivityResultLauncher launcher = ActivityResultRegistryKt.rememberLauncherForActivityResult(contract, (Function1) onResult, composer, 0);
        // The callback is rebuilt when the context instance changes, when the model changed by the
        // rule above, or when the launcher instance changes. The first composition builds it
        // through the empty check.
        boolean inputsChanged = composer.changedInstance(context)
                | (modelBits > 4 && composer.changedInstance(viewModel) || (changed & 6) == 4)
                | composer.changedInstance(launcher);
        Object callback = composer.rememberedValue();
        if (inputsChanged || callback == empty) {
            // The view model goes in as a plain owner: the (Context, owner, launcher, state) form is
            // the one kind 0 reads.
            ChatEventHandler handler = new ChatEventHandler(context, (Object) viewModel, launcher, mutableState, 0);
            composer.updateRememberedValue(handler);
            callback = handler;
        }
        // The returned callback is the same remembered instance until one of its inputs changes,
        // so callers can pass it down without causing extra recompositions.
        return (Function1) callback;
    }
}

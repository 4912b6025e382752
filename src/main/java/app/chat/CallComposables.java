package app.chat;

import androidx.activity.result.ActivityResultLauncher;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import android.content.Context;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.flow.DispatchLambda;
import app.fragment.RowLayouts;
import app.fragment.ScrollOptions;
import callbacks.PermissionResultLambda;
import composition.ComposeHelpers;
import draw.Backgrounds;
import font.FontWeight;
import geometry.Shape;
import graphics.Color;
import graphics.ShapeDefaults;
import layout.Arrangement;
import layout.BoxLayout;
import layout.ColumnLayout;
import layout.ColumnMeasure;
import layout.ColumnScopeModifiers;
import layout.MeasurePolicy;
import layout.RowLayout;
import layout.RowScope;
import layout.SpacedArrangement;
import layout.Spacer;
import material.AppColors;
import material.AppColorsLocal;
import material.Buttons;
import material.SurfaceFrame;
import material.Text;
import measure.BoxMeasure;
import node.ComposeNodeFunctions;
import node.NodeFactory;
import node.NodeSetter;
import res.StringResources;
import runtime.ComposeUpdater;
import runtime.Composer;
import runtime.ComposerEmpty;
import runtime.ComposerEmpty2;
import runtime.CompositionLocal;
import runtime.CompositionLocalMap;
import runtime.JoinedKey;
import runtime.MutableState;
import runtime.ScopeUpdate;
import runtime.SlotReader;
import semantics.SemanticsModifiers;
import shape.ShapeFactory;
import style.TextAlign;
import ui.Alignment;
import ui.BoxAlignment;
import ui.ComposedModifierApplier;
import ui.HorizontalAlignment;
import ui.Modifier;
import ui.ModifierCompanion;
import ui.VerticalAlignment;
import unit.TextUnits;
import util.Ranges;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.webrtc.VideoTrack;

/**
 * Composables for the call screens. Every method here follows the same Composer protocol: each
 * start call is matched by an end call in the same order on every path. Remembered values are read
 * slot by slot in a fixed order, so adding, removing or reordering a remember step shifts every
 * later slot.
 */
public abstract class CallComposables {
    /**
     * Reaction strings offered by CallScreen, in display order. Each one gets its own remembered
     * click slot, so the order must not change while a screen is shown.
     */
    public static final List reactions = CollectionsKt.listOf(new String[]{"\u2764\ufe0f", "\ud83d\ude02", "\ud83d\ude2e",
            "\ud83d\ude22", "\ud83d\udd25"});

    /**
     * One action tile: a clipped, clickable box with the action icon, followed by the action label
     * underneath.
     */
    public static final void ParticipantTile(CallAction callAction, float size, Composer composer, int changed) {
        composer.startRestartGroup(-2142167330);
        int dirty;
        // Each parameter has a 3-bit slot in changed and dirty. callAction uses mask 0xe and size
        // uses 0x70. Within a slot, 2 means same, 4 means different and 6 means static. The
        // caller's value is only recomputed when the slot's low two bits are 0.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(callAction) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(size) ? 32 : 16;
        }
        // 0x13 keeps bit 0 plus the "same" bits of both slots. 18 (0x12) means nothing is forced
        // and both arguments are unchanged, so the body can be skipped.
        if ((dirty & 0x13) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            HorizontalAlignment centerHorizontally = Alignment.centerHorizontally;
            ModifierCompanion modifier = ModifierCompanion.INSTANCE;
            MeasurePolicy columnPolicy = ColumnLayout.columnMeasurePolicy(Arrangement.top, centerHorizontally, composer, 48);
            int columnKeyHash = composer.compositeKeyHash;
            CompositionLocalMap columnLocals = composer.currentCompositionLocalMap();
            Modifier columnModifier = ComposedModifierApplier.materialize(composer, modifier);
            NodeFactory factory = ComposeNodeFunctions.constructor;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = ComposeNodeFunctions.setMeasurePolicy;
            ComposeUpdater.set(composer, columnPolicy, setMeasurePolicy);
            NodeSetter setLocalMap = ComposeNodeFunctions.setCompositionLocalMap;
            ComposeUpdater.set(composer, columnLocals, setLocalMap);
            NodeSetter setKeyHash = ComposeNodeFunctions.setCompositeKeyHash;
            // The key hash is written to the node only when the node is new or the remembered hash
            // differs. This avoids a redundant write on every recomposition.
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), columnKeyHash)) {
                ComposeHelpers.updateCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash);
            }
            NodeSetter setModifier = ComposeNodeFunctions.setModifier;
            ComposeUpdater.set(composer, columnModifier, setModifier);
            Modifier clipped = Backgrounds.clip(androidx.compose.foundation.layout.c_2.m(modifier, size),
                    ShapeFactory.rounded(CornerSizes.round));
            Color background = callAction.background;
            long backgroundColor;
            // A null background falls back to the theme's tile background.
            if (background == null) {
                // The two branches use different group keys even though one branch is empty. This
                // keeps the slots that follow aligned when callAction switches between a null and
                // a non-null background.
                composer.startReplaceableGroup(-149364426);
                backgroundColor = ((AppColors) composer.consume(AppColorsLocal.LOCAL)).tileBackground;
                composer.endReplaceableGroup(false);
            } else {
                composer.startReplaceableGroup(-149365697);
                composer.endReplaceableGroup(false);
                backgroundColor = background.value;
            }
            Modifier clickable = androidx.compose.foundation.a_2.f(androidx.compose.foundation.a_2.b(clipped, backgroundColor,
                    ShapeDefaults.rectangle), false, null, callAction.onClick, 7);
            // The semantics block is rebuilt only when callAction itself is reported as different
            // (slot value 4). Otherwise the remembered one is reused.
            boolean actionChanged = (dirty & 0xe) == 4;
            Object semanticsBlock = composer.rememberedValue();
            if (actionChanged || semanticsBlock == ComposerEmpty2.EMPTY) {
                semanticsBlock = new DispatchLambda(8, callAction);
                composer.updateRememberedValue(semanticsBlock);
            }
            Modifier tileModifier = androidx.compose.ui.platform.a_2.a(SemanticsModifiers.semantics(clickable, false,
                    (Function1) semanticsBlock), "call-" + callAction.id);
            BoxMeasure boxPolicy = BoxLayout.boxMeasurePolicy(Alignment.center, false);
            int boxKeyHash = composer.compositeKeyHash;
            CompositionLocalMap boxLocals = composer.currentCompositionLocalMap();
            Modifier boxModifier = ComposedModifierApplier.materialize(composer, tileModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(composer, boxPolicy, setMeasurePolicy);
            ComposeUpdater.set(composer, boxLocals, setLocalMap);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), boxKeyHash)) {
                ComposeHelpers.updateCompositeKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash);
            }
            ComposeUpdater.set(composer, boxModifier, setModifier);
            Color tint = callAction.iconTint;
            long tintColor;
            // A null tint falls back to the theme's tile icon color.
            if (tint == null) {
                composer.startReplaceableGroup(-1597733173);
                tintColor = ((AppColors) composer.consume(AppColorsLocal.LOCAL)).tileIcon;
                composer.endReplaceableGroup(false);
            } else {
                composer.startReplaceableGroup(-1597734599);
                composer.endReplaceableGroup(false);
                tintColor = tint.value;
            }
            // The icon takes a fixed share of the tile size.
            Modifier iconModifier = androidx.compose.foundation.layout.c_2.m(modifier, 0.42F * size);
            SurfaceFrame.icon(callAction.icon, null, iconModifier, tintColor, composer, 48, 0);
            // Closes the box node opened for the tile.
            composer.endReplaceableGroup(true);
            Spacer.emit(composer, androidx.compose.foundation.layout.c_2.e(modifier, 6));
            long labelSize = TextUnits.sp(10);
            long mutedText = ColorValues.mutedText;
            Text.text(callAction.label, null, mutedText, labelSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, composer, 3072, 0, 131058);
            // Closes the outer column that holds the tile and its label.
            composer.endReplaceableGroup(true);
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // On recomposition the tile is called again with the same arguments and the original
            // changed bits, not with dirty.
            endRestartGroup.block = new ContentLambda(callAction, size, changed);
        }
    }

    /**
     * Voice call screen. From top to bottom it shows: an initials avatar, the peer name, the
     * status, a caption, an optional note, an optional floating reaction, an optional reaction
     * row, the non-primary actions in a row, and the first primary action drawn larger.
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
            // 0x200 is the high bit of the actions slot. When the caller sets it, actions is
            // compared by instance instead of by equality.
            dirty |= ((changed & 0x200) == 0 ? composer.changed(actions) : composer.changedInstance(actions)) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changed(note) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.changedInstance(onReaction) ? 16384 : 8192;
        }
        // floatingReaction uses slot 0x70000. When the caller has already decided that slot, dirty
        // is used as is.
        int allDirty = (0x30000 & changed) == 0 ? dirty | (composer.changed(floatingReaction) ? 131072 : 65536) : dirty;
        // 0x12493 keeps bit 0 and the "same" bit of all six slots. Only 0x12492 with skipping
        // allowed leaves the body out.
        if ((allDirty & 0x12493) != 74898 || !composer.getSkipping()) {
            // Initials from the first two non-blank words of the peer name.
            Iterable words = StringsKt.split(StringsKt.trim(peerName).toString(), new String[]{" "}, false, 0);
            ArrayList nonBlankWords = new ArrayList<>();
            for (Object word : words) {
                if (!StringsKt.isBlank((String) word)) {
                    nonBlankWords.add(word);
                }
            }
            Iterable firstWords = CollectionsKt.take(nonBlankWords, 2);
            ArrayList firstLetters = new ArrayList<>();
            for (String word : (Iterable<String>) firstWords) {
                Character firstLetter = StringsKt.firstOrNull(word);
                if (firstLetter != null) {
                    firstLetters.add(firstLetter);
                }
            }
            // Locale.ROOT keeps the upper-casing independent of the device language. For example,
            // "  anna   maria lee" splits into blanks and words; after dropping the blanks and
            // taking two words, the result is "AM".
            String joined = CollectionsKt.joinToString(firstLetters, "", "", "", -1, "...", null).toUpperCase(Locale.ROOT);
            // A blank or empty name gives no letters, so "?" is shown instead of an empty avatar.
            String initials = joined.length() == 0 ? "?" : joined;
            ModifierCompanion modifier = ModifierCompanion.INSTANCE;
            FillElement fillMaxSize = androidx.compose.foundation.layout.c_2.b;
            CompositionLocal colorsLocal = AppColorsLocal.LOCAL;
            long screenBackground = ((AppColors) composer.consume(colorsLocal)).background;
            Shape rectangle = ShapeDefaults.rectangle;
            Modifier screenModifier = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.a_2.k(
                    androidx.compose.foundation.a_2.b(fillMaxSize, screenBackground, rectangle), Sizes.screenPadding, 0.0F,
                    2), "call-screen");
            HorizontalAlignment centerHorizontally = Alignment.centerHorizontally;
            MeasurePolicy columnPolicy = ColumnLayout.columnMeasurePolicy(Arrangement.top, centerHorizontally, composer, 48);
            int columnKeyHash = composer.compositeKeyHash;
            CompositionLocalMap columnLocals = composer.currentCompositionLocalMap();
            Modifier columnModifier = ComposedModifierApplier.materialize(composer, screenModifier);
            NodeFactory factory = ComposeNodeFunctions.constructor;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = ComposeNodeFunctions.setMeasurePolicy;
            ComposeUpdater.set(composer, columnPolicy, setMeasurePolicy);
            NodeSetter setLocalMap = ComposeNodeFunctions.setCompositionLocalMap;
            ComposeUpdater.set(composer, columnLocals, setLocalMap);
            NodeSetter setKeyHash = ComposeNodeFunctions.setCompositeKeyHash;
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), columnKeyHash)) {
                ComposeHelpers.updateCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash);
            }
            NodeSetter setModifier = ComposeNodeFunctions.setModifier;
            ComposeUpdater.set(composer, columnModifier, setModifier);
            Spacer.emit(composer, androidx.compose.foundation.layout.c_2.e(modifier, Dimens.spacingXl));
            BoxAlignment center = Alignment.center;
            BoxMeasure outerBoxPolicy = BoxLayout.boxMeasurePolicy(center, false);
            int outerBoxKeyHash = composer.compositeKeyHash;
            CompositionLocalMap outerBoxLocals = composer.currentCompositionLocalMap();
            Modifier outerBoxModifier = ComposedModifierApplier.materialize(composer, modifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(composer, outerBoxPolicy, setMeasurePolicy);
            ComposeUpdater.set(composer, outerBoxLocals, setLocalMap);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), outerBoxKeyHash)) {
                ComposeHelpers.updateCompositeKeyHash(outerBoxKeyHash, composer, outerBoxKeyHash, setKeyHash);
            }
            ComposeUpdater.set(composer, outerBoxModifier, setModifier);
            Modifier avatarModifier = androidx.compose.foundation.a_2.b(Backgrounds.clip(
                    androidx.compose.foundation.layout.c_2.m(modifier, 128), ShapeFactory.rounded(CornerSizes.round)),
                    ColorValues.avatarBackground, rectangle);
            BoxMeasure avatarPolicy = BoxLayout.boxMeasurePolicy(center, false);
            int avatarKeyHash = composer.compositeKeyHash;
            CompositionLocalMap avatarLocals = composer.currentCompositionLocalMap();
            Modifier avatarNodeModifier = ComposedModifierApplier.materialize(composer, avatarModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(composer, avatarPolicy, setMeasurePolicy);
            ComposeUpdater.set(composer, avatarLocals, setLocalMap);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), avatarKeyHash)) {
                ComposeHelpers.updateCompositeKeyHash(avatarKeyHash, composer, avatarKeyHash, setKeyHash);
            }
            ComposeUpdater.set(composer, avatarNodeModifier, setModifier);
            long initialsSize = TextUnits.sp(40);
            FontWeight bold = FontWeight.BOLD;
            Text.text(initials, null, ((AppColors) composer.consume(colorsLocal)).primary, initialsSize, null, bold, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131026);
            // Closes the avatar box.
            composer.endReplaceableGroup(true);
            // Closes the outer box around the avatar.
            composer.endReplaceableGroup(true);
            Spacer.emit(composer, androidx.compose.foundation.layout.c_2.e(modifier, Dimens.spacingL));
            // peerName's slot (0xe) is passed through unchanged as the first slot of the text
            // call.
            Text.text(peerName, null, 0L, TextUnits.sp(20), null, bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, allDirty & 0xe | 0x30c00, 0, 131030);
            long statusSize = TextUnits.sp(14);
            long mutedText = ColorValues.mutedText;
            // status sits in slot 0x70. Shifting right by 3 moves it to 0xe, the slot of the
            // text's first argument.
            Text.text(status, null, mutedText, statusSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, allDirty >> 3 & 0xe | 0xc00, 0, 131058);
            String caption = StringResources.stringResource(2131690179, composer);
            long captionSize = TextUnits.sp(10);
            Text.text(caption, androidx.compose.foundation.layout.a_2.m(modifier, 0.0F, 2, 0.0F, 0.0F, 13), mutedText,
                    captionSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0,
                    131056);
            // Without a note, only an empty group is emitted, so the slots of the siblings that
            // follow stay in place.
            if (note == null) {
                composer.startReplaceableGroup(1242448664);
                composer.endReplaceableGroup(false);
            } else {
                composer.startReplaceableGroup(1242448665);
                Spacer.emit(composer, androidx.compose.foundation.layout.c_2.e(modifier, Dimens.spacingS));
                Text.text(note, null, mutedText, TextUnits.sp(12), null, null, null, 0L, null, new TextAlign(3), 0L, 0, false,
                        0, 0, null, null, composer, 3072, 0, 130546);
                composer.endReplaceableGroup(false);
            }
            // This spacer takes the remaining column height, so the reactions and actions end up
            // at the bottom of the screen.
            Spacer.emit(composer, ColumnScopeModifiers.weightFill(modifier));
            if (floatingReaction == null) {
                composer.startReplaceableGroup(1242892770);
                composer.endReplaceableGroup(false);
            } else {
                composer.startReplaceableGroup(1242892771);
                long reactionSize = TextUnits.sp(44);
                Text.text(floatingReaction, androidx.compose.ui.platform.a_2.a(modifier, "call-reaction-floating"), 0L,
                        reactionSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0,
                        131060);
                Spacer.emit(composer, androidx.compose.foundation.layout.c_2.e(modifier, Dimens.spacingS));
                composer.endReplaceableGroup(false);
            }
            VerticalAlignment top = Alignment.top;
            // A null onReaction hides the whole reaction row.
            if (onReaction == null) {
                composer.startReplaceableGroup(1243151930);
                composer.endReplaceableGroup(false);
            } else {
                composer.startReplaceableGroup(1243151931);
                ColumnMeasure reactionRowPolicy = RowLayouts.spacedRowMeasurePolicy(Dimens.spacingM, top, composer, 0);
                int reactionRowKeyHash = composer.compositeKeyHash;
                CompositionLocalMap reactionRowLocals = composer.currentCompositionLocalMap();
                Modifier reactionRowModifier = ComposedModifierApplier.materialize(composer, modifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                ComposeUpdater.set(composer, reactionRowPolicy, setMeasurePolicy);
                ComposeUpdater.set(composer, reactionRowLocals, setLocalMap);
                if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), reactionRowKeyHash)) {
                    ComposeHelpers.updateCompositeKeyHash(reactionRowKeyHash, composer, reactionRowKeyHash, setKeyHash);
                }
                ComposeUpdater.set(composer, reactionRowModifier, setModifier);
                composer.startReplaceableGroup(-1398023751);
                // The loop runs the same number of times for every reaction list, so the
                // remembered click per reaction always lands in the same slot.
                for (String reaction : (List<String>) reactions) {
                    long emojiSize = TextUnits.sp(26);
                    Modifier emojiModifier = Backgrounds.clip(modifier, ShapeFactory.rounded(CornerSizes.round));
                    // Both changed calls run without short-circuiting, because each one consumes
                    // its own slot.
                    boolean inputsChanged = composer.changed(onReaction) | composer.changed(reaction);
                    Object onClick = composer.rememberedValue();
                    if (inputsChanged || onClick == ComposerEmpty2.EMPTY) {
                        onClick = new ReactionClick(0, reaction, onReaction);
                        composer.updateRememberedValue(onClick);
                    }
                    Text.text(reaction, androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.a_2.i(
                            androidx.compose.foundation.a_2.f(emojiModifier, false, null, (Function0) onClick, 7), 6),
                            "call-react"), 0L, emojiSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                            composer, 3072, 0, 131060);
                }
                composer.endReplaceableGroup(false);
                composer.endReplaceableGroup(true);
                Spacer.emit(composer, androidx.compose.foundation.layout.c_2.e(modifier, Dimens.spacingM));
                composer.endReplaceableGroup(false);
            }
            // The first primary action is drawn large below the row of the other actions.
            Iterator actionIterator = actions.iterator();
            Object found;
            do {
                if (!actionIterator.hasNext()) {
                    found = null;
                    break;
                }
                found = actionIterator.next();
            } while (!((CallAction) found).primary);
            // found stays null when no action is primary, or when actions is empty. When several
            // actions are primary, only the first one is kept here.
            CallAction primaryAction = (CallAction) found;
            // Only actions not flagged primary go into the row above the primary tile.
            ArrayList secondaryActions = new ArrayList<>();
            Iterator secondaryIterator = actions.iterator();
            while (secondaryIterator.hasNext()) {
                Object action = secondaryIterator.next();
                if (!((CallAction) action).primary) {
                    secondaryActions.add(action);
                }
            }
            // When there are no secondary actions, neither the row nor its trailing spacer is
            // emitted.
            if (!secondaryActions.isEmpty()) {
                composer.startReplaceableGroup(1244008244);
                ColumnMeasure actionRowPolicy = RowLayouts.spacedRowMeasurePolicy(Dimens.spacingL, top, composer, 0);
                int actionRowKeyHash = composer.compositeKeyHash;
                CompositionLocalMap actionRowLocals = composer.currentCompositionLocalMap();
                Modifier actionRowModifier = ComposedModifierApplier.materialize(composer, modifier);
                NodeFactory rowFactory = ComposeNodeFunctions.constructor;
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(rowFactory);
                } else {
                    composer.useNode();
                }
                ComposeUpdater.set(composer, actionRowPolicy, ComposeNodeFunctions.setMeasurePolicy);
                ComposeUpdater.set(composer, actionRowLocals, ComposeNodeFunctions.setCompositionLocalMap);
                NodeSetter rowSetKeyHash = ComposeNodeFunctions.setCompositeKeyHash;
                if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), actionRowKeyHash)) {
                    ComposeHelpers.updateCompositeKeyHash(actionRowKeyHash, composer, actionRowKeyHash, rowSetKeyHash);
                }
                ComposeUpdater.set(composer, actionRowModifier, ComposeNodeFunctions.setModifier);
                composer.startReplaceableGroup(-1045943804);
                for (CallAction action : (ArrayList<CallAction>) secondaryActions) {
                    // 48 is 0x30, which marks the size slot as static, so the tile never compares
                    // its size.
                    ParticipantTile(action, 48, composer, 48);
                }
                composer.endReplaceableGroup(false);
                composer.endReplaceableGroup(true);
                Spacer.emit(composer, androidx.compose.foundation.layout.c_2.e(modifier, Dimens.spacingM));
                composer.endReplaceableGroup(false);
            } else {
                composer.startReplaceableGroup(1244212937);
                composer.endReplaceableGroup(false);
            }
            // Both branches open a group, and the single end call after them closes whichever one
            // was opened.
            if (primaryAction == null) {
                composer.startReplaceableGroup(1244232032);
            } else {
                composer.startReplaceableGroup(1244232033);
                ParticipantTile(primaryAction, 72, composer, 48);
            }
            composer.endReplaceableGroup(false);
            Spacer.emit(composer, androidx.compose.foundation.layout.c_2.e(modifier, Dimens.spacingXl));
            composer.endReplaceableGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // Recomposition re-invokes the screen with the same arguments and the original changed
            // bits.
            endRestartGroup.block = new CallScreenLambda(peerName, status, actions, note, onReaction, floatingReaction,
                    changed);
        }
    }

    /**
     * Banner offering to take over a session handed off from another device. It is shown only when
     * phase carries a handoff with a session id and that handoff's state is IDLE.
     */
    public static final void HandoffBanner(MessengerViewModel model, SignedIn phase, Composer composer, int changed) {
        composer.startRestartGroup(1348562822);
        int dirty;
        // The model's bits sit in slot 0x70, with 0x40 as its by-instance flag. phase uses 0x380,
        // with 0x200 as its by-instance flag.
        if ((changed & 0x30) == 0) {
            dirty = (((changed & 0x40) == 0 ? composer.changed(model) : composer.changedInstance(model)) ? 32 : 16) | changed;
        } else {
            dirty = changed;
        }
        int allDirty = (changed & 0x180) == 0
                ? dirty | (((changed & 0x200) == 0 ? composer.changed(phase) : composer.changedInstance(phase)) ? 256 : 128)
                : dirty;
        // 0x91 keeps bit 0 and the "same" bits of model and phase. A value of 144 (0x90) means
        // both are unchanged and nothing is forced.
        if ((allDirty & 0x91) == 144 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            HandoffInfo handoff = phase.handoff;
            // The restart group still has to be closed before an early return. Registering the
            // restart block keeps the banner able to appear later when phase changes.
            if (handoff == null || handoff.sessionId == null) {
                ScopeUpdate endRestartGroup = composer.endRestartGroup();
                if (endRestartGroup != null) {
                    endRestartGroup.block = new HandoffBannerLambda(model, phase, changed, 0);
                }
                return;
            }
            CallState idle = CallState.IDLE;
            // Any state other than IDLE hides the banner. The group is closed and a restart block
            // is registered, as in the branch above.
            if (handoff.state != idle) {
                ScopeUpdate endRestartGroup = composer.endRestartGroup();
                if (endRestartGroup != null) {
                    endRestartGroup.block = new HandoffBannerLambda(model, phase, changed, 1);
                }
                return;
            }
            ModifierCompanion modifier = ModifierCompanion.INSTANCE;
            Modifier bannerModifier = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.a_2.j(
                    androidx.compose.foundation.a_2.b(Backgrounds.clip(androidx.compose.foundation.layout.a_2.j(
                    androidx.compose.foundation.layout.c_2.c(modifier, 1.0F), 12, 6), ShapeFactory.rounded(CornerSizes.card)),
                    Color.withAlpha(0.12F, ColorValues.accent), ShapeDefaults.rectangle), 14, 10), "handoff-banner");
            VerticalAlignment centerVertically = Alignment.centerVertically;
            ColumnMeasure rowPolicy = RowLayouts.spacedRowMeasurePolicy(Dimens.spacingXs, centerVertically, composer, 48);
            int rowKeyHash = composer.compositeKeyHash;
            CompositionLocalMap rowLocals = composer.currentCompositionLocalMap();
            Modifier rowModifier = ComposedModifierApplier.materialize(composer, bannerModifier);
            NodeFactory factory = ComposeNodeFunctions.constructor;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = ComposeNodeFunctions.setMeasurePolicy;
            ComposeUpdater.set(composer, rowPolicy, setMeasurePolicy);
            NodeSetter setLocalMap = ComposeNodeFunctions.setCompositionLocalMap;
            ComposeUpdater.set(composer, rowLocals, setLocalMap);
            NodeSetter setKeyHash = ComposeNodeFunctions.setCompositeKeyHash;
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), rowKeyHash)) {
                ComposeHelpers.updateCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash);
            }
            NodeSetter setModifier = ComposeNodeFunctions.setModifier;
            ComposeUpdater.set(composer, rowModifier, setModifier);
            Modifier textColumn = RowScope.INSTANCE.fillWeight(true);
            MeasurePolicy columnPolicy = ColumnLayout.columnMeasurePolicy(Arrangement.top, Alignment.start, composer, 0);
            int columnKeyHash = composer.compositeKeyHash;
            CompositionLocalMap columnLocals = composer.currentCompositionLocalMap();
            Modifier columnModifier = ComposedModifierApplier.materialize(composer, textColumn);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(composer, columnPolicy, setMeasurePolicy);
            ComposeUpdater.set(composer, columnLocals, setLocalMap);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), columnKeyHash)) {
                ComposeHelpers.updateCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash);
            }
            ComposeUpdater.set(composer, columnModifier, setModifier);
            String title = StringResources.stringResource(2131690189, composer);
            long titleSize = TextUnits.sp(15);
            FontWeight semiBold = FontWeight.SEMI_BOLD;
            // The argument array is created here but filled only after the title is drawn. Its
            // single entry is the device name for the description string.
            Object[] formatArgs = new Object[1];
            Text.text(title, null, 0L, titleSize, null, semiBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 199680, 0, 131030);
            formatArgs[0] = handoff.deviceName;
            String description = StringResources.stringResource(2131690188, formatArgs, composer);
            long descriptionSize = TextUnits.sp(12);
            Text.text(description, null, ColorValues.mutedText, descriptionSize, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, composer, 3072, 0, 131058);
            composer.endReplaceableGroup(true);
            // modelBits equal to 32 means the caller reported the model as different. With the
            // 0x40 flag set, the model is compared by instance instead.
            int modelBits = allDirty & 0x70;
            boolean takeModelChanged = modelBits == 32 || (allDirty & 0x40) != 0 && composer.changedInstance(model);
            Object onTake = composer.rememberedValue();
            ComposerEmpty empty = ComposerEmpty2.EMPTY;
            if (takeModelChanged || onTake == empty) {
                onTake = new HandoffAction(model, 1);
                composer.updateRememberedValue(onTake);
            }
            Buttons.textButton((Function0) onTake, androidx.compose.ui.platform.a_2.a(modifier, "handoff-take"), false, null,
                    null, null, null, null, null, CallComposableSingletons.takeOverButtonContent, composer, 805306416, 508);
            // The same test is repeated for the dismiss handler because each remembered value has
            // its own slot. Both handlers are rebuilt together when the model changes.
            boolean dismissModelChanged = modelBits == 32 || (allDirty & 0x40) != 0 && composer.changedInstance(model);
            Object onDismiss = composer.rememberedValue();
            if (dismissModelChanged || onDismiss == empty) {
                onDismiss = new HandoffAction(model, 2);
                composer.updateRememberedValue(onDismiss);
            }
            Buttons.textButton((Function0) onDismiss, null, false, null, null, null, null, null, null,
                    CallComposableSingletons.dismissButtonContent, composer, 805306368, 510);
            composer.endReplaceableGroup(true);
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // This restart block covers the path where the banner was actually drawn.
            endRestartGroup.block = new HandoffBannerLambda(model, phase, changed, 2);
        }
    }

    /**
     * Video call screen. It shows the remote track full screen, or a waiting text when there is
     * none, an optional mirrored local preview, and the title above a row of action tiles.
     */
    public static final void VideoCallScreen(CallManager callManager, int callId, String title, List actions,
            Composer composer, int changed) {
        composer.startRestartGroup(1895519848);
        int dirty;
        if ((changed & 6) == 0) {
            // For callManager, 8 is the by-instance flag of slot 0xe.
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
        // 0x493 keeps bit 0 and the "same" bits of all four slots. The body is skipped only for
        // 0x492 when skipping is allowed.
        if ((allDirty & 0x493) == 1170 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ModifierCompanion modifier = ModifierCompanion.INSTANCE;
            FillElement fillMaxSize = androidx.compose.foundation.layout.c_2.b;
            Modifier screenModifier = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.a_2.b(fillMaxSize,
                    Color.BLACK, ShapeDefaults.rectangle), "video-call");
            BoxMeasure boxPolicy = BoxLayout.boxMeasurePolicy(Alignment.topStart, false);
            int boxKeyHash = composer.compositeKeyHash;
            CompositionLocalMap boxLocals = composer.currentCompositionLocalMap();
            Modifier boxModifier = ComposedModifierApplier.materialize(composer, screenModifier);
            NodeFactory factory = ComposeNodeFunctions.constructor;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = ComposeNodeFunctions.setMeasurePolicy;
            ComposeUpdater.set(composer, boxPolicy, setMeasurePolicy);
            NodeSetter setLocalMap = ComposeNodeFunctions.setCompositionLocalMap;
            ComposeUpdater.set(composer, boxLocals, setLocalMap);
            NodeSetter setKeyHash = ComposeNodeFunctions.setCompositeKeyHash;
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), boxKeyHash)) {
                ComposeHelpers.updateCompositeKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash);
            }
            NodeSetter setModifier = ComposeNodeFunctions.setModifier;
            ComposeUpdater.set(composer, boxModifier, setModifier);
            androidx.compose.foundation.layout.b_2 boxScope = androidx.compose.foundation.layout.b_2.a;
            // Both tracks are read once per composition. A track appearing or disappearing later
            // only shows up after a recomposition.
            VideoTrack remoteTrack = callManager.remoteVideoTrack;
            VideoTrack localTrack = callManager.localVideoTrack;
            if (remoteTrack != null) {
                composer.startReplaceableGroup(-579502702);
                // Keyed by track and call so the renderer is recreated when either changes.
                Integer keyValue = callId;
                SlotReader reader = composer.reader;
                int group = reader.currentGroup;
                Object joinedKey = ComposeUpdater.getKey(group < reader.currentEnd ? reader.objectKey(group, reader.groups) : null,
                        remoteTrack, keyValue);
                // A null result means no stored key matches, so a new JoinedKey of track and call
                // id is used as the movable group's key.
                composer.startMovableGroup(-434335208, joinedKey == null ? new JoinedKey(remoteTrack, keyValue) : joinedKey);
                VideoTrackView(callManager, remoteTrack, false, fillMaxSize, composer, 0xd88 | allDirty & 0xe);
                // The first end call closes the movable group; the second closes the enclosing
                // replaceable group.
                composer.endReplaceableGroup(false);
                composer.endReplaceableGroup(false);
            } else {
                composer.startReplaceableGroup(-579229251);
                String waitingText = StringResources.stringResource(2131690190, composer);
                long white = Color.WHITE;
                Text.text(waitingText, boxScope.a(modifier, Alignment.center), white, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 384, 0, 131064);
                composer.endReplaceableGroup(false);
            }
            if (localTrack != null) {
                composer.startReplaceableGroup(-578995976);
                Integer keyValue = callId;
                SlotReader reader = composer.reader;
                int group = reader.currentGroup;
                Object joinedKey = ComposeUpdater.getKey(group < reader.currentEnd ? reader.objectKey(group, reader.groups) : null,
                        localTrack, keyValue);
                composer.startMovableGroup(-434318862, joinedKey == null ? new JoinedKey(localTrack, keyValue) : joinedKey);
                // The local track is drawn mirrored, while the remote track is not.
                VideoTrackView(callManager, localTrack, true, Backgrounds.clip(androidx.compose.foundation.layout.c_2.n(
                        androidx.compose.foundation.layout.a_2.i(boxScope.a(modifier, Alignment.topEnd), Sizes.screenPadding),
                        108, 144), ShapeFactory.rounded(CornerSizes.round)), composer, allDirty & 0xe | 0x188);
                composer.endReplaceableGroup(false);
                composer.endReplaceableGroup(false);
            } else {
                composer.startReplaceableGroup(-578384780);
                composer.endReplaceableGroup(false);
            }
            Modifier controlsModifier = androidx.compose.foundation.layout.a_2.m(boxScope.a(modifier, Alignment.bottomCenter),
                    0.0F, 0.0F, 0.0F, Dimens.spacingL, 7);
            HorizontalAlignment centerHorizontally = Alignment.centerHorizontally;
            MeasurePolicy columnPolicy = ColumnLayout.columnMeasurePolicy(Arrangement.top, centerHorizontally, composer, 48);
            int columnKeyHash = composer.compositeKeyHash;
            CompositionLocalMap columnLocals = composer.currentCompositionLocalMap();
            Modifier columnModifier = ComposedModifierApplier.materialize(composer, controlsModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(composer, columnPolicy, setMeasurePolicy);
            ComposeUpdater.set(composer, columnLocals, setLocalMap);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), columnKeyHash)) {
                ComposeHelpers.updateCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash);
            }
            ComposeUpdater.set(composer, columnModifier, setModifier);
            // title sits in slot 0x380. Shifting right by 6 moves it to 0xe, the text's first
            // slot.
            Text.text(title, null, Color.WHITE, TextUnits.sp(16), null, FontWeight.MEDIUM, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, composer, allDirty >> 6 & 0xe | 0x30d80, 0, 131026);
            Spacer.emit(composer, androidx.compose.foundation.layout.c_2.e(modifier, Dimens.spacingS));
            float spacing = Dimens.spacingM;
            ColumnMeasure rowPolicy = RowLayout.rowMeasurePolicy(new SpacedArrangement(spacing), Alignment.top, composer, 0);
            int rowKeyHash = composer.compositeKeyHash;
            CompositionLocalMap rowLocals = composer.currentCompositionLocalMap();
            Modifier rowModifier = ComposedModifierApplier.materialize(composer, modifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(composer, rowPolicy, setMeasurePolicy);
            ComposeUpdater.set(composer, rowLocals, setLocalMap);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), rowKeyHash)) {
                ComposeHelpers.updateCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash);
            }
            ComposeUpdater.set(composer, rowModifier, setModifier);
            composer.startReplaceableGroup(711919441);
            for (CallAction callAction : (List<CallAction>) actions) {
                // Primary actions are drawn at 72 and all others at 48. Passing changed as 0 makes
                // each tile compare both arguments itself.
                ParticipantTile(callAction, callAction.primary ? (float) 72 : 48, composer, 0);
            }
            composer.endReplaceableGroup(false);
            // These three calls close the action row, the controls column and the screen box, in
            // that order.
            composer.endReplaceableGroup(true);
            composer.endReplaceableGroup(true);
            composer.endReplaceableGroup(true);
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new ScreenLambda(callManager, callId, title, actions, changed);
        }
    }

    /**
     * Hosts a video track in an Android view. The view factory is rebuilt when callManager, mirror
     * or the track changes; the update block is rebuilt only when the track changes.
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
            dirty |= composer.changedInstance(videoTrack) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(mirror) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changed(modifier) ? 2048 : 1024;
        }
        if ((dirty & 0x493) == 1170 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The operands are joined with | rather than ||, so changedInstance(videoTrack) is
            // always evaluated and its slot always consumed. (dirty & 0x380) == 256 means mirror
            // was reported as different.
            boolean inputsChanged = ((dirty & 0xe) == 4 || (dirty & 8) != 0 && composer.changedInstance(callManager))
                    | (dirty & 0x380) == 256 | composer.changedInstance(videoTrack);
            Object obj = composer.rememberedValue();
            ComposerEmpty empty = ComposerEmpty2.EMPTY;
            if (inputsChanged || obj == empty) {
                obj = new MediaOrInputAction(callManager, mirror, videoTrack);
                composer.updateRememberedValue(obj);
            }
            Function1 function1 = (Function1) obj;
            // The track is checked again because this remembered block reads its own slot.
            boolean trackChanged = composer.changedInstance(videoTrack);
            Object obj2 = composer.rememberedValue();
            if (trackChanged || obj2 == empty) {
                obj2 = new DispatchLambda(7, videoTrack);
                composer.updateRememberedValue(obj2);
            }
            // modifier's slot is 0x1c00. Shifting right by 6 gives 0x70, which matches the
            // modifier's position as the second argument.
            androidx.compose.ui.viewinterop.a_2.b(function1, modifier, null, (Function1) obj2, null, composer,
                    dirty >> 6 & 0x70, 20);
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new VideoTrackAction(callManager, videoTrack, mirror, modifier, changed);
        }
    }

    /**
     * Returns a remembered action built from run, the context, a remembered boolean state and a
     * launcher whose result callback also uses run and that state.
     */
    public static final Function0 rememberRunAction(Function0 run, Composer composer) {
        Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.b);
        Object rememberedValue = composer.rememberedValue();
        ComposerEmpty empty = ComposerEmpty2.EMPTY;
        // The boolean state is created only once, starting at false, and survives recompositions.
        if (rememberedValue == empty) {
            rememberedValue = ComposeUpdater.mutableStateOf(Boolean.FALSE, ComposerEmpty.policy);
            composer.updateRememberedValue(rememberedValue);
        }
        MutableState mutableState = (MutableState) rememberedValue;
        ScrollOptions contract = new ScrollOptions(5, false);
        boolean runChanged = composer.changed(run);
        Object onResult = composer.rememberedValue();
        if (runChanged || onResult == empty) {
            onResult = new PermissionResultLambda(mutableState, 1, run);
            composer.updateRememberedValue(onResult);
        }
        ActivityResultLauncher launcher = Ranges.rememberLauncher(contract, (Function1) onResult, composer, 0);
        // Context and launcher are compared by instance and run by equality. Any change among the
        // three rebuilds the returned action.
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
     * Returns a remembered callback built from the context, viewModel, a remembered state starting
     * at null, and a launcher whose result callback writes to that state.
     */
    public static final Function1 rememberCallback(MessengerViewModel viewModel, Composer composer, int changed) {
        Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.b);
        Object rememberedValue = composer.rememberedValue();
        ComposerEmpty empty = ComposerEmpty2.EMPTY;
        if (rememberedValue == empty) {
            rememberedValue = ComposeUpdater.mutableStateOf(null, ComposerEmpty.policy);
            composer.updateRememberedValue(rememberedValue);
        }
        MutableState mutableState = (MutableState) rememberedValue;
        ScrollOptions contract = new ScrollOptions(5, false);
        // modelBits is above 4 only when the caller left the slot undecided (0) or set the
        // by-instance flag 8. For example, a slot value of 2 ("same") gives 2 ^ 6 = 4, so no check
        // runs; a slot value of 4 counts as changed through the second test.
        int modelBits = (changed & 0xe) ^ 6;
        boolean modelChanged = modelBits > 4 && composer.changedInstance(viewModel) || (changed & 6) == 4;
        Object onResult = composer.rememberedValue();
        if (modelChanged || onResult == empty) {
            onResult = new CallModelStateHolder(mutableState, viewModel);
            composer.updateRememberedValue(onResult);
        }
        ActivityResultLauncher launcher = Ranges.rememberLauncher(contract, (Function1) onResult, composer, 0);
        // The viewModel test is repeated because this remembered callback reads its own slot,
        // apart from the result callback's slot.
        boolean inputsChanged = composer.changedInstance(context)
                | (modelBits > 4 && composer.changedInstance(viewModel) || (changed & 6) == 4)
                | composer.changedInstance(launcher);
        Object callback = composer.rememberedValue();
        if (inputsChanged || callback == empty) {
            ChatEventHandler handler = new ChatEventHandler(context, viewModel, mutableState, launcher, 0);
            composer.updateRememberedValue(handler);
            callback = handler;
        }
        return (Function1) callback;
    }
}

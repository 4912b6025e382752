/*
 * Compose content lambdas for starting a game, called with the Composer and the changed flags as
 * an Integer. kind 0 draws only a cancel button. Any other kind lays out a column with one
 * clickable row and radio button per GameType, a footer row of two who-moves-first buttons, and a
 * hint line. The two MutableState objects are shared with the click handlers that each branch
 * remembers in the composition: primaryState is read as the selected GameType, and secondaryState
 * as a Boolean for whether the local player moves first.
 */
package app.chat;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import tictactoe.GameType;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.RadioButtonKt;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.TextUnitKt;
import app.util.ComposeAdapters;

/** kind 0: the erase-cancel button; any other kind: the new-game picker body. */
public final class NewGameContent implements Function2 {
    /**
     * 0 selects the cancel button; every other value selects the full picker.
     */
    public final int kind;
    /**
     * Read as a GameType. Each row and its radio button get handlers that target it.
     */
    public final MutableState primaryState;
    /**
     * Read as a Boolean, and unboxing throws if it holds null. It is also passed to the cancel
     * button's handler.
     */
    public final MutableState secondaryState;

    public NewGameContent(int kind, MutableState primaryState, MutableState secondaryState) {
        this.kind = kind;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        Unit unit = Unit.INSTANCE;
        MutableState secondaryState = this.secondaryState;
        MutableState primaryState = this.primaryState;
        // The sentinel that composer.rememberedValue() returns for a slot not yet written. Each
        // branch compares against it with == to decide whether to build a handler.
        Object empty = Composer.Companion.getEmpty();
        switch (this.kind) {
            case 0:
                {
                    Composer composer = (Composer) o1;
                    // Only the low two bits of the flags are tested. When they equal 2 and
                    // composer.getSkipping() holds, only composer.skipToGroupEnd() runs; any other value draws the
                    // button.
                    if ((((Integer) o2).intValue() & 3) == 2 && composer.getSkipping()) {
                        // Returning without emitting is valid only because the composition keeps
                        // what the last full pass emitted for this group.
                        composer.skipToGroupEnd();
                    } else {
                        String label = StringResources_androidKt.stringResource(app.R.string.cancel, composer, 0);
                        Object onClick = composer.rememberedValue();
                        // A ToggleStateAction (kind 0) over primaryState and secondaryState is made only when the
                        // value read back is the empty marker, so later passes reuse the one
                        // passed to composer.updateRememberedValue.
                        if (onClick == empty) {
                            onClick = new ToggleStateAction(0, primaryState, secondaryState);
                            composer.updateRememberedValue(onClick);
                        }
                        ScreenComposables.ChoiceButton(label, false, (Function0) onClick, null, "erase-cancel", null,
                                composer, 25008, 40);
                    }
                    return unit;
                }
            default:
                {
                    Composer composer = (Composer) o1;
                    // When this skips, no node, row or handler below is touched, so the picker
                    // keeps what the last full pass emitted.
                    if ((((Integer) o2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        Modifier.Companion modifierCompanion = Modifier.Companion;
                        Modifier columnModifier = TestTagKt.testTag(modifierCompanion, "new-game");
                        float spacing = Dimens.spacing;
                        // Children are stacked with Dimens.spacing between them and aligned to the
                        // start edge.
                        MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(ComposeAdapters.spacedBy(spacing), Alignment.Companion.getStart(), composer, 0);
                        // The key hash, the composition locals and the materialized modifier are
                        // all read before the node starts, because the node setters below need
                        // them.
                        int keyHash = composer.getCompoundKeyHash();
                        CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materializeModifier(composer, columnModifier);
                        Function0 constructor = ComposeUiNode.Companion.getConstructor();
                        // Every node opened with composer.startReusableNode() in this body is closed by a later
                        // composer.endNode(): each game row at the end of its iteration, the footer
                        // before the hint, and this column last.
                        composer.startReusableNode();
                        // A new node is created only on the first pass into this slot; later
                        // passes reuse the node already there.
                        if (composer.getInserting()) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        ComposeAdapters.updaterSet(composer, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                        ComposeAdapters.updaterSet(composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                        Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                        // The key hash is kept in a remembered slot. It is pushed to the node only
                        // when inserting or when it differs from the stored one, so a stable hash
                        // is not set again on every pass.
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                            composer.updateRememberedValue(Integer.valueOf(keyHash));
                            composer.apply(Integer.valueOf(keyHash), setKeyHash);
                        }
                        ComposeAdapters.updaterSet(composer, materialized, ComposeUiNode.Companion.getSetModifier());
                        // composer.endReplaceGroup() right after the loop follows this call, so the rows
                        // sit between the two.
                        composer.startReplaceGroup(2008847552);
                        // One selectable row per game type.
                        for (GameType type : (Iterable<GameType>) GameType.ENTRIES) {
                            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
                            Modifier rowBase = SizeKt.fillMaxWidth(modifierCompanion, 1.0F);
                            // The row handler is rebuilt when composer.changed(type.ordinal()) returns
                            // true or nothing was stored yet, which keeps each row's handler bound
                            // to its own type.
                            boolean typeChanged = composer.changed(type.ordinal());
                            // rememberedValue and changed hand out slots in call order. Every
                            // remember, changed and key-hash read in this loop must therefore run
                            // in the same order on each pass; adding or removing one shifts every
                            // slot after it.
                            Object onRowClick = composer.rememberedValue();
                            if (typeChanged || onRowClick == empty) {
                                // SetValueAction kind 0 is used for the whole row and kind 1 for
                                // the radio button. Both are bound to the same type and
                                // primaryState.
                                onRowClick = new SetValueAction(type, primaryState, 0);
                                composer.updateRememberedValue(onRowClick);
                            }
                            // The row fills the full width and is clickable, so a tap anywhere on
                            // it fires the row's handler, not only a tap on the radio button.
                            Modifier rowModifier = TestTagKt.testTag(ComposeAdapters.clickable(
                                    rowBase, true, null, null, (Function0) onRowClick), "new-game-".concat(type.tag));
                            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 48);
                            int rowKeyHash = composer.getCompoundKeyHash();
                            CompositionLocalMap rowLocalMap = composer.getCurrentCompositionLocalMap();
                            Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
                            Function0 rowConstructor = ComposeUiNode.Companion.getConstructor();
                            composer.startReusableNode();
                            if (composer.getInserting()) {
                                composer.createNode(rowConstructor);
                            } else {
                                composer.useNode();
                            }
                            ComposeAdapters.updaterSet(composer, rowPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                            ComposeAdapters.updaterSet(composer, rowLocalMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                            Function2 rowSetKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), rowKeyHash)) {
                                composer.updateRememberedValue(Integer.valueOf(rowKeyHash));
                                composer.apply(Integer.valueOf(rowKeyHash), rowSetKeyHash);
                            }
                            ComposeAdapters.updaterSet(composer, rowMaterialized, ComposeUiNode.Companion.getSetModifier());
                            // Compares by identity against the value read from primaryState.
                            // Exactly one row shows as selected when it holds an entry of
                            // GameType.ENTRIES, and none does when it holds null.
                            boolean selected = (GameType) primaryState.getValue() == type;
                            // A second changed check on the same ordinal is needed because each
                            // call consumes its own slot; the row's earlier check cannot be
                            // reused.
                            boolean radioTypeChanged = composer.changed(type.ordinal());
                            Object onRadioClick = composer.rememberedValue();
                            if (radioTypeChanged || onRadioClick == empty) {
                                onRadioClick = new SetValueAction(type, primaryState, 1);
                                composer.updateRememberedValue(onRadioClick);
                            }
                            RadioButtonKt.RadioButton(selected, (Function0) onRadioClick, null, false, null, null, composer, 0, 60);
                            ComposeAdapters.text(GameRules.gameName(type), null, 0L, TextUnitKt.getSp(15), null, null, null, 0L, null, null,
                                    0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062);
                            composer.endNode();
                        }
                        composer.endReplaceGroup();
                        float footerSpacing = Dimens.spacing;
                        Arrangement.HorizontalOrVertical footerArrangement = ComposeAdapters.spacedBy(footerSpacing);
                        // The footer row is pushed down from the game rows by
                        // Dimens.sectionPadding on top only, and its two buttons are spaced by
                        // Dimens.spacing.
                        Modifier footerBase = ComposeAdapters.padding(modifierCompanion, 0.0F,
                                Dimens.sectionPadding, 0.0F, 0.0F);
                        MeasurePolicy footerPolicy = RowKt.rowMeasurePolicy(footerArrangement, Alignment.Companion.getTop(), composer, 0);
                        int footerKeyHash = composer.getCompoundKeyHash();
                        CompositionLocalMap footerLocalMap = composer.getCurrentCompositionLocalMap();
                        Modifier footerMaterialized = ComposedModifierKt.materializeModifier(composer, footerBase);
                        Function0 footerConstructor = ComposeUiNode.Companion.getConstructor();
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(footerConstructor);
                        } else {
                            composer.useNode();
                        }
                        ComposeAdapters.updaterSet(composer, footerPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                        ComposeAdapters.updaterSet(composer, footerLocalMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                        Function2 footerSetKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), footerKeyHash)) {
                            composer.updateRememberedValue(Integer.valueOf(footerKeyHash));
                            composer.apply(Integer.valueOf(footerKeyHash), footerSetKeyHash);
                        }
                        ComposeAdapters.updaterSet(composer, footerMaterialized, ComposeUiNode.Companion.getSetModifier());
                        RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
                        // goFirst and theyGoFirst are always opposite, so exactly one of the two
                        // buttons shows as selected.
                        boolean goFirst = (Boolean) secondaryState.getValue();
                        Object onGoFirst = composer.rememberedValue();
                        if (onGoFirst == empty) {
                            // Remembered once with no changed check, so the handler keeps the same
                            // secondaryState for the life of this slot. 12 and 13 pick two
                            // different ResetStateAction kinds over that same state.
                            onGoFirst = new ResetStateAction(secondaryState, 12);
                            composer.updateRememberedValue(onGoFirst);
                        }
                        // Both buttons get rowScope.weight(Modifier.Companion, 1.0F, true), so they share the footer row's width
                        // the same way.
                        ScreenComposables.ChoiceButton("I go first", goFirst, (Function0) onGoFirst, rowScope.weight(Modifier.Companion, 1.0F, true),
                                "new-game-first", null, composer, 24966, 32);
                        boolean theyGoFirst = !(Boolean) secondaryState.getValue();
                        Object onTheyGoFirst = composer.rememberedValue();
                        if (onTheyGoFirst == empty) {
                            onTheyGoFirst = new ResetStateAction(secondaryState, 13);
                            composer.updateRememberedValue(onTheyGoFirst);
                        }
                        ScreenComposables.ChoiceButton("You go first", theyGoFirst, (Function0) onTheyGoFirst,
                                rowScope.weight(Modifier.Companion, 1.0F, true), "new-game-second", null, composer, 24966, 32);
                        // Closes the footer row, so the hint text below is a sibling of the row
                        // inside the column rather than part of it.
                        composer.endNode();
                        long hintSize = TextUnitKt.getSp(12);
                        // The hint colour is read from the current colour scheme composition local
                        // on each pass, so a change of scheme recolours it.
                        ComposeAdapters.text("Moves travel inside your messages, like everything else here. Their first move accepts the game; they can decline it instead.",
                                null, ComposeAdapters.onSurfaceVariant((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme())), hintSize, null, null, null, 0L, null, null, 0L,
                                0, false, 0, 0, null, null, composer, 3072, 0, 131058);
                        composer.endNode();
                    }
                    return unit;
                }
        }
    }
}

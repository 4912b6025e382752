/*
 * Draws a new-story header control and its dropdown entries, with one class serving both roles
 * through the mode field. Mode 0, used as a row-scoped header body, lays out a Box holding an icon
 * button and a dropdown whose visibility follows the expanded state. It passes a mode-1 instance,
 * built from the same two launchers and two states, as the menu content. Mode 1, used inside the
 * dropdown column, emits three items for a photo, a set and text. Both modes and the click
 * handlers they build share the expanded state.
 */
package app.chat;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.AndroidMenu_androidKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.Alignment;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.StringResources_androidKt;
import app.util.ComposeAdapters;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.platform.TestTagKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import androidx.activity.result.ActivityResultLauncher;

public final class StoryOptionsContent implements Function3 {
    /**
     * Set to 0 by the first constructor and 1 by the second; invoke treats every value other than
     * 0 as the menu-content body.
     */
    public final int mode;
    public final MutableState expanded;
    public final ActivityResultLauncher storyAction;
    public final ActivityResultLauncher setAction;
    public final MutableState storyText;

    /**
     * The two constructors differ only in parameter order; putting the state first selects the
     * header body.
     */
    public StoryOptionsContent(MutableState mutableState, ActivityResultLauncher permissionLauncher, ActivityResultLauncher permissionLauncher2, MutableState mutableState2) {
        this.mode = 0;
        this.expanded = mutableState;
        this.storyAction = permissionLauncher;
        this.setAction = permissionLauncher2;
        this.storyText = mutableState2;
    }

    /**
     * Putting the launchers first selects the menu-content body; the third argument becomes
     * expanded and the fourth storyText.
     */
    public StoryOptionsContent(ActivityResultLauncher permissionLauncher, ActivityResultLauncher permissionLauncher2, MutableState mutableState, MutableState mutableState2) {
        this.mode = 1;
        this.storyAction = permissionLauncher;
        this.setAction = permissionLauncher2;
        this.expanded = mutableState;
        this.storyText = mutableState2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int mode = this.mode;
        // The third argument carries the changed flags for both modes.
        int iIntValue = ((Number) obj3).intValue();
        switch (mode) {
            case 0: {
                RowScope portalRowScope = (RowScope) obj;
                Composer composer = (Composer) obj2;
                // A null row scope makes this check throw before anything is composed.
                Intrinsics.checkNotNullParameter(portalRowScope, "$this$PortalHeader");
                // When the flags and getSkipping allow it, the header group is skipped and the
                // previous output is kept.
                if ((iIntValue & 17) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    Modifier.Companion companion = Modifier.Companion;
                    // The Box uses top-start alignment without propagating minimum constraints. As
                    // in any inline layout, its node is created on insertion or reused on
                    // recomposition.
                    MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
                    int hashCode = composer.getCompoundKeyHash();
                    CompositionLocalMap currentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
                    Modifier modifierD = ComposedModifierKt.materializeModifier(composer, companion);
                    Function0 nodeConstructor = ComposeUiNode.Companion.getConstructor();
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeConstructor);
                    } else {
                        composer.useNode();
                    }
                    ComposeAdapters.updaterSet(composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                    ComposeAdapters.updaterSet(composer, currentCompositionLocalMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    Function2 compositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    // The composite key hash reaches the node only on insertion or when it has
                    // changed since the last composition.
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), hashCode)) {
                        composer.updateRememberedValue(Integer.valueOf(hashCode));
                        composer.apply(Integer.valueOf(hashCode), compositeKeyHash);
                    }
                    ComposeAdapters.updaterSet(composer, modifierD, ComposeUiNode.Companion.getSetModifier());
                    ImageVector icon = AppIcons.newStory;
                    String strM = StringResources_androidKt.stringResource(app.R.string.story_new, composer, 0);
                    Modifier modifierA = TestTagKt.testTag(companion, "new-story");
                    MutableState mutableState = this.expanded;
                    // The icon button's click handler is remembered once and tied to the expanded
                    // state. rememberedValue reads slots in call order, so the sequence of
                    // remembered reads here must stay the same on every composition.
                    Object objRememberedValue = composer.rememberedValue();
                    Object composerEmpty2 = Composer.Companion.getEmpty();
                    if (objRememberedValue == composerEmpty2) {
                        objRememberedValue = new ContactsDropdown(mutableState, 29);
                        composer.updateRememberedValue(objRememberedValue);
                    }
                    HeaderActions.iconButton(icon, strM, (Function0) objRememberedValue, modifierA, composer, 3456);
                    // Reading the state value here subscribes this group to it, so flipping
                    // expanded recomposes the header and shows or hides the menu.
                    boolean zBooleanValue = ((Boolean) mutableState.getValue()).booleanValue();
                    Object objRememberedValue2 = composer.rememberedValue();
                    if (objRememberedValue2 == composerEmpty2) {
                        objRememberedValue2 = new BooleanSetter(mutableState, 0);
                        composer.updateRememberedValue(objRememberedValue2);
                    }
                    Function0 function0 = (Function0) objRememberedValue2;
                    ActivityResultLauncher permissionLauncher = this.setAction;
                    MutableState mutableState2 = this.storyText;
                    // rememberComposableLambda keeps one lambda object at this position and swaps
                    // in the new mode-1 body each time. The menu content therefore sees the
                    // current launchers and states without being rebuilt from scratch.
                    ComposeAdapters.dropdownMenu(zBooleanValue, function0, null, 0L, null, null, null, 0L, 0.0f, 0.0f, null, (Function3) ComposableLambdaKt.rememberComposableLambda(1621492256, true, new StoryOptionsContent(this.storyAction, permissionLauncher, mutableState, mutableState2), composer, 54), composer, 48, 48, 2044);
                    composer.endNode();
                }
                return Unit.INSTANCE;
            }
            default: {
                ColumnScope contentScope = (ColumnScope) obj;
                Composer composer3 = (Composer) obj2;
                Intrinsics.checkNotNullParameter(contentScope, "$this$DropdownMenu");
                // Same skip rule as the header: unchanged flags plus a skipping composer keep the
                // previous menu items.
                if ((iIntValue & 17) == 16 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    androidx.compose.runtime.internal.ComposableLambda contentSlot = Slots.storyPhotoItem;
                    MutableState mutableState3 = this.expanded;
                    ActivityResultLauncher permissionLauncher2 = this.storyAction;
                    // changed() records the launcher, and a different launcher instance forces a
                    // new ImagePickAction; otherwise the handler from the first composition is
                    // reused. Example: if the caller supplies a new launcher object, zChanged is
                    // true and the handler is rebuilt with it.
                    boolean zChanged = composer3.changed(permissionLauncher2);
                    Object objRememberedValue3 = composer3.rememberedValue();
                    Object composerEmpty22 = Composer.Companion.getEmpty();
                    if (zChanged || objRememberedValue3 == composerEmpty22) {
                        objRememberedValue3 = new ImagePickAction(permissionLauncher2, mutableState3, 1);
                        composer3.updateRememberedValue(objRememberedValue3);
                    }
                    Modifier.Companion modifierCompanion = Modifier.Companion;
                    AndroidMenu_androidKt.DropdownMenuItem((Function2) contentSlot, (Function0) objRememberedValue3, TestTagKt.testTag(modifierCompanion, "new-story-photo"), null, null, false, null, null, null, composer3, 390, 504);
                    androidx.compose.runtime.internal.ComposableLambda contentSlot2 = Slots.storySetItem;
                    ActivityResultLauncher permissionLauncher3 = this.setAction;
                    boolean zChanged2 = composer3.changed(permissionLauncher3);
                    Object objRememberedValue4 = composer3.rememberedValue();
                    if (zChanged2 || objRememberedValue4 == composerEmpty22) {
                        objRememberedValue4 = new ImagePickAction(permissionLauncher3, mutableState3, 2);
                        composer3.updateRememberedValue(objRememberedValue4);
                    }
                    AndroidMenu_androidKt.DropdownMenuItem((Function2) contentSlot2, (Function0) objRememberedValue4, TestTagKt.testTag(modifierCompanion, "new-story-set"), null, null, false, null, null, null, composer3, 390, 504);
                    androidx.compose.runtime.internal.ComposableLambda contentSlot3 = Slots.storyTextItem;
                    MutableState mutableState4 = this.expanded;
                    MutableState mutableState22 = this.storyText;
                    // The text item's handler has no changed() check, so it is built once from the
                    // expanded and storyText states present at first composition.
                    Object objRememberedValue5 = composer3.rememberedValue();
                    if (objRememberedValue5 == composerEmpty22) {
                        objRememberedValue5 = new DismissAction(14, mutableState4, mutableState22);
                        composer3.updateRememberedValue(objRememberedValue5);
                    }
                    // The three items carry the test tags new-story-photo, new-story-set and
                    // new-story-text; keeping their order keeps the changed and remembered slots
                    // aligned.
                    AndroidMenu_androidKt.DropdownMenuItem((Function2) contentSlot3, (Function0) objRememberedValue5, TestTagKt.testTag(modifierCompanion, "new-story-text"), null, null, false, null, null, null, composer3, 438, 504);
                }
                return Unit.INSTANCE;
            }
        }
    }
}

/*
 * Composes a full-screen box for a scan screen. When granted is false, it shows the denied message
 * in a padded column. When granted is true, it shows an Android view from a remembered factory,
 * with a message near the bottom. Both branches then get a cancel TextButton at the top end.
 * Layout nodes are created or reused by hand through the composer, so each startReusableNode needs
 * a matching endNode and each replace group needs its endReplaceGroup, in nesting order.
 */
package app.chat;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;
import app.util.ComposeAdapters;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScanPermissionContent implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0 onCancel;
    /**
     * Shown only when granted is false, in a text tagged scan-denied.
     */
    public final String deniedMessage;
    /**
     * Read on every composition to pick a branch. Each branch opens a replace group with its own
     * key.
     */
    public final boolean granted;
    /**
     * Captured by the remembered view factory. When composer.changed reports a different callback,
     * the factory is rebuilt.
     */
    public final kotlin.jvm.functions.Function1 onResult;
    public final String message;

    /**
     * Parameters arrive in this order: flag, result callback, message, cancel callback, denied
     * message.
     */
    public ScanPermissionContent(boolean z, kotlin.jvm.functions.Function1 invoke, String str, kotlin.jvm.functions.Function0 invoke2, String str2) {
        this.granted = z;
        this.onResult = invoke;
        this.message = str;
        this.onCancel = invoke2;
        this.deniedMessage = str2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // When the low two bits of the flags equal 2 (for example 6 & 3 = 2) and composer.getSkipping() is
        // true, only composer.skipToGroupEnd() runs and nothing is emitted.
        if ((((Integer) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The bare Modifier.Companion, used as the start of each child's modifier chain.
            Modifier.Companion modifier = Modifier.Companion;
            // Shared value: the box's background is built on it, and the AndroidView in the
            // granted branch uses it directly.
            Modifier fillMaxSize = SizeKt.fillMaxSize(Modifier.Companion, 1.0F);
            Modifier background = ComposeAdapters.background(fillMaxSize, ColorKt.Color(0xFF000000L), RectangleShapeKt.getRectangleShape());
            // The measure policy, key hash, local map and materialized modifier are gathered
            // first, then written into the box node right after it is created or reused.
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            int compositeKey = composer.getCompoundKeyHash();
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier boxModifier = ComposedModifierKt.materializeModifier(composer, background);
            // The same factory is used again for the inner column node.
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            // composer.getInserting() chooses between creating a node from nodeFactory and calling
            // composer.useNode(). The inner column repeats this same pattern.
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            // Setters are applied in the order measure policy, locals, key hash, modifier. The
            // column below repeats this order with its own values.
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeAdapters.updaterSet(composer, boxPolicy, setMeasurePolicy);
            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposeAdapters.updaterSet(composer, localMap, setLocalMap);
            Function2 setCompositeKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
            // The composite key is written only when composer.getInserting() is set or the slot from
            // composer.rememberedValue() differs from compositeKey.
            if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), compositeKey)) {
                composer.updateRememberedValue(Integer.valueOf(compositeKey));
                composer.apply(Integer.valueOf(compositeKey), setCompositeKey);
            }
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeAdapters.updaterSet(composer, boxModifier, setModifier);
            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            // startReplaceGroup gets a different key in each branch, so a change in granted swaps
            // the group's content instead of reusing it.
            if (!this.granted) {
                composer.startReplaceGroup(779723942);
                // The column is aligned to the box's centre and given 24 as its padding.
                Modifier columnPadding = ComposeAdapters.padding(boxScope.align(modifier, Alignment.Companion.getCenter()), 24);
                MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
                int columnKey = composer.getCompoundKeyHash();
                CompositionLocalMap columnLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, columnPadding);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                ComposeAdapters.updaterSet(composer, columnPolicy, setMeasurePolicy);
                ComposeAdapters.updaterSet(composer, columnLocalMap, setLocalMap);
                if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), columnKey)) {
                    composer.updateRememberedValue(Integer.valueOf(columnKey));
                    composer.apply(Integer.valueOf(columnKey), setCompositeKey);
                }
                ComposeAdapters.updaterSet(composer, columnModifier, setModifier);
                long color = ColorKt.Color(0xFFFFFFFFL);
                long fontSize = TextUnitKt.getSp(14);
                // The testTag is on the text, not on the column.
                Modifier deniedTag = TestTagKt.testTag(modifier, "scan-denied");
                ComposeAdapters.text(this.deniedMessage, deniedTag, color, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 3504, 0, 131056);
                // composer.endNode() matches the column's node start and composer.endReplaceGroup() matches
                // composer.startReplaceGroup(779723942); keep both, in this order.
                composer.endNode();
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(780152114);
                kotlin.jvm.functions.Function1 onResult = this.onResult;
                boolean changed = composer.changed(onResult);
                Object factory = composer.rememberedValue();
                Object empty = Composer.Companion.getEmpty();
                // The view factory is cached until the result callback changes
                if (changed || factory == empty) {
                    factory = new ViewFactoryLambda(2, onResult);
                    composer.updateRememberedValue(factory);
                }
                kotlin.jvm.functions.Function1 viewFactory = (kotlin.jvm.functions.Function1) factory;
                // This is the slot after the factory's, so the two rememberedValue calls must stay
                // in this order. The update lambda is built only when its slot is empty and is
                // never rebuilt.
                Object update = composer.rememberedValue();
                if (update == empty) {
                    update = new ViewUpdateLambda(22);
                    composer.updateRememberedValue(update);
                }
                // The view fills the box through the shared fillMaxSize modifier and uses the
                // remembered factory and update lambdas.
                AndroidView_androidKt.AndroidView(viewFactory, fillMaxSize, null, (kotlin.jvm.functions.Function1) update, null, composer, 3120, 20);
                long color = ColorKt.Color(0xFFFFFFFFL);
                long fontSize = TextUnitKt.getSp(13);
                // The message is aligned by Alignment.Companion.getBottomCenter() with 48 of bottom padding, so it sits above
                // the camera view's edge.
                Modifier messageModifier = ComposeAdapters.padding(boxScope.align(modifier, Alignment.Companion.getBottomCenter()), 0.0F, 0.0F, 0.0F, 48);
                String message = this.message;
                ComposeAdapters.text(message, messageModifier, color, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 3456, 0, 131056);
                composer.endReplaceGroup();
            }
            // Built after either branch, so the cancel button is the last child of the box. It is
            // aligned top end, gets 24 and 8 on two of its four padding arguments, and is tagged
            // scan-cancel.
            Modifier cancelModifier = TestTagKt.testTag(ComposeAdapters.padding(boxScope.align(modifier, Alignment.Companion.getTopEnd()), 0.0F, 24, 8, 0.0F), "scan-cancel");
            androidx.compose.runtime.internal.ComposableLambda cancelContent = ContactScreens.cancelButtonContent;
            ButtonKt.TextButton(this.onCancel, cancelModifier, false, null, null, null, null, null, null, (kotlin.jvm.functions.Function3) cancelContent, composer, 805306368,
                    508);
            // Closes the outer box node opened by the first startReusableNode. The column's own
            // node was already closed inside its branch.
            composer.endNode();
        }
        return kotlin.Unit.INSTANCE;
    }
}

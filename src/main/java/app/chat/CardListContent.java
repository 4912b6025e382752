/*
 * Draws one card-design choice in a lazy list: a 4:3 bordered picture box with a short description
 * under it, inside a fixed-width clickable column. The row reads its design name from items by
 * index and compares it with selectedItem to decide the border, the border colour and the text
 * weight. The bitmap, the click action and the semantics block are remembered by the composer and
 * rebuilt only when their keys change. The layout nodes are opened and closed in strict nesting
 * order, column first and box second, so the text ends up beside the box and not inside it.
 */
package app.chat;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.AspectRatioKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import app.util.ComposeAdapters;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import android.content.Context;
import java.util.List;

public final class CardListContent extends Lambda implements Function4 {
    /**
     * Design names, read by index and cast to String, so every element must be a String.
     */
    public final List items;
    public final Context context;
    /**
     * Holds the selected design name; the click action writes it and each row reads it to mark
     * itself.
     */
    public final MutableState selectedItem;

    public CardListContent(List list, Context context, MutableState selectedItem) {
        super(4);
        this.items = list;
        this.context = context;
        this.selectedItem = selectedItem;
    }

    @Override
    public final Object invoke(Object itemScopeArg, Object indexArg, Object composerArg, Object changedArg) {
        androidx.compose.foundation.lazy.LazyItemScope itemScope = (androidx.compose.foundation.lazy.LazyItemScope) itemScopeArg;
        int index = ((Number) indexArg).intValue();
        Composer composer = (Composer) composerArg;
        int dirty = ((Number) changedArg).intValue();
        // When the caller's bits give no answer for the item scope (bits 1 and 2 both clear), the
        // composer is asked and 4 (changed) or 2 (unchanged) is recorded; index does the same with
        // 32 or 16.
        if ((dirty & 6) == 0) {
            dirty |= composer.changed(itemScope) ? 4 : 2;
        }
        if ((dirty & 48) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        // The body is skipped only when the masked bits equal 146 (2, 16 and 128 set, 1 clear) and
        // composer.getSkipping() holds.
        if ((dirty & 147) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The index must lie inside items, or List.get throws before any group is opened.
            String design = (String) this.items.get(index);
            composer.startReplaceGroup(-1661636741);
            boolean designChanged = composer.changed(design);
            Object cachedImage = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // The bitmap is loaded only on first composition or when the design name changes, so
            // recompositions reuse the decoded image.
            if (designChanged || cachedImage == empty) {
                // A null bitmap is allowed: the box is then drawn with its border but no picture.
                cachedImage = AssetImageLoader.loadBitmap(this.context, CardDesigns.cardImagePath(design));
                composer.updateRememberedValue(cachedImage);
            }
            ImageBitmap bitmap = (ImageBitmap) cachedImage;
            State selectedState = this.selectedItem;
            // Plain string equality, so a null selection marks no row as selected.
            boolean isSelected = Intrinsics.areEqual(design, (String) selectedState.getValue());
            Alignment.Horizontal horizontalAlignment = Alignment.Companion.getCenterHorizontally();
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Modifier sizedModifier = ComposeAdapters.width(modifierCompanion, 96);
            boolean designChanged2 = composer.changed(design);
            Object onClick = composer.rememberedValue();
            // Keyed only by design, so one click action instance lives across recompositions of
            // the same row.
            if (designChanged2 || onClick == empty) {
                onClick = new SelectValueAction(design, 1, (MutableState) selectedState);
                composer.updateRememberedValue(onClick);
            }
            Modifier clickableModifier = ComposeAdapters.clickable(sizedModifier, true, null, null, (Function0) onClick);
            // The bitwise OR makes both changed() calls run on every pass, so the composer sees
            // the same sequence of slot reads each time.
            boolean semanticsChanged = composer.changed(design) | composer.changed(isSelected);
            Object semantics = composer.rememberedValue();
            if (semanticsChanged || semantics == empty) {
                semantics = new ContentDescriptionSemantics(design, isSelected);
                composer.updateRememberedValue(semantics);
            }
            // The test tag is "card-design-" plus the name, for example "card-design-classic" for
            // a design named classic.
            Modifier taggedModifier = TestTagKt.testTag(SemanticsModifierKt.semantics(clickableModifier, false, (Function1) semantics), "card-design-" + design);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), horizontalAlignment, composer, 48);
            int columnHash = composer.getCompoundKeyHash();
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, taggedModifier);
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            // A new layout node is created on first insertion; otherwise the existing node at this
            // position is reused and only updated.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeAdapters.updaterSet(composer, columnPolicy, setMeasurePolicy);
            Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposeAdapters.updaterSet(composer, columnLocals, setLocals);
            Function2 setCompositeHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            // The key hash is pushed to the node only when the node is new or the remembered hash
            // differs, which saves a write on most recompositions.
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), columnHash)) {
                composer.updateRememberedValue(Integer.valueOf(columnHash));
                composer.apply(Integer.valueOf(columnHash), setCompositeHash);
            }
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeAdapters.updaterSet(composer, columnModifier, setModifier);
            // Width to height of 1.3333334 is 4:3, so a picture filling a 96-wide column is 72
            // tall.
            Modifier aspectModifier = AspectRatioKt.aspectRatio(SizeKt.fillMaxWidth(modifierCompanion, 1.0f), 1.3333334f, false);
            // A selected card gets a 3-wide border; the others get the hairline width.
            float borderWidth = isSelected ? 3 : Dimens.hairline;
            long borderColor;
            // A selected card always uses the light primary colour, whichever theme is active;
            // only unselected cards read localDarkTheme.
            if (isSelected) {
                composer.startReplaceGroup(2130770435);
                composer.endReplaceGroup();
                borderColor = ColorValues.lightPrimary;
            } else {
                composer.startReplaceGroup(2130771043);
                borderColor = ((Boolean) composer.consume(AppThemeKt.localDarkTheme)).booleanValue() ? ColorValues.darkBorderColor : ColorValues.lightBorderColor;
                composer.endReplaceGroup();
            }
            Modifier borderedModifier = ComposeAdapters.border(aspectModifier, borderWidth, borderColor, RectangleShapeKt.getRectangleShape());
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            int boxHash = composer.getCompoundKeyHash();
            CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
            Modifier boxModifier = ComposedModifierKt.materializeModifier(composer, borderedModifier);
            // The column node is still open, so this box becomes its child.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeAdapters.updaterSet(composer, boxPolicy, setMeasurePolicy);
            ComposeAdapters.updaterSet(composer, boxLocals, setLocals);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), boxHash)) {
                composer.updateRememberedValue(Integer.valueOf(boxHash));
                composer.apply(Integer.valueOf(boxHash), setCompositeHash);
            }
            ComposeAdapters.updaterSet(composer, boxModifier, setModifier);
            if (bitmap != null) {
                composer.startReplaceGroup(1834531761);
                // Crop scaling fills the 4:3 box and cuts off whatever overhangs, rather than
                // leaving empty bands.
                ContentScale contentScale = ContentScale.Companion.getCrop();
                ComposeAdapters.image(bitmap, null, SizeKt.fillMaxWidth(modifierCompanion, 1.0f), null, contentScale, 0.0F, null, 0, composer, 25008, 232);
                composer.endReplaceGroup();
            } else {
                // The empty group keeps the branch without an image in its own group, separate
                // from the image branch.
                composer.startReplaceGroup(1834651979);
                composer.endReplaceGroup();
            }
            // The box must be closed here; the text that follows then sits under the box in the
            // column.
            composer.endNode();
            // The description is drawn at 11 sp, bold only for the selected design.
            ComposeAdapters.text(CardDesigns.getDesignDescription(design), null, 0L, TextUnitKt.getSp(11), null, isSelected ? FontWeight.Companion.getBold() : FontWeight.Companion.getNormal(), null, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 3072, 3072, 122838);
            // Closes the column node and then the replace group opened for the row, in the reverse
            // of their opening order.
            composer.endNode();
            composer.endReplaceGroup();
        }
        return Unit.INSTANCE;
    }
}

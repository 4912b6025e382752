/*
 * Builds chat screen chrome with Jetpack Compose: a top bar, a brand header, two badges, a
 * labelled band, a padded column, an icon button, a footer row and two background modifiers. Each
 * composable opens a restart group and folds the caller's changed bits into a dirty mask. It then
 * either skips to the group end or emits nested layout nodes, each set up as measure policy,
 * composition locals, key hash, modifier, children, then endNode. The closing scope, when
 * non-null, gets an updater object built from the arguments. TopBar reuses IconButton,
 * ThemedBackground delegates to BrushBackground, and the Boolean from AppThemeKt.localDarkTheme
 * picks most colors.
 */
package app.chat;

import androidx.compose.material3.TypographyKt;
import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.draw.DrawModifierKt;
import androidx.compose.ui.geometry.OffsetKt;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import app.util.ComposeAdapters;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.messaging.GroupUpdate;
import java.util.Locale;

/**
 * All members are static; being abstract, the class itself cannot be instantiated.
 */
public abstract class AppBarKt {
    public static final int stable;
    /**
     * BrushBackground puts this color in place of overlayColor when bit 4 of defaults is set,
     * which is the path ThemedBackground takes.
     */
    public static final long TitleColor;
    public static final long OverlayColor;

    static {
        stable = 0;
        TitleColor = ColorKt.Color(3657433087L);
        OverlayColor = ColorKt.Color(1207959551);
    }

    /**
     * Composes a full-width column holding a gradient bar and a divider beneath it. The bar row
     * holds, in order, the back IconButton wired to onBack, the optional leading content, a
     * weighted column with the title and optional subtitle, and the actions. title and onBack are
     * checked non-null, subtitle and leading are each guarded, and actions is invoked with no null
     * check.
     */
    public static final void TopBar(String title, Function0 onBack, Modifier modifier, String subtitle, Function2 leading, Function3 actions, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(onBack, "onBack");
        // Opened here and closed by endRestartGroup at the end; the composing path and the
        // skipping path both reach that call, so the groups stay balanced.
        composer.startRestartGroup(-571797372);
        int dirty;
        // When the caller has not set title's slot (changed & 6 is 0), the composer is asked: 4
        // marks title changed, 2 unchanged. Otherwise the caller's bits are kept as they are.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Slot 1 (bits 16 to 64) holds onBack. changedInstance compares by instance rather than by
        // equals, so a new lambda object from the caller counts as a change.
        if ((changed & 48) == 0) {
            dirty |= composer.changedInstance(onBack) ? 32 : 16;
        }
        // OR-ing 384 sets slot 2's low bit (128) for modifier, which is never asked about, so
        // modifier alone never makes the body run; the 256 bit lies outside mask 74899.
        int dirty2 = dirty | 384;
        if ((changed & 3072) == 0) {
            dirty2 |= composer.changed(subtitle) ? 2048 : 1024;
        }
        if ((changed & 24576) == 0) {
            dirty2 |= composer.changedInstance(leading) ? 16384 : 8192;
        }
        if ((196608 & changed) == 0) {
            dirty2 |= composer.changedInstance(actions) ? 131072 : 65536;
        }
        Modifier restartModifier;
        // Each parameter owns a three-bit slot starting at bit 1. Slot k gets 2·8^k when
        // composer.f or composer.h returns false and 4·8^k when it returns true; for slot 1 that
        // is 16 and 32. 74898 is the sum of the low bits of slots 0 to 5, and 74899 adds bit 0.
        // The body runs if any slot lacks its low bit, if bit 0 is set, or if composer.getSkipping() is
        // false.
        if ((dirty2 & 74899) != 74898 || !composer.getSkipping()) {
            Modifier.Companion companion = Modifier.Companion;
            Modifier fillWidth = SizeKt.fillMaxWidth(companion, 1.0F);
            Arrangement.Vertical columnArrangement = Arrangement.INSTANCE.getTop();
            Alignment.Horizontal columnAlignment = Alignment.Companion.getStart();
            // The outer column stacks the bar above the divider, arranged from the top and aligned
            // to the start.
            MeasurePolicy outerPolicy = ColumnKt.columnMeasurePolicy(columnArrangement, columnAlignment, composer, 0);
            int outerHash = composer.getCompoundKeyHash();
            CompositionLocalMap outerLocals = composer.getCurrentCompositionLocalMap();
            Modifier outerModifier = ComposedModifierKt.materializeModifier(composer, fillWidth);
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            // Opens the outer column's node. It stays open until the last endNode of this branch,
            // so every node emitted before then nests inside it.
            composer.startReusableNode();
            // getInserting is true on first composition, so a new layout node is built from
            // nodeFactory; on later passes useNode takes the node already in place.
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            // These setters from ComposeUiNode.Companion are fetched once and reused for every
            // nested node below; only the values passed with them change from node to node.
            Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeAdapters.updaterSet(composer, outerPolicy, setPolicy);
            Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposeAdapters.updaterSet(composer, outerLocals, setLocals);
            Function2 nodeSetter = ComposeUiNode.Companion.getSetCompositeKeyHash();
            // The hash goes to the key-hash update only when composer.getInserting() is set or the stored value differs
            // from outerHash. Every node in this file repeats this check.
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(outerHash))) {
                composer.updateRememberedValue(Integer.valueOf(outerHash));
                composer.apply(Integer.valueOf(outerHash), nodeSetter);
            }
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeAdapters.updaterSet(composer, outerModifier, setModifier);
            Modifier barWidth = SizeKt.fillMaxWidth(companion, 1.0F);
            // The same Boolean from AppThemeKt.localDarkTheme picks between the two three-color
            // brushes, just as it picks border and band colors elsewhere in this file.
            Brush barBrush = ((Boolean) composer.consume(AppThemeKt.localDarkTheme)).booleanValue()
                    ? ComposeAdapters.verticalGradient(CollectionsKt.listOf(new Color[]{ComposeAdapters.boxColor(ColorKt.Color(4287509328L)), ComposeAdapters.boxColor(ColorKt.Color(4286327364L)), ComposeAdapters.boxColor(ColorKt.Color(4284096307L))}))
                    : ComposeAdapters.verticalGradient(CollectionsKt.listOf(new Color[]{ComposeAdapters.boxColor(ColorKt.Color(4289216607L)), ComposeAdapters.boxColor(ColorKt.Color(4288033877L)), ComposeAdapters.boxColor(ColorKt.Color(4285474624L))}));
            // Background comes before statusBarsPadding in the chain, so the gradient also fills
            // the status-bar inset while the row's children sit below it.
            Modifier barBackground = WindowInsetsPadding_androidKt.statusBarsPadding(BackgroundKt.background(barWidth, barBrush, RectangleShapeKt.getRectangleShape(), 1.0F));
            float horizontalInset = 4;
            float topInset = 8;
            Modifier barPadding = ComposeAdapters.padding(barBackground, horizontalInset, topInset, horizontalInset, 9);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            // Children of the bar row are laid out from the start and centered vertically.
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 48);
            int rowHash = composer.getCompoundKeyHash();
            CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
            Modifier rowModifier = ComposedModifierKt.materializeModifier(composer, barPadding);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeAdapters.updaterSet(composer, rowPolicy, setPolicy);
            ComposeAdapters.updaterSet(composer, rowLocals, setLocals);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(rowHash))) {
                composer.updateRememberedValue(Integer.valueOf(rowHash));
                composer.apply(Integer.valueOf(rowHash), nodeSetter);
            }
            ComposeAdapters.updaterSet(composer, rowModifier, setModifier);
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            // The changed value shifts onBack's slot-1 bits left by three into IconButton's slot 2
            // (mask 896), where onClick sits. For example, a changed onBack (32) becomes 256,
            // which IconButton treats as a changed onClick. 3072 fills IconButton's modifier slot,
            // and the icon and description slots stay 0, so IconButton asks about them itself.
            IconButton(AppIcons.back, StringResources_androidKt.stringResource(app.R.string.back, composer, 0), onBack, TestTagKt.testTag(companion, "back"), composer, (dirty2 << 3) & 896 | 3072);
            // Both branches call composer.startReplaceGroup with their own key and close with composer.endReplaceGroup(),
            // so the calls stay balanced whichever branch runs. Every nullable branch in this file
            // follows the same pattern.
            if (leading != null) {
                composer.startReplaceGroup(1467548239);
                // Shifting right by 12 and masking with 14 moves leading's slot (bits 8192 and
                // 16384) into slot 0 of the lambda's changed; for example 16384 becomes 4 and 8192
                // becomes 2.
                leading.invoke(composer, (dirty2 >> 12) & 14);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1467587640);
                composer.endReplaceGroup();
            }
            // Weight 1 with fill true gives this column all the row width left after the back
            // button, the leading content and the actions. topInset (8) is reused here as the
            // first of the four padding values.
            Modifier textModifier = ComposeAdapters.padding(rowScope.weight(Modifier.Companion, 1.0F, true), topInset, 0.0F, 0.0F, 0.0F);
            MeasurePolicy textPolicy = ColumnKt.columnMeasurePolicy(columnArrangement, columnAlignment, composer, 0);
            int textHash = composer.getCompoundKeyHash();
            CompositionLocalMap textLocals = composer.getCurrentCompositionLocalMap();
            Modifier textColumnModifier = ComposedModifierKt.materializeModifier(composer, textModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeAdapters.updaterSet(composer, textPolicy, setPolicy);
            ComposeAdapters.updaterSet(composer, textLocals, setLocals);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(textHash))) {
                composer.updateRememberedValue(Integer.valueOf(textHash));
                composer.apply(Integer.valueOf(textHash), nodeSetter);
            }
            ComposeAdapters.updaterSet(composer, textColumnModifier, setModifier);
            long titleSize = TextUnitKt.getSp(17);
            FontWeight titleWeight = FontWeight.Companion.getBold();
            long titleSpacing = TextUnitKt.getEm(-0.2);
            // The title is drawn white at 17sp bold with -0.2em letter spacing. Its style starts
            // from the theme's titleMedium, copied with a shadow built from a color, an Offset of
            // (0, 1) and 2.0F. dirty2 & 14 forwards title's own slot unchanged.
            ComposeAdapters.text(title, null, ColorKt.Color(0xFFFFFFFFL), titleSize, null, titleWeight, null, titleSpacing, null, null, 0L, 2, false, 1, 0, null,
                    ComposeAdapters.copyTextStyle(((Typography) composer.consume(TypographyKt.getLocalTypography())).getTitleMedium(), 0L, 0L, null, null, 0L, ComposeAdapters.shadow(ColorKt.Color(1493172224), OffsetKt.Offset(0.0F, 1.0F), 2.0F), 0, 0L, 16769023), composer,
                    (dirty2 & 14) | 0x30d80, 3120, 55122);
            if (subtitle != null) {
                composer.startReplaceGroup(-1170346770);
                long subtitleSize = TextUnitKt.getSp(11);
                // (dirty2 >> 9) & 14 moves subtitle's slot 3 (1024 or 2048) into slot 0; for
                // example 2048 becomes 4. The text is 11sp in ColorValues.topBarSubtitleColor.
                ComposeAdapters.text(subtitle, null, ColorValues.topBarSubtitleColor, subtitleSize, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, null, composer, (dirty2 >> 9) & 14 | 3072, 3120, 120818);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1170082898);
                composer.endReplaceGroup();
            }
            // Each composer.startReusableNode() opens a node that one composer.endNode() matches. This call matches
            // the text column, so actions are emitted into the row after the title block.
            composer.endNode();
            // (dirty2 >> 12) & 112 moves the actions slot 5 into slot 1 of the lambda; for example
            // 131072 becomes 32. The 6 fills slot 0, which belongs to the row scope. actions has
            // no null check, so a null value fails here.
            actions.invoke(rowScope, composer, ((dirty2 >> 12) & 112) | 6);
            // Closes the bar row.
            composer.endNode();
            restartModifier = companion;
            // A full-width strip, Dimens.borderWidth tall, in ColorValues.topBarDividerColor
            // separates the bar from what follows.
            BoxKt.Box(ComposeAdapters.background(ComposeAdapters.height(SizeKt.fillMaxWidth(restartModifier, 1.0F), Dimens.borderWidth), ColorValues.topBarDividerColor, RectangleShapeKt.getRectangleShape()), composer, 0);
            // Closes the outer column opened at the start of this branch.
            composer.endNode();
        } else {
            // Nothing the call depends on has changed and the composer allows skipping, so the
            // earlier output is kept and the passed modifier goes to the restart scope.
            composer.skipToGroupEnd();
            restartModifier = modifier;
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // composer.endRestartGroup() may return null. When it does not, scope.d gets every argument together
            // with the caller's original changed, not dirty.
            scope.updateScope(new Envelope(title, onBack, restartModifier, subtitle, leading, actions, changed));
        }
    }

    /**
     * Shows the upper-cased first character of letter in a square box of the given size, clipped
     * and bordered with Dimens.smallSpacing corners. A null background, border or textColor
     * falls back to a theme value; otherwise that value's a field is used.
     */
    public static final void LetterBadge(String letter, Modifier modifier, float size, Color background, Color border, Color textColor, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(letter, "letter");
        composer.startRestartGroup(1498024378);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(letter) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // modifier's slot gets 48, both of its bits, so its low bit 16 is set and the composer is
        // never asked about modifier.
        dirty |= 48;
        if ((changed & 384) == 0) {
            dirty |= composer.changed(size) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= composer.changed(background) ? 2048 : 1024;
        }
        if ((changed & 24576) == 0) {
            dirty |= composer.changed(border) ? 16384 : 8192;
        }
        if ((196608 & changed) == 0) {
            dirty |= composer.changed(textColor) ? 131072 : 65536;
        }
        Modifier restartModifier;
        // The same mask as TopBar covers bit 0 and the low bits of letter, modifier, size,
        // background, border and textColor, in that order.
        if ((74899 & dirty) != 74898 || !composer.getSkipping()) {
            // Defaults are evaluated between startDefaults and endDefaults. If bit 0 of changed is
            // set and the defaults are still valid, the group is skipped and the passed modifier
            // is kept. In every other case modifier becomes Modifier.Companion, whatever the
            // caller passed.
            composer.startDefaults();
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                restartModifier = modifier;
            } else {
                restartModifier = Modifier.Companion;
            }
            composer.endDefaults();
            Modifier sized = ComposeAdapters.size(restartModifier, size);
            float corner = Dimens.smallSpacing;
            // The size is set first and then clipped to the rounded shape, so the background added
            // next stays inside the rounded outline.
            Modifier clipped = ClipKt.clip(sized, ComposeAdapters.roundedCornerShape(corner));
            long backgroundColor;
            // A null background reads the surface variant color from LocalColorScheme through
            // ComposeAdapters.surfaceVariantColor. A non-null one closes an empty group with its
            // own key and is unwrapped with colorValue.
            if (background == null) {
                composer.startReplaceGroup(787395976);
                backgroundColor = ComposeAdapters.surfaceVariantColor((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme()));
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(787394922);
                composer.endReplaceGroup();
                backgroundColor = ComposeAdapters.colorValue(background);
            }
            Modifier filled = ComposeAdapters.background(clipped, backgroundColor, RectangleShapeKt.getRectangleShape());
            float borderWidth = Dimens.borderWidth;
            long borderColor;
            if (border == null) {
                composer.startReplaceGroup(787398176);
                // With no border given, the Boolean read from AppThemeKt.localDarkTheme chooses the
                // dark or light border color.
                borderColor = ((Boolean) composer.consume(AppThemeKt.localDarkTheme)).booleanValue() ? ColorValues.darkBorderColor : ColorValues.lightBorderColor;
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(787397711);
                composer.endReplaceGroup();
                borderColor = ComposeAdapters.colorValue(border);
            }
            // The border uses the same corner and rounded shape as the clip, so the outline
            // follows the clipped fill.
            Modifier bordered = ComposeAdapters.border(filled, borderWidth, borderColor, ComposeAdapters.roundedCornerShape(corner));
            // Center alignment places the initial in the middle of the square.
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
            int boxHash = composer.getCompoundKeyHash();
            CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
            Modifier boxModifier = ComposedModifierKt.materializeModifier(composer, bordered);
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeAdapters.updaterSet(composer, boxPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeAdapters.updaterSet(composer, boxLocals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 nodeSetter = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(boxHash))) {
                composer.updateRememberedValue(Integer.valueOf(boxHash));
                composer.apply(Integer.valueOf(boxHash), nodeSetter);
            }
            ComposeAdapters.updaterSet(composer, boxModifier, ComposeUiNode.Companion.getSetModifier());
            // First character of the letter, upper-cased
            String initial = StringsKt.take(letter, 1).toUpperCase(Locale.ROOT);
            // An empty letter gives an empty initial, so the box is drawn with no glyph.
            // Locale.ROOT keeps the upper-casing the same under every device locale.
            Intrinsics.checkNotNullExpressionValue(initial, "toUpperCase(...)");
            // The font size scales with the box: size 40 gives 0.4 × 40 = 16sp, and size 24 gives
            // 9.6sp.
            long fontSize = TextUnitKt.getSp(0.4F * size);
            FontWeight fontWeight = FontWeight.Companion.getBold();
            long letterColor;
            if (textColor == null) {
                composer.startReplaceGroup(-1797177977);
                // A null textColor falls back to the theme's primary color from LocalColorScheme.
                letterColor = ComposeAdapters.primaryColor((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme()));
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1797179000);
                composer.endReplaceGroup();
                letterColor = ComposeAdapters.colorValue(textColor);
            }
            ComposeAdapters.text(initial, null, letterColor, fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 131026);
            // Closes the badge box.
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
            restartModifier = modifier;
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart object gets the caller's original changed and restartModifier, which is
            // Modifier.Companion on the composing path.
            scope.updateScope(new ThemedItemContent(letter, restartModifier, size, background, border, textColor, changed));
        }
    }

    /**
     * Shows label upper-cased in a full-width gradient band placed between two Dimens.borderWidth
     * lines. Bit 1 of defaults makes label null, which drops the text and uses
     * Dimens.compactPadding instead of 7 for the band.
     */
    public static final void Chip(String label, Modifier modifier, Composer composer, int changed, int defaults) {
        composer.startRestartGroup(-244724831);
        // Bit 1 of defaults marks label as omitted by the caller.
        int labelDefault = defaults & 1;
        int dirty;
        String label2;
        if (labelDefault != 0) {
            // With label defaulted, its slot is filled with 6, so the composer is not asked about
            // it.
            dirty = changed | 6;
            label2 = label;
        } else if ((changed & 6) == 0) {
            label2 = label;
            dirty = (composer.changed(label) ? 4 : 2) | changed;
        } else {
            label2 = label;
            dirty = changed;
        }
        Modifier restartModifier;
        // Mask 19 checks bit 0 and the low bits of label (2) and modifier (16); OR-ing 48 always
        // sets modifier's. For example, a changed label gives (4 | 48) & 19 = 16, which is not 18,
        // so the body runs.
        if (((dirty | 48) & 19) != 18 || !composer.getSkipping()) {
            // Applies the default: an omitted label becomes null, whatever value was passed.
            label2 = labelDefault != 0 ? null : label2;
            Modifier.Companion companion = Modifier.Companion;
            Modifier fillWidth = SizeKt.fillMaxWidth(companion, 1.0F);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int columnHash = composer.getCompoundKeyHash();
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, fillWidth);
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeAdapters.updaterSet(composer, columnPolicy, setPolicy);
            Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposeAdapters.updaterSet(composer, columnLocals, setLocals);
            Function2 nodeSetter = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(columnHash))) {
                composer.updateRememberedValue(Integer.valueOf(columnHash));
                composer.apply(Integer.valueOf(columnHash), nodeSetter);
            }
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeAdapters.updaterSet(composer, columnModifier, setModifier);
            Modifier lineWidth = SizeKt.fillMaxWidth(companion, 1.0F);
            float lineHeight = Dimens.borderWidth;
            Modifier topLine = ComposeAdapters.height(lineWidth, lineHeight);
            // The same local is read three times in this body: for the top line, the band brush
            // and the bottom line.
            ProvidableCompositionLocal themeLocal = AppThemeKt.localDarkTheme;
            long lineColor = ((Boolean) composer.consume(themeLocal)).booleanValue() ? ColorValues.darkBorderColor : ColorValues.lightBorderColor;
            Shape rectangle = RectangleShapeKt.getRectangleShape();
            // Top line: full width, Dimens.borderWidth tall, in the dark or light border color.
            BoxKt.Box(ComposeAdapters.background(topLine, lineColor, rectangle), composer, 0);
            Modifier bandWidth = SizeKt.fillMaxWidth(companion, 1.0F);
            Brush bandBrush = ((Boolean) composer.consume(themeLocal)).booleanValue()
                    ? ComposeAdapters.verticalGradient(CollectionsKt.listOf(new Color[]{ComposeAdapters.boxColor(ColorKt.Color(4280236623L)), ComposeAdapters.boxColor(ColorKt.Color(4279972678L)), ComposeAdapters.boxColor(ColorKt.Color(4279708732L))}))
                    : ComposeAdapters.verticalGradient(CollectionsKt.listOf(new Color[]{ComposeAdapters.boxColor(ColorKt.Color(4292076275L)), ComposeAdapters.boxColor(ColorKt.Color(4291090927L)), ComposeAdapters.boxColor(ColorKt.Color(4290367723L))}));
            // Background comes before padding, so the gradient also covers the padded area. The
            // vertical padding is Dimens.compactPadding when there is no label and 7 otherwise.
            Modifier bandModifier = ComposeAdapters.padding(BackgroundKt.background(bandWidth, bandBrush, RectangleShapeKt.getRectangleShape(), 1.0F), Dimens.horizontalPadding, label2 == null ? Dimens.compactPadding : 7);
            // TopStart alignment keeps the label at the band's upper left corner, inside the
            // padding.
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            int boxHash = composer.getCompoundKeyHash();
            CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
            Modifier boxModifier = ComposedModifierKt.materializeModifier(composer, bandModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeAdapters.updaterSet(composer, boxPolicy, setPolicy);
            ComposeAdapters.updaterSet(composer, boxLocals, setLocals);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(boxHash))) {
                composer.updateRememberedValue(Integer.valueOf(boxHash));
                composer.apply(Integer.valueOf(boxHash), nodeSetter);
            }
            ComposeAdapters.updaterSet(composer, boxModifier, setModifier);
            if (label2 != null) {
                composer.startReplaceGroup(2076187472);
                // Locale.ROOT makes upper-casing independent of the device locale; in a Turkish
                // locale, for example, "i" would otherwise become "İ".
                String upperLabel = label2.toUpperCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(upperLabel, "toUpperCase(...)");
                TextStyle labelStyle = ((Typography) composer.consume(TypographyKt.getLocalTypography())).getLabelMedium();
                // The label is drawn in the theme's onBackground color with the labelMedium style.
                ComposeAdapters.text(upperLabel, null, ComposeAdapters.onBackgroundColor((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme())), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 0, 0, 65530);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(2076389716);
                composer.endReplaceGroup();
            }
            // Closes the band box; the bottom line below is a sibling inside the outer column.
            composer.endNode();
            restartModifier = companion;
            BoxKt.Box(ComposeAdapters.background(ComposeAdapters.height(SizeKt.fillMaxWidth(restartModifier, 1.0F), lineHeight),
                    ((Boolean) composer.consume(themeLocal)).booleanValue() ? ColorValues.darkBorderColor : ColorValues.lightBorderColor, rectangle), composer, 0);
            // Closes the outer column.
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
            restartModifier = modifier;
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // label2 is passed together with the original defaults. Whenever bit 1 is set, this
            // function turns the label into null again on any later call.
            scope.updateScope(new ChipUpdater(label2, restartModifier, changed, defaults));
        }
    }

    /**
     * Lays out content in a full-width padded column with spacing between children. Bit 2 of
     * defaults sets spacing to Dimens.compactPadding and stops composer.c from being asked
     * about it.
     */
    public static final void ColumnContainer(Modifier modifier, float spacing, androidx.compose.runtime.internal.ComposableLambda content, Composer composer, int changed, int defaults) {
        composer.startRestartGroup(502543613);
        // OR-ing 6 fills modifier's slot, so the composer is never asked about modifier.
        int dirty = changed | 6;
        if ((changed & 48) == 0) {
            // With spacing defaulted (bit 2), the && stops before composer.changed and the slot
            // gets 16, meaning unchanged.
            dirty |= ((defaults & 2) == 0 && composer.changed(spacing)) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composer.changedInstance(content) ? 256 : 128;
        }
        // Mask 147 is bit 0 plus the low bits of modifier (2), spacing (16) and content (128); a
        // result of 146 means all three are unchanged.
        if ((dirty & 147) != 146 || !composer.getSkipping()) {
            composer.startDefaults();
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                if ((defaults & 2) != 0) {
                    // -113 is ~112, so this clears spacing's three bits back to 0, because a
                    // defaulted value has no state from the caller.
                    dirty &= -113;
                }
            } else {
                // Except when the defaults group is skipped, modifier is always replaced with
                // Modifier.Companion here.
                modifier = Modifier.Companion;
                if ((defaults & 2) != 0) {
                    spacing = Dimens.compactPadding;
                    dirty &= -113;
                }
            }
            composer.endDefaults();
            // Full width comes first, then the horizontal and vertical padding from Dimens.
            Modifier padded = ComposeAdapters.padding(SizeKt.fillMaxWidth(modifier, 1.0F), Dimens.horizontalPadding, Dimens.verticalPadding);
            Arrangement.Horizontal startArrangement = Arrangement.INSTANCE.getStart();
            Arrangement.HorizontalOrVertical spacedBy = ComposeAdapters.spacedBy(spacing);
            // Shifting left by 3 moves content's slot 2 (bits 128 to 512) to bits 1024 to 4096;
            // for example 256 becomes 2048.
            int contentChanged = (dirty << 3) & 7168;
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(spacedBy, Alignment.Companion.getStart(), composer, 0);
            int columnHash = composer.getCompoundKeyHash();
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, padded);
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeAdapters.updaterSet(composer, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeAdapters.updaterSet(composer, columnLocals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 nodeSetter = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(columnHash))) {
                composer.updateRememberedValue(Integer.valueOf(columnHash));
                composer.apply(Integer.valueOf(columnHash), nodeSetter);
            }
            ComposeAdapters.updaterSet(composer, columnModifier, ComposeUiNode.Companion.getSetModifier());
            // Shifting right by 6 and masking with 112 lands those bits in slot 1 of the lambda,
            // so 2048 becomes 32 and content's own change state arrives intact. The 6 fills slot 0
            // for the ColumnScope.
            content.invoke(ColumnScopeInstance.INSTANCE, composer, ((contentChanged >> 6) & 112) | 6);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        Modifier restartModifier = modifier;
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // SectionFooter builds the same updater class with 1 in the final position.
            scope.updateScope(new SectionUpdater(restartModifier, spacing, content, changed, defaults, 0));
        }
    }

    /**
     * Composes a full-width column: a padded gradient block whose row holds a weighted text column
     * (fixed label, title, optional subtitle) followed by actions, then a divider. title is
     * checked non-null. Defaults bits 2, 8 and 32 mark an omitted modifier, subtitle and actions,
     * which become Modifier.Companion, null and ComposableDefaults.emptyActions. label and
     * decoration are never asked about: their slots always get both bits.
     */
    public static final void BrandHeader(String title, Modifier modifier, String label, String subtitle, Painter decoration, Function3 actions, Composer composer, int changed, int defaults) {
        Intrinsics.checkNotNullParameter(title, "title");
        composer.startRestartGroup(-141065145);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // With modifier defaulted, slot 1 gets 48 and the composer is not asked about it.
        int modifierDefault = defaults & 2;
        Modifier restartModifier;
        if (modifierDefault != 0) {
            dirty |= 48;
            restartModifier = modifier;
        } else if ((changed & 48) == 0) {
            restartModifier = modifier;
            dirty |= composer.changed(modifier) ? 32 : 16;
        } else {
            restartModifier = modifier;
        }
        int dirty2 = dirty | 384;
        int subtitleDefault = defaults & 8;
        String restartSubtitle;
        if (subtitleDefault != 0) {
            // 3456 is 2048 + 1024 + 384, so this rebuilds dirty2 from dirty with label's 384 plus
            // both subtitle bits.
            dirty2 = dirty | 3456;
            restartSubtitle = subtitle;
        } else if ((changed & 3072) == 0) {
            restartSubtitle = subtitle;
            dirty2 |= composer.changed(subtitle) ? 2048 : 1024;
        } else {
            restartSubtitle = subtitle;
        }
        int dirty3 = dirty2 | 24576;
        int actionsDefault = defaults & 32;
        Function3 restartActions;
        if (actionsDefault != 0) {
            // 221184 is 196608 + 24576: both actions bits plus decoration's 24576, rebuilt on top
            // of dirty2.
            dirty3 = 221184 | dirty2;
            restartActions = actions;
        } else if ((196608 & changed) == 0) {
            restartActions = actions;
            dirty3 |= composer.changedInstance(actions) ? 131072 : 65536;
        } else {
            restartActions = actions;
        }
        Painter restartDecoration;
        String restartLabel;
        // Same mask as TopBar: bit 0 and the low bits of all six parameter slots.
        if ((74899 & dirty3) != 74898 || !composer.getSkipping()) {
            Modifier.Companion companion = Modifier.Companion;
            if (modifierDefault != 0) {
                restartModifier = companion;
            }
            if (subtitleDefault != 0) {
                restartSubtitle = null;
            }
            // Defaults are applied only on the composing path; the skipping path keeps the passed
            // values for the restart object.
            restartActions = actionsDefault != 0 ? ComposableDefaults.emptyActions : restartActions;
            // Backgrounds.headerBrush takes the composer, so the call sits in its own replace
            // group with a fixed key.
            composer.startReplaceGroup(1875357071);
            Brush headerBrush = Backgrounds.headerBrush(composer);
            composer.endReplaceGroup();
            Modifier fillWidth = SizeKt.fillMaxWidth(restartModifier, 1.0F);
            Arrangement.Vertical columnArrangement = Arrangement.INSTANCE.getTop();
            Alignment.Horizontal columnAlignment = Alignment.Companion.getStart();
            MeasurePolicy outerPolicy = ColumnKt.columnMeasurePolicy(columnArrangement, columnAlignment, composer, 0);
            int outerHash = composer.getCompoundKeyHash();
            CompositionLocalMap outerLocals = composer.getCurrentCompositionLocalMap();
            Modifier outerModifier = ComposedModifierKt.materializeModifier(composer, fillWidth);
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeAdapters.updaterSet(composer, outerPolicy, setPolicy);
            Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposeAdapters.updaterSet(composer, outerLocals, setLocals);
            Function2 nodeSetter = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(outerHash))) {
                composer.updateRememberedValue(Integer.valueOf(outerHash));
                composer.apply(Integer.valueOf(outerHash), nodeSetter);
            }
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeAdapters.updaterSet(composer, outerModifier, setModifier);
            // Background comes before statusBarsPadding and the padding of 14, 12, 8 and 11, so
            // the gradient reaches under the status bar while the content starts below it.
            Modifier headerPadding = ComposeAdapters.padding(WindowInsetsPadding_androidKt.statusBarsPadding(BackgroundKt.background(SizeKt.fillMaxWidth(companion,
                    1.0F), headerBrush, RectangleShapeKt.getRectangleShape(), 1.0F)), 14, 12, 8, 11);
            MeasurePolicy innerPolicy = ColumnKt.columnMeasurePolicy(columnArrangement, columnAlignment, composer, 0);
            int innerHash = composer.getCompoundKeyHash();
            CompositionLocalMap innerLocals = composer.getCurrentCompositionLocalMap();
            Modifier innerModifier = ComposedModifierKt.materializeModifier(composer, headerPadding);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeAdapters.updaterSet(composer, innerPolicy, setPolicy);
            ComposeAdapters.updaterSet(composer, innerLocals, setLocals);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(innerHash))) {
                composer.updateRememberedValue(Integer.valueOf(innerHash));
                composer.apply(Integer.valueOf(innerHash), nodeSetter);
            }
            ComposeAdapters.updaterSet(composer, innerModifier, setModifier);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 48);
            int rowHash = composer.getCompoundKeyHash();
            CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
            // The row gets no modifier of its own beyond Modifier.Companion.
            Modifier rowModifier = ComposedModifierKt.materializeModifier(composer, companion);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeAdapters.updaterSet(composer, rowPolicy, setPolicy);
            ComposeAdapters.updaterSet(composer, rowLocals, setLocals);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(rowHash))) {
                composer.updateRememberedValue(Integer.valueOf(rowHash));
                composer.apply(Integer.valueOf(rowHash), nodeSetter);
            }
            ComposeAdapters.updaterSet(composer, rowModifier, setModifier);
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            // Weight 1 with fill true gives the text column all the row width left beside the
            // actions.
            Modifier textWeight = rowScope.weight(Modifier.Companion, 1.0F, true);
            MeasurePolicy textPolicy = ColumnKt.columnMeasurePolicy(columnArrangement, columnAlignment, composer, 0);
            int textHash = composer.getCompoundKeyHash();
            CompositionLocalMap textLocals = composer.getCurrentCompositionLocalMap();
            Modifier textColumnModifier = ComposedModifierKt.materializeModifier(composer, textWeight);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeAdapters.updaterSet(composer, textPolicy, setPolicy);
            ComposeAdapters.updaterSet(composer, textLocals, setLocals);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(textHash))) {
                composer.updateRememberedValue(Integer.valueOf(textHash));
                composer.apply(Integer.valueOf(textHash), nodeSetter);
            }
            ComposeAdapters.updaterSet(composer, textColumnModifier, setModifier);
            composer.startReplaceGroup(1974312390);
            long labelSize = TextUnitKt.getSp(10);
            FontWeight labelWeight = FontWeight.Companion.getBold();
            long labelSpacing = TextUnitKt.getEm(0.8);
            // The label text is fixed here. (dirty3 >> 6) & 14 moves label's slot 2 into slot 0 of
            // the text call; since 384 is always set, that yields 6.
            ComposeAdapters.text("EXAMPLEAPP", null, ColorValues.brandLabelColor, labelSize, null, labelWeight, null, labelSpacing, null, null, 0L, 0, false, 0, 0, null, null, composer,
                    (dirty3 >> 6) & 14 | 0xc30c00, 0, 130898);
            composer.endReplaceGroup();
            long titleSize = TextUnitKt.getSp(24);
            FontWeight titleWeight = FontWeight.Companion.getBold();
            long titleSpacing = TextUnitKt.getEm(-0.5);
            // The title is white, 24sp bold with -0.5em spacing, on headlineMedium copied with an
            // Offset (0, 1) shadow at 2.0F. dirty3 & 14 forwards title's slot unchanged.
            ComposeAdapters.text(title, null, ColorKt.Color(0xFFFFFFFFL), titleSize, null, titleWeight, null, titleSpacing, null, null, 0L, 2, false, 1, 0, null,
                    ComposeAdapters.copyTextStyle(((Typography) composer.consume(TypographyKt.getLocalTypography())).getHeadlineMedium(), 0L, 0L, null, null, 0L, ComposeAdapters.shadow(ColorKt.Color(1929379840), OffsetKt.Offset(0.0F, 1.0F), 2.0F), 0, 0L, 16769023), composer,
                    (dirty3 & 14) | 0x30d80, 3120, 55122);
            if (restartSubtitle != null) {
                composer.startReplaceGroup(1975272677);
                long subtitleSize = TextUnitKt.getSp(12);
                long subtitleColor = ColorValues.headerSubtitleColor;
                // The subtitle gets 3 in the second padding position and is 12sp in
                // ColorValues.headerSubtitleColor. (dirty3 >> 9) & 14 moves its slot into slot 0,
                // so 2048 becomes 4.
                ComposeAdapters.text(restartSubtitle, ComposeAdapters.padding(companion, 0.0F, 3, 0.0F, 0.0F), subtitleColor, subtitleSize, null, null,
                        null, 0L, null, null, 0L, 2, false, 1, 0, null, null, composer, (dirty3 >> 9) & 14 | 0xc30, 3120, 120816);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1975628929);
                composer.endReplaceGroup();
            }
            // The four composer.endNode() calls from here close, in reverse order of opening, the
            // text column, the row, the padded column and, after the divider, the outer column.
            composer.endNode();
            // (dirty3 >> 12) & 112 shifts the actions slot into the lambda's slot 1, for example
            // 131072 to 32, and 6 fills slot 0 for the row scope.
            restartActions.invoke(rowScope, composer, ((dirty3 >> 12) & 112) | 6);
            composer.endNode();
            composer.endNode();
            // The divider under the header block is full width, Dimens.borderWidth tall, in
            // ColorValues.headerDividerColor.
            BoxKt.Box(ComposeAdapters.background(ComposeAdapters.height(SizeKt.fillMaxWidth(companion, 1.0F), Dimens.borderWidth), ColorValues.headerDividerColor, RectangleShapeKt.getRectangleShape()), composer, 0);
            composer.endNode();
            // The composing path gives the restart object null for decoration and the fixed label
            // string; the skipping path gives the passed values.
            restartDecoration = null;
            restartLabel = "EXAMPLEAPP";
        } else {
            composer.skipToGroupEnd();
            restartDecoration = decoration;
            restartLabel = label;
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new HeaderUpdater(title, restartModifier, restartLabel, restartSubtitle, restartDecoration, restartActions, changed, defaults));
        }
    }

    /**
     * A clickable 44 box with Dimens.smallSpacing corners holds the icon at 22. icon,
     * contentDescription and onClick must be non-null. Mask 1171 covers bit 0 and slots 0 to 3.
     */
    public static final void IconButton(ImageVector icon, String contentDescription, Function0 onClick, Modifier modifier, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(contentDescription, "contentDescription");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        composer.startRestartGroup(818286072);
        int dirty;
        // Four slots are checked: icon (mask 14), contentDescription (112), onClick (896) and
        // modifier (7168).
        if ((changed & 6) == 0) {
            dirty = (composer.changed(icon) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.changed(contentDescription) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            // changedInstance compares by reference, so a new lambda instance from the caller
            // counts as a change and the remembered handler below is rebuilt.
            dirty |= composer.changedInstance(onClick) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= composer.changed(modifier) ? 2048 : 1024;
        }
        if ((dirty & 1171) != 1170 || !composer.getSkipping()) {
            // The 44 size is set before the clip, so the clip and the clickable below both apply
            // to the full 44 square.
            Modifier clipped = ClipKt.clip(ComposeAdapters.size(modifier, 44), ComposeAdapters.roundedCornerShape(Dimens.smallSpacing));
            // Reuse the remembered click handler unless onClick changed
            boolean onClickChanged = (dirty & 896) == 256;
            Object clickHandler = composer.rememberedValue();
            // A new handler is built only when the line above holds or composer.rememberedValue() returns
            // Composer.Companion.getEmpty(). It is then handed to composer.f0 and reused on later passes.
            if (onClickChanged || clickHandler == Composer.Companion.getEmpty()) {
                // The handler captures this call's onClick, which is why it is rebuilt whenever
                // onClick changes; otherwise clicks would keep reaching an older callback.
                clickHandler = (Function0) () -> {
                    onClick.invoke();
                    return kotlin.Unit.INSTANCE;
                };
                composer.updateRememberedValue(clickHandler);
            }
            // The clickable is enabled (true) and comes after the clip, so it acts within the
            // clipped square.
            Modifier clickable = ComposeAdapters.clickable(clipped, true, null, null, (Function0) clickHandler);
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
            int boxHash = composer.getCompoundKeyHash();
            CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
            Modifier boxModifier = ComposedModifierKt.materializeModifier(composer, clickable);
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeAdapters.updaterSet(composer, boxPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeAdapters.updaterSet(composer, boxLocals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 nodeSetter = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(boxHash))) {
                composer.updateRememberedValue(Integer.valueOf(boxHash));
                composer.apply(Integer.valueOf(boxHash), nodeSetter);
            }
            ComposeAdapters.updaterSet(composer, boxModifier, ComposeUiNode.Companion.getSetModifier());
            long tint = ColorKt.Color(0xFFFFFFFFL);
            // The icon is 22 inside the 44 box and tinted white. The changed value passes the icon
            // (14) and contentDescription (112) slots straight through, and 3456 (2048 + 1024 +
            // 384) fills the next two slots.
            ComposeAdapters.icon(icon, contentDescription, ComposeAdapters.size(Modifier.Companion, 22), tint, composer,
                    (dirty & 14) | 3456 | (dirty & 112), 0);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // IconButton never replaces modifier, so the passed one is reused for the restart.
            scope.updateScope(new IconUpdater(icon, contentDescription, onClick, modifier, changed));
        }
    }

    /**
     * Draws content as a fixed-height row filled with a theme color, with children spaced by
     * Dimens.medium, followed by a Dimens.borderWidth divider. Bit 2 of defaults sets height to
     * Dimens.compact.
     */
    public static final void SectionFooter(Modifier modifier, float height, androidx.compose.runtime.internal.ComposableLambda content, Composer composer, int changed, int defaults) {
        composer.startRestartGroup(-2132553087);
        int dirty;
        // Unlike in ColumnContainer, modifier is asked about here and kept as passed.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            int heightChanged;
            // With height defaulted (bit 2), composer.changed is never called and the slot gets
            // 16.
            if ((defaults & 2) == 0 && composer.changed(height)) {
                heightChanged = 32;
            } else {
                heightChanged = 16;
            }
            dirty |= heightChanged;
        }
        if ((changed & 384) == 0) {
            dirty |= composer.changedInstance(content) ? 256 : 128;
        }
        // Mask 147 as in ColumnContainer: bit 0 plus the low bits of modifier, height and content.
        if ((dirty & 147) != 146 || !composer.getSkipping()) {
            composer.startDefaults();
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                if ((defaults & 2) != 0) {
                    // Clears height's bits (-113 is ~112) while the defaults group is skipped.
                    dirty &= -113;
                }
            } else if ((defaults & 2) != 0) {
                // An omitted height becomes Dimens.compact, and its slot is cleared because the
                // caller's bits no longer describe it.
                height = Dimens.compact;
                dirty &= -113;
            }
            composer.endDefaults();
            Modifier.Companion companion = Modifier.Companion;
            Modifier fillWidth = SizeKt.fillMaxWidth(companion, 1.0F);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int columnHash = composer.getCompoundKeyHash();
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, fillWidth);
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeAdapters.updaterSet(composer, columnPolicy, setPolicy);
            Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposeAdapters.updaterSet(composer, columnLocals, setLocals);
            Function2 nodeSetter = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(columnHash))) {
                composer.updateRememberedValue(Integer.valueOf(columnHash));
                composer.apply(Integer.valueOf(columnHash), nodeSetter);
            }
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeAdapters.updaterSet(composer, columnModifier, setModifier);
            // The caller's modifier goes on the inner row, not on the outer column, which always
            // fills the width.
            Modifier rowWidth = SizeKt.fillMaxWidth(modifier, 1.0F);
            ProvidableCompositionLocal colorsLocal = ColorSchemeKt.getLocalColorScheme();
            long rowColor = ComposeAdapters.surfaceColor((ColorScheme) composer.consume(colorsLocal));
            Shape rectangle = RectangleShapeKt.getRectangleShape();
            // The chain order is background, then height, then horizontal padding, so the fill
            // also covers the padding area and the row is exactly height tall.
            Modifier rowModifier = ComposeAdapters.padding(ComposeAdapters.height(ComposeAdapters.background(rowWidth,
                    rowColor, rectangle), height), Dimens.horizontalPadding, 0.0F);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            float itemSpacing = Dimens.medium;
            // Children are spaced Dimens.medium apart and centered vertically.
            Arrangement.HorizontalOrVertical spacedBy = ComposeAdapters.spacedBy(itemSpacing);
            // Same left shift by 3 as ColumnContainer. The extra 384 drops out later, since 384 >>
            // 6 = 6 and 6 & 112 = 0.
            int contentChanged = (dirty << 3) & 7168 | 384;
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(spacedBy, centerVertically, composer, 48);
            int rowHash = composer.getCompoundKeyHash();
            CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
            Modifier rowNodeModifier = ComposedModifierKt.materializeModifier(composer, rowModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeAdapters.updaterSet(composer, rowPolicy, setPolicy);
            ComposeAdapters.updaterSet(composer, rowLocals, setLocals);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(rowHash))) {
                composer.updateRememberedValue(Integer.valueOf(rowHash));
                composer.apply(Integer.valueOf(rowHash), nodeSetter);
            }
            ComposeAdapters.updaterSet(composer, rowNodeModifier, setModifier);
            // content's slot lands in slot 1 of the lambda: 256 becomes 2048 here and then 32. The
            // 6 fills slot 0 for the RowScope.
            content.invoke(RowScopeInstance.INSTANCE, composer, ((contentChanged >> 6) & 112) | 6);
            composer.endNode();
            // The divider under the row uses the theme's outlineVariant, read from the same
            // LocalColorScheme as the row fill.
            BoxKt.Box(ComposeAdapters.background(ComposeAdapters.height(SizeKt.fillMaxWidth(companion,
                    1.0F), Dimens.borderWidth), ComposeAdapters.outlineVariantColor((ColorScheme) composer.consume(colorsLocal)), rectangle), composer, 0);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The trailing 1 differs from the 0 that ColumnContainer passes to the same class.
            scope.updateScope(new SectionUpdater(modifier, height, content, changed, defaults, 1));
        }
    }

    /**
     * Composes a pill 20 tall, clipped to Dimens.smallSpacing corners, filled and bordered in
     * ColorValues badge colors and padded by 5 and 0, with centered 11sp bold text in
     * ColorValues.badgeTextColor.
     */
    public static final void CountBadge(Integer count, Modifier modifier, Composer composer, int changed) {
        composer.startRestartGroup(1160630826);
        Integer restartCount;
        Modifier restartModifier;
        // 54 fills slots 0 and 1 with both bits, so the masked value is always 18 or 19 and only
        // bit 0 of changed and getSkipping decide. For example, changed 0 gives 54 & 19 = 18 and
        // the call can skip, while changed 1 gives 19 and the body runs.
        if (((changed | 54) & 19) != 18 || !composer.getSkipping()) {
            Modifier.Companion companion = Modifier.Companion;
            Modifier sized = ComposeAdapters.height(companion, 20);
            float corner = Dimens.smallSpacing;
            // The order is clip, background, border, padding, so the fill and border follow the
            // rounded outline and the padding keeps the text away from the border.
            Modifier badgeModifier = ComposeAdapters.padding(ComposeAdapters.border(ComposeAdapters.background(ClipKt.clip(sized,
                    ComposeAdapters.roundedCornerShape(corner)), ColorValues.badgeBackgroundColor, RectangleShapeKt.getRectangleShape()), Dimens.borderWidth, ColorValues.badgeBorderColor, ComposeAdapters.roundedCornerShape(corner)), 5, 0.0F);
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
            int boxHash = composer.getCompoundKeyHash();
            CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
            Modifier boxModifier = ComposedModifierKt.materializeModifier(composer, badgeModifier);
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeAdapters.updaterSet(composer, boxPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeAdapters.updaterSet(composer, boxLocals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 nodeSetter = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(boxHash))) {
                composer.updateRememberedValue(Integer.valueOf(boxHash));
                composer.apply(Integer.valueOf(boxHash), nodeSetter);
            }
            ComposeAdapters.updaterSet(composer, boxModifier, ComposeUiNode.Companion.getSetModifier());
            long fontSize = TextUnitKt.getSp(11);
            FontWeight fontWeight = FontWeight.Companion.getBold();
            ComposeAdapters.text(" ", null, ColorValues.badgeTextColor, fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131026);
            composer.endNode();
            // The composing path gives the restart object null and Modifier.Companion; the
            // skipping path gives the passed count and modifier.
            restartCount = null;
            restartModifier = companion;
        } else {
            composer.skipToGroupEnd();
            restartCount = count;
            restartModifier = modifier;
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new RecomposeLambda(changed, 13, restartCount, restartModifier));
        }
    }

    /**
     * The Boolean read from AppThemeKt.localDarkTheme selects the brush and the card border color.
     * defaults 12 is 4 | 8, so the 0L overlay and 0.0F corner passed here are replaced by
     * TitleColor and Dimens.smallSpacing. changed 6 leaves slot 3 at 0, so composer.e decides
     * whether the overlay is rebuilt.
     */
    public static final Modifier ThemedBackground(Composer composer) {
        ProvidableCompositionLocal themeLocal = AppThemeKt.localDarkTheme;
        Brush brush = ((Boolean) composer.consume(themeLocal)).booleanValue()
                ? ComposeAdapters.verticalGradient(CollectionsKt.listOf(new Color[]{ComposeAdapters.boxColor(ColorKt.Color(4280957772L)), ComposeAdapters.boxColor(ColorKt.Color(4280167482L)), ComposeAdapters.boxColor(ColorKt.Color(4279640364L))}))
                : ComposeAdapters.verticalGradient(CollectionsKt.listOf(new Color[]{ComposeAdapters.boxColor(ColorKt.Color(4294769654L)), ComposeAdapters.boxColor(ColorKt.Color(4293387219L)), ComposeAdapters.boxColor(ColorKt.Color(4292136633L))}));
        return BrushBackground(brush, ((Boolean) composer.consume(themeLocal)).booleanValue() ? ColorValues.darkCardBorderColor : ColorValues.lightCardBorderColor, 0L, 0.0F, composer, 6, 12);
    }

    /**
     * Fills a clip of the corner-based shape with brush, draws an overlay built from overlayColor,
     * and adds a Dimens.borderWidth border in borderColor. Bit 4 of defaults replaces overlayColor
     * with TitleColor, and bit 8 replaces corner with Dimens.smallSpacing; the passed values
     * are then ignored.
     */
    public static final Modifier BrushBackground(Brush brush, long borderColor, long overlayColor, float corner, Composer composer, int changed, int defaults) {
        // The chain starts from Modifier.Companion, so the result carries no modifier from the
        // caller and has to be chained onto one.
        Modifier.Companion companion = Modifier.Companion;
        if ((defaults & 4) != 0) {
            overlayColor = TitleColor;
        }
        if ((defaults & 8) != 0) {
            corner = Dimens.smallSpacing;
        }
        // The clip comes before the background, so the brush fill stays inside the rounded shape.
        Modifier filled = BackgroundKt.background(ClipKt.clip(companion, ComposeAdapters.roundedCornerShape(corner)), brush, RectangleShapeKt.getRectangleShape(), 1.0F);
        // Tracing bits 1024 and 2048 of changed: with neither set, 3072 > 2048 and the composer is
        // asked. 1024 alone gives 2048, which is not greater, and the second test fails, so there
        // is no rebuild. 2048 alone gives 1024 but passes the second test, which forces a rebuild.
        // Both set gives 0 and no rebuild.
        boolean overlayChanged = ((changed & 7168) ^ 3072) > 2048 && composer.changed(overlayColor) || (changed & 3072) == 2048;
        Object drawOverlay = composer.rememberedValue();
        // The overlay object is rebuilt and passed to composer.f0 only when overlayChanged is true
        // or composer.rememberedValue() returns Composer.Companion.getEmpty(). Otherwise the object returned by composer.rememberedValue() is
        // reused.
        if (overlayChanged || drawOverlay == Composer.Companion.getEmpty()) {
            // The new object is built from overlayColor and, cast to Function1 below, serves as
            // the drawBehind callback.
            drawOverlay = new GroupUpdate(overlayColor, 7);
            composer.updateRememberedValue(drawOverlay);
        }
        // drawBehind follows the brush fill, so the overlay paints over the gradient but under the
        // element's content. The border reuses the same corner shape as the clip.
        return ComposeAdapters.border(DrawModifierKt.drawBehind(filled, (Function1) drawOverlay), Dimens.borderWidth, borderColor, ComposeAdapters.roundedCornerShape(corner));
    }
}

@file:JvmName("ComposeAdapters")

package app.util

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp

// Java cannot reach Compose functions whose parameters are inline classes (Color, Dp, TextUnit...):
// their JVM names are mangled (`Text--4IGK_g`). These adapters keep the real parameter list, order
// and defaults under a plain @JvmName, so Java passes the raw long/float/int values and the same
// $changed/$default ints it would pass to the real function.

/** material3 Text(String, ...): Color and TextUnit as their raw long, TextOverflow as its int. */
@Composable
@NonRestartableComposable
@JvmName("text")
fun text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
    style: TextStyle = LocalTextStyle.current,
) = Text(
    text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration,
    textAlign, lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style,
)

/** KeyboardOptions(imeAction = ...), the ImeAction as its int (3 = Search); other options default. */
@JvmName("keyboardOptions")
fun keyboardOptions(imeAction: ImeAction): KeyboardOptions = KeyboardOptions(imeAction = imeAction)

/** Updater.set: applies [block] with [value] to the node when inserting or when [value] changed. */
fun <T, V> updaterSet(composer: Composer, value: V, block: T.(V) -> Unit) {
    Updater<T>(composer).set(value, block)
}

/** Arrangement.spacedBy(space), the Dp as its float. */
@JvmName("spacedBy")
fun spacedBy(space: Dp): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space)

/** Modifier.height(height). */
@JvmName("height")
fun height(modifier: Modifier, height: Dp): Modifier = modifier.height(height)

/** Modifier.width(width). */
@JvmName("width")
fun width(modifier: Modifier, width: Dp): Modifier = modifier.width(width)

/** Modifier.size(size). */
@JvmName("size")
fun size(modifier: Modifier, size: Dp): Modifier = modifier.size(size)

/** Modifier.heightIn(min, max); Dp.Unspecified (NaN) leaves a bound open. */
@JvmName("heightIn")
fun heightIn(modifier: Modifier, min: Dp, max: Dp): Modifier = modifier.heightIn(min, max)

/** Modifier.padding(all). */
@JvmName("padding")
fun padding(modifier: Modifier, all: Dp): Modifier = modifier.padding(all)

/** Modifier.padding(horizontal, vertical). */
@JvmName("padding")
fun padding(modifier: Modifier, horizontal: Dp, vertical: Dp): Modifier =
    modifier.padding(horizontal = horizontal, vertical = vertical)

/** Modifier.padding(start, top, end, bottom). */
@JvmName("padding")
fun padding(modifier: Modifier, start: Dp, top: Dp, end: Dp, bottom: Dp): Modifier =
    modifier.padding(start = start, top = top, end = end, bottom = bottom)

/** Modifier.background(color, shape). */
@JvmName("background")
fun background(modifier: Modifier, color: Color, shape: Shape): Modifier = modifier.background(color, shape)

/** Modifier.clickable(enabled, onClickLabel, role, onClick); a null role is none. */
@JvmName("clickable")
fun clickable(modifier: Modifier, enabled: Boolean, onClickLabel: String?, role: Role?, onClick: () -> Unit): Modifier =
    modifier.clickable(enabled, onClickLabel, role, onClick)

/** Color.copy(alpha = alpha). */
@JvmName("copyAlpha")
fun copyAlpha(color: Color, alpha: Float): Color = color.copy(alpha = alpha)

/** ColorScheme.onSurfaceVariant. */
@JvmName("onSurfaceVariant")
fun onSurfaceVariant(scheme: ColorScheme): Color = scheme.onSurfaceVariant

/** ColorScheme.error. */
@JvmName("error")
fun error(scheme: ColorScheme): Color = scheme.error

/** material3 Icon(ImageVector, ...): the tint Color as its raw long. */
@Composable
@NonRestartableComposable
@JvmName("icon")
fun icon(
    imageVector: ImageVector,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current,
) = Icon(imageVector, contentDescription, modifier, tint)

/** material3 indeterminate CircularProgressIndicator: Colors as raw longs, the Dp as its float, the StrokeCap as its int. */
@Composable
@NonRestartableComposable
@JvmName("circularProgressIndicator")
fun circularProgressIndicator(
    modifier: Modifier = Modifier,
    color: Color = androidx.compose.material3.ProgressIndicatorDefaults.circularColor,
    strokeWidth: Dp = androidx.compose.material3.ProgressIndicatorDefaults.CircularStrokeWidth,
    trackColor: Color = androidx.compose.material3.ProgressIndicatorDefaults.circularIndeterminateTrackColor,
    strokeCap: androidx.compose.ui.graphics.StrokeCap = androidx.compose.material3.ProgressIndicatorDefaults.CircularIndeterminateStrokeCap,
) = androidx.compose.material3.CircularProgressIndicator(modifier, color, strokeWidth, trackColor, strokeCap)

/** RoundedCornerShape(size): the same corner size on all four corners. */
@JvmName("roundedCornerShape")
fun roundedCornerShape(size: Dp): androidx.compose.foundation.shape.RoundedCornerShape =
    androidx.compose.foundation.shape.RoundedCornerShape(size)

/** material3 Surface (not clickable): Colors as raw longs, the Dps as floats. */
@Composable
@NonRestartableComposable
@JvmName("surface")
fun surface(
    modifier: Modifier = Modifier,
    shape: Shape = androidx.compose.ui.graphics.RectangleShape,
    color: Color = androidx.compose.material3.MaterialTheme.colorScheme.surface,
    contentColor: Color = androidx.compose.material3.contentColorFor(color),
    tonalElevation: Dp = Dp(0f),
    shadowElevation: Dp = Dp(0f),
    border: androidx.compose.foundation.BorderStroke? = null,
    content: @Composable () -> Unit,
) = androidx.compose.material3.Surface(modifier, shape, color, contentColor, tonalElevation, shadowElevation, border, content)

/** material3 HorizontalDivider: the thickness Dp as its float, the Color as its raw long. */
@Composable
@NonRestartableComposable
@JvmName("horizontalDivider")
fun horizontalDivider(
    modifier: Modifier = Modifier,
    thickness: Dp = androidx.compose.material3.DividerDefaults.Thickness,
    color: Color = androidx.compose.material3.DividerDefaults.color,
) = androidx.compose.material3.HorizontalDivider(modifier, thickness, color)

/** material3 DropdownMenu: the DpOffset and Colors as raw longs, the Dps as floats. */
@Composable
@NonRestartableComposable
@JvmName("dropdownMenu")
fun dropdownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    offset: androidx.compose.ui.unit.DpOffset = androidx.compose.ui.unit.DpOffset(Dp(0f), Dp(0f)),
    scrollState: androidx.compose.foundation.ScrollState = androidx.compose.foundation.rememberScrollState(),
    properties: androidx.compose.ui.window.PopupProperties = androidx.compose.ui.window.PopupProperties(focusable = true),
    shape: Shape = androidx.compose.material3.MenuDefaults.shape,
    containerColor: Color = androidx.compose.material3.MenuDefaults.containerColor,
    tonalElevation: Dp = androidx.compose.material3.MenuDefaults.TonalElevation,
    shadowElevation: Dp = androidx.compose.material3.MenuDefaults.ShadowElevation,
    border: androidx.compose.foundation.BorderStroke? = null,
    content: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit,
) = androidx.compose.material3.DropdownMenu(
    expanded, onDismissRequest, modifier, offset, scrollState, properties, shape, containerColor, tonalElevation,
    shadowElevation, border, content,
)

/** Modifier.combinedClickable(onLongClick = ..., onClick = ...), every other argument at its default. */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@JvmName("combinedClickable")
fun combinedClickable(modifier: Modifier, onLongClick: (() -> Unit)?, onClick: () -> Unit): Modifier =
    modifier.combinedClickable(onLongClick = onLongClick, onClick = onClick)

/** Density.toPx(Dp): the Dp as its raw float. */
@JvmName("toPx")
fun toPx(density: androidx.compose.ui.unit.Density, dp: Dp): Float = with(density) { dp.toPx() }

/** DrawScope.size.width */
@JvmName("sizeWidth")
fun sizeWidth(scope: androidx.compose.ui.graphics.drawscope.DrawScope): Float = scope.size.width

/** DrawScope.drawLine(color, start, end, strokeWidth): Color and Offsets as raw longs; cap, pathEffect, alpha, colorFilter and blendMode default. */
@JvmName("drawLine")
fun drawLine(
    scope: androidx.compose.ui.graphics.drawscope.DrawScope,
    color: Color,
    start: androidx.compose.ui.geometry.Offset,
    end: androidx.compose.ui.geometry.Offset,
    strokeWidth: Float,
) = scope.drawLine(color, start, end, strokeWidth)

/** material3 AlertDialog: Colors as raw longs, the tonal elevation Dp as its float. */
@Composable
@NonRestartableComposable
@JvmName("alertDialog")
fun alertDialog(
    onDismissRequest: () -> Unit,
    confirmButton: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    dismissButton: @Composable (() -> Unit)? = null,
    icon: @Composable (() -> Unit)? = null,
    title: @Composable (() -> Unit)? = null,
    text: @Composable (() -> Unit)? = null,
    shape: Shape = androidx.compose.material3.AlertDialogDefaults.shape,
    containerColor: Color = androidx.compose.material3.AlertDialogDefaults.containerColor,
    iconContentColor: Color = androidx.compose.material3.AlertDialogDefaults.iconContentColor,
    titleContentColor: Color = androidx.compose.material3.AlertDialogDefaults.titleContentColor,
    textContentColor: Color = androidx.compose.material3.AlertDialogDefaults.textContentColor,
    tonalElevation: Dp = androidx.compose.material3.AlertDialogDefaults.TonalElevation,
    properties: androidx.compose.ui.window.DialogProperties = androidx.compose.ui.window.DialogProperties(),
) = androidx.compose.material3.AlertDialog(
    onDismissRequest, confirmButton, modifier, dismissButton, icon, title, text, shape, containerColor,
    iconContentColor, titleContentColor, textContentColor, tonalElevation, properties,
)

/** material3 DatePickerDialog: the tonal elevation Dp as its float. */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
@NonRestartableComposable
@JvmName("datePickerDialog")
fun datePickerDialog(
    onDismissRequest: () -> Unit,
    confirmButton: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    dismissButton: @Composable (() -> Unit)? = null,
    shape: Shape = androidx.compose.material3.DatePickerDefaults.shape,
    tonalElevation: Dp = androidx.compose.material3.DatePickerDefaults.TonalElevation,
    colors: androidx.compose.material3.DatePickerColors = androidx.compose.material3.DatePickerDefaults.colors(),
    properties: androidx.compose.ui.window.DialogProperties =
        androidx.compose.ui.window.DialogProperties(usePlatformDefaultWidth = false),
    content: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit,
) = androidx.compose.material3.DatePickerDialog(
    onDismissRequest, confirmButton, modifier, dismissButton, shape, tonalElevation, colors, properties, content,
)

/** material3 rememberDatePickerState: the DisplayMode as its int (0 = Picker). */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
@JvmName("rememberDatePickerState")
fun rememberDatePickerState(
    initialSelectedDateMillis: Long? = null,
    initialDisplayedMonthMillis: Long? = initialSelectedDateMillis,
    yearRange: IntRange = androidx.compose.material3.DatePickerDefaults.YearRange,
    initialDisplayMode: androidx.compose.material3.DisplayMode = androidx.compose.material3.DisplayMode.Picker,
    selectableDates: androidx.compose.material3.SelectableDates = androidx.compose.material3.DatePickerDefaults.AllDates,
): androidx.compose.material3.DatePickerState = androidx.compose.material3.rememberDatePickerState(
    initialSelectedDateMillis, initialDisplayedMonthMillis, yearRange, initialDisplayMode, selectableDates,
)

/** Modifier.border(width, color, shape): the Dp as its float, the Color as its raw long. */
@JvmName("border")
fun border(modifier: Modifier, width: Dp, color: Color, shape: Shape): Modifier =
    modifier.border(width, color, shape)

/** ColorScheme.surface. */
@JvmName("surfaceColor")
fun surfaceColor(scheme: ColorScheme): Color = scheme.surface

/** lightColorScheme with these twelve colours; every other slot keeps its light default. */
@JvmName("lightColorScheme")
fun lightColorScheme(
    primary: Color, onPrimary: Color, secondary: Color, background: Color, onBackground: Color, surface: Color,
    onSurface: Color, surfaceVariant: Color, onSurfaceVariant: Color, error: Color, outline: Color, outlineVariant: Color,
): ColorScheme = androidx.compose.material3.lightColorScheme(
    primary = primary, onPrimary = onPrimary, secondary = secondary, background = background,
    onBackground = onBackground, surface = surface, onSurface = onSurface, surfaceVariant = surfaceVariant,
    onSurfaceVariant = onSurfaceVariant, error = error, outline = outline, outlineVariant = outlineVariant,
)

/** darkColorScheme with these twelve colours; every other slot keeps its dark default (surfaceTint = primary). */
@JvmName("darkColorScheme")
fun darkColorScheme(
    primary: Color, onPrimary: Color, secondary: Color, background: Color, onBackground: Color, surface: Color,
    onSurface: Color, surfaceVariant: Color, onSurfaceVariant: Color, error: Color, outline: Color, outlineVariant: Color,
): ColorScheme = androidx.compose.material3.darkColorScheme(
    primary = primary, onPrimary = onPrimary, secondary = secondary, background = background,
    onBackground = onBackground, surface = surface, onSurface = onSurface, surfaceVariant = surfaceVariant,
    onSurfaceVariant = onSurfaceVariant, error = error, outline = outline, outlineVariant = outlineVariant,
)

/** Color boxed as the Color object (Color.box-impl), e.g. for a List<Color>. */
@JvmName("boxColor")
fun boxColor(color: Color): Color? = color

/** The raw value of a boxed Color (Color.unbox-impl). */
@JvmName("colorValue")
fun colorValue(color: Color?): Color = color!!

/** Brush.verticalGradient(colors), start and end at their defaults. */
@JvmName("verticalGradient")
fun verticalGradient(colors: List<Color>): androidx.compose.ui.graphics.Brush =
    androidx.compose.ui.graphics.Brush.verticalGradient(colors)

/** Shadow(color, offset, blurRadius): Color and Offset as raw longs. */
@JvmName("shadow")
fun shadow(color: Color, offset: androidx.compose.ui.geometry.Offset, blurRadius: Float): androidx.compose.ui.graphics.Shadow =
    androidx.compose.ui.graphics.Shadow(color, offset, blurRadius)

/**
 * TextStyle.copy with color, fontSize, fontWeight, fontStyle, letterSpacing, shadow, textAlign and lineHeight;
 * [mask] is the copy's $default mask (bit 0 color, 1 fontSize, 2 fontWeight, 3 fontStyle, 7 letterSpacing,
 * 13 shadow, 15 textAlign, 17 lineHeight): a set bit keeps the style's own value, as the real copy does.
 */
@JvmName("copyTextStyle")
fun copyTextStyle(
    style: TextStyle, color: Color, fontSize: TextUnit, fontWeight: FontWeight?, fontStyle: FontStyle?,
    letterSpacing: TextUnit, shadow: androidx.compose.ui.graphics.Shadow?, textAlign: TextAlign, lineHeight: TextUnit,
    mask: Int,
): TextStyle = style.copy(
    color = if (mask and 0x1 != 0) style.color else color,
    fontSize = if (mask and 0x2 != 0) style.fontSize else fontSize,
    fontWeight = if (mask and 0x4 != 0) style.fontWeight else fontWeight,
    fontStyle = if (mask and 0x8 != 0) style.fontStyle else fontStyle,
    letterSpacing = if (mask and 0x80 != 0) style.letterSpacing else letterSpacing,
    shadow = if (mask and 0x2000 != 0) style.shadow else shadow,
    textAlign = if (mask and 0x8000 != 0) style.textAlign else textAlign,
    lineHeight = if (mask and 0x20000 != 0) style.lineHeight else lineHeight,
)

/** TextAlign boxed (TextAlign.box-impl), e.g. textAlign(3) = TextAlign.Center for Text's nullable parameter. */
@JvmName("textAlign")
fun textAlign(value: TextAlign): TextAlign? = value

/** Modifier.size(width, height). */
@JvmName("size")
fun size(modifier: Modifier, width: Dp, height: Dp): Modifier = modifier.size(width, height)

/** foundation Image(ImageBitmap, ...): alpha as float, FilterQuality as its int. */
@Composable
@NonRestartableComposable
@JvmName("image")
fun image(
    bitmap: androidx.compose.ui.graphics.ImageBitmap,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    alignment: androidx.compose.ui.Alignment = androidx.compose.ui.Alignment.Center,
    contentScale: androidx.compose.ui.layout.ContentScale = androidx.compose.ui.layout.ContentScale.Fit,
    alpha: Float = androidx.compose.ui.graphics.DefaultAlpha,
    colorFilter: androidx.compose.ui.graphics.ColorFilter? = null,
    filterQuality: androidx.compose.ui.graphics.FilterQuality = androidx.compose.ui.graphics.drawscope.DrawScope.DefaultFilterQuality,
) = androidx.compose.foundation.Image(bitmap, contentDescription, modifier, alignment, contentScale, alpha, colorFilter, filterQuality)

/** ColorScheme.primary. */
@JvmName("primaryColor")
fun primaryColor(scheme: ColorScheme): Color = scheme.primary

/** ColorScheme.background. */
@JvmName("backgroundColor")
fun backgroundColor(scheme: ColorScheme): Color = scheme.background

/** ColorScheme.onBackground. */
@JvmName("onBackgroundColor")
fun onBackgroundColor(scheme: ColorScheme): Color = scheme.onBackground

/** ColorScheme.surfaceVariant. */
@JvmName("surfaceVariantColor")
fun surfaceVariantColor(scheme: ColorScheme): Color = scheme.surfaceVariant

/** ColorScheme.outlineVariant. */
@JvmName("outlineVariantColor")
fun outlineVariantColor(scheme: ColorScheme): Color = scheme.outlineVariant

/** BoxWithConstraintsScope.maxWidth as its float (Dp.Infinity when the width is unbounded). */
@JvmName("maxWidth")
fun maxWidth(scope: androidx.compose.foundation.layout.BoxWithConstraintsScope): Dp = scope.maxWidth

/** ColorScheme.secondary. */
@JvmName("secondaryColor")
fun secondaryColor(scheme: ColorScheme): Color = scheme.secondary

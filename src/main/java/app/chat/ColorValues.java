/*
 * Each field is built once, when the class loads, by ColorKt.Color from a 0xAARRGGBB literal, so
 * the top byte is alpha. Only the static fields are meant to be read: the class is abstract and is
 * never instantiated directly. Several fixed colours repeat a scheme literal instead of reading
 * the scheme field, so changing one leaves its twin as it was.
 */
package app.chat;

import androidx.compose.ui.graphics.ColorKt;

/**
 * The app's colours as packed Compose colour longs: the light and dark Material schemes LogHead
 * builds (the stored appearance picks one), and the fixed colours of the bars, headers, badges and
 * texts. A dark and a light border pair each read through AppThemeKt.localDarkTheme.
 */
public abstract class ColorValues {
    // Light scheme
    public static final long lightPrimary = ColorKt.Color(0xFF1F5FA8L);
    /**
     * This is the same literal as secondary further down, but the two are separate fields.
     */
    public static final long lightSecondary = ColorKt.Color(0xFF4E6A87L);
    public static final long lightBackground = ColorKt.Color(0xFFF6F8FBL);
    public static final long lightSurfaceVariant = ColorKt.Color(0xFFE1E7EFL);
    public static final long lightOnSurface = ColorKt.Color(0xFF1A1C1FL);
    public static final long lightOnSurfaceVariant = ColorKt.Color(0xFF44484EL);
    /**
     * The plain error field repeats this light value, so that error does not follow the dark
     * theme.
     */
    public static final long lightError = ColorKt.Color(0xFFB3261EL);
    /**
     * This literal is repeated by outline below.
     */
    public static final long lightOutline = ColorKt.Color(0xFF73787FL);
    public static final long lightOutlineVariant = ColorKt.Color(0xFFC3C8CFL);
    // Dark scheme
    public static final long darkPrimary = ColorKt.Color(0xFF8FB8F0L);
    public static final long darkSecondary = ColorKt.Color(0xFFB4C8DEL);
    public static final long darkBackground = ColorKt.Color(0xFF111418L);
    public static final long darkSurface = ColorKt.Color(0xFF181C21L);
    public static final long darkSurfaceVariant = ColorKt.Color(0xFF2A3038L);
    public static final long darkOnSurface = ColorKt.Color(0xFFE2E4E8L);
    public static final long darkOnSurfaceVariant = ColorKt.Color(0xFFC0C6CEL);
    public static final long darkError = ColorKt.Color(0xFFF2B8B5L);
    public static final long darkOutline = ColorKt.Color(0xFF8C9199L);
    public static final long darkOutlineVariant = ColorKt.Color(0xFF42474EL);
    // Borders by theme
    public static final long lightBorderColor = ColorKt.Color(0xFFC9D2DDL);
    /**
     * This is the dark partner of lightBorderColor, whose literal the plain border field also
     * repeats.
     */
    public static final long darkBorderColor = ColorKt.Color(0xFF3A424DL);
    public static final long lightCardBorderColor = ColorKt.Color(0xFFD5DCE5L);
    public static final long darkCardBorderColor = ColorKt.Color(0xFF333B45L);
    // Bars and headers (drawn on the header gradient)
    public static final long topBarSubtitleColor = ColorKt.Color(0xCCFFFFFFL);
    /**
     * An alpha byte of 0x33 makes this a mostly transparent white, so the header gradient shows
     * through. headerDividerColor has the same literal.
     */
    public static final long topBarDividerColor = ColorKt.Color(0x33FFFFFFL);
    /**
     * Like the other header colours, this is a partly transparent white rather than a scheme
     * colour.
     */
    public static final long brandLabelColor = ColorKt.Color(0xB3FFFFFFL);
    public static final long headerSubtitleColor = ColorKt.Color(0xD9FFFFFFL);
    public static final long headerDividerColor = ColorKt.Color(0x33FFFFFFL);
    // Badges
    public static final long badgeBackgroundColor = ColorKt.Color(0xFFC62828L);
    public static final long badgeBorderColor = ColorKt.Color(0xFFFFFFFFL);
    public static final long badgeTextColor = ColorKt.Color(0xFFFFFFFFL);
    // Buttons, texts and accents
    public static final long buttonBackground = ColorKt.Color(0xFF1F5FA8L);
    /**
     * buttonBackground, just above, repeats lightPrimary's literal instead of reading it.
     */
    public static final long buttonTextColor = ColorKt.Color(0xFFFFFFFFL);
    public static final long accent = ColorKt.Color(0xFF2E7D32L);
    public static final long alert = ColorKt.Color(0xFFE65100L);
    /**
     * This is the same literal as lightError, kept in a separate field.
     */
    public static final long error = ColorKt.Color(0xFFB3261EL);
    public static final long muted = ColorKt.Color(0xFF8A9099L);
    /**
     * iconTint at the end of the class repeats this literal.
     */
    public static final long mutedText = ColorKt.Color(0xFF6B7179L);
    public static final long hintText = ColorKt.Color(0xFF80868EL);
    public static final long secondary = ColorKt.Color(0xFF4E6A87L);
    public static final long secondaryTextColor = ColorKt.Color(0xFF5C636BL);
    /**
     * This is opaque white whatever the theme, unlike darkSurface in the dark scheme.
     */
    public static final long surface = ColorKt.Color(0xFFFFFFFFL);
    /**
     * This repeats lightBorderColor's literal, so it has no dark partner.
     */
    public static final long border = ColorKt.Color(0xFFC9D2DDL);
    public static final long borderAlt = ColorKt.Color(0xFFA9B4C2L);
    public static final long avatarBackground = ColorKt.Color(0xFF5C7FA8L);
    public static final long phraseBackground = ColorKt.Color(0xFFFFF8E1L);
    /**
     * This is the same literal as lightOutline, held separately.
     */
    public static final long outline = ColorKt.Color(0xFF73787FL);
    // The call icon's tint of ScreenContentLambda4's contact rows (AppColors in the tree)
    public static final long iconTint = ColorKt.Color(0xFF6B7179L);
}

package app.chat;

public abstract class Dimens {
    public static final float iconSize = 44;
    public static final float borderWidth  = ((float) 2);
    // The spacing, padding and row sizes the screens share (the code also names this holder
    // Dimensions, FormDimens and Sizes).
    public static final float smallSpacing = 8;
    public static final float compactPadding = 6;
    public static final float horizontalPadding = 16;
    public static final float verticalPadding = 12;
    public static final float medium = 12;
    public static final float compact = 48;
    public static final float spacing = 8;
    public static final float sectionPadding = 8;
    public static final float hairline = 1;
    public static final float screenPadding = 16;
    public static final float itemSpacing = 12;
    public static final float gap = 8;
    public static final float smallGap = 8;
    public static final float mediumGap = 12;
    public static final float section = 12;
    public static final float item = 8;
    public static final float cardCorner = 12;
    public static final float cardPadding = 12;

    // The build's class initialiser also made a PaddingValues(horizontal = 16.dp) and discarded it;
    // that dead, side-effect-free call is dropped here.
    public static final float itemGap = 8;
    public static final float sectionGap = 24;
    public static final float sectionSpacing = 16;
    public static final float fieldSpacing = 8;
    public static final float itemPadding = 8;
    // The call screens' and the chat header's steps (the code also names these CornerSizes, IconDimens and SpacingDefaults).
    public static final float spacingXs = 4;
    public static final float spacingS = 8;
    public static final float spacingM = 12;
    public static final float spacingL = 16;
    public static final float spacingXl = 24;
    public static final float buttonPadding = 16;
    public static final float buttonSpacing = 8;
    public static final float buttonIcon = 20;
    public static final float round = 999;
    // The wallet's cards (WalletScreens): their steps between rows.
    public static final float spacingSmall = 8;
    public static final float spacingMedium = 12;
    // The gaps of ScreenContentLambda4's rows (FormDimens in the tree)
    public static final float horizontalGap = 8;
    public static final float verticalGap = 8;
    // The promotion row's gap and the new-chat row's gap after the avatar (ChessBoardContent 3 and its buddy rows).
    public static final float rowSpacing = 8;
    public static final float spacerWidth = 12;
    // The wallet's setup card (MessengerSettingsContent 7): the step under its title.
    public static final float titleGap = 4;
}

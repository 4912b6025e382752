package app.chat;

/**
 * Each table maps enum ordinals to switch case numbers. Slots left unset stay 0, which no case
 * matches. The tables are the tree's DisplayMode (the stored Appearance), ItemKind (the home's
 * SettingsSection) and LinkState (app.messaging.LinkStatus: its four failures, LINKED the default).
 */
public abstract class SwitchMaps {
    public static final int[] $SwitchMap$app$chat$DisplayMode;

    static {
        int[] modes = new int[Appearance.values().length];
        try {
            modes[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            modes[1] = 2;
        } catch (NoSuchFieldError e) {}
        int[] kinds = new int[SettingsSection.values().length];
        try {
            kinds[7] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            kinds[8] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            kinds[5] = 3;
        } catch (NoSuchFieldError e) {}
        // Ordinals 4, 1, 2 and 3 become cases 1 to 4 in that order.
        int[] linkStates = new int[app.messaging.LinkStatus.values().length];
        try {
            linkStates[4] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            linkStates[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            linkStates[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            linkStates[3] = 4;
        } catch (NoSuchFieldError e) {}
        // Only the first table is published; the other two are built and discarded.
        $SwitchMap$app$chat$DisplayMode = modes;
    }
}

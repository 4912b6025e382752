package app.chat;

/**
 * Ordinal lookup tables for switches over lifecycle events and screen modes.
 */
public abstract class EventSwitchMap {
    /**
     * Case numbers indexed by lifecycle event ordinal: ON_STOP is 1 and ON_START is 2. Every other
     * event stays 0 and falls to the default case.
     */
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        int[] events = new int[androidx.lifecycle.Lifecycle.Event.values().length];
        try {
            events[androidx.lifecycle.Lifecycle.Event.ON_STOP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            events[androidx.lifecycle.Lifecycle.Event.ON_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = events;
        // Mode cases are written by fixed position, not by name. Positions 5 and 6 get cases 8 and
        // 9, and positions 7 and 8 get 6 and 7. Reordering SettingsSection changes which case runs.
        // Fewer than ten constants throws ArrayIndexOutOfBoundsException, which these catches do
        // not handle.
        int[] modes = new int[SettingsSection.values().length];
        try {
            modes[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            modes[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            modes[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            modes[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            modes[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            modes[7] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            modes[8] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            modes[5] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            modes[6] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            modes[9] = 10;
        } catch (NoSuchFieldError e) {}
    }
}

/*
 * Static table sized to the number of DeviceType entries. Indices 1 to 4 hold case numbers 1 to 4,
 * and every other index stays 0, which matches no case.
 */
package app.chat;

/**
 * Switch-case lookup table indexed by {@link DeviceType} ordinal.
 */
public abstract class DeviceTypeSwitchMap {
    public static final int[] $SwitchMap$app$chat$DeviceType;

    static {
        int[] map = new int[DeviceType.values().length];
        try {
            map[1] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[2] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[3] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[4] = 4;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$chat$DeviceType = map;
    }
}

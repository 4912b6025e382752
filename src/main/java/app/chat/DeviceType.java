package app.chat;

/**
 * A device's kind. Lost with R8; its only trace is DeviceTypeSwitchMap, which sizes its table by
 * the entries and maps ordinals 1 to 4, so there are at least five. The names are not in the
 * tree: these are plain ones, UNKNOWN first.
 */
public enum DeviceType {
    UNKNOWN,
    PHONE,
    TABLET,
    DESKTOP,
    WEB;

    DeviceType() {
    }
}

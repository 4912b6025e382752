package app.messaging;

/**
 * One device's key as a device list holds it; OpComparator's second mode puts the primary
 * device's key first.
 */
public final class DeviceKey {
    public final Info info;

    public DeviceKey(Info info) {
        this.info = info;
    }

    /** What the list says about the device. */
    public static final class Info {
        public final boolean primary;

        public Info(boolean primary) {
            this.primary = primary;
        }
    }
}

package app.messaging;

import app.model.KeyOp;

import java.util.Comparator;

// Mode 0 orders key ops by time; any other mode puts primary device keys first.
public final class OpComparator implements Comparator {
    public final int mode;

    public OpComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (mode) {
            case 0:
                // Orders ascending by at, so earlier ops come first. This mode accepts only KeyOp
                // elements, and any other type makes the cast throw.
                return Long.valueOf(((KeyOp) obj).at).compareTo(((KeyOp) obj2).at);
            default:
                // The operands are swapped, so primary keys (true) sort before non-primary ones.
                return Boolean.valueOf(((DeviceKey) obj2).info.primary).compareTo(((DeviceKey) obj).info.primary);
        }
    }
}

package app.util;

import kotlin.jvm.internal.Intrinsics;

public final class ExtrasBundle extends ExtrasBase {
    /**
     * Starts from a copy of the entries of ExtrasDefaults.INSTANCE.
     */
    public ExtrasBundle(int i) {
        this(ExtrasDefaults.INSTANCE);
    }

    /** Starts out with a copy of the entries of the given extras. */
    public ExtrasBundle(ExtrasBase initialExtras) {
        super();
        Intrinsics.checkNotNullParameter(initialExtras, "initialExtras");
        this.values.putAll(initialExtras.values);
    }
}

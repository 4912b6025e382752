/*
 * Holds one address in both its https and galretia forms, and requires both.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * The two forms of an address: https and galretia.
 */
public final class Forms {
    public final String https;
    public final String galretia;

    public Forms(String https, String galretia) {
        // These checks throw on a null argument at construction, which is what lets equals and
        // hashCode call methods on both fields without null checks.
        Intrinsics.checkNotNullParameter(https, "https");
        Intrinsics.checkNotNullParameter(galretia, "galretia");
        this.https = https;
        this.galretia = galretia;
    }

    @Override public boolean equals(Object o) {
        if (!(o instanceof Forms)) return false;
        Forms f = (Forms) o;
        return https.equals(f.https) && galretia.equals(f.galretia);
    }

    @Override public int hashCode() { return 31 * https.hashCode() + galretia.hashCode(); }

    @Override public String toString() { return "Forms(https=" + https + ", galretia=" + galretia + ")"; }
}

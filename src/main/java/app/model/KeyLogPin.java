/*
 * Holds a tree size and its root as an immutable value; equality and hashing use both fields.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * A pinned key log head: the tree {@code size} and its {@code root}.
 */
public final class KeyLogPin {
    public final int size;
    public final String root;

    public KeyLogPin(final int size, final String root) { this.size = size; this.root = root; }

    @Override public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof KeyLogPin)) return false;
        final KeyLogPin keyLogPin = (KeyLogPin) o;
        return this.size == keyLogPin.size && Intrinsics.areEqual(this.root, keyLogPin.root);
    }

    /**
     * root.hashCode is called without a null check, so a pin with a null root throws here, while
     * equals accepts a null root through areEqual.
     */
    @Override public int hashCode() { return this.root.hashCode() + Integer.hashCode(this.size) * 31; }

    @Override public String toString() { return "KeyLogPin(size=" + this.size + ", root=" + this.root + ")"; }
}

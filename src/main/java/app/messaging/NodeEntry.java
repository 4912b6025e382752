/*
 * Immutable value pairing a vault node with its display name, which may be null, and a missing
 * flag; equality, hashing and the text form all cover all three fields.
 */
package app.messaging;

import java.util.Objects;

/**
 * One node with its display name, when known, and whether it is missing.
 */
public final class NodeEntry {
    public final VaultNode node;
    public final String name;
    public final boolean isMissing;

    public NodeEntry(VaultNode node, String name, boolean isMissing) {
        this.node = node;
        this.name = name;
        this.isMissing = isMissing;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof NodeEntry) {
            // The node is compared with Objects.equals, which uses VaultNode's own field-by-field
            // equals, byte arrays included.
            return Objects.equals(this.node, ((NodeEntry) obj).node) &&
                    Objects.equals(this.name, ((NodeEntry) obj).name) &&
                    this.isMissing == ((NodeEntry) obj).isMissing;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int nodeHash = this.node.hashCode() * 31;
        String name = this.name;
        // Computed as (node·31 + name)·31 + flag, with a null name contributing 0, so entries that
        // are equal hash alike.
        return Boolean.hashCode(this.isMissing) + ((nodeHash + (name == null ? 0 : name.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        return new StringBuilder("Entry(node=").append(this.node).append(", name=").append(this.name)
                .append(", isMissing=").append(this.isMissing).append(")").toString();
    }
}

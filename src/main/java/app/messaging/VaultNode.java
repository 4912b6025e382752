/*
 * Immutable record of one stored node: its id and parent, a folder flag, its classification and
 * compartments (which together form its Label), its byte count, its storage kind, its added time,
 * a bookmark, and wrapped key and name blobs. copy derives an updated node by replacing only the
 * content key, byte count, storage and bookmark, and a bit mask picks which of those four keep the
 * old value. equals and hashCode cover every field, and byte arrays are compared by content
 * through Arrays, so nodes built from separate but identical blobs are equal.
 */
package app.messaging;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import app.model.Label;

/**
 * One node as the service stores it: its ids, label, byte count and the
 * wrapped key and name blobs.
 */
public final class VaultNode {
    public final UUID id;
    public final UUID parentId;
    public final boolean isFolder;
    public final short classification;
    public final int byteCount;
    /**
     * A raw list; toAccessInfo copies it into an ordered set when building the label.
     */
    public final List compartments;
    public final FileKind storage;
    public final byte[] wrappedContentKey;
    public final byte[] nameDigest;
    public final byte[] wrappedNodeKey;
    public final byte[] wrappedName;
    public final long addedAtMillis;
    public final String bookmark;

    /**
     * The parameter order differs from the field order: wrappedNodeKey, nameDigest and wrappedName
     * come before wrappedContentKey and byteCount, so positional callers must follow this order.
     */
    public VaultNode(UUID id, UUID parentId, boolean isFolder, short classification, List compartments, byte[] wrappedNodeKey, byte[] nameDigest, byte[] wrappedName, byte[] wrappedContentKey, int byteCount, long addedAtMillis, FileKind storage, String bookmark) {
        this.id = id;
this.parentId = parentId;
this.isFolder = isFolder;
this.classification = classification;
this.compartments = compartments;
this.wrappedNodeKey = wrappedNodeKey;
this.nameDigest = nameDigest;
this.wrappedName = wrappedName;
this.wrappedContentKey = wrappedContentKey;
this.byteCount = byteCount;
this.addedAtMillis = addedAtMillis;
this.storage = storage;
        this.bookmark = bookmark;
    }

    /**
     * Copies a node with new content key, byte count, storage and bookmark; where a
     * field's bit is set in mask, the node's own value is kept instead.
     */
    public static VaultNode copy(VaultNode node, byte[] wrappedContentKey, int byteCount, FileKind storage, String bookmark, int mask) {
        UUID id = node.id;
        List compartments = node.compartments;
        byte[] wrappedNodeKey = node.wrappedNodeKey;
        byte[] nameDigest = node.nameDigest;
        byte[] wrappedName = node.wrappedName;
        // Mask bits: 0x100 keeps the content key, 0x200 the byte count, 0x800 the storage and
        // 0x1000 the bookmark. For example, mask 0x900 keeps the old content key and storage but
        // takes the new byte count and bookmark, while mask 0 takes all four new values.
        byte[] newWrappedContentKey = (mask & 0x100) != 0 ? node.wrappedContentKey : wrappedContentKey;
        int newByteCount = (mask & 0x200) != 0 ? node.byteCount : byteCount;
        FileKind newStorage;
        if ((mask & 0x800) != 0) {
            newStorage = node.storage;
        } else {
            newStorage = storage;
        }
        String newBookmark = (mask & 0x1000) != 0 ? node.bookmark : bookmark;
        // The id, parent, folder flag, classification, compartments, node key, name digest, name
        // blob and added time always come from the source node. The list and arrays are passed by
        // reference, not copied.
        return new VaultNode(id, node.parentId, node.isFolder, node.classification, compartments, wrappedNodeKey, nameDigest, wrappedName, newWrappedContentKey, newByteCount, node.addedAtMillis, newStorage, newBookmark);
    }

    // Builds the node's label from its classification and compartments.
    public final Label toAccessInfo() {
        // A LinkedHashSet keeps the list's order and drops duplicates, so compartments [a, b, a]
        // give {a, b}.
        Set accessInfoRaw = new LinkedHashSet<>(this.compartments);
        short classificationShort = this.classification;
        return new Label(classificationShort, accessInfoRaw);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof VaultNode) {
            VaultNode vaultNode = (VaultNode) obj;
            // Arrays.equals compares content, so two nodes holding distinct array objects with the
            // same bytes are equal; a == comparison would treat them as different.
            if (Objects.equals(vaultNode.id, this.id) && Objects.equals(vaultNode.parentId, this.parentId) && vaultNode.isFolder == this.isFolder && vaultNode.classification == this.classification && Objects.equals(vaultNode.compartments, this.compartments) && Arrays.equals(vaultNode.wrappedNodeKey, this.wrappedNodeKey) && Arrays.equals(vaultNode.nameDigest, this.nameDigest) && Arrays.equals(vaultNode.wrappedName, this.wrappedName)) {
                byte[] otherContentKey = vaultNode.wrappedContentKey;
                byte[] ownContentKey = this.wrappedContentKey;
                if (Arrays.equals(otherContentKey, ownContentKey)) {
                    if (vaultNode.byteCount == this.byteCount && vaultNode.addedAtMillis == this.addedAtMillis && vaultNode.storage == this.storage && Objects.equals(vaultNode.bookmark, this.bookmark)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier chain over the fields in constructor order. Arrays are hashed with
        // Arrays.hashCode to agree with equals, and a null parentId, content key or bookmark
        // contributes 0.
        int idHash = this.id.hashCode() * 31;
        UUID uuid = this.parentId;
        int hash = ((((idHash + (uuid != null ? uuid.hashCode() : 0)) * 31 + Boolean.hashCode(this.isFolder)) * 31) + this.classification) * 31;
        hash = (this.compartments.hashCode() + hash) * 31;
        hash = (Arrays.hashCode(this.wrappedNodeKey) + hash) * 31;
        hash = (Arrays.hashCode(this.nameDigest) + hash) * 31;
        hash = (Arrays.hashCode(this.wrappedName) + hash) * 31;
        byte[] contentKey = this.wrappedContentKey;
        hash = ((hash + (contentKey != null ? Arrays.hashCode(contentKey) : 0)) * 31 + this.byteCount) * 31;
        hash = (Long.hashCode(this.addedAtMillis) + hash) * 31;
        hash = (this.storage.hashCode() + hash) * 31;
        String str = this.bookmark;
        return hash + (str != null ? str.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Node(id=");
        builder.append(this.id);
        builder.append(", parentId=");
        builder.append(this.parentId);
        builder.append(", isFolder=");
        builder.append(this.isFolder);
        builder.append(", classification=");
        builder.append((int) this.classification);
        builder.append(", compartments=");
        builder.append(this.compartments);
        builder.append(", wrappedNodeKey=");
        // Blobs print as bracketed decimal byte lists, such as [1, -2].
        builder.append(Arrays.toString(this.wrappedNodeKey));
        builder.append(", nameDigest=");
        builder.append(Arrays.toString(this.nameDigest));
        builder.append(", wrappedName=");
        builder.append(Arrays.toString(this.wrappedName));
        builder.append(", wrappedContentKey=");
        builder.append(Arrays.toString(this.wrappedContentKey));
        builder.append(", byteCount=");
        builder.append(this.byteCount);
        builder.append(", addedAtMillis=");
        builder.append(this.addedAtMillis);
        builder.append(", storage=");
        builder.append(this.storage);
        builder.append(", bookmark=");
        return builder.append(this.bookmark).append(")").toString();
    }
}

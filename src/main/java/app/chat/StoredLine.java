/*
 * Value holder for a line of text, a long addedAt time, an optional offeredBy string and an
 * optional lastWorked value, with equality, hashing and text form over all four fields.
 */
package app.chat;

import app.util.DataUtils;

public final class StoredLine {
    public final String line;
    public final long addedAt;
    public final String offeredBy;
    /**
     * Boxed so it can be null; equals and hashCode treat null as a value of its own.
     */
    public final Long lastWorked;

    public StoredLine(String line, long addedAt, String offeredBy, Long lastWorked) {
        this.line = line;
        this.addedAt = addedAt;
        this.offeredBy = offeredBy;
        this.lastWorked = lastWorked;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StoredLine)) {
            return false;
        }
        StoredLine storedLine = (StoredLine) obj;
        // The boxed lastWorked is compared with areEqual, so two Long instances of equal value
        // match where == could fail.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.line, storedLine.line) && this.addedAt == storedLine.addedAt && kotlin.jvm.internal.Intrinsics.areEqual(this.offeredBy, storedLine.offeredBy) && kotlin.jvm.internal.Intrinsics.areEqual(this.lastWorked, storedLine.lastWorked);
    }

    @Override
    public final int hashCode() {
        // Chains the fields with multiplier 31: line, then addedAt through DataUtils.mixHash, then
        // offeredBy and lastWorked, each adding 0 when null.
        int hashCode = this.line.hashCode() * 31;
        int i = DataUtils.mixHash(this.addedAt, hashCode, 31);
        String str = this.offeredBy;
        int hashCode2 = (i + (str == null ? 0 : str.hashCode())) * 31;
        Long l = this.lastWorked;
        return hashCode2 + (l != null ? l.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("StoredLine(line=");
        builder.append(this.line);
        builder.append(", addedAt=");
        builder.append(this.addedAt);
        builder.append(", offeredBy=");
        builder.append(this.offeredBy);
        builder.append(", lastWorked=");
        builder.append(this.lastWorked);
        builder.append(")");
        return builder.toString();
    }
}

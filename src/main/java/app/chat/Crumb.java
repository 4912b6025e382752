/*
 * Value holder pairing a UUID with a name; equality, hashing and text form are all built from both
 * fields.
 */
package app.chat;

import kotlin.jvm.internal.Intrinsics;
import java.util.UUID;

public final class Crumb {

    public final UUID id;
    public final String name;

    public Crumb(UUID uuid, String str) {
        this.id = uuid;
        this.name = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Crumb)) {
            return false;
        }
        Crumb crumb = (Crumb) obj;
        // areEqual tolerates null fields here, but hashCode dereferences both fields, so either
        // one being null makes hashCode throw.
        if (!Intrinsics.areEqual((Object) this.id, (Object) crumb.id)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.name, (Object) crumb.name)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is the name's hash plus 31 times the id's hash, so crumbs that are equal by
        // equals share a hash.
        return this.name.hashCode() + (this.id.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Crumb(id=" + this.id + ", name=" + this.name + ")";
    }
}

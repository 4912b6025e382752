/*
 * Value holder for a list of member ids, a map of string tags and a name, compared and hashed over
 * all three fields.
 */
package app.model;

import java.util.HashMap;
import java.util.List;

public final class Contents {

    public final List members;
    public final HashMap tags;
    public final String name;

    public Contents(List members, HashMap tags, String name) {
        this.members = members;
        this.tags = tags;
        this.name = name;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Contents)) {
            return false;
        }
        Contents contents = (Contents) o;
        // Calls equals and hashCode on each field directly, so a null field throws
        // NullPointerException here and in hashCode.
        return this.members.equals(contents.members) && this.tags.equals(contents.tags) && this.name.equals(contents.name);
    }

    public int hashCode() {
        return (((this.members.hashCode() * 31) + this.tags.hashCode()) * 31) + this.name.hashCode();
    }

    public String toString() {
        return "Contents(members=" + this.members + ", tags=" + this.tags + ", name=" + this.name + ")";
    }
}

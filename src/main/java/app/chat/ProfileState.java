package app.chat;

/**
 * The state of a profile screen, lost with that screen; only what ChatStateCopier 0 does with it
 * is known: it marks the profile as read (loaded), sets the presence and the shown name and
 * clears field6. The other fields are kept as they are; what they held is not in the tree.
 */
public final class ProfileState {
    public final boolean loaded;
    public final String presence;
    public final Object field2;
    public final Object field3;
    public final Object field4;
    public final boolean field5;
    public final Object field6;
    public final String name;

    public ProfileState(boolean loaded, String presence, Object field2, Object field3, Object field4, boolean field5, Object field6, String name) {
        this.loaded = loaded;
        this.presence = presence;
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
        this.field5 = field5;
        this.field6 = field6;
        this.name = name;
    }

    /** A copy: a set bit i of mask keeps the field at position i, a clear one takes the argument. */
    public static ProfileState copy$default(ProfileState source, boolean loaded, String presence, Object field2, Object field3, Object field4, boolean field5, Object field6, String name, int mask) {
        return new ProfileState((mask & 1) != 0 ? source.loaded : loaded, (mask & 2) != 0 ? source.presence : presence,
                (mask & 4) != 0 ? source.field2 : field2, (mask & 8) != 0 ? source.field3 : field3,
                (mask & 16) != 0 ? source.field4 : field4, (mask & 32) != 0 ? source.field5 : field5,
                (mask & 64) != 0 ? source.field6 : field6, (mask & 128) != 0 ? source.name : name);
    }
}

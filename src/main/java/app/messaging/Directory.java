/*
 * Value object pairing an fnid string with a JSONArray of devices; equality, hashing and text are
 * built from both fields.
 */
package app.messaging;

import org.json.JSONArray;

import kotlin.jvm.internal.Intrinsics;

public final class Directory {
    /**
     * May be null; equals, hashCode and toString all accept that, and a null fnid hashes as 0.
     */
    public final String fnid;
    public final JSONArray devices;

    public Directory(String fnid, JSONArray devices) {
        this.devices = devices;
        this.fnid = fnid;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Directory)) {
            return false;
        }
        Directory directory = (Directory) obj;
        if (!Intrinsics.areEqual(this.devices, directory.devices)) {
            return false;
        }
        return Intrinsics.areEqual(this.fnid, directory.fnid);
    }

    public int hashCode() {
        // The devices hash times 31, plus the fnid hash.
        int hash = this.devices.hashCode() * 31;
        String fnid = this.fnid;
        return hash + (fnid == null ? 0 : fnid.hashCode());
    }

    public String toString() {
        return "Directory(devices=" + this.devices + ", fnid=" + this.fnid + ")";
    }
}

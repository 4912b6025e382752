/*
 * Immutable description of an app build: version code and name, notes, an optional checksum and a
 * download URL, compared and hashed over all five. ReleaseFetcher builds it from a downloaded
 * manifest.
 */
package app.messaging;

import app.fragment.Strings;
import kotlin.jvm.internal.Intrinsics;
import app.util.DataUtils;

public final class Release {

    public final String downloadUrl;

    public final String notes;
    /**
     * ReleaseFetcher leaves this null unless the manifest value was exactly 64 characters; equals
     * and hashCode both accept null here.
     */
    public final String sha256;
    /**
     * Always above 0 when built by ReleaseFetcher.
     */
    public final int versionCode;

    public final String versionName;

    public Release(int versionCode, String versionName, String notes, String sha256, String downloadUrl) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.notes = notes;
        this.sha256 = sha256;
        this.downloadUrl = downloadUrl;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Release)) {
            return false;
        }
        Release release = (Release) obj;
        if (this.versionCode != release.versionCode) {
            return false;
        }
        if (!Intrinsics.areEqual(this.versionName, release.versionName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.notes, release.notes)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sha256, release.sha256)) {
            return false;
        }
        return Intrinsics.areEqual(this.downloadUrl, release.downloadUrl);
    }

    public int hashCode() {
        // Folds versionCode, versionName and notes in that order through the helper with
        // multiplier 31.
        int hash = Strings.hashString(this.notes, Strings.hashString(this.versionName, Integer.hashCode(this.versionCode) * 31, 31), 31);
        String sha = this.sha256;
        // sha256 is the one field guarded for null and then contributes 0; downloadUrl must be
        // non-null.
        return this.downloadUrl.hashCode() + ((hash + (sha == null ? 0 : sha.hashCode())) * 31);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("Release(versionCode=");
        sb.append(this.versionCode);
        sb.append(", versionName=");
        sb.append(this.versionName);
        sb.append(", notes=");
        sb.append(this.notes);
        sb.append(", sha256=");
        sb.append(this.sha256);
        sb.append(", downloadUrl=");
        return DataUtils.finishString(sb, this.downloadUrl, ")");
    }
}

/*
 * Immutable record of one crash: its kind, a long timestamp, the app version, a summary and a
 * detail text. equals and hashCode use all five fields, so two reports are equal only when every
 * field matches, and toString prints the fields in that order.
 */
package app.chat;

import kotlin.jvm.internal.Intrinsics;
import app.util.DataUtils;
import app.fragment.Strings;

public final class CrashReport {
    public final CrashKind kind;
    public final long timestamp;
    public final String appVersion;
    public final String summary;
    public final String detail;

    public CrashReport(CrashKind crashKind, long j, String str, String str2, String str3) {
        // Only detail is null-checked; a null there throws before any field is set, and hashCode
        // relies on detail being non-null.
        Intrinsics.checkNotNullParameter(str3, "detail");
        this.kind = crashKind;
        this.timestamp = j;
        this.appVersion = str;
        this.summary = str2;
        this.detail = str3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CrashReport)) {
            return false;
        }
        CrashReport crashReport = (CrashReport) obj;
        CrashKind crashKind = crashReport.kind;
        // kind is compared by reference, while the three string fields use null-tolerant equality.
        if (this.kind != crashKind) {
            return false;
        }
        if (this.timestamp != crashReport.timestamp) {
            return false;
        }
        if (!Intrinsics.areEqual(this.appVersion, crashReport.appVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.summary, crashReport.summary)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.detail, crashReport.detail)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The running hash starts from kind's hash times 31. It is threaded through helper calls
        // for the timestamp and the two nullable strings, each given 31, and detail's hash is
        // added last.
        int iHashCode = this.kind.hashCode() * 31;
        int timestampHash = DataUtils.mixHash(this.timestamp, iHashCode, 31);
        int appVersionHash = Strings.hashString(this.appVersion, timestampHash, 31);
        int summaryHash = Strings.hashString(this.summary, appVersionHash, 31);
        return this.detail.hashCode() + summaryHash;
    }

    @Override
    public final String toString() {
        return DataUtils.finishString(new StringBuilder("Report(kind=").append(this.kind).append(", at=").append(this.timestamp).append(", appVersion=").append(this.appVersion).append(", summary=").append(this.summary).append(", detail="), this.detail, ")");
    }
}

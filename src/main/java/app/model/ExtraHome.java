/*
 * Holds one extra home's relay, username, app password and base URL as immutable public fields,
 * compared by value. equals checks all four fields in order, hashCode folds them into one int
 * starting from the relay's hash, and toString lists every field by name.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;
import app.fragment.Strings;
import app.util.DataUtils;

/** An extra home entry: relay, credentials and base URL. */
public final class ExtraHome {
    public final String relay;
    public final String username;
    public final String appPassword;
    public final String baseUrl;

    public ExtraHome(String relay, String username, String appPassword, String baseUrl) {
        this.relay = relay;
        this.username = username;
        this.appPassword = appPassword;
        this.baseUrl = baseUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof is false for null, so a null argument returns false here.
        if (!(o instanceof ExtraHome)) return false;
        ExtraHome other = (ExtraHome) o;
        String r = this.relay;
        String r2 = other.relay;
        // Intrinsics.areEqual treats two nulls as equal, so two null fields still compare as
        // equal.
        if (!Intrinsics.areEqual(r, r2)) return false;
        if (!Intrinsics.areEqual(username, other.username)) return false;
        if (!Intrinsics.areEqual(appPassword, other.appPassword)) return false;
        return Intrinsics.areEqual(baseUrl, other.baseUrl);
    }

    @Override
    public int hashCode() {
        int result = this.relay.hashCode() * 31;
        result = Strings.mixHash(this.username, result, 31);
        result = Strings.mixHash(appPassword, result, 31);
        // The base URL hash is added last, with no further multiply.
        return baseUrl.hashCode() + result;
    }

    @Override
    public String toString() {
        return DataUtils.finishString(new StringBuilder("ExtraHome(relay=").append(this.relay).append(", username=").append(this.username)
                .append(", appPassword=").append(this.appPassword).append(", baseUrl="), this.baseUrl, ")");
    }
}

/*
 * Holds a site's base URL with what relay discovery found for it and whether probing failed.
 * getLocality decides shared or local account scope from the discovered descriptor, and getHost
 * extracts the host from the URL without ever throwing. Equality and hashing cover all three
 * fields, and copy$default makes variants that keep the same URL.
 */
package app.chat;

import app.messaging.AccountsMode;
import app.messaging.RelayDescriptor;
import java.net.URI;
import kotlin.Result.Failure;

public final class SiteConfig {
    public final String baseUrl;
    public final RelayDescriptor discovered;
    public final boolean probeFailed;

    public SiteConfig(String baseUrl, RelayDescriptor discovered, boolean probeFailed) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        this.baseUrl = baseUrl;
        this.discovered = discovered;
        this.probeFailed = probeFailed;
    }

    // Bits 2 and 4 of mask keep this config's discovered and probeFailed values.
    public static SiteConfig copy$default(SiteConfig siteConfig, RelayDescriptor relayDescriptor, boolean z, int i) {
        // The URL is taken from the source every time, so a copy never changes it; a mask of 6
        // returns a copy equal to the source, a mask of 0 uses both arguments.
        String str = siteConfig.baseUrl;
        if ((i & 2) != 0) {
            relayDescriptor = siteConfig.discovered;
        }
        if ((i & 4) != 0) {
            z = siteConfig.probeFailed;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "baseUrl");
        return new SiteConfig(str, relayDescriptor, z);
    }

    public final ShareScope getLocality() {
        // SHARED only when a descriptor exists, its accounts mode is SHARED and it names an
        // accountsUrl; SHARED mode with a null accountsUrl still gives LOCAL.
        return (this.discovered == null || this.discovered.accounts != AccountsMode.SHARED || this.discovered.accountsUrl == null) ? ShareScope.LOCAL : ShareScope.SHARED;
    }

    public final String getHost() {
        Object r;
        try {
            // A malformed URL makes the URI constructor throw, which is caught and turned into
            // null below; a relative URL such as "/path" parses but has a null host.
            r = new URI(this.baseUrl).getHost();
        } catch (Throwable th) {
            r = kotlin.ResultKt.createFailure(th);
        }
        if (r instanceof Failure) {
            r = null;
        }
        String str = (String) r;
        // Both null cases give an empty string, so callers never receive null.
        return str == null ? "" : str;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SiteConfig)) {
            return false;
        }
        SiteConfig siteConfig = (SiteConfig) other;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.baseUrl, siteConfig.baseUrl) && kotlin.jvm.internal.Intrinsics.areEqual(this.discovered, siteConfig.discovered) && this.probeFailed == siteConfig.probeFailed;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.baseUrl.hashCode() * 31;
        RelayDescriptor relayDescriptor = this.discovered;
        // Each field is folded in with the multiplier 31, and a missing descriptor adds 0.
        return ((hashCode + (relayDescriptor != null ? relayDescriptor.hashCode() : 0)) * 31) + Boolean.hashCode(this.probeFailed);
    }

    @Override
    public final String toString() {
        return "SiteConfig(baseUrl=" + this.baseUrl + ", discovered=" + this.discovered + ", probeFailed=" + this.probeFailed + ")";
    }
}

/*
 * Immutable set of seven on/off capability flags, with NONE as the shared all-off value. equals,
 * hashCode and toString all walk the flags in constructor order, which differs from the
 * alphabetical field order.
 */
package app.messaging;

import app.util.DataUtils;

public final class RelayFeatures {
    /**
     * Shared all-false instance; since equals compares values, any other all-false RelayFeatures
     * is equal to it.
     */
    public static final RelayFeatures NONE = new RelayFeatures(false, false, false, false, false, false, false);
    public final boolean anonReads;
    public final boolean contactLinks;
    public final boolean intro;
    public final boolean padAttachments;
    public final boolean perDeviceDigests;
    public final boolean unlisted;
    public final boolean webSearch;

    /**
     * Flags are positional in this order: padAttachments, perDeviceDigests, intro, anonReads,
     * contactLinks, unlisted, webSearch. Swapping two arguments compiles silently, so callers must
     * keep this order.
     */
    public RelayFeatures(boolean padAttachments, boolean perDeviceDigests, boolean intro, boolean anonReads, boolean contactLinks, boolean unlisted, boolean webSearch) {
        this.padAttachments = padAttachments;
        this.perDeviceDigests = perDeviceDigests;
        this.intro = intro;
        this.anonReads = anonReads;
        this.contactLinks = contactLinks;
        this.unlisted = unlisted;
        this.webSearch = webSearch;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RelayFeatures)) {
            return false;
        }
        RelayFeatures relayFeatures = (RelayFeatures) obj;
        // Stops at the first flag that differs.
        if (this.padAttachments != relayFeatures.padAttachments) {
            return false;
        }
        if (this.perDeviceDigests != relayFeatures.perDeviceDigests) {
            return false;
        }
        if (this.intro != relayFeatures.intro) {
            return false;
        }
        if (this.anonReads != relayFeatures.anonReads) {
            return false;
        }
        if (this.contactLinks != relayFeatures.contactLinks) {
            return false;
        }
        if (this.unlisted != relayFeatures.unlisted) {
            return false;
        }
        return this.webSearch == relayFeatures.webSearch;
    }

    public int hashCode() {
        // padAttachments' hash times 31 seeds the chain, each of the next five flags goes through
        // DataUtils.mixHash with 31, and webSearch's hash is added last.
        return Boolean.hashCode(this.webSearch) + DataUtils.mixHash(DataUtils.mixHash(DataUtils.mixHash(DataUtils.mixHash(DataUtils.mixHash(Boolean.hashCode(this.padAttachments) * 31, 31, this.perDeviceDigests), 31, this.intro), 31, this.anonReads), 31, this.contactLinks), 31, this.unlisted);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("RelayFeatures(padAttachments=");
        sb.append(this.padAttachments);
        sb.append(", perDeviceDigests=");
        sb.append(this.perDeviceDigests);
        sb.append(", intro=");
        sb.append(this.intro);
        sb.append(", anonReads=");
        sb.append(this.anonReads);
        sb.append(", contactLinks=");
        sb.append(this.contactLinks);
        sb.append(", unlisted=");
        sb.append(this.unlisted);
        sb.append(", webSearch=");
        return DataUtils.finishString(sb, this.webSearch, ")");
    }
}

/*
 * Immutable value for a site entry with a title, url, description and category list. Equality
 * compares each field, and the hash combines them in order; description may be null.
 */
package app.chat;

import kotlin.jvm.internal.Intrinsics;
import app.fragment.Strings;
import java.util.List;

public final class Site {
    public final String title;
    public final String url;
    public final String description;
    public final List categories;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Site)) {
            return false;
        }
        Site site = (Site) obj;
        String str = site.title;
        String str2 = this.title;
        if (!Intrinsics.areEqual(str2, str)) {
            return false;
        }
        String str3 = site.url;
        if (!Intrinsics.areEqual(this.url, str3)) {
            return false;
        }
        String str4 = site.description;
        if (!Intrinsics.areEqual(this.description, str4)) {
            return false;
        }
        List list = site.categories;
        if (!Intrinsics.areEqual(this.categories, list)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Title, url, description and categories are folded in that order with factor 31; a null
        // description counts as 0, while title and categories must be non-null or this throws.
        int hash = Strings.hashString(this.url, this.title.hashCode() * 31, 31);
        String str = this.description;
        return this.categories.hashCode() + ((hash + (str == null ? 0 : str.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        return "Site(title=" + this.title + ", url=" + this.url + ", description=" + this.description + ", categories=" + this.categories + ")";
    }

    /**
     * No null checks are made here, yet hashCode relies on title and categories being set.
     */
    public Site(String str, String str2, String str3, List list) {
        this.title = str;
        this.url = str2;
        this.description = str3;
        this.categories = list;
    }
}

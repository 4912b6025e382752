/*
 * Holds one search result: the thread, the matched text, the display snippet, its time and whether
 * the current user wrote it. SortComparator kind 0 orders hits newest first by at. Equality and
 * hashing cover all five fields.
 */
package app.model;

import app.fragment.Strings;
import kotlin.jvm.internal.Intrinsics;
import app.util.DataUtils;

public final class SearchHit {
    public final String threadId;
    public final String text;
    public final String snippet;
    public final long at;
    public final boolean mine;

    /**
     * The constructor takes its arguments in a different order from the fields, with at first and
     * mine last.
     */
    public SearchHit(long at, String threadId, String text, String snippet, boolean mine) {
        // Only snippet is checked for null, and a null snippet throws at construction. threadId
        // and text may be null.
        Intrinsics.checkNotNullParameter(snippet, "snippet");
        this.threadId = threadId;
        this.text = text;
        this.snippet = snippet;
        this.at = at;
        this.mine = mine;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SearchHit)) {
            return false;
        }
        SearchHit hit = (SearchHit) o;
        if (!Intrinsics.areEqual(threadId, hit.threadId)) return false;
        if (!Intrinsics.areEqual(text, hit.text)) return false;
        if (!Intrinsics.areEqual(snippet, hit.snippet)) return false;
        if (at != hit.at) return false;
        return mine == hit.mine;
    }

    @Override
    public final int hashCode() {
        // A null threadId contributes 0. text, snippet and at are then folded in through the
        // mixHash helpers with 31, and mine's hash is added last.
        int h = Strings.mixHash(text, (threadId == null ? 0 : threadId.hashCode()) * 31, 31);
        return Boolean.hashCode(mine) + DataUtils.mixHash(at, Strings.mixHash(snippet, h, 31), 31);
    }

    @Override
    public final String toString() {
        // The rendered name is "Hit(", not the class name.
        return DataUtils.finishString(new StringBuilder("Hit(threadId=").append(threadId).append(", text=")
                .append(text).append(", snippet=").append(snippet).append(", at=").append(at).append(", mine="),
                mine, ")");
    }
}

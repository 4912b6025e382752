/*
 * Value object bundling a results list, a sources list and an unavailable flag, with equality over
 * all three.
 */
package app.messaging;

import java.util.ArrayList;

import app.util.DataUtils;

public final class Page {
    public final ArrayList results;
    public final ArrayList sources;
    public final boolean unavailable;

    public Page(ArrayList results, ArrayList sources, boolean unavailable) {
        this.results = results;
        this.sources = sources;
        this.unavailable = unavailable;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Page)) {
            return false;
        }
        Page page = (Page) obj;
        if (!this.results.equals(page.results)) {
            return false;
        }
        if (!this.sources.equals(page.sources)) {
            return false;
        }
        // Both lists must match element by element in order before the flag is compared.
        return this.unavailable == page.unavailable;
    }

    public int hashCode() {
        // Computes (results hash × 31 + sources hash) × 31 + flag hash; e.g. with both lists empty
        // (hash 1 each) and unavailable false (hash 1237), it gives (31 + 1) × 31 + 1237 = 2229.
        return Boolean.hashCode(this.unavailable) + ((this.sources.hashCode() + (this.results.hashCode() * 31)) * 31);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("Page(results=");
        sb.append(this.results);
        sb.append(", sources=");
        sb.append(this.sources);
        sb.append(", unavailable=");
        return DataUtils.finishString(sb, this.unavailable, ")");
    }
}

package app.messaging;

import app.fragment.Strings;
import n2.j_2;
import util.DataUtils;

/**
 * Item with title, url, host, snippet and source; equals compares all five.
 */
public final class Result {

    public final String host;

    public final String snippet;

    public final String source;

    public final String title;

    public final String url;

    /**
     * The parameters are all Strings in this order, so swapped arguments compile silently.
     */
    public Result(String title, String url, String host, String snippet, String source) {
        this.title = title;
        this.url = url;
        this.host = host;
        this.snippet = snippet;
        this.source = source;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Result)) {
            return false;
        }
        Result result = (Result) obj;
        if (!j_2.a(this.title, result.title)) {
            return false;
        }
        if (!j_2.a(this.url, result.url)) {
            return false;
        }
        if (!j_2.a(this.host, result.host)) {
            return false;
        }
        if (!j_2.a(this.snippet, result.snippet)) {
            return false;
        }
        return j_2.a(this.source, result.source);
    }

    /**
     * title and source must be non-null because their hashCode is called directly. The other
     * fields are folded in constructor order.
     */
    public int hashCode() {
        return this.source.hashCode() + Strings.hashStep(this.snippet, Strings.hashStep(this.host, Strings.hashStep(this.url, this.title.hashCode() * 31, 31), 31), 31);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("Result(title=");
        sb.append(this.title);
        sb.append(", url=");
        sb.append(this.url);
        sb.append(", host=");
        sb.append(this.host);
        sb.append(", snippet=");
        sb.append(this.snippet);
        sb.append(", source=");
        return DataUtils.finishString(sb, this.source, ")");
    }
}

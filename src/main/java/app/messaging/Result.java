/*
 * Value object of five strings (title, url, host, snippet and source), with equality, hashing and
 * text over all of them in that order.
 */
package app.messaging;

import app.fragment.Strings;
import kotlin.jvm.internal.Intrinsics;
import app.util.DataUtils;

/**
 * Shares its simple name with kotlin.Result; a file in this package that imports Kotlin's type, as
 * DataSupplier does, hides this class there.
 */
public final class Result {

    public final String host;

    public final String snippet;

    public final String source;

    public final String title;

    public final String url;

    /**
     * Parameter order (title, url, host, snippet, source) differs from the field declaration
     * order; positional callers must follow the parameters.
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
        if (!Intrinsics.areEqual(this.title, result.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, result.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.host, result.host)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.snippet, result.snippet)) {
            return false;
        }
        return Intrinsics.areEqual(this.source, result.source);
    }

    public int hashCode() {
        // Folds title, url, host and snippet in order with multiplier 31 and adds source's hash;
        // title and source are read directly, so both must be non-null for hashing.
        return this.source.hashCode() + Strings.hashString(this.snippet, Strings.hashString(this.host, Strings.hashString(this.url, this.title.hashCode() * 31, 31), 31), 31);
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

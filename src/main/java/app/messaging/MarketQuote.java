/*
 * Immutable market quote whose symbol, name, last price, change and percent are all kept as
 * strings, exactly as given. Two quotes are equal when all five strings match. The hash reads the
 * same five, and toString prints them in order under the label Market.
 */
package app.messaging;

import app.fragment.Strings;
import app.util.DataUtils;
import kotlin.jvm.internal.Intrinsics;

/** A market quote. */
public final class MarketQuote {
    public final String symbol;
    public final String name;
    public final String last;
    public final String change;
    public final String percent;

    public MarketQuote(String symbol, String name, String last, String change, String percent) {
        this.symbol = symbol;
        this.name = name;
        this.last = last;
        this.change = change;
        this.percent = percent;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof MarketQuote)) return false;
        MarketQuote marketQuote = (MarketQuote) obj;
        // Each field goes through null-safe areEqual, so nulls match only nulls.
        return Intrinsics.areEqual(symbol, marketQuote.symbol) && Intrinsics.areEqual(name, marketQuote.name) && Intrinsics.areEqual(last, marketQuote.last) && Intrinsics.areEqual(change, marketQuote.change) && Intrinsics.areEqual(percent, marketQuote.percent);
    }

    @Override
    public final int hashCode() {
        // Only symbol has an explicit null guard, and a null symbol seeds the chain with 0. Name,
        // last and change are then folded in through Strings.mixHash, and percent's hash is added
        // at the end.
        return percent.hashCode() + Strings.mixHash(change, Strings.mixHash(last, Strings.mixHash(name, (symbol == null ? 0 : symbol.hashCode()) * 31, 31), 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Market(symbol=");
        sb.append(symbol);
        sb.append(", name=");
        sb.append(name);
        sb.append(", last=");
        sb.append(last);
        sb.append(", change=");
        sb.append(change);
        sb.append(", percent=");
        return DataUtils.finishString(sb, percent, ")");
    }
}

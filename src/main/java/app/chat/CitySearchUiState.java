/*
 * Immutable screen state for the city search. It holds the result snapshot, the selected cities, a
 * HostRuleIndex directory and the query text, together with loading, choosing and open flags.
 * Callers change it through copy$default, which builds a new instance and keeps the old values of
 * the fields whose mask bits are set. Value-based equals and hashCode let state holders skip
 * updates whose content did not change.
 */
package app.chat;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import app.messaging.Snapshot;
import app.util.DataUtils;

import java.util.Set;

public final class CitySearchUiState {
    public final Snapshot snapshot;
    public final boolean loading;
    /**
     * Never null, because both constructors check it. The defaults constructor can put an empty
     * set in its place.
     */
    public final Set cities;
    public final boolean choosingCities;
    public final HostRuleIndex directory;
    public final boolean directoryOpen;
    public final String category;
    /**
     * Never null. The defaults constructor sets it to the empty string.
     */
    public final String query;

    public CitySearchUiState(Snapshot snapshot, boolean loading, Set cities, boolean choosingCities, HostRuleIndex directory, boolean directoryOpen, String category, String query) {
        Intrinsics.checkNotNullParameter(cities, "cities");
        Intrinsics.checkNotNullParameter(query, "query");
        this.snapshot = snapshot;
        this.loading = loading;
        this.cities = cities;
        this.choosingCities = choosingCities;
        this.directory = directory;
        this.directoryOpen = directoryOpen;
        this.category = category;
        this.query = query;
    }

    /**
     * Defaults constructor: no snapshot, not loading, not choosing, directory closed, no category,
     * and query set to the empty string. Mask bit 4 replaces cities with SetsKt.emptySet() and bit 16 sets
     * directory to null. Other bits have no effect.
     */
    public CitySearchUiState(Set cities, HostRuleIndex directory, int mask) {
        this(null, false, (mask & 4) != 0 ? SetsKt.emptySet() : cities, false, (mask & 16) != 0 ? null : directory, false, null, "");
    }

    /**
     * Each set mask bit keeps the matching field of citySearchUiState and ignores the passed
     * argument, with bits 1 through 128 in field order. For example, mask 127 keeps every field
     * but query, so the result differs only in the new query. The null checks run after the mask
     * is applied, so a null cities or query is rejected only when its bit is clear.
     */
    public static CitySearchUiState copy$default(CitySearchUiState citySearchUiState, Snapshot snapshot, boolean loading, Set cities, boolean choosingCities, HostRuleIndex directory, boolean directoryOpen, String category, String query, int mask) {
        if ((mask & 1) != 0) {
            snapshot = citySearchUiState.snapshot;
        }
        if ((mask & 2) != 0) {
            loading = citySearchUiState.loading;
        }
        if ((mask & 4) != 0) {
            cities = citySearchUiState.cities;
        }
        if ((mask & 8) != 0) {
            choosingCities = citySearchUiState.choosingCities;
        }
        if ((mask & 16) != 0) {
            directory = citySearchUiState.directory;
        }
        if ((mask & 32) != 0) {
            directoryOpen = citySearchUiState.directoryOpen;
        }
        if ((mask & 64) != 0) {
            category = citySearchUiState.category;
        }
        if ((mask & 128) != 0) {
            query = citySearchUiState.query;
        }
        Intrinsics.checkNotNullParameter(cities, "cities");
        Intrinsics.checkNotNullParameter(query, "query");
        return new CitySearchUiState(snapshot, loading, cities, choosingCities, directory, directoryOpen, category, query);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CitySearchUiState)) {
            return false;
        }
        CitySearchUiState citySearchUiState = (CitySearchUiState) obj;
        // Every field takes part. Flags are compared with ==, and the rest go through
        // Intrinsics.areEqual, which treats two nulls as equal.
        return Intrinsics.areEqual(this.snapshot, citySearchUiState.snapshot) && this.loading == citySearchUiState.loading && Intrinsics.areEqual(this.cities, citySearchUiState.cities) && this.choosingCities == citySearchUiState.choosingCities && Intrinsics.areEqual(this.directory, citySearchUiState.directory) && this.directoryOpen == citySearchUiState.directoryOpen && Intrinsics.areEqual(this.category, citySearchUiState.category) && Intrinsics.areEqual(this.query, citySearchUiState.query);
    }

    @Override
    public final int hashCode() {
        Snapshot snapshot = this.snapshot;
        // At each step the running hash is multiplied by 31 and the next field is folded in
        // through DataUtils.mixHash. A null snapshot, directory or category contributes 0, which
        // matches equals treating those fields as nullable.
        int hashCode = DataUtils.mixHash((snapshot == null ? 0 : snapshot.hashCode()) * 31, 31, this.loading);
        int hashCode1 = DataUtils.mixHash((this.cities.hashCode() + hashCode) * 31, 31, this.choosingCities);
        HostRuleIndex directoryState = this.directory;
        int hashCode2 = DataUtils.mixHash((hashCode1 + (directoryState == null ? 0 : directoryState.hashCode())) * 31, 31, this.directoryOpen);
        String str = this.category;
        int hashCode3 = (hashCode2 + (str != null ? str.hashCode() : 0)) * 31;
        return this.query.hashCode() + hashCode3;
    }

    @Override
    public final String toString() {
        // The label reads Ui, not the class name, so logs show Ui(...).
        return "Ui(snapshot=" + this.snapshot + ", loading=" + this.loading + ", cities=" + this.cities + ", choosingCities=" + this.choosingCities + ", directory=" + this.directory + ", directoryOpen=" + this.directoryOpen + ", category=" + this.category + ", query=" + this.query + ')';
    }
}

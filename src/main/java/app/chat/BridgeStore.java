/*
 * Keeps bridge lines as a JSON array in shared preferences and publishes their parsed bridges to
 * RouteSelector's static route state. addLine checks and appends a line under a lock on prefs,
 * capping the list at eight. saveLines then writes the list, and updateBridges reparses every
 * saved line into routes, picks a primary route from lastWorked and installs a listener that
 * stamps a line when RouteSelector reports its bridge. loadLines also moves a line from the older
 * single-key entry into the JSON list. Lines are stored as text and reparsed on each use, so a
 * line that stops parsing stays saved but drops out of routing.
 */
package app.chat;

import kotlin.Pair;
import kotlin.Result;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import app.bridge.Accepted;
import app.bridge.NtorHandshake;
import app.bridge.Obfs4Bridge;
import app.bridge.ParseResult;
import app.bridge.Failure;
import app.messaging.RouteSelector;
import kotlin.jvm.functions.Function1;
import okhttp3.ConnectionPool;

/**
 * The device's saved obfs4 bridge lines, persisted to plaintext
 * [SharedPreferences] under `galretia.obfs4`.
 */
public final class BridgeStore {

    /**
     * Also the monitor that serialises the load-modify-save sequences in addLine and in the route
     * listener.
     */
    public final SharedPreferences prefs;

    public BridgeStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = context.getSharedPreferences("galretia.obfs4", 0);
    }

    /**
     * Parses and stores a bridge line. Rejects lines that don't parse, lines
     * whose host and port are already saved, and new lines once eight are stored.
     */
    public final Labeled addLine(String line, String offeredBy) {
        Intrinsics.checkNotNullParameter(line, "line");
        // The trimmed text is both parsed and stored, so surrounding whitespace never reaches the
        // saved list.
        String trimmed = StringsKt.trim(line).toString();
        ParseResult parsed = NtorHandshake.parseBridgeLine(trimmed);
        if (parsed instanceof Failure) {
            // A parse failure returns the parser's problem, and nothing is saved.
            return new UnreadableResult(((Failure) parsed).problem);
        }
        if (!(parsed instanceof Accepted)) {
            // Any ParseResult other than Failure or Accepted ends here with NoWhenBranchMatchedException.
            throw new kotlin.NoWhenBranchMatchedException();
        }
        Accepted accepted = (Accepted) parsed;
        // Holding the lock from load to save stops the two from overwriting each other's changes.
        // The route listener's lastWorked stamp takes the same lock.
        synchronized (prefs) {
        List lines = loadLines();
        boolean empty = lines.isEmpty();
        Obfs4Bridge bridge = accepted.bridge;
        if (!empty) {
            Iterator iterator = lines.iterator();
            while (iterator.hasNext()) {
                // Saved lines are reparsed for each check. One that no longer parses is skipped
                // here but still counts toward the limit below.
                ParseResult existing = NtorHandshake.parseBridgeLine(((StoredLine) iterator.next()).line);
                Accepted existingAccepted;
                if (existing instanceof Accepted) {
                    existingAccepted = (Accepted) existing;
                } else {
                    existingAccepted = null;
                }
                if (existingAccepted != null) {
                    Obfs4Bridge other = existingAccepted.bridge;
                    String host = bridge.host;
                    // Hosts compare ignoring letter case, and ports compare exactly. The same host
                    // in other capitals with the same port is a duplicate, while the same host on
                    // another port is accepted.
                    if (other.host.equalsIgnoreCase(host) && other.port == bridge.port) {
                        return AddBridgeOutcome.Duplicate.INSTANCE;
                    }
                }
            }
        }
        // Checked after the duplicate scan, so re-adding a saved host and port at the limit
        // reports Duplicate, not Full.
        if (lines.size() >= 8) {
            return AddBridgeOutcome.Full.INSTANCE;
        }
        // The new entry goes at the end, stamped with the current Unix time in seconds. It carries
        // offeredBy as given and no lastWorked.
        ArrayList updated = (ArrayList) CollectionsKt.plus(lines, new StoredLine(trimmed, System.currentTimeMillis() / 1000, offeredBy, null));
        saveLines(updated);
        // Routes are rebuilt from the new list right away, still inside the lock.
        updateBridges(updated);
        return new AddedBridge(bridge, accepted.caveat);
        }
    }

    /** The saved line of the currently active route, else the first saved line. */
    public final String preferredLine() {
        List lines = loadLines();
        // The active route is the first of RouteSelector.remainingRoutes(). When that is empty,
        // active is null, no line matches, and the first saved line is returned. This method reads
        // without taking the prefs lock.
        Obfs4Bridge active = (Obfs4Bridge) CollectionsKt.firstOrNull(RouteSelector.remainingRoutes());
        Iterator iterator = lines.iterator();
        Object match = null;
        while (iterator.hasNext()) {
            Object candidate = iterator.next();
            ParseResult parsed = NtorHandshake.parseBridgeLine(((StoredLine) candidate).line);
            // Matching uses full Obfs4Bridge equality, not the host-and-port test that addLine
            // uses.
            if (parsed instanceof Accepted && ((Accepted) parsed).bridge.equals(active)) {
                match = candidate;
                break;
            }
        }
        StoredLine matched = (StoredLine) match;
        if (matched != null) {
            String matchedLine = matched.line;
            if (matchedLine != null) {
                return matchedLine;
            }
        }
        StoredLine first = (StoredLine) CollectionsKt.firstOrNull(lines);
        String result = null;
        if (first != null) {
            result = first.line;
        }
        // Null when no line is saved.
        return result;
    }

    public final List loadLines() {
        // Reading has side effects. When the JSON key is missing, this call removes the legacy key
        // and may write the JSON key.
        String json = prefs.getString("bridge-lines", null);
        if (json == null) {
            // Migrate a line stored by the earlier single-bridge format.
            String legacy = prefs.getString("bridge-line", null);
            String lineOrNull = null;
            String trimmed = legacy != null ? StringsKt.trim(legacy).toString() : null;
            // The legacy key is removed whether or not it held usable text, so the migration is
            // attempted only once.
            prefs.edit().remove("bridge-line").apply();
            if (trimmed != null && trimmed.length() != 0) {
                lineOrNull = trimmed;
            }
            if (lineOrNull == null) {
                return CollectionsKt.emptyList();
            } else {
                // A migrated line has addedAt 0 and neither offeredBy nor lastWorked. Saving it
                // means later calls take the JSON path.
                List migrated = CollectionsKt.listOf(new StoredLine(lineOrNull, 0L, null, null));
                saveLines(migrated);
                return migrated;
            }
        }

        // Corrupt data degrades to an empty list.
        Object result;
        try {
            JSONArray array = new JSONArray(json);
            IntProgression range = RangesKt.until(0, array.length());
            List list = new ArrayList<>();
            IntIterator iterator = range.iterator();

            JSONObject o;
            while (iterator.hasNext()) {
                int i2 = iterator.nextInt();
                o = array.optJSONObject(i2);
                StoredLine item = null;
                // Entries that are not objects, or whose line fails StringsKt.isBlank, are dropped one by
                // one while the rest still load.
                if (o != null) {
                    // optString returns an empty string for a missing key, so an entry without
                    // line is dropped like a blank one.
                    String lineV = o.optString("line");
                    Intrinsics.checkNotNull(lineV);
                    String lineOrNull2 = StringsKt.isBlank(lineV) ? null : lineV;

                    if (lineOrNull2 != null) {
                        // A missing addedAt reads as 0, the same value a migrated line gets.
                        long addedV = o.optLong("addedAt", 0L);
                        String offeredByV = o.optString("offeredBy");
                        String offeredBy;
                        if (o.has("offeredBy")) {
                            Intrinsics.checkNotNull(offeredByV);
                            // An empty offeredBy is read back as null, the same as an absent one.
                            offeredBy = offeredByV.length() > 0 ? offeredByV : null;
                        } else {
                            offeredBy = null;
                        }
                        // lastWorked is kept only when the key exists. saveLines omits it when
                        // null, so reading and writing stay symmetric.
                        Long lastWorked = o.has("lastWorked") ? Long.valueOf(o.optLong("lastWorked")) : null;
                        item = new StoredLine(lineOrNull2, addedV, offeredBy, lastWorked);
                    }
                }
                if (item != null) {
                    list.add(item);
                }
            }
            result = list;
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        // A malformed array makes the whole read empty. The stored string is left in place until
        // the next saveLines overwrites it.
        if (result instanceof Result.Failure) {
            result = CollectionsKt.emptyList();
        }
        return (List) result;
    }

    public final void saveLines(List list) {
        try {
            boolean isEmpty = list.isEmpty();
            if (isEmpty) {
                // An empty list removes the key instead of writing an empty array. The next
                // loadLines then finds no key, finds the legacy key already gone, and returns an
                // empty list.
                prefs.edit().remove("bridge-lines").apply();
                return;
            }
            JSONArray array = new JSONArray();
            for (StoredLine entry : ((List<StoredLine>) list)) {
                JSONObject obj = new JSONObject()
                        .put("line", entry.line)
                        .put("addedAt", entry.addedAt);
                String offeredByV = entry.offeredBy;
                if (offeredByV != null) {
                    // Null optional fields are left out of the object rather than written as JSON
                    // null.
                    obj.put("offeredBy", offeredByV);
                }
                Number lastWorkedV = entry.lastWorked;
                if (lastWorkedV != null) {
                    obj.put("lastWorked", lastWorkedV.longValue());
                }
                array.put(obj);
            }
            prefs.edit().putString("bridge-lines", array.toString()).apply();
        } catch (Throwable th) {
            // Any failure is rethrown unchanged, without wrapping.
            throw sneakyThrow(th);
        }
    }

    public final void updateBridges(List list) {
        ArrayList plural = new ArrayList<>();
        for (Object o : list) {
            StoredLine stored = (StoredLine) o;
            // Lines that fail to parse are left out of routing but stay saved.
            ParseResult result = NtorHandshake.parseBridgeLine(stored.line);
            Accepted accepted = result instanceof Accepted ? (Accepted) result : null;
            Pair pair = accepted != null ? new Pair(stored, accepted.bridge) : null;
            if (pair != null) {
                plural.add(pair);
            }
        }
        // Prefer the most recently worked line as the primary route.
        ArrayList pluralGroup = new ArrayList<>();
        // Only lines that carry a lastWorked stamp compete for primary.
        for (Object o : plural) {
            if (((StoredLine) ((Pair) o).getFirst()).lastWorked != null) {
                pluralGroup.add(o);
            }
        }
        Object maxBy;
        Iterator iterator = pluralGroup.iterator();
        if (!iterator.hasNext()) {
            maxBy = null;
        } else {
            maxBy = iterator.next();
            if (iterator.hasNext()) {
                Long firstKey = ((StoredLine) ((Pair) maxBy).getFirst()).lastWorked;
                Intrinsics.checkNotNull(firstKey);
                long maxKey = firstKey;
                do {
                    Object pairMax = iterator.next();
                    Long nextKey = ((StoredLine) ((Pair) pairMax).getFirst()).lastWorked;
                    Intrinsics.checkNotNull(nextKey);
                    long key = nextKey;
                    // The strict comparison keeps the earliest line on ties. Stamps 100, 250, 250
                    // pick the first line stamped 250.
                    if (maxKey < key) {
                        maxBy = pairMax;
                        maxKey = key;
                    }
                } while (iterator.hasNext());
            }
        }
        Pair pairPrimary = (Pair) maxBy;
        Obfs4Bridge primary = pairPrimary != null ? (Obfs4Bridge) pairPrimary.getSecond() : null;

        // Each call replaces the listener. It runs when RouteSelector reports a bridge, and it
        // stamps the first saved line that parses to an equal bridge.
        RouteSelector.routeListener = (Function1) (arg -> {
            Obfs4Bridge bridge = (Obfs4Bridge) arg;
            // Takes the same lock as addLine and reloads the list, so it works on the current
            // saved lines rather than the list updateBridges was given.
            synchronized (prefs) {
            List lines = loadLines();
            int index = 0;
            Iterator lineIterator = lines.iterator();
            while (true) {
                if (!lineIterator.hasNext()) {
                    // When no saved line parses to the reported bridge, index is -1 and nothing is
                    // written.
                    index = -1;
                    break;
                }
                ParseResult parsed = NtorHandshake.parseBridgeLine(((StoredLine) lineIterator.next()).line);
                Accepted accepted;
                if (parsed instanceof Accepted) {
                    accepted = (Accepted) parsed;
                } else {
                    accepted = null;
                }
                if (Intrinsics.areEqual(accepted != null ? accepted.bridge : null, bridge)) {
                    break;
                }
                index++;
            }
            // stamps the stored line of this bridge with the current time in seconds
            if (index >= 0) {
                ArrayList updated = (ArrayList) CollectionsKt.toMutableList((java.util.Collection) lines);
                StoredLine old = (StoredLine) updated.get(index);
                // Seconds, the same unit as addedAt.
                Long now = System.currentTimeMillis() / 1000;
                String line = old.line;
                // Only the matching line is replaced, in a copy of the list. Its line,
                // addedAt and offeredBy are carried over, and the whole list is saved
                // back.
                updated.set(index, new StoredLine(line, old.addedAt, old.offeredBy, now));
                saveLines(updated);
            }
            }
            return Unit.INSTANCE;
        });
        // Routes keep the saved order of the lines.
        ArrayList bridges = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(plural, 10));
        for (Pair pair : (ArrayList<Pair>) plural) {
            bridges.add((Obfs4Bridge) pair.getSecond());
        }
        // primaryRoute is null when no line has lastWorked.
        RouteSelector.primaryRoute = (primary == null || !bridges.contains(primary)) ? null : primary;
        // Route state resets and pooled connections are evicted only when the list of bridges
        // changes; an identical list keeps the current active route.
        if (!bridges.equals(RouteSelector.routes)) {
            // A changed list clears the active and pinned routes and the failure flag. It then
            // evicts the shared pool and every tracked pool, so idle connections made through the
            // old bridges are closed.
            RouteSelector.activeRoute = null;
            RouteSelector.routes = bridges;
            RouteSelector.pinnedRoute = null;
            RouteSelector.routeFailed = false;
            RouteSelector.connectionPool.evictAll();
            Set others = RouteSelector.trackedConnections;
            Intrinsics.checkNotNullExpressionValue(others, "others");
            Iterable snapshot;
            // The tracked pool set is read under its own lock, and the pools are evicted after the
            // lock is released.
            synchronized (others) {
                snapshot = CollectionsKt.toList((Iterable) others);
            }
            // Evicting after the synchronized block means evictAll never runs while others is
            // locked.
            for (ConnectionPool pool : (Iterable<ConnectionPool>) snapshot) {
                pool.evictAll();
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets T be inferred as RuntimeException at the call site, so a checked
        // exception passes through with no throws clause. The method never returns normally.
        throw (T) thrown;
    }
}

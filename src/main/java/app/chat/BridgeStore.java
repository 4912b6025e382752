package app.chat;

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
import app.bridge.Rejected;
import app.messaging.DispatchLambda;
import app.messaging.RouteSelector;
import app.transport.RouteListener;

/**
 * The device's saved obfs4 bridge lines, persisted to plaintext
 * [SharedPreferences] under `galretia.obfs4`.
 */
public final class BridgeStore {

    /**
     * Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
     */
    public final SharedPreferences prefs;

    public BridgeStore(Context context) {
        n2.j_2.e(context, "context");
        this.prefs = context.getSharedPreferences("galretia.obfs4", 0);
    }

    /**
     * Parses and stores a bridge line. Rejects lines that don't parse, lines
     * whose host and port are already saved, and new lines once eight are stored.
     */
    public final AddBridgeResult addLine(String line, String offeredBy) {
        n2.j_2.e(line, "line");
        // The trimmed string is both parsed and stored, so later re-parses of a saved line see
        // exactly this input.
        String trimmed = v2.j_2.K0(line).toString();
        ParseResult parsed = NtorHandshake.parseBridgeLine(trimmed);
        if (parsed instanceof Rejected) {
            return new InvalidBridge(((Rejected) parsed).reason);
        }
        if (!(parsed instanceof Accepted)) {
            // Any ParseResult other than Rejected or Accepted ends here with B1.y_2.
            throw new B1.y_2();
        }
        Accepted accepted = (Accepted) parsed;
        List lines = loadLines();
        boolean empty = lines.isEmpty();
        Obfs4Bridge bridge = accepted.bridge;
        if (!empty) {
            Iterator iterator = lines.iterator();
            while (iterator.hasNext()) {
                // Saved lines are re-parsed on each add. Ones that no longer parse are skipped
                // here, but they still count toward the limit below.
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
                    // Duplicates match on host ignoring case and on exact port. Other parts of the
                    // line are not compared, so a different line for a saved host and port is
                    // refused.
                    if (other.host.equalsIgnoreCase(host) && other.port == bridge.port) {
                        return AddBridgeOutcome.DUPLICATE;
                    }
                }
            }
        }
        // Checked after the duplicate scan, so re-adding a saved host and port at the limit
        // reports DUPLICATE, not LIMIT_REACHED.
        if (lines.size() >= 8) {
            return AddBridgeOutcome.LIMIT_REACHED;
        }
        // addedAt is in whole seconds; for example 5,250 ms becomes 5. New lines start with no
        // lastWorked.
        ArrayList updated = a2.p_2.o0(lines, new StoredLine(trimmed, System.currentTimeMillis() / 1000, offeredBy, null));
        saveLines(updated);
        // Routes are refreshed only after the new list has been saved.
        updateBridges(updated);
        return new BridgeAdded(bridge, accepted.label);
    }

    /** The saved line of the currently active route, else the first saved line. */
    public final String preferredLine() {
        List lines = loadLines();
        Obfs4Bridge active = (Obfs4Bridge) a2.p_2.h0(RouteSelector.currentRoutes());
        Iterator iterator = lines.iterator();
        Object match = null;
        while (iterator.hasNext()) {
            Object candidate = iterator.next();
            ParseResult parsed = NtorHandshake.parseBridgeLine(((StoredLine) candidate).line);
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
        // With no saved line this returns null.
        StoredLine first = (StoredLine) a2.p_2.h0(lines);
        String result = null;
        if (first != null) {
            result = first.line;
        }
        return result;
    }

    public final List loadLines() {
        String json = prefs.getString("bridge-lines", null);
        if (json == null) {
            // Migrate a line stored by the earlier single-bridge format.
            String legacy = prefs.getString("bridge-line", null);
            String lineOrNull = null;
            String trimmed = legacy != null ? v2.j_2.K0(legacy).toString() : null;
            // The legacy key is removed on every pass through here, so a migration runs at most
            // once.
            prefs.edit().remove("bridge-line").apply();
            if (trimmed != null && trimmed.length() != 0) {
                lineOrNull = trimmed;
            }
            if (lineOrNull == null) {
                return a2.x_2.d;
            } else {
                // The legacy format held no time, so a migrated line gets addedAt 0 and no
                // offeredBy or lastWorked.
                List migrated = Z1.k_2.G(new StoredLine(lineOrNull, 0L, null, null));
                saveLines(migrated);
                return migrated;
            }
        }

        // Corrupt data degrades to an empty list.
        Object result;
        try {
            JSONArray array = new JSONArray(json);
            s2.b_2 range = a2.D_2.W(0, array.length());
            List list = new ArrayList<>();
            s2.c_2 iterator = range.iterator();

            JSONObject o;
            while (iterator.f) {
                int i2 = iterator.a();
                o = array.optJSONObject(i2);
                StoredLine item = null;
                // Entries that are not objects, or whose line fails v2.j_2.v0, are dropped one by
                // one while the rest still load.
                if (o != null) {
                    String lineV = o.optString("line");
                    n2.j_2.b(lineV);
                    String lineOrNull2 = v2.j_2.v0(lineV) ? null : lineV;

                    if (lineOrNull2 != null) {
                        long addedV = o.optLong("addedAt", 0L);
                        String offeredByV = o.optString("offeredBy");
                        String offeredBy;
                        if (o.has("offeredBy")) {
                            n2.j_2.b(offeredByV);
                            // An empty offeredBy reads back as null, the same as a missing key.
                            offeredBy = offeredByV.length() > 0 ? offeredByV : null;
                        } else {
                            offeredBy = null;
                        }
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
            result = Z1.k_2.r(th);
        }
        // One exception discards every entry, not only the offending one.
        if (result instanceof Z1.i_2) {
            result = a2.x_2.d;
        }
        return (List) result;
    }

    public final void saveLines(List list) {
        try {
            boolean isEmpty = list.isEmpty();
            // An empty list removes the key instead of writing []. A later load then takes the
            // legacy path, and that key is already gone, so nothing is restored.
            if (isEmpty) {
                prefs.edit().remove("bridge-lines").apply();
                return;
            }
            JSONArray array = new JSONArray();
            for (StoredLine entry : ((List<StoredLine>) list)) {
                JSONObject obj = new JSONObject()
                        .put("line", entry.line)
                        .put("addedAt", entry.addedAt);
                String offeredByV = entry.offeredBy;
                // Null fields are left out, and loadLines reads a missing key as null.
                if (offeredByV != null) {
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
            // JSON errors reach the caller unchanged, with no checked declaration.
            throw sneakyThrow(th);
        }
    }

    public final void updateBridges(List list) {
        ArrayList plural = new ArrayList<>();
        for (Object o : list) {
            StoredLine stored = (StoredLine) o;
            // Lines that no longer parse get no route at all.
            ParseResult result = NtorHandshake.parseBridgeLine(stored.line);
            Accepted accepted = result instanceof Accepted ? (Accepted) result : null;
            Z1.g_2 pair = accepted != null ? new Z1.g_2(stored, accepted.bridge) : null;
            if (pair != null) {
                plural.add(pair);
            }
        }
        // Prefer the most recently worked line as the primary route.
        ArrayList pluralGroup = new ArrayList<>();
        // Lines never marked as worked cannot become primary.
        for (Object o : plural) {
            if (((StoredLine) ((Z1.g_2) o).d).lastWorked != null) {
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
                Long firstKey = ((StoredLine) ((Z1.g_2) maxBy).d).lastWorked;
                n2.j_2.b(firstKey);
                long maxKey = firstKey;
                do {
                    Object pairMax = iterator.next();
                    Long nextKey = ((StoredLine) ((Z1.g_2) pairMax).d).lastWorked;
                    n2.j_2.b(nextKey);
                    long key = nextKey;
                    // Strict comparison keeps the earliest saved line when lastWorked values are
                    // equal.
                    if (maxKey < key) {
                        maxBy = pairMax;
                        maxKey = key;
                    }
                } while (iterator.hasNext());
            }
        }
        Z1.g_2 pairPrimary = (Z1.g_2) maxBy;
        Obfs4Bridge primary = pairPrimary != null ? (Obfs4Bridge) pairPrimary.e : null;

        // Set on every call, even when the bridge list is unchanged.
        RouteSelector.onRouteWorked = new DispatchLambda(22, this);
        ArrayList bridges = new ArrayList<>(a2.q_2.W(plural));
        for (Z1.g_2 pair : (ArrayList<Z1.g_2>) plural) {
            bridges.add((Obfs4Bridge) pair.e);
        }
        // preferred is null when no line has lastWorked.
        RouteSelector.preferred = (primary == null || !bridges.contains(primary)) ? null : primary;
        // Route state and backoff reset only when the list of bridges changes; an identical list
        // keeps the current active route.
        if (!bridges.equals(RouteSelector.bridges)) {
            RouteSelector.activeRoute = null;
            RouteSelector.bridges = bridges;
            RouteSelector.probeRoute = null;
            RouteSelector.probing = false;
            RouteSelector.backoff.reset();
            Set others = RouteSelector.others;
            n2.j_2.d(others, "others");
            Iterable snapshot;
            // The listener set is read under its own lock, and listeners run after the lock is
            // released.
            synchronized (others) {
                snapshot = a2.p_2.w0((Iterable) others);
            }
            for (RouteListener listener : (Iterable<RouteListener>) snapshot) {
                listener.onRoutesChanged();
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

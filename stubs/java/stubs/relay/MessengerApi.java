/*
 * Serves the messenger routes while holding the lock on the shared State: each call first resolves
 * the Basic-authenticated caller through AccountsApi.basicUser, then dispatches on the first path
 * segment and reads or changes the User records in State directly, and any route it does not match
 * ends in a 404. A user's presence is shown only to that user and to buddies whose request was
 * accepted both ways; it comes from lastSeen within the last two minutes and from the status text.
 * search checks its rate limit under the lock, then reads pages of ten hits, pages 1 to 3, from
 * ContentApi outside the lock.
 */
package stubs.relay;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stubs.relay.RelayServer.Call;
import stubs.relay.RelayServer.HttpError;
import stubs.relay.State.User;

/*
 * Stand-in for the relay's messenger API (MessengerClient, Basic user:app-password), under
 * {base}/api/galretia/v1/messenger/: buddies, users, blocks, status, presence, notifications,
 * roster tags, me, account; and the web search at {base}/api/galretia/v1/search, which searches the
 * pages this stand-in hosts (ContentApi).
 */
final class MessengerApi {
    private static final long ONLINE_WINDOW = 120_000L;

    private final State state;
    private final AccountsApi accounts;

    MessengerApi(State state, AccountsApi accounts) {
        this.state = state;
        this.accounts = accounts;
    }

    void handle(Call c, String sub) throws JSONException {
        synchronized (state) {
            User me = accounts.basicUser(c);
            String[] seg = sub.split("/");
            switch (seg[0]) {
                case "buddies":
                    if (c.method.equals("GET")) {
                        c.json(200, roster(me));
                    } else {
                        c.requireMethod("POST");
                        addBuddy(c, me, c.jsonBody());
                    }
                    return;
                case "blocks":
                    if (seg.length == 1) {
                        c.requireMethod("GET");
                        JSONArray blocked = new JSONArray();
                        for (long id : me.blocked) {
                            blocked.put(new JSONObject().put("id", id));
                        }
                        c.json(200, new JSONObject().put("blocked", blocked));
                    } else {
                        c.requireMethod("POST", "DELETE");
                        long id = parseId(seg[1]);
                        if (c.method.equals("POST")) {
                            requireUser(id);
                            me.blocked.add(id);
                            // A block also ends the buddy relation in both directions.
                            me.buddies.remove(id);
                            state.users.get(id).buddies.remove(me.id);
                        } else {
                            me.blocked.remove(id);
                        }
                        c.json(200, new JSONObject());
                    }
                    return;
                case "notifications":
                    notifications(c, me, seg);
                    return;
                case "presence": {
                    c.requireMethod("POST");
                    JSONArray tokens = c.jsonBody().optJSONArray("tokens");
                    JSONArray out = new JSONArray();
                    for (int i = 0; tokens != null && i < tokens.length(); i++) {
                        String token = tokens.optString(i);
                        User other = byToken(token);
                        // Only buddies (accepted both ways) and oneself get a real presence.
                        boolean visible = other != null && (other.id == me.id || Boolean.TRUE.equals(me.buddies.get(other.id)));
                        out.put(new JSONObject().put("token", token).put("presence", visible ? presence(other) : "offline"));
                    }
                    c.json(200, new JSONObject().put("presence", out));
                    return;
                }
                case "users":
                    c.requireMethod("GET");
                    if (seg.length == 1) {
                        String slug = c.query.getOrDefault("slug", "").trim();
                        JSONArray found = new JSONArray();
                        User u = state.userByName(slug);
                        if (u != null && u.username.equalsIgnoreCase(slug) && u.discoverable && !u.blocked.contains(me.id)) {
                            found.put(new JSONObject().put("id", u.id).put("name", u.displayName).put("slug", u.username));
                        }
                        c.json(200, found);
                    } else {
                        User u = requireUser(parseId(seg[1]));
                        c.json(200, new JSONObject().put("id", u.id).put("display_name", u.displayName)
                                .put("screen_name", u.username));
                    }
                    return;
                case "status": {
                    c.requireMethod("POST");
                    JSONObject body = c.jsonBody();
                    // A body without "status" only reads the current one.
                    if (body.has("status")) {
                        String status = body.optString("status").trim();
                        if (status.length() > 140) {
                            throw new HttpError(400, "bad_status", "a status is at most 140 characters");
                        }
                        me.status = status;
                    }
                    c.json(200, new JSONObject().put("status", me.status));
                    return;
                }
                case "roster":
                    if (seg.length == 2 && seg[1].equals("tags")) {
                        c.requireMethod("POST");
                        JSONArray digests = c.jsonBody().optJSONArray("digests");
                        List<String> list = new ArrayList<>();
                        for (int i = 0; digests != null && i < digests.length(); i++) {
                            list.add(digests.getString(i));
                        }
                        if (list.size() > 5000) {
                            throw new HttpError(400, "too_many", "at most 5000 roster digests");
                        }
                        me.rosterDigests = list;
                        c.json(200, new JSONObject().put("count", list.size()));
                        return;
                    }
                    break;
                case "me":
                    if (c.method.equals("GET")) {
                        c.json(200, meJson(me));
                    } else {
                        c.requireMethod("PUT");
                        updateMe(me, c.jsonBody());
                        c.json(200, meJson(me));
                    }
                    return;
                case "account":
                    c.requireMethod("DELETE");
                    deleteAccount(me);
                    c.json(200, new JSONObject());
                    return;
                default:
                    break;
            }
            throw new HttpError(404, "not_found", "no route messenger/" + sub);
        }
    }

    private JSONObject roster(User me) throws JSONException {
        JSONArray list = new JSONArray();
        for (Map.Entry<Long, Boolean> e : me.buddies.entrySet()) {
            User b = state.users.get(e.getKey());
            if (b == null) {
                continue;
            }
            boolean accepted = e.getValue();
            list.put(new JSONObject().put("id", b.id).put("display_name", b.displayName).put("screen_name", b.username)
                    .put("presence", accepted ? presence(b) : "offline").put("accepted", accepted));
        }
        return new JSONObject().put("buddies", list).put("roster_on_server", true);
    }

    /** A buddy request; when the other side already asked, both become accepted. */
    private void addBuddy(Call c, User me, JSONObject body) throws JSONException {
        state.rateLimit("buddy:" + me.id, 30, 60_000L);
        User other = state.userByName(body.optString("username").trim());
        if (other == null || other.id == me.id) {
            throw new HttpError(404, "unknown_user", "no such user");
        }
        if (me.blocked.contains(other.id)) {
            throw new HttpError(409, "blocked", "unblock this user first");
        }
        boolean mutual = other.buddies.containsKey(me.id);
        me.buddies.put(other.id, mutual);
        // A user who blocked the requester hears nothing of it.
        if (!other.blocked.contains(me.id)) {
            if (mutual) {
                other.buddies.put(me.id, true);
                notify(other, "buddy_accepted", me.displayName + " accepted your buddy request");
            } else {
                notify(other, "buddy_request", me.displayName + " (@" + me.username + ") wants to add you");
            }
        }
        c.json(200, new JSONObject().put("id", other.id).put("accepted", mutual));
    }

    private void notifications(Call c, User me, String[] seg) throws JSONException {
        if (seg.length == 1) {
            c.requireMethod("GET");
            JSONArray list = new JSONArray();
            for (JSONObject n : me.notifications) {
                list.put(n);
            }
            c.json(200, new JSONObject().put("notifications", list));
            return;
        }
        c.requireMethod("POST");
        if (seg[1].equals("read_all")) {
            for (JSONObject n : me.notifications) {
                n.put("is_read", true);
            }
        } else if (seg.length == 3 && seg[2].equals("read")) {
            long id = parseId(seg[1]);
            JSONObject found = null;
            for (JSONObject n : me.notifications) {
                if (n.getLong("id") == id) {
                    found = n;
                }
            }
            if (found == null) {
                throw new HttpError(404, "not_found", "no such notification");
            }
            found.put("is_read", true);
        } else {
            throw new HttpError(404, "not_found", "no route");
        }
        c.json(200, new JSONObject());
    }

    void notify(User to, String type, String message) throws JSONException {
        to.notifications.add(new JSONObject().put("id", to.nextNotificationId++).put("type", type)
                .put("message", message).put("is_read", false));
    }

    private JSONObject meJson(User me) throws JSONException {
        return new JSONObject().put("id", me.id).put("username", me.username).put("name", me.displayName)
                .put("display_name", me.displayName).put("email", me.email).put("discoverable", me.discoverable)
                .put("status", me.status);
    }

    private void updateMe(User me, JSONObject body) {
        if (body.has("discoverable")) {
            Object v = body.opt("discoverable");
            if (!(v instanceof Boolean)) {
                throw new HttpError(400, "bad_request", "discoverable must be true or false");
            }
            me.discoverable = (Boolean) v;
        }
        if (body.has("name")) {
            String name = body.optString("name").trim();
            if (name.isEmpty() || name.length() > 64) {
                throw new HttpError(400, "bad_name", "a name is 1 to 64 characters");
            }
            me.displayName = name;
        }
        if (body.has("password")) {
            String password = body.optString("password");
            if (password.length() < 8) {
                throw new HttpError(400, "weak_password", "the password must be at least 8 characters");
            }
            accounts.setPassword(me, password);
        }
    }

    private void deleteAccount(User me) {
        state.users.remove(me.id);
        for (User u : state.users.values()) {
            u.buddies.remove(me.id);
            u.blocked.remove(me.id);
        }
    }

    /** Presence tokens are user ids or usernames. */
    private User byToken(String token) {
        try {
            return state.users.get(Long.parseLong(token));
        } catch (NumberFormatException e) {
            User u = state.userByName(token);
            return u != null && u.username.equalsIgnoreCase(token) ? u : null;
        }
    }

    /** "online" while the account made a request lately, shown as its status when that is away/busy. */
    private static String presence(User u) {
        if (u.status.equalsIgnoreCase("invisible") || System.currentTimeMillis() - u.lastSeen > ONLINE_WINDOW) {
            return "offline";
        }
        String s = u.status.toLowerCase(Locale.ROOT);
        return s.equals("away") || s.equals("busy") ? s : "online";
    }

    private User requireUser(long id) {
        User u = state.users.get(id);
        if (u == null) {
            throw new HttpError(404, "unknown_user", "no such user");
        }
        return u;
    }

    static long parseId(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            throw new HttpError(404, "not_found", "not an id: " + text);
        }
    }

    /** POST {q, page}: pages of 10 results from the hosted web pages. */
    void search(Call c, ContentApi content) throws JSONException {
        c.requireMethod("POST");
        synchronized (state) {
            User me = accounts.basicUser(c);
            state.rateLimit("search:" + me.id, 30, 60_000L);
        }
        JSONObject body = c.jsonBody();
        String q = body.optString("q").trim();
        int page = body.optInt("page", 1);
        if (q.isEmpty() || q.length() > 200) {
            throw new HttpError(400, "bad_query", "a query is 1 to 200 characters");
        }
        if (page < 1 || page > 3) {
            throw new HttpError(400, "bad_page", "pages run from 1 to 3");
        }
        List<JSONObject> hits = content.search(q, "http://" + state.audience);
        JSONArray results = new JSONArray();
        for (int i = (page - 1) * 10; i < Math.min(hits.size(), page * 10); i++) {
            results.put(hits.get(i));
        }
        c.json(200, new JSONObject().put("results", results).put("sources", new JSONArray().put("web"))
                .put("unavailable", false));
    }
}

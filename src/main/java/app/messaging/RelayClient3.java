package app.messaging;

import java.util.ArrayList;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.PeerBundle;
import e2e.WireCodec;

public final class RelayClient3 {
    public static final F2.u_2 JSON_TYPE;
    public final F2.w_2 httpClient;
    public final F2.s_2 baseUrl;
    public final String restPrefix;

    static {
        Pattern pattern = F2.u_2.c;
        JSON_TYPE = F2.c_2.g("application/json");
    }

    /**
     * Built from the shared client's settings but given its own new connection pool. Two of the
     * builder's lists are emptied before the client is built.
     */
    public RelayClient3(F2.s_2 base, String restPrefix, F2.w_2 shared) {
        n2.j_2.e(base, "base");
        n2.j_2.e(restPrefix, "restPrefix");
        n2.j_2.e(shared, "shared");
        this.baseUrl = base;
        this.restPrefix = restPrefix;
        F2.v_2 clientBuilder = shared.a();
        F2.h_2 connectionPool = new F2.h_2();
        Set others = PoolRegistry.others;
        n2.j_2.d(others, "others");
        // The registry set is shared, so the pool is added under its lock.
        synchronized (others) {
            others.add(connectionPool);
        }
        clientBuilder.b = connectionPool;
        clientBuilder.j = F2.b_2.c;
        clientBuilder.c.clear();
        clientBuilder.d.clear();
        this.httpClient = new F2.w_2(clientBuilder);
    }

    public final Keys fetchBundles(long userId, String cap) throws RelayStatusException, MessageException, UnknownAccount, JSONException {
        JSONObject requestBody = new JSONObject().put("user_id", userId);
        if (cap != null) {
            requestBody.put("cap", cap);
        }
        JSONObject reply = request("POST", "/e2e/anon/bundles", requestBody);
        // A missing devices array gives Keys with no bundles instead of failing.
        JSONArray devices = reply.optJSONArray("devices");
        if (devices == null) {
            devices = new JSONArray();
        }
        String fnid = reply.optString("fnid");
        // org.json returns "" for an absent fnid, so an absent or empty fnid both become null.
        if (fnid.length() == 0) {
            fnid = null;
        }
        s2.b_2 range = a2.D_2.W(0, devices.length());
        ArrayList list = new ArrayList<>(a2.q_2.W(range));
        s2.c_2 it = range.iterator();
        while (it.f) {
            int index = it.a();
            byte[] prefix = WireCodec.PREFIX;
            JSONObject device = devices.getJSONObject(index);
            n2.j_2.d(device, "getJSONObject(...)");
            list.add(PeerBundle.parsePrekeyBundle(device));
        }
        return new Keys(fnid, list);
    }

    public final JSONObject request(String method, String path, JSONObject body) throws RelayStatusException, MessageException, UnknownAccount {
        try {
            F2.y_2 requestBuilder = new F2.y_2(0);
            F2.r_2 urlBuilder = this.baseUrl.f();
            // For example, restPrefix "/api" and path "/e2e/intro" give
            // "/api/galretia/v1/e2e/intro" before the slash handling.
            urlBuilder.b(v2.j_2.M0(this.restPrefix + "/galretia/v1" + path, '/'));
            requestBuilder.d = urlBuilder.d();
            requestBuilder.p("Accept", "application/json");
            requestBuilder.p("User-Agent", "GalreTia");
            // GET sends no body. Other methods always send one, {} when body is null.
            if (method.equals("GET")) {
                requestBuilder.k();
            } else {
                if (body == null) {
                    body = new JSONObject();
                }
                String json = body.toString();
                n2.j_2.d(json, "toString(...)");
                requestBuilder.u(method, F2.c_2.c(json, JSON_TYPE));
            }
            F2.z_2 request = requestBuilder.h();
            F2.w_2 httpClient = this.httpClient;
            httpClient.getClass();
            F2.C_2 response = new J2.i_2(httpClient, request).c();
            // The response is always closed; a failure while reading it is passed along.
            Throwable failure = null;
            try {
                F2.D_2 responseBody = response.j;
                String text = responseBody != null ? responseBody.d() : null;
                if (text == null) {
                    text = "";
                }
                int status = response.g;
                // 404 is checked before success, so it means UnknownAccount on every path.
                if (status == 404) {
                    throw new UnknownAccount();
                }
                if (!response.b()) {
                    // The exception carries the raw reply text, not a parsed message.
                    throw new RelayStatusException(status, text);
                }
                try {
                    // The success reply must be a JSON object. Empty text also fails here.
                    return new JSONObject(text);
                } catch (Throwable e) {
                    throw new MessageException("not JSON from ".concat(path));
                }
            } catch (Throwable e) {
                failure = e;
                throw e;
            } finally {
                a2.o_2.k(response, failure);
            }
        } catch (Throwable e) {
            // Checked exceptions reach callers without being declared.
            throw sneakyThrow(e);
        }
    }

    public final Introduction requestIntro(JSONObject body) throws RelayStatusException, MessageException, UnknownAccount, JSONException {
        JSONObject reply = request("POST", "/e2e/intro", body);
        JSONArray devices = reply.optJSONArray("devices");
        if (devices == null) {
            devices = new JSONArray();
        }
        String fnid = reply.optString("fnid");
        if (fnid.length() == 0) {
            fnid = null;
        }
        // user_id and intro are required and throw JSONException when missing. exp defaults to 0.
        long userId = reply.getLong("user_id");
        JSONObject handleCert = reply.optJSONObject("handle_cert");
        s2.b_2 range = a2.D_2.W(0, devices.length());
        ArrayList list = new ArrayList<>(a2.q_2.W(range));
        s2.c_2 it = range.iterator();
        while (it.f) {
            int index = it.a();
            byte[] prefix = WireCodec.PREFIX;
            JSONObject device = devices.getJSONObject(index);
            n2.j_2.d(device, "getJSONObject(...)");
            list.add(PeerBundle.parsePrekeyBundle(device));
        }
        Keys keys = new Keys(fnid, list);
        String intro = reply.getString("intro");
        n2.j_2.d(intro, "getString(...)");
        return new Introduction(userId, fnid, handleCert, keys, intro, reply.optLong("exp", 0L));
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

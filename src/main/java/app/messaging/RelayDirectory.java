package app.messaging;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RelayDirectory {
    // Known hosts mapped to their accounts server.
    public static final Object defaultRelays = a2.D_2.D(new Z1.g_2("chatmesh.example", "https://accounts.chatmesh.example"), new Z1.g_2("www.chatmesh.example", "https://accounts.chatmesh.example"), new Z1.g_2("messenger.chatmesh.example", "https://accounts.chatmesh.example"), new Z1.g_2("relay.chatmesh.example", "https://accounts.chatmesh.example"));

    // Fetches the relay's descriptor from its well-known path; returns null on a failed request or a non-success answer.
    public static RelayDescriptor fetchDescriptor(String baseUrl) {
        String label = RelayConfig.label;
        F2.w_2 client = BridgeDnsResolver.buildDnsClient();
        n2.j_2.e(baseUrl, "baseUrl");
        String trimmed = v2.j_2.L0(baseUrl, '/');
        n2.j_2.e(trimmed, "<this>");
        F2.r_2 builder = new F2.r_2();
        builder.g(null, trimmed);
        F2.r_2 urlBuilder = builder.d().f();
        // The path is added after the base URL is parsed, so the base keeps its own path segments.
        urlBuilder.b(".well-known/chatmesh/relay");
        F2.s_2 url = urlBuilder.d();
        F2.C_2 response;
        try {
            F2.y_2 requestBuilder = new F2.y_2(0);
            requestBuilder.d = url;
            requestBuilder.k();
            F2.z_2 request = requestBuilder.h();
            response = new J2.i_2(client, request).c();
        } catch (Exception e) {
            return null;
        }
        try {
            RelayDescriptor descriptor = null;
            try {
                // When b() is false the descriptor stays null, and the response still goes through
                // k below.
                if (response.b()) {
                    F2.D_2 body = response.j;
                    String text = body != null ? body.d() : null;
                    // A missing body parses as "", which makes JSONObject throw, so the outer
                    // catch returns null.
                    JSONObject object = new JSONObject(text == null ? "" : text);
                    JSONArray versions = object.optJSONArray("protocolVersions");
                    String audience = object.optString("audience");
                    n2.j_2.d(audience, "optString(...)");
                    AccountsMode accounts = n2.j_2.a(object.optString("accounts"), "shared") ? AccountsMode.SHARED : AccountsMode.LOCAL;
                    String accountsUrl = object.optString("accountsURL");
                    n2.j_2.b(accountsUrl);
                    // An empty accountsURL, missing or not, is stored as null.
                    String accountsUrlOrNull = accountsUrl.length() > 0 ? accountsUrl : null;
                    // A missing federation value becomes "closed".
                    String federation = object.optString("federation", "closed");
                    n2.j_2.d(federation, "optString(...)");
                    // A missing protocolVersions array gives an empty list; a non-integer element
                    // makes getInt throw and the whole result null.
                    s2.b_2 range = a2.D_2.W(0, versions != null ? versions.length() : 0);
                    ArrayList list = new ArrayList<>(a2.q_2.W(range));
                    s2.c_2 iterator = range.iterator();
                    while (iterator.f) {
                        int index = iterator.a();
                        n2.j_2.b(versions);
                        list.add(Integer.valueOf(versions.getInt(index)));
                    }
                    descriptor = new RelayDescriptor(audience, accounts, accountsUrlOrNull, federation, list);
                }
            } catch (Throwable thrown) {
                a2.o_2.k(response, thrown);
                throw thrown;
            }
            a2.o_2.k(response, null);
            return descriptor;
        } catch (Exception e) {
            return null;
        }
    }
}

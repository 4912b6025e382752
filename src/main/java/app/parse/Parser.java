package app.parse;

import app.messaging.SignatureStatus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The wallet's JSON-RPC client (ParseRecord): the balance of an address and its latest
 * signatures, from the endpoint the wallet's settings name. limit caps the signatures asked for.
 */
public final class Parser {
    public final String url;
    public final int limit;
    public final OkHttpClient client = new OkHttpClient.Builder().callTimeout(20, TimeUnit.SECONDS).build();

    public Parser(String url, int limit) {
        this.url = url;
        this.limit = limit;
    }

    // One call: a non-2xx answer or an "error" member is thrown as an IOException with its text.
    private Object call(String method, JSONArray params) throws IOException, JSONException {
        JSONObject request = new JSONObject().put("jsonrpc", "2.0").put("id", 1).put("method", method).put("params", params);
        Request httpRequest = new Request.Builder().url(this.url)
                .post(RequestBody.create(request.toString(), MediaType.get("application/json"))).build();
        try (Response response = this.client.newCall(httpRequest).execute()) {
            ResponseBody body = response.body();
            String text = body != null ? body.string() : "";
            if (!response.isSuccessful()) {
                throw new IOException("The wallet's node answered " + response.code() + ".");
            }
            JSONObject reply = new JSONObject(text);
            JSONObject error = reply.optJSONObject("error");
            if (error != null) {
                throw new IOException(error.optString("message", "The wallet's node refused the request."));
            }
            return reply.get("result");
        }
    }

    /** The balance of address, in lamports (getBalance's value). */
    public final long parseId(String address) throws IOException, JSONException {
        return ((JSONObject) call("getBalance", new JSONArray().put(address))).getLong("value");
    }

    /** The latest signatures of address, newest first, at most parser.limit of them. */
    public static ArrayList parseItems(Parser parser, String address) throws IOException, JSONException {
        JSONArray params = new JSONArray().put(address).put(new JSONObject().put("limit", parser.limit));
        JSONArray result = (JSONArray) parser.call("getSignaturesForAddress", params);
        ArrayList items = new ArrayList(result.length());
        for (int i = 0; i < result.length(); i++) {
            JSONObject entry = result.getJSONObject(i);
            // blockTime may be null (not known yet); a non-null err marks a failed transaction.
            Long blockTime = entry.isNull("blockTime") ? null : entry.getLong("blockTime");
            items.add(new SignatureStatus(entry.getLong("slot"), blockTime, entry.getString("signature"), !entry.isNull("err")));
        }
        return items;
    }
}

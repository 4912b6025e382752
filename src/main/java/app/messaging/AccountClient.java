/*
 * Sends JSON POST requests to an account service and turns the replies into objects or typed
 * exceptions. The constructor fixes the base URL and the HTTP client. postJson appends a path,
 * sends the body, and either returns the parsed JSON object or maps a failure to a specific
 * exception, checking the reply's error code first and the HTTP status second. signIn builds a
 * credential body, posts it to account/signin and reads the reply through parseAccount, while
 * signupBody only assembles a sign-up request body.
 */
package app.messaging;


import org.json.JSONException;
import org.json.JSONObject;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class AccountClient {
    public static final MediaType JSON_TYPE;
    public final OkHttpClient httpClient;
    public final HttpUrl baseUrl;

    static {
        JSON_TYPE = MediaType.get("application/json");
    }

    public AccountClient(String baseUrl) {
        // The client comes from BridgeDnsResolver.buildDnsClient and is the only client this
        // instance uses for calls.
        OkHttpClient httpClient = BridgeDnsResolver.buildDnsClient();
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        this.httpClient = httpClient;
        String trimmed = StringsKt.trimEnd(baseUrl, new char[] { '/' });
        Intrinsics.checkNotNullParameter(trimmed, "<this>");
        this.baseUrl = HttpUrl.get(trimmed);
    }

    public static Account parseAccount(JSONObject json) throws JSONException {
        long userId = json.getLong("user_id");
        String username = json.getString("username");
        Intrinsics.checkNotNullExpressionValue(username, "getString(...)");
        // display_name falls back to username when it is absent, but user_id, username and
        // app_password are required, and getLong or getString throws JSONException if one of them
        // is missing.
        String displayName = json.optString("display_name", json.getString("username"));
        Intrinsics.checkNotNullExpressionValue(displayName, "optString(...)");
        String appPassword = json.getString("app_password");
        Intrinsics.checkNotNullExpressionValue(appPassword, "getString(...)");
        return new Account(userId, username, displayName, appPassword);
    }

    public static final JSONObject signupBody(String username, String email, String password, String displayName) throws JSONException {
        JSONObject put = new JSONObject().put("username", username).put("email", email).put("password", password);
        // A null display name is sent as the username, which matches the fallback in parseAccount.
        if (displayName == null) {
            displayName = username;
        }
        return put.put("display_name", displayName);
    }

    public final JSONObject postJson(String path, JSONObject body) {
        try {
            Request.Builder requestBuilder = new Request.Builder();
            HttpUrl.Builder urlBuilder = this.baseUrl.newBuilder();
            // path may hold several slash-separated segments, such as account/signin, and each one
            // is appended to the base path.
            urlBuilder.addPathSegments(path);
            requestBuilder.url(urlBuilder.build());
            String json = body.toString();
            Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
            requestBuilder.method("POST", RequestBody.create(json, JSON_TYPE));
            requestBuilder.header("Accept", "application/json");
            Request request = requestBuilder.build();
            Response response;
            try {
                OkHttpClient httpClient = this.httpClient;
                httpClient.getClass();
                response = httpClient.newCall(request).execute();
            } catch (Exception e) {
                String message = e.getMessage();
                throw new ConnectFailedException(message == null ? e.toString() : message, e);
            }
            // The response is always closed; a failure while reading it is passed along.
            Throwable failure = null;
            try {
                ResponseBody responseBody = response.body();
                String text = responseBody != null ? responseBody.string() : null;
                if (text == null) {
                    text = "";
                }
                if (response.isSuccessful()) {
                    // A blank 2xx body yields an empty object rather than an error, so callers get
                    // an object with no fields.
                    if (StringsKt.isBlank(text)) {
                        return new JSONObject();
                    }
                    try {
                        return new JSONObject(text);
                    } catch (Exception e) {
                        throw new MessageException("the relay's reply was not a JSON object");
                    }
                }
                String message;
                try {
                    // The error message is the reply's message field when the body is JSON with a
                    // non-blank message; otherwise the whole body text is used, so a 500 reply
                    // with body "oops" gives the message "oops".
                    message = new JSONObject(text).optString("message");
                } catch (Throwable e) {
                    message = null;
                }
                if (message == null) {
                    message = "";
                }
                if (StringsKt.isBlank(message)) {
                    message = text;
                }
                String code;
                try {
                    // code is read the same way and is empty when the body is not JSON or has no
                    // code field.
                    code = new JSONObject(text).optString("code");
                } catch (Throwable e) {
                    code = null;
                }
                if (code == null) {
                    code = "";
                }
                // These two codes are checked before the status, so they decide the exception for
                // any non-2xx status, even 401.
                if (code.equals("challenge_required")) {
                    throw new RelayProtocolException("This server asks new accounts to do a quick check first, and this version of the app can't do it yet. Update the app and try again.",
                            null);
                }
                if (code.equals("challenge_failed")) {
                    throw new RelayRequestException("That check took too long. Tap Create account again and it will start a fresh one.",
                            null);
                }
                int status = response.code();
                // Status 401 maps to DecodeException whatever the code is.
                if (status == 401) {
                    throw new DecodeException("relay refused the credential", null);
                }
                // For 403, the email_unverified code has to be tested before the generic 403 case
                // below, or that branch would never be reached.
                if (status == 403 && code.equals("email_unverified")) {
                    throw new RelayIoException("this account's email address has not been confirmed yet", null);
                }
                if (status == 403) {
                    throw new RelayStatusException(403, message);
                }
                if (status == 404) {
                    // A 404 reports the requested path instead of the server's message.
                    throw new NoRouteException(path);
                }
                if (status == 409) {
                    throw new RelayStatusException(409, message);
                }
                if (status == 429) {
                    // Retry-After is passed on only as whole seconds: "30" gives 30, while an HTTP
                    // date or any other non-integer gives null.
                    String retryAfter = response.header("Retry-After");
                    throw new RateLimitedException(retryAfter != null ? StringsKt.toIntOrNull(retryAfter) : null, null);
                }
                if (status == 451) {
                    throw new ConnectFailedException("Galretia isn't available in your country yet. This isn't a problem with your account or your connection.",
                            null);
                }
                // Any other non-2xx status, such as 500 or 502, carries the status and the derived
                // message.
                throw new RelayStatusException(status, message);
            } catch (Throwable e) {
                failure = e;
                throw e;
            } finally {
                // closeFinally closes the response, and if closing fails while failure is set, it
                // adds that error as suppressed instead of hiding the original.
                CloseableKt.closeFinally(response, failure);
            }
        } catch (Throwable e) {
            // Checked and unchecked throwables leave unwrapped, so callers see
            // ConnectFailedException and the mapped exceptions exactly as they were thrown.
            throw sneakyThrow(e);
        }
    }

    /**
     * Posts the login name under the username key, whether it is a username or an email, and
     * parses the reply with parseAccount, so a 2xx reply that lacks user_id, username or
     * app_password throws JSONException.
     */
    public final Account signIn(String usernameOrEmail, String password) throws JSONException {
        Intrinsics.checkNotNullParameter(usernameOrEmail, "usernameOrEmail");
        JSONObject body = new JSONObject().put("username", usernameOrEmail).put("password", password);
        Intrinsics.checkNotNullExpressionValue(body, "put(...)");
        return parseAccount(postJson("account/signin", body));
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

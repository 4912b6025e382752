package app.messaging;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts JSON to account endpoints under one base URL and turns each kind of non-success reply into
 * its own exception type.
 */
public final class AccountClient {
    public static final F2.u_2 JSON_TYPE;
    public final F2.w_2 httpClient;
    public final F2.s_2 baseUrl;

    static {
        Pattern pattern = F2.u_2.c;
        JSON_TYPE = F2.c_2.g("application/json");
    }

    public AccountClient(String baseUrl) {
        String str;
        str = RelayClient.appVersion;
        F2.w_2 httpClient = BridgeDnsResolver.buildDnsClient();
        n2.j_2.e(baseUrl, "baseUrl");
        this.httpClient = httpClient;
        String trimmed = v2.j_2.L0(baseUrl, '/');
        n2.j_2.e(trimmed, "<this>");
        F2.r_2 urlBuilder = new F2.r_2();
        urlBuilder.g(null, trimmed);
        this.baseUrl = urlBuilder.d();
    }

    public static Account parseAccount(JSONObject json) throws JSONException {
        long userId = json.getLong("user_id");
        String username = json.getString("username");
        n2.j_2.d(username, "getString(...)");
        String displayName = json.optString("display_name", json.getString("username"));
        n2.j_2.d(displayName, "optString(...)");
        String appPassword = json.getString("app_password");
        n2.j_2.d(appPassword, "getString(...)");
        return new Account(userId, username, displayName, appPassword);
    }

    public static final JSONObject signupBody(String username, String email, String password, String displayName) throws JSONException {
        JSONObject put = new JSONObject().put("username", username).put("email", email).put("password", password);
        // A null display name is sent as the username, so the signup body always carries
        // display_name.
        if (displayName == null) {
            displayName = username;
        }
        return put.put("display_name", displayName);
    }

    public final JSONObject postJson(String path, JSONObject body) {
        try {
            F2.y_2 requestBuilder = new F2.y_2(0);
            F2.r_2 urlBuilder = this.baseUrl.f();
            urlBuilder.b(path);
            requestBuilder.d = urlBuilder.d();
            String json = body.toString();
            n2.j_2.d(json, "toString(...)");
            requestBuilder.u("POST", F2.c_2.c(json, JSON_TYPE));
            requestBuilder.p("Accept", "application/json");
            F2.z_2 request = requestBuilder.h();
            F2.C_2 response;
            try {
                F2.w_2 httpClient = this.httpClient;
                httpClient.getClass();
                response = new J2.i_2(httpClient, request).c();
            } catch (Exception e) {
                String message = e.getMessage();
                throw new ConnectException2(message == null ? e.toString() : message, e);
            }
            // The response is always closed; a failure while reading it is passed along.
            Throwable failure = null;
            try {
                F2.D_2 responseBody = response.j;
                String text = responseBody != null ? responseBody.d() : null;
                // A reply with no body is handled as empty text.
                if (text == null) {
                    text = "";
                }
                if (response.b()) {
                    if (v2.j_2.v0(text)) {
                        return new JSONObject();
                    }
                    try {
                        return new JSONObject(text);
                    } catch (Exception e) {
                        // A success body that is not a JSON object becomes MessageException, and
                        // the parse error is not kept as its cause.
                        throw new MessageException("the relay's reply was not a JSON object");
                    }
                }
                String message;
                // The error text is parsed twice, once for message and once for code; unparsable
                // text leaves message as the raw text and code empty.
                try {
                    message = new JSONObject(text).optString("message");
                } catch (Throwable e) {
                    message = null;
                }
                if (message == null) {
                    message = "";
                }
                if (v2.j_2.v0(message)) {
                    message = text;
                }
                String code;
                try {
                    code = new JSONObject(text).optString("code");
                } catch (Throwable e) {
                    code = null;
                }
                if (code == null) {
                    code = "";
                }
                // Codes are checked before status, so a challenge code wins over any status, 401
                // included.
                if (code.equals("challenge_required")) {
                    throw new ChallengeRequiredException("This server asks new accounts to do a quick check first, and this version of the app can't do it yet. Update the app and try again.",
                            null);
                }
                if (code.equals("challenge_failed")) {
                    throw new ChallengeExpiredException("That check took too long. Tap Create account again and it will start a fresh one.",
                            null);
                }
                int status = response.g;
                // A 401 is refused whatever the code. A 403 with email_unverified is checked
                // before the plain 403 case.
                if (status == 401) {
                    throw new CredentialRefusedException("relay refused the credential", null);
                }
                if (status == 403 && code.equals("email_unverified")) {
                    throw new EmailUnverifiedException("this account's email address has not been confirmed yet", null);
                }
                if (status == 403) {
                    throw new RelayStatusException(403, message);
                }
                if (status == 404) {
                    throw new EndpointNotFoundException(path);
                }
                if (status == 409) {
                    throw new RelayStatusException(409, message);
                }
                if (status == 429) {
                    // The header is null when absent, and then the exception gets null.
                    String retryAfter = F2.C_2.a(response, "Retry-After");
                    throw new RateLimitedException(retryAfter != null ? v2.q_2.i0(retryAfter) : null, null);
                }
                if (status == 451) {
                    throw new RegionBlockedException("Galretia isn't available in your country yet. This isn't a problem with your account or your connection.",
                            null);
                }
                // Every other status, 5xx included, ends here with the reply's message.
                throw new RelayStatusException(status, message);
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

    public final Account signIn(String usernameOrEmail, String password) throws JSONException {
        n2.j_2.e(usernameOrEmail, "usernameOrEmail");
        JSONObject body = new JSONObject().put("username", usernameOrEmail).put("password", password);
        n2.j_2.d(body, "put(...)");
        // The path has no leading slash and is added to the base URL's path.
        return parseAccount(postJson("account/signin", body));
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * JSON-over-HTTP client for the account and session endpoints under one base URL. fetchKdfParams
 * reads an account's salt and KDF settings. login and deleteAccount use those settings to derive a
 * secret from the passphrase and send it through post, which wraps execute. execute turns every
 * non-2xx status into a ServiceException subtype and every 2xx body into a JSONObject, closing the
 * response in all cases. Credential requests map 401 and 403 to bad credentials; all other
 * requests map them to an expired session.
 */
package app.messaging;

import app.fragment.Strings;
import app.model.DerivationParams;
import app.model.WireCodec;
import app.model.WireCodec2;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

/** Client for the account and session endpoints. */
public final class SessionClient {
    public final OkHttpClient client;
    public final HttpUrl baseUrl;
    public final String product;

    public SessionClient(String baseUrl) {
        OkHttpClient sharedClient = BridgeDnsResolver.buildDnsClient();
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        this.client = sharedClient;
        // trimEnd drops every trailing slash, so a base ending in api// ends in api before
        // HttpUrl.get parses it. HttpUrl.get throws IllegalArgumentException when the rest is not
        // a valid http or https URL.
        String stripped = StringsKt.trimEnd(baseUrl, new char[] { '/' });
        Intrinsics.checkNotNullParameter(stripped, "<this>");
        this.baseUrl = HttpUrl.get(stripped);
        this.product = "messenger";
    }

    /** Fetches the KDF parameters of a handle. */
    public final KdfParams fetchKdfParams(String handle) throws JSONException {
        // addPathSegment percent-encodes the handle, so a slash in it stays inside one segment of
        // the accounts/handle/params path.
        HttpUrl.Builder httpUrlBuilderF = this.baseUrl.newBuilder();
        httpUrlBuilderF.addPathSegment("accounts");
        httpUrlBuilderF.addPathSegment(handle);
        httpUrlBuilderF.addPathSegment("params");
        HttpUrl urlD = httpUrlBuilderF.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(urlD);
        requestBuilder.get();
        // credentialsSent is false, so a 401 or 403 here surfaces as SessionExpiredException.
        JSONObject jsonObjectExecute = execute(requestBuilder.build(), false);
        //get the different params
        String string = jsonObjectExecute.getString("kdfSalt");
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // The standard Base64 decoder throws IllegalArgumentException on malformed input.
        // getString and getInt throw JSONException when a key is missing.
        byte[] bArrDecode = Base64.getDecoder().decode(string);
        Intrinsics.checkNotNullExpressionValue(bArrDecode, "decode(...)");
        return new KdfParams(bArrDecode, jsonObjectExecute.getInt("kdfID"), jsonObjectExecute.getInt("kdfIterations"));
    }

    public final JSONObject post(String path, JSONObject jSONObject) {
        Request.Builder requestBuilder = new Request.Builder();
        HttpUrl.Builder httpUrlBuilderF = this.baseUrl.newBuilder();
        // addPathSegments splits on slashes, so accounts/delete adds two segments.
        httpUrlBuilderF.addPathSegments(path);
        requestBuilder.url(httpUrlBuilderF.build());
        String string = jSONObject.toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        requestBuilder.method("POST", RequestBody.create(string, JSON_MEDIA_TYPE));
        requestBuilder.header("Accept", "application/json");
        // Only the exact paths sessions, accounts and accounts/delete count as credential
        // requests; any other path maps 401 and 403 to an expired session.
        return execute(requestBuilder.build(), path.equals("sessions") || path.equals("accounts") || path.equals("accounts/delete"));
    }

    /** Runs a request; credentialsSent tells a rejected login apart from an expired session. */
    public final JSONObject execute(Request request, boolean credentialsSent) {
        try {
            Response responseC;
            try {
                // Any failure to get a response becomes ServiceUnreachableException with the
                // exception's message, or with its toString when the message is null.
                responseC = this.client.newCall(request).execute();
            } catch (Exception e3) {
                String message = e3.getMessage();
                throw new ServiceUnreachableException(message == null ? e3.toString() : message);
            }
            Throwable failure = null;
            try {
                ResponseBody responseBody = responseC.body();
                String strD = responseBody != null ? responseBody.string() : null;
                // A missing body is read as an empty string, so the status checks and parsing
                // below always have non-null text.
                String string = strD == null ? "" : strD;
                int i2 = responseC.code();
                // 2xx goes on to parsing. 401 and 403 depend on credentialsSent, 400 and 409 read
                // a code, and 429 means rate limiting. Anything else, such as 500, becomes
                // ServiceStatusException.
                if (200 > i2 || i2 >= 300) {
                    if (i2 == 401 || i2 == 403) {
                        throw credentialsSent ? BadCredentialException.BAD_CREDENTIALS : SessionExpiredException.SESSION_EXPIRED;
                    }
                    if (i2 != 409 && i2 != 400) {
                        if (i2 == 429) throw TooManyAttemptsException.RATE_LIMITED;
                        throw new ServiceStatusException(i2);
                    }
                    Object code;
                    try {
                        // A body that fails to parse is kept as a Result.Failure value and then
                        // treated like a missing or empty code.
                        String strOptString = new JSONObject(string).optString("code");
                        code = strOptString;
                        Intrinsics.checkNotNull(code);
                        // An empty or absent code becomes null, so errorFor falls back on the
                        // status alone.
                        if (strOptString.length() <= 0) {
                            code = null;
                        }
                    } catch (Throwable parseFailure) {
                        code = ResultKt.createFailure(parseFailure);
                    }
                    // Example: a 409 with body {"code":"email_taken"} gives EMAIL_TAKEN, while a
                    // 400 with a non-JSON body gives a null code and ServiceStatusException(400).
                    throw errorFor(i2, (String) (code instanceof Result.Failure ? null : code));
                }
                JSONObject jSONObject;
                // A blank body yields an empty object, not a parse error.
                if (StringsKt.isBlank(string)) {
                    jSONObject = new JSONObject();
                } else {
                    try {
                        jSONObject = new JSONObject(string);
                    } catch (Exception unreadable) {
                        // Only non-blank bodies that are not a JSON object reach this point,
                        // including a JSON array.
                        throw new ServiceUnreachableException("unreadable response");
                    }
                }
                return jSONObject;
            } catch (Throwable thrown) {
                // Recording the failure lets closeFinally attach any close error as suppressed
                // instead of replacing the original exception.
                failure = thrown;
                throw thrown;
            } finally {
                // The response is closed on every path, whether parsing succeeded or threw.
                CloseableKt.closeFinally(responseC, failure);
            }
        } catch (Throwable undeclared) {
            // The outer catch also covers checked exceptions, such as an IOException while reading
            // the body, and rethrows them unchanged without a throws clause.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Maps a server error code to a specific exception. For an unknown or null code it falls back
     * on the status, where only 409 means handle taken. The null check keeps the string switch
     * from throwing NullPointerException.
     */
    public static ServiceException errorFor(int status, String code) {
        if (code != null) {
            switch (code) {
                case "username_taken":
                    return HandleTakenException.HANDLE_TAKEN;
                case "bad_username":
                    return HandleNotAllowedException.HANDLE_NOT_ALLOWED;
                case "username_confusable":
                    return HandleAmbiguousException.HANDLE_AMBIGUOUS;
                case "email_taken":
                    return EmailTakenException.EMAIL_TAKEN;
                case "bad_email":
                    return InvalidEmailException.INVALID_EMAIL;
                case "disposable_email":
                    return EmailProviderRejectedException.EMAIL_PROVIDER_REJECTED;
                case "weak_password":
                    return PassphraseTooShortException.passphraseTooShort;
            }
        }
        return status == 409 ? HandleTakenException.HANDLE_TAKEN : new ServiceStatusException(status);
    }

    public static void deleteAccount(SessionClient api, String handle, String passphrase) throws InvalidKeyException, NoSuchAlgorithmException, JSONException {
        String product = api.product;
        Intrinsics.checkNotNullParameter(product, "product");
        // The account's salt, KDF id and iteration count must be fetched before the passphrase can
        // be turned into the authSecret value.
        KdfParams params = api.fetchKdfParams(handle);
        byte[] salt = params.salt;
        int length = salt.length;
        int kdfId = params.kdfId;
        int iterations = params.iterations;
        // The salt length is passed as the third DerivationParams value. The body holds handle,
        // the derived bytes written by Strings.putBase64 under authSecret, and product.
        JSONObject jSONObject = Strings.putBase64(WireCodec.deriveKeyBytes(passphrase, salt, "acmeware/files/auth/v1", new DerivationParams(kdfId, iterations, length)), "encodeToString(...)", new JSONObject().put("handle", handle), "authSecret").put("product", product);
        Intrinsics.checkNotNullExpressionValue(jSONObject, "put(...)");
        // The response body is discarded, and any 2xx counts as success. A 401 or 403 means bad
        // credentials, because this path counts as a credential request.
        api.post("accounts/delete", jSONObject);
    }

    public static Session login(SessionClient api, String handle, String passphrase) throws InvalidKeyException, NoSuchAlgorithmException, JSONException {
        String product = api.product;
        Intrinsics.checkNotNullParameter(product, "product");
        // Login takes two round trips: the KDF parameters are fetched first, then the derived auth
        // secret is posted to sessions.
        KdfParams params = api.fetchKdfParams(handle);
        byte[] salt = params.salt;
        int length = salt.length;
        int kdfId = params.kdfId;
        int iterations = params.iterations;
        byte[] masterKey = WireCodec.deriveMasterKey(passphrase, salt, new DerivationParams(kdfId, iterations, length));
        byte[] authSecret;
        byte[] accountKeySeed;
        try {
            byte[] authSalt = new byte[0];
            Charset charset = Charsets.UTF_8;
            byte[] authInfo = "acmeware/files/auth/v1".getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(authInfo, "getBytes(...)");
            // Both 32-byte keys are expanded from the same master key with an empty salt. Their
            // distinct info labels keep them independent, so the auth secret sent to the server
            // does not reveal the account key seed.
            authSecret = WireCodec2.hkdfExpand(masterKey, authSalt, authInfo, 32);
            byte[] identitySalt = new byte[0];
            byte[] identityInfo = "acmeware/account/identity/v1".getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(identityInfo, "getBytes(...)");
            accountKeySeed = WireCodec2.hkdfExpand(masterKey, identitySalt, identityInfo, 32);
        } finally {
            // wipe the master key once both keys are derived
            if (masterKey.length != 0) {
                // Because it sits in finally, the wipe also runs when an expansion throws.
                Arrays.fill(masterKey, (byte) 0);
            }
        }
        JSONObject jSONObject = Strings.putBase64(authSecret, "encodeToString(...)", new JSONObject().put("handle", handle), "authSecret").put("product", product);
        Intrinsics.checkNotNullExpressionValue(jSONObject, "put(...)");
        JSONObject response = api.post("sessions", jSONObject);
        // getString makes token mandatory and throws JSONException without it, while pseudonym and
        // expiresAt default to empty strings.
        String token = response.getString("token");
        Intrinsics.checkNotNullExpressionValue(token, "getString(...)");
        String pseudonym = response.optString("pseudonym", "");
        Intrinsics.checkNotNullExpressionValue(pseudonym, "optString(...)");
        String expiresAt = response.optString("expiresAt", "");
        Intrinsics.checkNotNullExpressionValue(expiresAt, "optString(...)");
        return new Session(token, pseudonym, expiresAt, accountKeySeed);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json");
}

/*
 * Serves the password account routes and the key-derived login routes from in-memory maps, and
 * both route handlers hold the lock on the shared State while they run. Sign-up checks the
 * username pattern, reserved names, the email form and disposable domains, the password length and
 * look-alike clashes through skeleton. It then stores a salted PBKDF2 hash, derives the account's
 * fnid from the password, queues a six-digit confirmation code in state.outbox and returns a fresh
 * app password. Sign-in, email confirmation, reset confirmation and key login record failed tries
 * per lower-cased name through the state's limiter. basicUser, which other routes call, decodes
 * the Basic header and compares the app password against the stored SHA-256 hashes. The
 * key-derived service keeps its accounts and session tokens here, apart from state.users.
 */
package stubs.relay;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.time.Instant;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

import stubs.relay.RelayServer.Call;
import stubs.relay.RelayServer.HttpError;
import stubs.relay.State.User;

/*
 * Stand-in for the accounts service (AccountClient: account/signup, account/signin, account/reset/*,
 * plus the email confirmation link and account/vouch), for the Basic credential check the relay and
 * messenger API make, and for the key-derived login service (the second RelayClient:
 * accounts/{handle}/params, accounts, sessions, accounts/delete).
 *
 * Passwords are kept only as PBKDF2 verifiers; sign-in hands out an app password (the relay's Basic
 * credential) kept only as a SHA-256 hash. The key-derived service never sees a password: it stores
 * the KDF parameters the client chose and a hash of the derived authSecret.
 */
final class AccountsApi {
    private static final Pattern USERNAME = Pattern.compile("[A-Za-z0-9_]{3,32}");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Set<String> DISPOSABLE = Set.of("mailinator.com", "guerrillamail.com", "10minutemail.com",
            "trashmail.com", "yopmail.com");
    private static final Set<String> RESERVED = Set.of("admin", "root", "support", "system", "relay", "abuse");
    private static final long MINUTE = 60_000L;

    private final State state;
    /** Accounts of the key-derived login service, by lowercase handle. */
    private final Map<String, KeyAccount> keyAccounts = new HashMap<>();
    private final Map<String, Long> sessions = new HashMap<>();

    private static final class KeyAccount {
        String handle;
        byte[] salt;
        int kdfId;
        int iterations;
        byte[] authHash;
        final Map<String, String> pseudonyms = new HashMap<>();
    }

    AccountsApi(State state) {
        this.state = state;
    }

    // ---- accounts service ----

    void handleAccount(Call c, String sub) throws JSONException {
        synchronized (state) {
            switch (sub) {
                case "signup": c.requireMethod("POST"); signUp(c, c.jsonBody()); return;
                case "signin": c.requireMethod("POST"); signIn(c, c.jsonBody()); return;
                case "verify": c.requireMethod("GET", "POST"); verifyEmail(c); return;
                case "reset/request": c.requireMethod("POST"); resetRequest(c, c.jsonBody()); return;
                case "reset/confirm": c.requireMethod("POST"); resetConfirm(c, c.jsonBody()); return;
                case "vouch": c.requireMethod("POST"); vouch(c); return;
                default: throw new HttpError(404, "not_found", "no route /account/" + sub);
            }
        }
    }

    private void signUp(Call c, JSONObject body) throws JSONException {
        state.rateLimit("signup", 50, 10 * MINUTE);
        String username = body.optString("username").trim();
        String email = body.optString("email").trim();
        String password = body.optString("password");
        String displayName = body.optString("display_name", username).trim();
        if (!USERNAME.matcher(username).matches() || RESERVED.contains(username.toLowerCase(Locale.ROOT))) {
            throw new HttpError(400, "bad_username", "usernames are 3 to 32 letters, digits or underscores");
        }
        if (!EMAIL.matcher(email).matches()) {
            throw new HttpError(400, "bad_email", "that is not an email address");
        }
        if (DISPOSABLE.contains(email.substring(email.indexOf('@') + 1).toLowerCase(Locale.ROOT))) {
            throw new HttpError(400, "disposable_email", "disposable email providers are not accepted");
        }
        if (password.length() < 8) {
            throw new HttpError(400, "weak_password", "the password must be at least 8 characters");
        }
        String skeleton = skeleton(username);
        for (User u : state.users.values()) {
            if (u.username.equalsIgnoreCase(username)) {
                throw new HttpError(409, "username_taken", "that username is taken");
            }
            if (skeleton(u.username).equals(skeleton)) {
                throw new HttpError(409, "username_confusable", "that username looks like an existing one");
            }
            if (u.email != null && u.email.equalsIgnoreCase(email)) {
                throw new HttpError(409, "email_taken", "that email address already has an account");
            }
        }
        User u = new User();
        u.id = state.nextUserId++;
        u.username = username;
        u.displayName = displayName.isEmpty() ? username : displayName;
        u.email = email;
        u.fnid = accountFnid(username, password);
        setPassword(u, password);
        u.emailCode = state.randomDigits(6);
        state.outbox.add(new State.Mail(email, "Confirm your email address", u.emailCode));
        state.users.put(u.id, u);
        c.json(201, accountJson(u, issueAppPassword(u)));
    }

    private void signIn(Call c, JSONObject body) throws JSONException {
        String name = body.optString("username").trim();
        String password = body.optString("password");
        String limitKey = "signin-fail:" + name.toLowerCase(Locale.ROOT);
        state.checkLimit(limitKey, 5, 15 * MINUTE);
        User u = state.userByName(name);
        if (u == null || !State.constantTimeEquals(pbkdf2(password, u.passwordSalt), u.passwordHash)) {
            state.recordHit(limitKey);
            throw new HttpError(401, "bad_credentials", "wrong username or password");
        }
        state.clearRateLimit(limitKey);
        if (!u.emailVerified) {
            throw new HttpError(403, "email_unverified", "this account's email address has not been confirmed yet");
        }
        c.json(200, accountJson(u, issueAppPassword(u)));
    }

    /** The link in the confirmation mail: username and code as query or JSON body. */
    private void verifyEmail(Call c) {
        JSONObject body = c.method.equals("POST") ? c.jsonBody() : new JSONObject();
        String name = c.query.getOrDefault("username", body.optString("username"));
        String code = c.query.getOrDefault("code", body.optString("code"));
        String limitKey = "verify-fail:" + name.toLowerCase(Locale.ROOT);
        state.checkLimit(limitKey, 5, 15 * MINUTE);
        User u = state.userByName(name);
        if (u == null || u.emailCode == null || !u.emailCode.equals(code)) {
            state.recordHit(limitKey);
            throw new HttpError(400, "bad_code", "that confirmation code is not valid");
        }
        u.emailVerified = true;
        u.emailCode = null;
        c.json(200, new JSONObject());
    }

    private void resetRequest(Call c, JSONObject body) {
        String handle = body.optString("handle").trim();
        if (handle.isEmpty()) {
            throw new HttpError(400, "bad_request", "handle is required");
        }
        state.rateLimit("reset-request:" + handle.toLowerCase(Locale.ROOT), 3, 60 * MINUTE);
        User u = state.userByName(handle);
        // The answer is the same whether or not the handle exists, so it reveals no accounts.
        if (u != null) {
            u.resetCode = state.randomDigits(6);
            u.resetExpires = System.currentTimeMillis() + 15 * MINUTE;
            state.outbox.add(new State.Mail(u.email, "Your password reset code", u.resetCode));
        }
        c.json(200, new JSONObject());
    }

    private void resetConfirm(Call c, JSONObject body) {
        String handle = body.optString("handle").trim();
        String code = body.optString("code").trim();
        String password = body.optString("password");
        String limitKey = "reset-fail:" + handle.toLowerCase(Locale.ROOT);
        state.checkLimit(limitKey, 5, 15 * MINUTE);
        User u = state.userByName(handle);
        if (u == null || u.resetCode == null || !u.resetCode.equals(code)) {
            state.recordHit(limitKey);
            throw new HttpError(400, "bad_code", "that reset code is not valid");
        }
        if (System.currentTimeMillis() > u.resetExpires) {
            u.resetCode = null;
            throw new HttpError(400, "code_expired", "that reset code has expired, ask for a new one");
        }
        if (password.length() < 8) {
            throw new HttpError(400, "weak_password", "the password must be at least 8 characters");
        }
        state.clearRateLimit(limitKey);
        setPassword(u, password);
        u.resetCode = null;
        // The code came by mail, so the address is proven; old app passwords stop working.
        u.emailVerified = true;
        u.appPasswords.clear();
        c.json(200, new JSONObject());
    }

    private void vouch(Call c) throws JSONException {
        User u = basicUser(c);
        state.rateLimit("vouch:" + u.id, 10, 24 * 60 * MINUTE);
        String code = state.randomToken(6);
        state.vouchCodes.put(code, u.id);
        c.json(200, new JSONObject().put("code", code));
    }

    /**
     * The Basic credential of the relay and messenger API: username and an app password from
     * sign-in. 401 when either is wrong, 403 email_unverified before the address is confirmed.
     */
    User basicUser(Call c) {
        String auth = c.header("Authorization");
        if (auth == null || !auth.startsWith("Basic ")) {
            throw new HttpError(401, "unauthorized", "credentials required");
        }
        String decoded;
        try {
            decoded = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new HttpError(401, "unauthorized", "malformed credentials");
        }
        int colon = decoded.indexOf(':');
        User u = colon < 0 ? null : state.userByName(decoded.substring(0, colon));
        if (u == null || !hasAppPassword(u, decoded.substring(colon + 1))) {
            throw new HttpError(401, "bad_credentials", "relay refused the credential");
        }
        if (!u.emailVerified) {
            throw new HttpError(403, "email_unverified", "this account's email address has not been confirmed yet");
        }
        u.lastSeen = System.currentTimeMillis();
        return u;
    }

    void setPassword(User u, String password) {
        u.passwordSalt = new byte[16];
        state.random.nextBytes(u.passwordSalt);
        u.passwordHash = pbkdf2(password, u.passwordSalt);
    }

    private static boolean hasAppPassword(User u, String password) {
        byte[] hash = State.sha256(password.replace(" ", "").getBytes(StandardCharsets.UTF_8));
        boolean found = false;
        for (byte[] stored : u.appPasswords) {
            found |= State.constantTimeEquals(stored, hash);
        }
        return found;
    }

    /** A new app password, four groups of four letters (clients drop the spaces). */
    private String issueAppPassword(User u) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append((char) ('a' + state.random.nextInt(26)));
        }
        String password = sb.toString();
        u.appPasswords.add(State.sha256(password.replace(" ", "").getBytes(StandardCharsets.UTF_8)));
        return password;
    }

    private static JSONObject accountJson(User u, String appPassword) throws JSONException {
        return new JSONObject()
                .put("user_id", u.id)
                .put("username", u.username)
                .put("display_name", u.displayName)
                .put("app_password", appPassword);
    }

    /** Folds look-alike characters so "paul", "PAUL" and "pau1" collide. */
    private static String skeleton(String name) {
        String s = name.toLowerCase(Locale.ROOT).replace("_", "");
        return s.replace('0', 'o').replace('1', 'l').replace('i', 'l').replace('5', 's').replace('3', 'e');
    }

    private static byte[] pbkdf2(String password, byte[] salt) {
        try {
            SecretKeyFactory f = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
            return f.generateSecret(new PBEKeySpec(password.toCharArray(), salt, 20_000, 256)).getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The account's fnid: "fnid:" and the base32 (0-9, a-z without i, l, o, u) of the Ed25519
     * public key whose seed every device derives from the passphrase (WireCodec.deriveAccountKey:
     * PBKDF2-HMAC-SHA256, 650000 rounds, over SHA-256 of the lower-case handle, then HKDF-SHA256
     * under "acmeware/account/identity/v1"). The relay, which sees the password at sign-up, derives
     * the same; a later passphrase change keeps the fnid.
     */
    private static String accountFnid(String username, String password) {
        try {
            byte[] salt = State.sha256(username.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8));
            SecretKeyFactory f = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
            byte[] master = f.generateSecret(new PBEKeySpec(password.toCharArray(), salt, 650_000, 256)).getEncoded();
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new javax.crypto.spec.SecretKeySpec(new byte[32], "HmacSHA256"));
            byte[] prk = mac.doFinal(master);
            mac.init(new javax.crypto.spec.SecretKeySpec(prk, "HmacSHA256"));
            mac.update("acmeware/account/identity/v1".getBytes(StandardCharsets.UTF_8));
            byte[] seed = mac.doFinal(new byte[] {1});
            byte[] pub = new byte[32];
            org.bouncycastle.math.ec.rfc8032.Ed25519.generatePublicKey(seed, 0, pub, 0);
            StringBuilder out = new StringBuilder("fnid:");
            int buffer = 0;
            int bits = 0;
            for (byte b : pub) {
                buffer = buffer << 8 | (b & 0xff);
                bits += 8;
                while (bits >= 5) {
                    bits -= 5;
                    out.append("0123456789abcdefghjkmnpqrstvwxyz".charAt(buffer >> bits & 31));
                }
            }
            return out.append("0123456789abcdefghjkmnpqrstvwxyz".charAt(buffer << (5 - bits) & 31)).toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- key-derived login service ----

    void handleKeyLogin(Call c, String sub) throws JSONException {
        synchronized (state) {
            if (sub.startsWith("accounts/") && sub.endsWith("/params")) {
                c.requireMethod("GET");
                String handle = sub.substring("accounts/".length(), sub.length() - "/params".length());
                KeyAccount a = keyAccounts.get(handle.toLowerCase(Locale.ROOT));
                if (a == null) {
                    throw new HttpError(404, "unknown_account", "no such account");
                }
                c.json(200, new JSONObject().put("kdfSalt", State.b64(a.salt)).put("kdfID", a.kdfId)
                        .put("kdfIterations", a.iterations));
                return;
            }
            c.requireMethod("POST");
            JSONObject body = c.jsonBody();
            switch (sub) {
                case "accounts": createKeyAccount(c, body); return;
                case "sessions": {
                    KeyAccount a = checkAuthSecret(body);
                    String product = body.optString("product", "");
                    String pseudonym = a.pseudonyms.computeIfAbsent(product, p -> state.randomToken(9));
                    String token = state.randomToken(24);
                    long expires = System.currentTimeMillis() + 30L * 24 * 60 * MINUTE;
                    sessions.put(token, expires);
                    c.json(200, new JSONObject().put("token", token).put("pseudonym", pseudonym)
                            .put("expiresAt", Instant.ofEpochMilli(expires).toString()));
                    return;
                }
                case "accounts/delete": {
                    KeyAccount a = checkAuthSecret(body);
                    keyAccounts.remove(a.handle.toLowerCase(Locale.ROOT));
                    c.json(200, new JSONObject());
                    return;
                }
                default: throw new HttpError(404, "not_found", "no route /" + sub);
            }
        }
    }

    private void createKeyAccount(Call c, JSONObject body) throws JSONException {
        state.rateLimit("key-signup", 50, 10 * MINUTE);
        String handle = body.optString("handle").trim();
        if (!USERNAME.matcher(handle).matches()) {
            throw new HttpError(400, "bad_username", "handles are 3 to 32 letters, digits or underscores");
        }
        if (keyAccounts.containsKey(handle.toLowerCase(Locale.ROOT))) {
            throw new HttpError(409, "username_taken", "that handle is taken");
        }
        byte[] secret = State.unb64(body.optString("authSecret"), "authSecret");
        byte[] salt = State.unb64(body.optString("kdfSalt"), "kdfSalt");
        int iterations = body.optInt("kdfIterations", 0);
        if (secret.length != 32 || salt.length < 16 || iterations < 1) {
            throw new HttpError(400, "bad_request", "authSecret must be 32 bytes, kdfSalt at least 16, kdfIterations positive");
        }
        KeyAccount a = new KeyAccount();
        a.handle = handle;
        a.salt = salt;
        a.kdfId = body.optInt("kdfID", 0);
        a.iterations = iterations;
        a.authHash = State.sha256(secret);
        keyAccounts.put(handle.toLowerCase(Locale.ROOT), a);
        c.json(201, new JSONObject().put("handle", handle));
    }

    private KeyAccount checkAuthSecret(JSONObject body) {
        String handle = body.optString("handle").trim().toLowerCase(Locale.ROOT);
        String limitKey = "key-login-fail:" + handle;
        state.checkLimit(limitKey, 5, 15 * MINUTE);
        KeyAccount a = keyAccounts.get(handle);
        byte[] secret;
        try {
            secret = Base64.getDecoder().decode(body.optString("authSecret"));
        } catch (IllegalArgumentException e) {
            secret = new byte[0];
        }
        if (a == null || !State.constantTimeEquals(State.sha256(secret), a.authHash)) {
            state.recordHit(limitKey);
            throw new HttpError(401, "bad_credentials", "wrong handle or passphrase");
        }
        state.clearRateLimit(limitKey);
        return a;
    }
}

package stubs.relay;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bouncycastle.math.ec.rfc8032.Ed25519;
import org.json.JSONObject;

/*
 * Stand-in for the relay's database: the accounts and everything the APIs keep per account,
 * held in memory and guarded by synchronizing on this object. Also the small crypto and
 * rate-limit helpers the APIs share.
 */
public final class State {
    final SecureRandom random = new SecureRandom();
    /** host:port the relay names itself by (descriptor audience, key-log audience, remote routing). */
    final String audience;
    /** The host names it is also reached by (RelayServer.startHttps), its own in remote routing. */
    final Set<String> names = new LinkedHashSet<>();
    final byte[] issuerSeed = new byte[32];
    final byte[] issuerPub = new byte[32];

    final Map<Long, User> users = new LinkedHashMap<>();
    long nextUserId = 1001;
    final List<Mail> outbox = new ArrayList<>();
    final List<JSONObject> reports = new ArrayList<>();
    final Map<String, Long> vouchCodes = new HashMap<>();
    List<String> turnUrls;
    String turnSecret;

    private final Map<String, Deque<Long>> hits = new HashMap<>();

    State(String audience) {
        this.audience = audience;
        random.nextBytes(issuerSeed);
        Ed25519.generatePublicKey(issuerSeed, 0, issuerPub, 0);
    }

    /** An account of the accounts service, shared by the relay and the messenger API. */
    static final class User {
        long id;
        String username;
        String displayName;
        String email;
        boolean emailVerified;
        String emailCode;
        byte[] passwordSalt;
        byte[] passwordHash;
        /** SHA-256 of each app password handed out at sign-in (the relay's Basic credential). */
        final List<byte[]> appPasswords = new ArrayList<>();
        String resetCode;
        long resetExpires;
        String fnid;
        // messenger
        boolean discoverable = true;
        String status = "";
        long lastSeen;
        /** buddy id -> true once both sides added each other. */
        final Map<Long, Boolean> buddies = new LinkedHashMap<>();
        final Set<Long> blocked = new LinkedHashSet<>();
        final List<JSONObject> notifications = new ArrayList<>();
        long nextNotificationId = 1;
        List<String> rosterDigests = new ArrayList<>();
        // e2e
        byte[] deliveryKeyDigest;
        final Set<String> deliveryTokens = new LinkedHashSet<>();
        final Set<String> contactLinks = new LinkedHashSet<>();
        JSONObject homes;
    }

    /** A mail the server would have sent. */
    public static final class Mail {
        public final String to;
        public final String subject;
        public final String code;

        Mail(String to, String subject, String code) {
            this.to = to;
            this.subject = subject;
            this.code = code;
        }

        @Override
        public String toString() {
            return "Mail(to=" + to + ", subject=" + subject + ", code=" + code + ")";
        }
    }

    User userByName(String name) {
        if (name == null) {
            return null;
        }
        for (User u : users.values()) {
            if (u.username.equalsIgnoreCase(name) || (u.email != null && u.email.equalsIgnoreCase(name))) {
                return u;
            }
        }
        return null;
    }

    User userByFnid(String fnid) {
        for (User u : users.values()) {
            if (u.fnid.equals(fnid)) {
                return u;
            }
        }
        return null;
    }

    /**
     * Sliding-window limit: at most max hits per key within windowMillis, else 429 with the
     * seconds until the oldest hit leaves the window.
     */
    void rateLimit(String key, int max, long windowMillis) {
        checkLimit(key, max, windowMillis);
        hits.get(key).addLast(System.currentTimeMillis());
    }

    /** Like rateLimit but records nothing: for limits on failures, recorded with recordHit. */
    void checkLimit(String key, int max, long windowMillis) {
        long now = System.currentTimeMillis();
        Deque<Long> times = hits.computeIfAbsent(key, k -> new ArrayDeque<>());
        while (!times.isEmpty() && now - times.peekFirst() >= windowMillis) {
            times.pollFirst();
        }
        if (times.size() >= max) {
            long retry = (times.peekFirst() + windowMillis - now + 999) / 1000;
            throw new RelayServer.HttpError(429, "rate_limited", "too many requests, try again later", Math.max(1, retry));
        }
    }

    void recordHit(String key) {
        hits.computeIfAbsent(key, k -> new ArrayDeque<>()).addLast(System.currentTimeMillis());
    }

    void clearRateLimit(String key) {
        hits.remove(key);
    }

    String randomToken(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    byte[] issuerSign(String text) {
        byte[] msg = text.getBytes(StandardCharsets.UTF_8);
        byte[] sig = new byte[64];
        Ed25519.sign(issuerSeed, 0, msg, 0, msg.length, sig, 0);
        return sig;
    }

    static boolean ed25519Verify(byte[] pub, byte[] sig, byte[] msg) {
        if (pub == null || sig == null || pub.length != 32 || sig.length != 64) {
            return false;
        }
        try {
            return Ed25519.verify(sig, 0, pub, 0, msg, 0, msg.length);
        } catch (RuntimeException e) {
            return false;
        }
    }

    static byte[] sha256(byte[]... parts) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            for (byte[] p : parts) {
                md.update(p);
            }
            return md.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    static String b64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    /** Decodes standard Base64, or answers 400 naming the field. */
    static byte[] unb64(String text, String field) {
        try {
            return Base64.getDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new RelayServer.HttpError(400, "bad_request", field + " is not base64");
        }
    }

    static boolean constantTimeEquals(byte[] a, byte[] b) {
        return MessageDigest.isEqual(a, b);
    }
}

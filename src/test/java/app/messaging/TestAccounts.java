package app.messaging;

import java.nio.file.Files;
import java.util.UUID;

import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import app.chat.ChatSession;
import app.model.Ed25519;
import app.model.EncryptedStore;
import app.model.FileStore;
import app.model.PreKeyStore;
import app.model.WireCodec2;
import stubs.relay.RelayServer;
import stubs.relay.State;

/**
 * Test accounts on the relay stand-in, set up through the project's clients: sign up, confirm the
 * address with the code from the stand-in's mail, sign in, and build a device (identity, store,
 * session) for the account. RelayRoundTripTest walks these steps one by one instead.
 */
public final class TestAccounts {
    public static final String PASSWORD = "correct horse battery";

    private TestAccounts() {
    }

    /** Signs up name with PASSWORD, confirms its address and signs in. */
    public static Account signUp(RelayServer server, String name) throws Exception {
        return signUp(server, name, PASSWORD);
    }

    /** Signs up name, confirms its address with the code mailed to it and signs in. */
    public static Account signUp(RelayServer server, String name, String password) throws Exception {
        AccountClient accounts = new AccountClient(server.baseUrl());
        String email = name + "@example.org";
        accounts.postJson("account/signup", AccountClient.signupBody(name, email, password, null));
        String code = null;
        for (State.Mail mail : server.outbox()) {
            if (mail.to.equals(email)) {
                code = mail.code;
            }
        }
        accounts.postJson("account/verify", new JSONObject().put("username", name).put("code", code));
        return accounts.signIn(name, password);
    }

    /** A fresh device identity. */
    public static PreKeyStore newIdentity() throws Exception {
        return new PreKeyStore(UUID.randomUUID().toString(), WireCodec2.generateX25519KeyPair(),
                Ed25519.generate(), WireCodec2.generateX25519KeyPair(), 1, System.currentTimeMillis() / 1000);
    }

    /** An encrypted store in a new temporary directory, under a random key. */
    public static EncryptedStore tempStore(String prefix) throws Exception {
        byte[] key = new byte[32];
        EncryptedStore.random.nextBytes(key);
        return new EncryptedStore(new FileStore(Files.createTempDirectory(prefix).toFile()),
                new SecretKeySpec(key, "AES"));
    }

    /** The account's relay client for identity, with the device registered with preKeys one-time keys of each kind. */
    public static RelayClient registerDevice(RelayServer server, Account account, PreKeyStore identity, int preKeys)
            throws Exception {
        RelayClient relay = new RelayClient(server.baseUrl(), account.username, account.appPassword);
        relay.setIdentity(identity);
        relay.registerDevice(identity, identity.generateEcPreKeys(preKeys), identity.generatePqPreKeys(preKeys));
        return relay;
    }

    /** A new device of account: its AccountSession on a fresh identity and store, keys uploaded. */
    public static AccountSession accountSession(RelayServer server, Account account) throws Exception {
        AccountSession session = new AccountSession(account.userId, newIdentity(), tempStore("acct-" + account.username),
                new RelayClient(server.baseUrl(), account.username, account.appPassword));
        session.initKeys();
        return session;
    }

    /** Signs up name and returns its first device's AccountSession. */
    public static AccountSession accountSession(RelayServer server, String name) throws Exception {
        return accountSession(server, signUp(server, name));
    }

    /** Signs up name and builds its ChatSession on a fresh store, as LoadSiteContinuation does. */
    public static ChatSession chatSession(RelayServer server, String name) throws Exception {
        return chatSession(server, name, tempStore("chat-" + name));
    }

    /** Signs up name and builds its ChatSession on store, as LoadSiteContinuation does. */
    public static ChatSession chatSession(RelayServer server, String name, EncryptedStore store) throws Exception {
        return chatSession(server, signUp(server, name), store);
    }

    /** A device of account (the app's other own device, or a contact's first) on store, its keys on the relay. */
    public static ChatSession chatSession(RelayServer server, Account account, EncryptedStore store) throws Exception {
        PreKeyStore identity = newIdentity();
        String base = server.baseUrl();
        RelayClient relayClient = new RelayClient(base, account.username, account.appPassword);
        relayClient.setIdentity(identity);
        ChatSession session = new ChatSession(account.username, account.userId, identity, store, relayClient,
                new MessengerClient(base, account.username, account.appPassword));
        session.messageSender.initKeys();
        return session;
    }

    /**
     * What a sign-in leaves in vault: a device identity and account's credential, with contact in
     * the roster kept by hand (offServer, which the start does not replace) under name.
     */
    public static void storeSignedIn(EncryptedStore vault, RelayServer server, Account account, ChatSession contact,
            String name) throws Exception {
        vault.saveIdentity(newIdentity());
        vault.writeRecord("credential", new JSONObject().put("relay", server.baseUrl())
                .put("username", account.username).put("appPassword", account.appPassword)
                .put("userId", account.userId));
        vault.writeRecord("roster", new JSONObject().put("offServer", true).put("items", new org.json.JSONArray()
                .put(new JSONObject().put("id", contact.selfId).put("name", name).put("handle", contact.username))));
    }
}

package io.galretia.messenger.app;

import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import java.nio.file.Files;
import java.util.UUID;

import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

import app.chat.ChatSession;
import app.chat.VaultRepository;
import app.messaging.Account;
import app.messaging.AccountClient;
import app.messaging.RelayClient;
import app.messaging.RelayClient2;
import app.model.Ed25519;
import app.model.EncryptedStore;
import app.model.FileStore;
import app.model.PreKeyStore;
import app.model.WireCodec2;
import stubs.relay.RelayServer;
import stubs.relay.State;

/**
 * The service as the program starts it: B's identity and credential sit in B's vault, the service
 * builds B's ChatSession from them, and its poll loop fetches a text A sends and posts a message
 * notification.
 */
@RunWith(RobolectricTestRunner.class)
public class MessengerServiceTest {

    /** Signs up, verifies and signs in name against the stand-in and builds its ChatSession on store. */
    private static ChatSession join(RelayServer server, String name, EncryptedStore store) throws Exception {
        String base = server.baseUrl();
        AccountClient accounts = new AccountClient(base);
        String email = name + "@example.org";
        accounts.postJson("account/signup", AccountClient.signupBody(name, email, "correct horse battery", null));
        String code = null;
        for (State.Mail mail : server.outbox()) {
            if (mail.to.equals(email)) {
                code = mail.code;
            }
        }
        accounts.postJson("account/verify", new JSONObject().put("username", name).put("code", code));
        Account account = accounts.signIn(name, "correct horse battery");
        PreKeyStore identity = new PreKeyStore(UUID.randomUUID().toString(), WireCodec2.generateX25519KeyPair(),
                Ed25519.generate(), WireCodec2.generateX25519KeyPair(), 1, System.currentTimeMillis() / 1000);
        RelayClient relayClient = new RelayClient(base, account.username, account.appPassword);
        relayClient.setIdentity(identity);
        ChatSession session = new ChatSession(account.username, account.userId, identity, store, relayClient,
                new RelayClient2(base, account.username, account.appPassword));
        session.messageSender.initKeys();
        return session;
    }

    @Test
    public void pollLoopNotifiesOfAnIncomingText() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        try (RelayServer server = RelayServer.start(0)) {
            byte[] key = new byte[32];
            EncryptedStore.random.nextBytes(key);
            ChatSession ann = join(server, "ann_svc", new EncryptedStore(
                    new FileStore(Files.createTempDirectory("svc-ann").toFile()), new SecretKeySpec(key, "AES")));
            EncryptedStore vault = VaultRepository.vaultRepository(context);
            ChatSession ben = join(server, "ben_svc", vault);
            vault.saveIdentity(ben.identity);
            // The record loadCredential reads; the app's sign-in writes it under "credential".
            vault.writeRecord("credential", new JSONObject().put("relay", server.baseUrl())
                    .put("username", ben.username).put("appPassword", ben.api.apiKey)
                    .put("userId", ben.selfId));

            ServiceController<MessengerService> service = Robolectric.buildService(MessengerService.class)
                    .create().startCommand(0, 1);
            try {
                assertTrue(ann.sendMessage(ben.selfId, "hello Ben", null, null).hasDelivered());
                String expected = context.getString(app.R.string.notification_new_message);
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                boolean posted = false;
                // The loop runs on its own thread; a few cycles are allowed.
                for (long end = System.currentTimeMillis() + 20_000; !posted && System.currentTimeMillis() < end; ) {
                    Thread.sleep(200);
                    for (Notification n : Shadows.shadowOf(nm).getAllNotifications()) {
                        posted |= "galretia.messages".equals(n.getChannelId())
                                && expected.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
                    }
                }
                assertTrue("no message notification was posted", posted);
            } finally {
                service.destroy();
            }
        }
    }
}

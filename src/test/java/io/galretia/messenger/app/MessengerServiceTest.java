package io.galretia.messenger.app;

import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

import app.chat.ChatSession;
import app.chat.VaultRepository;
import app.messaging.TestAccounts;
import app.model.EncryptedStore;
import stubs.relay.RelayServer;

/**
 * The service as the program starts it: B's identity and credential sit in B's vault, the service
 * builds B's ChatSession from them, and its poll loop fetches a text A sends and posts a message
 * notification.
 */
@RunWith(RobolectricTestRunner.class)
public class MessengerServiceTest {

    @Test
    public void pollLoopNotifiesOfAnIncomingText() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        try (RelayServer server = RelayServer.start(0)) {
            ChatSession ann = TestAccounts.chatSession(server, "ann_svc");
            EncryptedStore vault = VaultRepository.vaultRepository(context);
            ChatSession ben = TestAccounts.chatSession(server, "ben_svc", vault);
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

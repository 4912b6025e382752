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
import app.model.CallSignal;
import app.messaging.TestAccounts;
import app.model.EncryptedStore;
import stubs.relay.RelayServer;

/**
 * The service as the program starts it: B's identity and credential sit in B's vault, the service
 * builds B's ChatSession from them, and its poll loop fetches a text A sends and posts a message
 * notification; a call A places rings as a call notification.
 */
@RunWith(RobolectricTestRunner.class)
public class MessengerServiceTest {

    /** Stores ben's identity and credential where the service reads them. */
    private static ChatSession storeBen(Context context, RelayServer server, String name) throws Exception {
        EncryptedStore vault = VaultRepository.vaultRepository(context);
        ChatSession ben = TestAccounts.chatSession(server, name, vault);
        vault.saveIdentity(ben.identity);
        // The record loadCredential reads; the app's sign-in writes it under "credential".
        vault.writeRecord("credential", new JSONObject().put("relay", server.baseUrl())
                .put("username", ben.username).put("appPassword", ben.api.apiKey)
                .put("userId", ben.selfId));
        return ben;
    }

    /** Whether a notification on channel with the given text (any text when null) is posted, waiting up to 20 s. */
    private static boolean posted(Context context, String channel, String text) throws InterruptedException {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The loop runs on its own thread; a few cycles are allowed.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; ) {
            Thread.sleep(200);
            for (Notification n : Shadows.shadowOf(nm).getAllNotifications()) {
                if (channel.equals(n.getChannelId())
                        && (text == null || text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT))))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void pollLoopNotifiesOfAnIncomingText() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        try (RelayServer server = RelayServer.start(0)) {
            ChatSession ann = TestAccounts.chatSession(server, "ann_svc");
            ChatSession ben = storeBen(context, server, "ben_svc");

            ServiceController<MessengerService> service = Robolectric.buildService(MessengerService.class)
                    .create().startCommand(0, 1);
            try {
                assertTrue(ann.sendMessage(ben.selfId, "hello Ben", null, null).hasDelivered());
                assertTrue("no message notification was posted",
                        posted(context, "galretia.messages", context.getString(app.R.string.notification_new_message)));
            } finally {
                service.destroy();
            }
        }
    }

    @Test
    public void pollLoopRingsForAnIncomingCall() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        try (RelayServer server = RelayServer.start(0)) {
            ChatSession ann = TestAccounts.chatSession(server, "ann_ring");
            ChatSession ben = storeBen(context, server, "ben_ring");
            ServiceController<MessengerService> service = Robolectric.buildService(MessengerService.class)
                    .create().startCommand(0, 1);
            try {
                ann.sendCallSignal(ben.selfId, new CallSignal("call-offer", "ring-1", "v=0", null, false, null, null, false));
                assertTrue("no call notification was posted", posted(context, "galretia.calls", null));
            } finally {
                service.destroy();
            }
        }
    }
}

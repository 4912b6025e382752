package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

import app.messaging.AccountsMode;
import app.messaging.RelayDescriptor;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import stubs.relay.RelayServer;

/**
 * Relay discovery for the address the user typed: the descriptor is fetched on the IO pool and
 * handed back as is; an address where nothing answers gives null.
 */
public class RelayDiscoveryTest {
    @Test
    public void theTypedRelaysDescriptorIsFetchedAndADeadAddressGivesNull() throws Exception {
        String dead;
        try (RelayServer server = RelayServer.start(0)) {
            RelayDescriptor found = (RelayDescriptor) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> new FetchDescriptorJob(new SiteConfig(server.baseUrl() + "/", null, false)).run(continuation));
            assertEquals(AccountsMode.SHARED, found.accounts);
            assertEquals(Arrays.asList(3), found.protocolVersions);
            dead = server.baseUrl();
        }
        assertNull(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> FetchUrlCoroutineKt.fetchUrlCoroutine(dead, continuation)));
    }
}

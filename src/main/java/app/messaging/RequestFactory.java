/*
 * A Function0 that builds one of two network objects from a RelayClient, chosen by kind. Kind 0
 * yields an OkHttpClient, and any other kind yields an AnonRelayClient.
 */
package app.messaging;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;
import okhttp3.OkHttpClient;

public final class RequestFactory implements Function0 {

    @Override
    public final Object invoke() {
        // Kind 0 derives a client from source.httpClient with 40-second call and read timeouts;
        // any other kind builds an AnonRelayClient.
        switch (kind) {
            case 0 -> {
                // newBuilder starts from the source client's settings, so only the two timeouts
                // differ.
                OkHttpClient.Builder b = source.httpClient.newBuilder();
                TimeUnit sec = TimeUnit.SECONDS;
                b.callTimeout(40L, sec);
                b.readTimeout(40L, sec);
                return b.build();
            }
            default -> {
                return new AnonRelayClient(source.baseUrl, source.apiSegment, source.httpClient);
            }
        }
    }

    /**
     * Chooses which object invoke builds; only 0 is special.
     */
    public final int kind;
    public final RelayClient source;

    public RequestFactory(RelayClient source, int kind) {
        this.kind = kind;
        this.source = source;
    }
}

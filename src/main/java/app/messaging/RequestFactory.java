package app.messaging;

import java.util.concurrent.TimeUnit;

public final class RequestFactory implements m2.a_2 {

    @Override
    public final Object a() {
        // Kind 0 derives a client from source.httpClient with two 40-second settings; any other
        // kind builds a RelayClient3.
        switch (kind) {
            case 0 -> {
                F2.v_2 b = source.httpClient.a();
                TimeUnit sec = TimeUnit.SECONDS;
                b.a(40L, sec);
                b.x = G2.b_2.b(40L, sec);
                return new F2.w_2(b);
            }
            default -> {
                return new RelayClient3(source.baseUrl, source.apiSegment, source.httpClient);
            }
        }
    }

    public final int kind;
    public final RelayClient source;

    public RequestFactory(RelayClient source, int kind) {
        this.kind = kind;
        this.source = source;
    }
}

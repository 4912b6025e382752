/*
 * OkHttp interceptor that repeats a request after connection-stage failures while attempts remain.
 * The budget depends on the host: literal IPv4 or IPv6 hosts get one try per entry in
 * RouteSelector.routes, and other hosts get one try. Each IOException uses up one attempt.
 * Connect, TLS and handshake errors, and socket timeouts whose message mentions connect, are
 * retried; anything else is rethrown at once.
 */
package app.messaging;

import app.bridge.HandshakeFailedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.regex.Pattern;

import javax.net.ssl.SSLException;

/** Re-runs a request after a connect failure while further routes remain. */
public final class RetryInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) {
        Request request = chain.request();
        String host = request.url().host();
        int attempts;
        // literal IP addresses get one attempt per route, host names only one
        if (!StringsKt.contains((CharSequence) host, ':', false)) {
            Pattern pattern = Pattern.compile("[0-9.]+");
            Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
            // matches requires the whole host to be digits and dots, so a name such as a1.example
            // falls to the single-attempt branch.
            if (!pattern.matcher(host).matches()) {
                attempts = 1;
            } else {
                attempts = ((List) RouteSelector.routes).size();
            }
        } else {
            attempts = ((List) RouteSelector.routes).size();
        }
        while (true) {
            try {
                return chain.proceed(request);
            } catch (Exception caught) {
                if (!(caught instanceof IOException)) {
                    throw sneakyThrow(caught);
                }
                IOException exception = (IOException) caught;
                attempts--;
                boolean retryable;
                if (!(exception instanceof ConnectException) && !(exception instanceof SSLException) && !(exception instanceof HandshakeFailedException)) {
                    retryable = false;
                    // A timeout is retried only when its message contains "connect" (case-sensitive);
                    // a null message is checked as an empty one.
                    if (exception instanceof SocketTimeoutException) {
                        String message = exception.getMessage();
                        if (message == null) {
                            message = "";
                        }
                        if (StringsKt.contains((CharSequence) message, (CharSequence) "connect", false)) {
                            retryable = true;
                        }
                    }
                } else {
                    retryable = true;
                }
                // routes is read again on each failure, so emptying it between tries stops the
                // retries. With no routes and an IP host, the budget starts at 0, and the first
                // failure is thrown.
                if (attempts <= 0 || ((List) RouteSelector.routes).isEmpty() || !retryable) {
                    throw sneakyThrow(exception);
                }
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

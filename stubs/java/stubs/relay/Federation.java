package stubs.relay;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;

import stubs.relay.RelayServer.HttpError;

/*
 * Stand-in for the link between relays: a relay stand-in asks another for an address of its own
 * (federation/devices|bundles/{fnid}) or hands it its user's copies (federation/send). A relay
 * named by host alone is reached at https://host (through HostTunnel in the tests, trusting what
 * the JVM's trust store holds now); one named host:port, as a stand-in names itself, at
 * http://host:port. The other relay's error answers come back as they are.
 */
final class Federation {
    private Federation() {
    }

    static JSONObject call(String host, String method, String rel, JSONObject body) throws JSONException {
        String base = (host.indexOf(':') >= 0 ? "http://" : "https://") + host;
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(base + RelayServer.API + rel).openConnection();
            if (http instanceof HttpsURLConnection) {
                TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trust.init((KeyStore) null);
                SSLContext tls = SSLContext.getInstance("TLS");
                tls.init(null, trust.getTrustManagers(), null);
                ((HttpsURLConnection) http).setSSLSocketFactory(tls.getSocketFactory());
            }
            http.setRequestMethod(method);
            http.setConnectTimeout(10_000);
            http.setReadTimeout(20_000);
            if (body != null) {
                http.setDoOutput(true);
                http.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = http.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = http.getResponseCode();
            InputStream in = status < 400 ? http.getInputStream() : http.getErrorStream();
            JSONObject answer = new JSONObject(in == null ? "{}" : new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (status >= 400) {
                throw new HttpError(status, answer.optString("code", "remote_error"), answer.optString("message", host + " answered " + status));
            }
            return answer;
        } catch (IOException | GeneralSecurityException e) {
            throw new HttpError(502, "relay_unreachable", host + " could not be reached: " + e.getMessage());
        }
    }
}

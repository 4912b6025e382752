/*
 * Serializes an Envelope into UTF-8 JSON bytes by appending text to one StringBuilder in a fixed
 * key order: v, type, header, then x3dh and pq only when present, and ct last. The header value is
 * the sender's own JSON bytes, decoded as UTF-8 and spliced in verbatim. The handshake object goes
 * through WireCodec.canonicalJson with HEADER_FIELDS. Both ciphertexts become standard Base64
 * strings passed through WireCodec.jsonQuote.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.nio.charset.Charset;
import java.util.Base64;
import java.util.List;

import org.json.JSONObject;
import kotlin.collections.CollectionsKt;

/**
 * Encodes an {@link Envelope} as JSON bytes. Byte fields are written as Base64.
 */
public abstract class HeaderEncoder {
    /**
     * Field names handed to WireCodec.canonicalJson together with the handshake object when the
     * x3dh member is written.
     */
    public static final List<String> HEADER_FIELDS = CollectionsKt.listOf(new String[]{"ik_dh", "ik_sig", "ek", "spk_id", "opk_id"});

    public static byte[] encodeHeader(Envelope envelope) {
        StringBuilder sb = new StringBuilder();
        sb.append("{\"v\":");
        // The version is appended as a bare number, with no quotes around it.
        sb.append(envelope.v);
        sb.append(",\"type\":");
        sb.append(WireCodec.jsonQuote(envelope.type));
        sb.append(",\"header\":");
        Charset charset = Charsets.UTF_8;
        sb.append(new String(envelope.from.toJsonBytes(), charset));
        JSONObject jSONObject = envelope.handshake;
        if (jSONObject != null) {
            sb.append(",\"x3dh\":");
            sb.append(WireCodec.canonicalJson(jSONObject, HEADER_FIELDS));
        }
        PQEnvelope pQEnvelope = envelope.pq;
        if (pQEnvelope != null) {
            sb.append(",\"pq\":{\"kind\":");
            sb.append(WireCodec.jsonQuote(pQEnvelope.kind));
            sb.append(",\"id\":");
            // The pq id is also written unquoted, as a JSON number.
            sb.append(pQEnvelope.id);
            sb.append(",\"ct\":");
            byte[] pqCiphertext = pQEnvelope.ciphertext;
            String encodeToString = Base64.getEncoder().encodeToString(pqCiphertext);
            Intrinsics.checkNotNullExpressionValue(encodeToString, "encodeToString(...)");
            sb.append(WireCodec.jsonQuote(encodeToString));
            sb.append('}');
        }
        sb.append(",\"ct\":");
        byte[] ciphertext = envelope.ciphertext;
        String encodeToString2 = Base64.getEncoder().encodeToString(ciphertext);
        Intrinsics.checkNotNullExpressionValue(encodeToString2, "encodeToString(...)");
        sb.append(WireCodec.jsonQuote(encodeToString2));
        sb.append('}');
        String json = sb.toString();
        Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
        byte[] bytes = json.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        return bytes;
    }
}

/*
 * Carries the fields of one message header: a dh byte array, two counters pn and n, and an
 * optional pqdh/pqct pair. toJsonBytes turns it into a UTF-8 JSON object with the byte arrays in
 * standard Base64. equals and hashCode compare arrays by content rather than by reference, so two
 * headers holding the same bytes are equal.
 */
package app.model;

import app.util.DataUtils;
import app.fragment.Strings;
import kotlin.text.Charsets;
import app.hashing.HashCombiner;
import java.util.Arrays;
import java.util.Base64;
import java.util.Objects;

public final class MessageHeader {
    public final byte[] dh;
    public final int pn;
    public final int n;
    public final byte[] pqdh;
    public final byte[] pqct;

    public MessageHeader(byte[] dh, int pn, int n, byte[] pqdh, byte[] pqct) {
        this.dh = dh;
        this.pn = pn;
        this.n = n;
        this.pqdh = pqdh;
        this.pqct = pqct;
    }

    /**
     * Builds the JSON by hand with the keys in the order dh, pn, n, then pqdh and pqct; for
     * dh={1,2}, pn=0, n=3 and no extra fields the result is the UTF-8 bytes of
     * {"dh":"AQI=","pn":0,"n":3}.
     */
    public final byte[] toJsonBytes() {
        StringBuilder sb = new StringBuilder("{\"dh\":\"");
        byte[] dhBytes = this.dh;
        // dh must be non-null, since the Base64 encoder rejects a null array.
        sb.append(Base64.getEncoder().encodeToString(dhBytes));
        sb.append("\",\"pn\":");
        sb.append(this.pn);
        sb.append(",\"n\":");
        sb.append(this.n);
        byte[] pqdhBytes = this.pqdh;
        // The two extra fields are written only as a pair: if either is null, neither key appears
        // in the output.
        if (pqdhBytes != null) {
            byte[] pqctBytes = this.pqct;
            if (pqctBytes != null) {
                sb.append(",\"pqdh\":\"");
                sb.append(Base64.getEncoder().encodeToString(pqdhBytes));
                sb.append("\",\"pqct\":\"");
                sb.append(Base64.getEncoder().encodeToString(pqctBytes));
                sb.append("\"");
            }
        }
        sb.append("}");
        String json = sb.toString();
        byte[] bytes = json.getBytes(Charsets.UTF_8);
        return bytes;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MessageHeader)) {
            return false;
        }
        MessageHeader other = (MessageHeader) obj;
        if (!Arrays.equals(this.dh, other.dh)) {
            return false;
        }
        if (this.pn != other.pn) {
            return false;
        }
        if (this.n != other.n) {
            return false;
        }
        if (!Arrays.equals(this.pqdh, other.pqdh)) {
            return false;
        }
        if (Arrays.equals(this.pqct, other.pqct)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        int result = Arrays.hashCode(this.dh) * 31;
        int result2 = HashCombiner.combine(this.pn, result, 31);
        int result3 = HashCombiner.combine(this.n, result2, 31);
        byte[] pqdhBytes = this.pqdh;
        // A null pqdh or pqct contributes 0, so headers without the extra fields still hash.
        int result4 = (result3 + (pqdhBytes == null ? 0 : Arrays.hashCode(pqdhBytes))) * 31;
        byte[] pqctBytes = this.pqct;
        return result4 + (pqctBytes != null ? Arrays.hashCode(pqctBytes) : 0);
    }

    public final String toString() {
        // Arrays print as lists of decimal element values, and the text is labelled Header.
        String dhText = Arrays.toString(this.dh);
        String pqdhText = Arrays.toString(this.pqdh);
        String pqctText = Arrays.toString(this.pqct);
        StringBuilder builder = new StringBuilder("Header(dh=");
        builder.append(dhText);
        builder.append(", pn=");
        builder.append(this.pn);
        builder.append(", n=");
        Strings.appendFields(builder, this.n, ", pqdh=", pqdhText, ", pqct=");
        return DataUtils.finishString(builder, pqctText, ")");
    }
}

package app.model;

import kotlin.text.Charsets;

/** Label bytes prefixed to signed post-quantum prekey and capability data. */
public abstract class ProtocolLabels {
    /**
     * Signatures cover these exact UTF-8 bytes, so changing a label string changes every signature
     * made over it.
     */
    public static final byte[] SPK_LABEL = "AcmeChatE2E_PQSPK_v2".getBytes(Charsets.UTF_8);
    public static final byte[] OPK_LABEL = "AcmeChatE2E_PQOPK_v2".getBytes(Charsets.UTF_8);
    public static final byte[] CAPS_LABEL = "AcmeChatE2E_Caps_v2".getBytes(Charsets.UTF_8);
}

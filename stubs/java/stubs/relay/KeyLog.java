package stubs.relay;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for the relay's key transparency log (TrustLogVerifier: /e2e/log/head, consistency,
 * inclusion, device entries): an append-only Merkle tree in the RFC 6962 shape. A leaf is
 * SHA-256(0x00 || "v2|publish|<subject>|<device>|<ik_sig b64>|<ik_dh b64>"), an inner node
 * SHA-256(0x01 || left || right); proofs follow RFC 6962 section 2.1.
 */
final class KeyLog {
    private final List<byte[]> leaves = new ArrayList<>();

    /**
     * The subject a device key is published under. The client's WireCodec2.logSubject is not in
     * the checkout; this is the form the stand-in publishes (the handle-less one the client also
     * tries): "<audience>|<userId>", with "|<handle>" appended when a handle is given.
     */
    static String subject(long userId, String handle, String audience) {
        return audience + "|" + userId + (handle == null ? "" : "|" + handle);
    }

    static byte[] leafHash(String subject, String deviceId, String ikSigB64, String ikDhB64) {
        byte[] preimage = ("v2|publish|" + subject + "|" + deviceId + "|" + ikSigB64 + "|" + ikDhB64)
                .getBytes(StandardCharsets.UTF_8);
        return State.sha256(new byte[]{0}, preimage);
    }

    static byte[] node(byte[] left, byte[] right) {
        return State.sha256(new byte[]{1}, left, right);
    }

    /** Appends a leaf hash and returns its index. */
    int append(byte[] leaf) {
        leaves.add(leaf);
        return leaves.size() - 1;
    }

    int size() {
        return leaves.size();
    }

    byte[] leaf(int index) {
        return leaves.get(index);
    }

    byte[] root(int size) {
        return size == 0 ? State.sha256() : mth(0, size);
    }

    private byte[] mth(int from, int to) {
        int n = to - from;
        if (n == 1) {
            return leaves.get(from);
        }
        int k = split(n);
        return node(mth(from, from + k), mth(from + k, to));
    }

    /** Largest power of two smaller than n (n > 1). */
    private static int split(int n) {
        int k = 1;
        while (k << 1 < n) {
            k <<= 1;
        }
        return k;
    }

    /** Audit path of leaf m in the tree of the first size leaves. */
    List<byte[]> inclusion(int m, int size) {
        List<byte[]> path = new ArrayList<>();
        path(m, 0, size, path);
        return path;
    }

    private void path(int m, int from, int to, List<byte[]> out) {
        int n = to - from;
        if (n <= 1) {
            return;
        }
        int k = split(n);
        if (m < k) {
            path(m, from, from + k, out);
            out.add(mth(from + k, to));
        } else {
            path(m - k, from + k, to, out);
            out.add(mth(from, from + k));
        }
    }

    /** Consistency proof from the tree of the first m leaves to that of the first n. */
    List<byte[]> consistency(int m, int n) {
        List<byte[]> proof = new ArrayList<>();
        if (m > 0 && m < n) {
            subproof(m, 0, n, true, proof);
        }
        return proof;
    }

    private void subproof(int m, int from, int to, boolean complete, List<byte[]> out) {
        int n = to - from;
        if (m == n) {
            if (!complete) {
                out.add(mth(from, to));
            }
            return;
        }
        int k = split(n);
        if (m <= k) {
            subproof(m, from, from + k, complete, out);
            out.add(mth(from + k, to));
        } else {
            subproof(m - k, from + k, to, false, out);
            out.add(mth(from, from + k));
        }
    }
}

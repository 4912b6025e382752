/*
 * Answers Solana JSON-RPC calls against a one-node ledger held in this object, with handle and
 * credit synchronized. handle parses one request or a batch, one wraps each result or RpcError in
 * a JSON-RPC envelope, and call dispatches by method name. sendTransaction goes through execute,
 * which applies the transfers to a copy of the balances and commits them only when every
 * instruction passes; record then advances the slot and indexes the signature per account.
 */
package stubs.relay;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Stand-in for the wallet's Solana JSON-RPC endpoint (WalletState's default
 * https://api.mainnet-beta.solana.com; the app's RPC client itself is not in the checkout): a
 * one-node ledger in memory with getBalance, getSignaturesForAddress, getLatestBlockhash,
 * requestAirdrop, sendTransaction (legacy/v0 wire format, Ed25519 signatures checked, System
 * Program transfers executed, 5000 lamports fee per signature), getSignatureStatuses,
 * getTransaction, getMinimumBalanceForRentExemption, getSlot, getBlockHeight and getHealth.
 */
final class WalletRpc {
    private static final String ALPHABET = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz";
    private static final byte[] SYSTEM_PROGRAM = new byte[32];
    private static final String COMPUTE_BUDGET = "ComputeBudget111111111111111111111111111111";
    private static final String MEMO = "MemoSq4gqABAXKb96qnH8TysNcWxMyWCqXgDLGmfcHr";
    private static final long FEE_PER_SIGNATURE = 5000;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Long> balances = new HashMap<>();
    private final Map<String, List<String>> history = new HashMap<>();
    private final Map<String, JSONObject> transactions = new LinkedHashMap<>();
    private final Map<String, Long> blockhashes = new HashMap<>();
    private long slot = 1;

    synchronized void credit(String address, long lamports) {
        requireAddress(address);
        balances.merge(address, lamports, Long::sum);
    }

    /** One JSON-RPC request or a batch of them. */
    synchronized String handle(String text) {
        try {
            String trimmed = text.trim();
            if (trimmed.startsWith("[")) {
                JSONArray batch = new JSONArray(trimmed);
                JSONArray out = new JSONArray();
                for (int i = 0; i < batch.length(); i++) {
                    out.put(one(batch.optJSONObject(i)));
                }
                return out.toString();
            }
            return one(new JSONObject(trimmed)).toString();
        } catch (JSONException e) {
            return "{\"jsonrpc\":\"2.0\",\"id\":null,\"error\":{\"code\":-32700,\"message\":\"Parse error\"}}";
        }
    }

    private JSONObject one(JSONObject req) throws JSONException {
        JSONObject res = new JSONObject().put("jsonrpc", "2.0").put("id", req == null ? JSONObject.NULL : req.opt("id"));
        if (req == null || !req.has("method")) {
            return res.put("error", error(-32600, "Invalid request"));
        }
        JSONArray params = req.optJSONArray("params");
        if (params == null) {
            params = new JSONArray();
        }
        try {
            return res.put("result", call(req.getString("method"), params));
        } catch (RpcError e) {
            return res.put("error", error(e.code, e.getMessage()));
        }
    }

    private Object call(String method, JSONArray p) throws JSONException {
        switch (method) {
            case "getHealth": return "ok";
            case "getSlot":
            // Both methods return the same counter, which moves only when an airdrop or
            // transaction is recorded. On Solana, slots advance with time and block height trails
            // the slot.
            case "getBlockHeight": return slot;
            case "getBalance": return context(balances.getOrDefault(requireAddress(p.optString(0)), 0L));
            case "getMinimumBalanceForRentExemption": return (p.optLong(0) + 128) * 3480 * 2;
            case "getLatestBlockhash": {
                byte[] hash = new byte[32];
                random.nextBytes(hash);
                String blockhash = encode(hash);
                blockhashes.put(blockhash, slot);
                return context(new JSONObject().put("blockhash", blockhash).put("lastValidBlockHeight", slot + 150));
            }
            case "requestAirdrop": {
                String to = requireAddress(p.optString(0));
                long lamports = p.optLong(1);
                if (lamports <= 0 || lamports > 5_000_000_000L) {
                    throw new RpcError(-32602, "Invalid param: airdrop amount");
                }
                byte[] sig = new byte[64];
                random.nextBytes(sig);
                String signature = encode(sig);
                balances.merge(to, lamports, Long::sum);
                record(signature, List.of(to), 0);
                return signature;
            }
            case "sendTransaction": {
                JSONObject options = p.optJSONObject(1);
                String encoding = options == null ? "base58" : options.optString("encoding", "base58");
                byte[] wire;
                try {
                    wire = encoding.equals("base64") ? Base64.getDecoder().decode(p.getString(0)) : decode(p.getString(0));
                } catch (IllegalArgumentException e) {
                    throw new RpcError(-32602, "invalid transaction: " + e.getMessage());
                }
                return execute(wire);
            }
            case "getSignaturesForAddress": {
                String address = requireAddress(p.optString(0));
                JSONObject options = p.optJSONObject(1);
                int limit = options == null ? 1000 : Math.min(1000, options.optInt("limit", 1000));
                // Only limit and before are read; until and commitment are ignored here, whereas
                // Solana honours until.
                String before = options == null ? "" : options.optString("before");
                List<String> sigs = history.getOrDefault(address, List.of());
                JSONArray out = new JSONArray();
                boolean skipping = !before.isEmpty();
                for (int i = sigs.size() - 1; i >= 0 && out.length() < limit; i--) {
                    if (skipping) {
                        skipping = !sigs.get(i).equals(before);
                        continue;
                    }
                    JSONObject tx = transactions.get(sigs.get(i));
                    out.put(new JSONObject().put("signature", sigs.get(i)).put("slot", tx.getLong("slot"))
                            .put("err", JSONObject.NULL).put("memo", JSONObject.NULL).put("blockTime", tx.getLong("blockTime"))
                            .put("confirmationStatus", "finalized"));
                }
                return out;
            }
            case "getSignatureStatuses": {
                JSONArray sigs = p.optJSONArray(0);
                JSONArray out = new JSONArray();
                for (int i = 0; sigs != null && i < sigs.length(); i++) {
                    JSONObject tx = transactions.get(sigs.optString(i));
                    out.put(tx == null ? JSONObject.NULL : new JSONObject().put("slot", tx.getLong("slot"))
                            .put("confirmations", JSONObject.NULL).put("err", JSONObject.NULL)
                            .put("confirmationStatus", "finalized"));
                }
                return context(out);
            }
            case "getTransaction": {
                // The stored record has only slot, blockTime, meta.err, meta.fee, the signature
                // and the account keys, and any encoding option is ignored. Solana returns the
                // full message and meta.
                JSONObject tx = transactions.get(p.optString(0));
                return tx == null ? JSONObject.NULL : tx;
            }
            default:
                throw new RpcError(-32601, "Method not found");
        }
    }

    /** Checks and applies a signed transaction; returns its first signature. */
    private String execute(byte[] wire) throws JSONException {
        int[] pos = {0};
        int sigCount = shortVec(wire, pos);
        byte[][] sigs = new byte[sigCount][];
        for (int i = 0; i < sigCount; i++) {
            sigs[i] = take(wire, pos, 64);
        }
        byte[] message = Arrays.copyOfRange(wire, pos[0], wire.length);
        // Version 0 messages are accepted, but the address lookup tables that follow their
        // instructions are never read. An account index that points into them is therefore
        // rejected, unlike Solana, which resolves it.
        if ((wire[pos[0]] & 0x80) != 0) {
            if ((wire[pos[0]] & 0x7f) != 0) {
                throw new RpcError(-32602, "unsupported transaction version");
            }
            pos[0]++;
        }
        int required = take(wire, pos, 1)[0] & 0xff;
        // The header's read-only counts are skipped, so account writability is not checked here,
        // although Solana enforces it.
        take(wire, pos, 2);
        int keyCount = shortVec(wire, pos);
        byte[][] keys = new byte[keyCount][];
        for (int i = 0; i < keyCount; i++) {
            keys[i] = take(wire, pos, 32);
        }
        String blockhash = encode(take(wire, pos, 32));
        if (sigCount == 0 || sigCount != required || required > keyCount) {
            throw new RpcError(-32602, "invalid transaction: signature count does not match the header");
        }
        for (int i = 0; i < sigCount; i++) {
            if (!State.ed25519Verify(keys[i], sigs[i], message)) {
                throw new RpcError(-32003, "Transaction signature verification failure");
            }
        }
        String signature = encode(sigs[0]);
        if (transactions.containsKey(signature)) {
            throw new RpcError(-32002, "Transaction simulation failed: This transaction has already been processed");
        }
        Long issued = blockhashes.get(blockhash);
        if (issued == null || slot - issued > 150) {
            throw new RpcError(-32002, "Transaction simulation failed: Blockhash not found");
        }
        Map<String, Long> next = new HashMap<>(balances);
        // The fee is 5000 lamports per signature and nothing more. A compute-unit price set by a
        // ComputeBudget instruction adds no prioritization fee here, unlike Solana.
        long fee = FEE_PER_SIGNATURE * sigCount;
        debit(next, encode(keys[0]), fee);
        List<String> touched = new ArrayList<>();
        for (byte[] k : keys) {
            touched.add(encode(k));
        }
        int instructions = shortVec(wire, pos);
        for (int i = 0; i < instructions; i++) {
            int program = take(wire, pos, 1)[0] & 0xff;
            int accountCount = shortVec(wire, pos);
            byte[] accountIdx = take(wire, pos, accountCount);
            byte[] data = take(wire, pos, shortVec(wire, pos));
            if (program >= keyCount) {
                throw new RpcError(-32602, "invalid transaction: program index out of range");
            }
            String programId = encode(keys[program]);
            if (programId.equals(COMPUTE_BUDGET) || programId.equals(MEMO)) {
                continue;
            }
            if (!Arrays.equals(keys[program], SYSTEM_PROGRAM) || data.length != 12 || le(data, 0, 4) != 2 || accountCount < 2) {
                throw new RpcError(-32002, "Transaction simulation failed: only System Program transfers are supported");
            }
            int from = accountIdx[0] & 0xff;
            int to = accountIdx[1] & 0xff;
            if (from >= required || to >= keyCount) {
                throw new RpcError(-32002, "Transaction simulation failed: missing required signature for instruction");
            }
            long lamports = le(data, 4, 8);
            debit(next, encode(keys[from]), lamports);
            next.merge(encode(keys[to]), lamports, Long::sum);
        }
        balances.clear();
        balances.putAll(next);
        record(signature, touched, fee);
        return signature;
    }

    private static void debit(Map<String, Long> balances, String address, long lamports) {
        long have = balances.getOrDefault(address, 0L);
        // Only a negative amount or a shortfall fails. No rent check follows, so a transfer may
        // leave a nonzero balance below the rent-exempt minimum, which Solana rejects.
        if (lamports < 0 || have < lamports) {
            throw new RpcError(-32002, "Transaction simulation failed: Attempt to debit an account but found no record of a prior credit.");
        }
        balances.put(address, have - lamports);
    }

    private void record(String signature, List<String> accounts, long fee) throws JSONException {
        slot++;
        transactions.put(signature, new JSONObject().put("slot", slot).put("blockTime", System.currentTimeMillis() / 1000)
                .put("meta", new JSONObject().put("err", JSONObject.NULL).put("fee", fee))
                .put("transaction", new JSONObject().put("signatures", new JSONArray().put(signature))
                        .put("message", new JSONObject().put("accountKeys", new JSONArray(accounts)))));
        for (String a : new java.util.LinkedHashSet<>(accounts)) {
            history.computeIfAbsent(a, k -> new ArrayList<>()).add(signature);
        }
    }

    private JSONObject context(Object value) throws JSONException {
        return new JSONObject().put("context", new JSONObject().put("slot", slot)).put("value", value);
    }

    private static JSONObject error(int code, String message) throws JSONException {
        return new JSONObject().put("code", code).put("message", message);
    }

    private static String requireAddress(String address) {
        byte[] raw;
        try {
            raw = decode(address);
        } catch (IllegalArgumentException e) {
            raw = null;
        }
        if (raw == null || raw.length != 32) {
            throw new RpcError(-32602, "Invalid param: Invalid public key input");
        }
        return address;
    }

    private static int shortVec(byte[] b, int[] pos) {
        int value = 0;
        for (int shift = 0; shift < 21; shift += 7) {
            int x = take(b, pos, 1)[0] & 0xff;
            value |= (x & 0x7f) << shift;
            if ((x & 0x80) == 0) {
                return value;
            }
        }
        throw new RpcError(-32602, "invalid transaction: bad length prefix");
    }

    private static byte[] take(byte[] b, int[] pos, int n) {
        if (n < 0 || pos[0] + n > b.length) {
            throw new RpcError(-32602, "invalid transaction: truncated");
        }
        byte[] out = Arrays.copyOfRange(b, pos[0], pos[0] + n);
        pos[0] += n;
        return out;
    }

    private static long le(byte[] b, int off, int len) {
        long v = 0;
        for (int i = len - 1; i >= 0; i--) {
            v = (v << 8) | (b[off + i] & 0xff);
        }
        return v;
    }

    static String encode(byte[] data) {
        BigInteger n = new BigInteger(1, data);
        StringBuilder sb = new StringBuilder();
        BigInteger base = BigInteger.valueOf(58);
        while (n.signum() > 0) {
            BigInteger[] qr = n.divideAndRemainder(base);
            sb.append(ALPHABET.charAt(qr[1].intValue()));
            n = qr[0];
        }
        for (int i = 0; i < data.length && data[i] == 0; i++) {
            sb.append('1');
        }
        return sb.reverse().toString();
    }

    static byte[] decode(String text) {
        BigInteger n = BigInteger.ZERO;
        for (char ch : text.toCharArray()) {
            int digit = ALPHABET.indexOf(ch);
            if (digit < 0) {
                throw new IllegalArgumentException("not base58");
            }
            n = n.multiply(BigInteger.valueOf(58)).add(BigInteger.valueOf(digit));
        }
        byte[] raw = n.toByteArray();
        int strip = raw.length > 1 && raw[0] == 0 ? 1 : 0;
        if (n.signum() == 0) {
            raw = new byte[0];
            strip = 0;
        }
        int zeros = 0;
        while (zeros < text.length() && text.charAt(zeros) == '1') {
            zeros++;
        }
        byte[] out = new byte[zeros + raw.length - strip];
        System.arraycopy(raw, strip, out, zeros, raw.length - strip);
        return out;
    }

    private static final class RpcError extends RuntimeException {
        final int code;

        RpcError(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}

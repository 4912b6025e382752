package app.messaging;

import app.fragment.Strings;

import app.model.Ed25519;
import app.model.EncryptedStore;
import app.model.ExtraHome;
import app.model.PreKeyStore;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.text.Charsets;

import org.json.JSONException;

/**
 * The account's mailboxes on other relays ("homes"): the own relay and its client, the store that
 * keeps the extra homes, and the device identity each new client signs its requests with.
 */
public final class RelayHomes {
    public final EncryptedStore store;
    public final PreKeyStore identity;
    public final String ownRelay;
    public final RelayClient ownClient;

    public RelayHomes(EncryptedStore store, PreKeyStore identity, String ownRelay, RelayClient ownClient) {
        this.store = store;
        this.identity = identity;
        this.ownRelay = ownRelay;
        this.ownClient = ownClient;
    }

    /**
     * Registers a mailbox on another relay and publishes the updated list of homes.
     */
    public static List registerRelayHome(RelayHomes state, String relay, String handle, String passphrase, byte[] accountKeySeed, String fnid, List existingHomes) throws InputException,
            JSONException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(handle, "handle");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(accountKeySeed, "accountKeySeed");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fnid, "fnid");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(existingHomes, "existingHomes");
        // Lowercasing uses Locale.ROOT so that the comparisons with ownRelay and existingHomes do
        // not depend on the device language.
        String host = kotlin.text.StringsKt.trim(relay).toString().toLowerCase(Locale.ROOT);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(host, "toLowerCase(...)");
        // The host is kept only when it is non-empty and passes all six single-character checks.
        // Otherwise it becomes null and the user sees the hostname hint.
        if (host.length() == 0 || !kotlin.text.StringsKt.contains(host, '.', false) || kotlin.text.StringsKt.contains(host, '/', false) || kotlin.text.StringsKt.contains(host, ':', false) || kotlin.text.StringsKt.contains(host, '@', false)
                || kotlin.text.StringsKt.contains(host, ' ', false)) {
            host = null;
        }
        if (host == null) {
            throw new InputException("That does not look like a relay's address. It is a hostname, like relay.example.com, no https:// and no path.",
                    0);
        }
        String ownRelay = state.ownRelay;
        if (host.equals(ownRelay) || existingHomes.contains(host)) {
            throw new InputException("That relay already holds a mailbox for you.", 0);
        }
        String baseUrl = "https://".concat(host);
        Account account;
        // The steps run in order: sign in, register, publish address, publish homes. Each failure
        // becomes an InputException naming the host. The store is written only after all of them
        // succeed, so a failure leaves the saved extra homes unchanged.
        try {
            account = new AccountClient(baseUrl).signIn(handle, passphrase);
        } catch (Exception e) {
            throw new InputException(host.concat(" did not accept those details. Sign up there with the same passphrase first, that is what gives you the same address."));
        }
        String accountId;
        String authToken;
        RelayClient relayClient = new RelayClient(baseUrl, accountId = account.username, authToken = account.appPassword);
        PreKeyStore identity = state.identity;
        relayClient.setIdentity(identity);
        try {
            java.util.List none = kotlin.collections.CollectionsKt.emptyList();
            relayClient.registerDevice(identity, none, none);
        } catch (Exception e) {
            throw new InputException(Strings.join(host, " refused the registration: ", e.getMessage()));
        }
        try {
            publishAddress(relayClient, accountKeySeed, fnid);
        } catch (Exception e) {
            throw new InputException(Strings.join(host, " refused the address: ", e.getMessage()));
        }
        List homes = kotlin.collections.CollectionsKt.plus(existingHomes.isEmpty() ? kotlin.collections.CollectionsKt.listOf(ownRelay) : existingHomes, host);
        // The insertion order is the own relay, then the stored extra homes, then the new host. A
        // later put for the same relay replaces the earlier client. nextVersion sees every client
        // in this map.
        LinkedHashMap map = new LinkedHashMap<>();
        RelayClient ownClient = state.ownClient;
        map.put(ownRelay, ownClient);
        EncryptedStore store = state.store;
        for (ExtraHome home : (List<ExtraHome>) store.loadExtraHomes()) {
            String homeRelay = home.relay;
            RelayClient homeClient = new RelayClient(home.baseUrl, home.username, home.appPassword);
            homeClient.setIdentity(identity);
            map.put(homeRelay, homeClient);
        }
        map.put(host, relayClient);
        Collection collection = map.values();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(collection, "<get-values>(...)");
        int version = nextVersion(fnid, collection);
        int capacity;
        // The capacity never goes below 16.
        LinkedHashMap destination = new LinkedHashMap<>((capacity = kotlin.collections.MapsKt.mapCapacity(kotlin.collections.CollectionsKt.collectionSizeOrDefault(homes, 10))) < 16 ? 16 : capacity);
        for (Object home : homes) {
            RelayClient homeClient = (RelayClient) map.get((String) home);
            // A home with no client in the map is published through the own relay's client.
            if (homeClient == null) {
                homeClient = ownClient;
            }
            destination.put(home, homeClient);
        }
        // Only the result for the new host is checked. Errors reported for other homes do not stop
        // registration.
        Throwable error = (Throwable) publishHomes(accountKeySeed, fnid, version, destination).get(host);
        if (error != null) {
            throw new InputException(Strings.join(host, " refused the mailbox: ", error.getMessage()));
        }
        store.saveExtraHomes(new ArrayList(kotlin.collections.CollectionsKt.plus(store.loadExtraHomes(), new ExtraHome(host, accountId, authToken, baseUrl))));
        return homes;
    }

    /**
     * Drops a relay from the account's homes and publishes the shortened list through the own relay.
     */
    public void removeRelayHome(String relay, byte[] accountKeySeed, String fnid, List currentHomes) throws InputException, JSONException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(relay, "relay");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(accountKeySeed, "accountKeySeed");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fnid, "fnid");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(currentHomes, "currentHomes");
        String ownRelay = this.ownRelay;
        // The own relay is refused before anything is published.
        if (relay.equals(ownRelay)) {
            throw new InputException("This is the relay you are signed in to, so it cannot be removed while you are using it.", 0);
        }
        ArrayList remaining = new ArrayList();
        Iterator iterator = currentHomes.iterator();
        while (iterator.hasNext()) {
            Object home = iterator.next();
            if (!kotlin.jvm.internal.Intrinsics.areEqual((String) home, relay)) {
                remaining.add(home);
            }
        }
        // Removing the last remaining home is refused, so the published list is never empty.
        if (remaining.isEmpty()) {
            throw new InputException("An account needs at least one mailbox.", 0);
        }
        LinkedHashMap map = new LinkedHashMap();
        RelayClient ownClient = this.ownClient;
        map.put(ownRelay, ownClient);
        EncryptedStore store = this.store;
        for (ExtraHome home : (List<ExtraHome>) store.loadExtraHomes()) {
            if (!home.relay.equals(relay)) {
                RelayClient relayClient = new RelayClient(home.baseUrl, home.username, home.appPassword);
                relayClient.setIdentity(this.identity);
                map.put(home.relay, relayClient);
            }
        }
        Collection collection = map.values();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(collection, "<get-values>(...)");
        int version = nextVersion(fnid, collection);
        int capacity;
        LinkedHashMap destination = new LinkedHashMap((capacity = kotlin.collections.MapsKt.mapCapacity(kotlin.collections.CollectionsKt.collectionSizeOrDefault(remaining, 10))) < 16 ? 16 : capacity);
        for (Object home : remaining) {
            RelayClient relayClient = (RelayClient) map.get((String) home);
            if (relayClient == null) {
                relayClient = ownClient;
            }
            destination.put(home, relayClient);
        }
        // Only the own relay's result decides success. Errors from other homes are not checked
        // before the store is rewritten.
        Throwable error = (Throwable) publishHomes(accountKeySeed, fnid, version, destination).get(ownRelay);
        if (error != null) {
            throw new InputException(Strings.concat("Your own relay would not take the new list: ", error.getMessage()));
        }
        Iterable iterable = store.loadExtraHomes();
        ArrayList kept = new ArrayList();
        for (Object home : iterable) {
            if (!((ExtraHome) home).relay.equals(relay)) {
                kept.add(home);
            }
        }
        store.saveExtraHomes(kept);
        // The stored watermark for the removed relay is dropped together with its extra home.
        String watermarkKey = "watermark-".concat(relay);
        store.storage.delete(watermarkKey);
    }

    /**
     * Tells a relay that the signed-in account there holds this address. The proof is the
     * Ed25519 signature of "fnaddr-v1|address" made with the account key seed, so only the owner
     * of the address can claim it.
     */
    public static void publishAddress(RelayClient client, byte[] accountKeySeed, String address) throws Exception {
        byte[] signed = ("fnaddr-v1|" + address).getBytes(Charsets.UTF_8);
        String sig = Base64.getEncoder().encodeToString(Ed25519.signWithSeed(accountKeySeed, signed));
        client.postJson("/e2e/account/address", new org.json.JSONObject().put("fnid", address).put("sig", sig));
    }

    /**
     * The serial for the next list of homes: one more than the highest serial any of the clients'
     * relays holds for fnid, or 0 when none holds one. A relay that cannot be asked is left out,
     * so a relay that is gone does not block removing it.
     */
    public static int nextVersion(String fnid, Collection clients) {
        int highest = -1;
        for (Object client : clients) {
            try {
                int serial = RelayClient.getJson((RelayClient) client, "/e2e/account/homes/" + fnid).optInt("serial", -1);
                highest = Math.max(highest, serial);
            } catch (Exception e) {
                // NoRouteException means the relay holds no list yet; other failures skip it too.
            }
        }
        return highest + 1;
    }

    /**
     * Publishes the signed list of homes (the keys of destination, in order) with the given serial.
     * The signature covers "fnhomes-v1|fnid|serial|relay1,relay2,...". Each distinct client posts
     * once, since a relay refuses a serial it already holds; every home that client serves gets its
     * result. The returned map holds the failure of each home whose post failed.
     */
    public static Map publishHomes(byte[] accountKeySeed, String fnid, int version, Map destination) {
        List relays = new ArrayList(destination.keySet());
        byte[] signed = ("fnhomes-v1|" + fnid + "|" + version + "|" + String.join(",", relays)).getBytes(Charsets.UTF_8);
        String sig = Base64.getEncoder().encodeToString(Ed25519.signWithSeed(accountKeySeed, signed));
        java.util.IdentityHashMap results = new java.util.IdentityHashMap();
        LinkedHashMap errors = new LinkedHashMap();
        for (Object entry : destination.entrySet()) {
            Object relay = ((Map.Entry) entry).getKey();
            RelayClient client = (RelayClient) ((Map.Entry) entry).getValue();
            if (!results.containsKey(client)) {
                Throwable error = null;
                try {
                    client.registerHomes(version, sig, relays);
                } catch (Throwable e) {
                    error = e;
                }
                results.put(client, error);
            }
            Throwable error = (Throwable) results.get(client);
            if (error != null) {
                errors.put(relay, error);
            }
        }
        return errors;
    }

    /**
     * The relays of a published list of homes (GET /e2e/account/homes/{fnid}), or null when its
     * serial is older than the one this device already saw (knownSerial), so a relay cannot hand
     * back a list the account has replaced.
     */
    public static List readHome(org.json.JSONObject json, Integer knownSerial) throws JSONException {
        Integer serial = readSerial(json);
        if (serial == null || (knownSerial != null && serial < knownSerial)) {
            return null;
        }
        org.json.JSONArray relays = json.getJSONArray("relays");
        ArrayList list = new ArrayList();
        for (int i = 0; i < relays.length(); i++) {
            list.add(relays.getString(i));
        }
        return list;
    }

    /** The serial of a published list of homes, null when it has none. */
    public static Integer readSerial(org.json.JSONObject json) {
        return json.has("serial") ? json.optInt("serial") : null;
    }
}

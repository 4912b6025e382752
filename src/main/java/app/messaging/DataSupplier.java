/*
 * Builds one of several values from a shared AccountSession when invoked, with selector choosing
 * which. Selector 0 rebuilds a PollStore from the stored "polls" record. Selectors 1 and 2 wrap
 * the session's store and device id in a VaultSync or a SyncPayloadBuilder. Any other selector
 * yields the account's own handle certificate as a JSONObject, or null. That last branch may also
 * fetch from the relay and write a verified result back to the session's store.
 */
package app.messaging;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.EncryptedStore;
import app.model.Poll;
import app.model.PollStore;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class DataSupplier implements Function0 {
    /**
     * Chooses the branch of invoke; every value other than 0, 1 and 2 falls to the certificate
     * branch.
     */
    public final int selector;
    public final AccountSession state;

    public DataSupplier(AccountSession session, int selector) {
        this.selector = selector;
        this.state = session;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0: {
                AccountSession session = this.state;
                PollStore pollStore = new PollStore();
                // Holds one JSON object per poll, keyed by poll id; when the record is absent, the
                // fresh store is returned without any polls added.
                JSONObject storedPolls = session.store.readRecord("polls");
                if (storedPolls != null) {
                    LinkedHashMap polls = pollStore.polls;
                    // Polls go into this map in the order storedPolls.keys() yields their ids.
                    polls.clear();
                    Iterator<String> pollIds = storedPolls.keys();
                    Intrinsics.checkNotNullExpressionValue(pollIds, "keys(...)");
                    while (pollIds.hasNext()) {
                        String pollId = pollIds.next();
                        JSONObject pollJson = storedPolls.optJSONObject(pollId);
                        // Ids whose value is not a JSON object are skipped.
                        if (pollJson != null) {
                            JSONArray optsJson = pollJson.optJSONArray("opts");
                            List members = CollectionsKt.emptyList();
                            List options;
                            // A missing or non-array "opts" leaves an empty option list, which
                            // later fails the two-option check.
                            if (optsJson == null) {
                                options = members;
                            } else {
                                IntRange range = RangesKt.until(0, optsJson.length());
                                ArrayList optionList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
                                options = optionList;
                                IntIterator it = range.iterator();
                                while (it.hasNext()) {
                                    // optString gives an empty string for a null element and text
                                    // for non-string ones, so every index adds an entry.
                                    optionList.add(optsJson.optString(it.nextInt()));
                                }
                            }
                            JSONArray membersJson = pollJson.optJSONArray("members");
                            if (membersJson != null) {
                                IntRange range = RangesKt.until(0, membersJson.length());
                                ArrayList memberList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
                                IntIterator it2 = range.iterator();
                                while (it2.hasNext()) {
                                    // optLong gives 0 for elements it cannot read as numbers, so
                                    // such members still count toward the size check.
                                    memberList.add(Long.valueOf(membersJson.optLong(it2.nextInt())));
                                }
                                members = memberList;
                            }
                            // A poll needs at least two options and two members; e.g. opts
                            // ["yes","no"] with members [7] has one member and is dropped
                            // silently.
                            if (options.size() >= 2 && members.size() >= 2) {
                                Intrinsics.checkNotNull(pollId);
                                // choice is null when the key is absent, otherwise its optInt; gid
                                // and q default to empty strings and didPublish to false.
                                Poll poll = new Poll(pollId, pollJson.optString("gid", ""), pollJson.optString("q", ""), options, members, pollJson.has("choice") ? Integer.valueOf(pollJson.optInt("choice")) : null, pollJson.optBoolean("didPublish"), 192);
                                // optJSONObject gives null when "held" or "sums" is missing or not
                                // an object.
                                PollStore.parseInto(pollJson.optJSONObject("held"), poll.piecesHeld);
                                PollStore.parseInto(pollJson.optJSONObject("sums"), poll.sumsPublished);
                                polls.put(pollId, poll);
                            }
                        }
                    }
                }
                return pollStore;
            }
            case 1: {
                AccountSession session = this.state;
                return new VaultSync(session.store, session.identity.deviceId);
            }
            case 2: {
                AccountSession session = this.state;
                return new SyncPayloadBuilder(session.store, session.identity.deviceId);
            }
            default: {
                AccountSession session = this.state;
                // Throws NullPointerException at once if state is null.
                session.getClass();
                JSONObject handleCert = null;
                // Without the intro feature, or without an own id, the result is null and nothing
                // is read or fetched.
                if (AccountSession.getFeatures(session).intro) {
                    // Whole seconds, the unit the "exp" check compares against.
                    long now = System.currentTimeMillis() / 1000;
                    Long ownId = session.ownId;
                    if (ownId != null) {
                        long ownIdValue = ownId;
                        EncryptedStore store = session.store;
                        JSONObject cached = store.readRecord("client/".concat("own-handle-cert"));
                        // The cache is reused only if it has more than an hour left and verifies
                        // for the own id; e.g. now 1000000 and exp 1003600 is not greater, so it
                        // is refetched, and a missing exp reads as 0 and always fails.
                        if (cached != null && cached.optLong("exp", 0L) > now + 3600 && session.verifyToken(ownIdValue, cached) != null) {
                            handleCert = cached;
                        } else {
                            Object result;
                            try {
                                // The certificate may come wrapped in "handle_cert" or bare; a
                                // bare response counts only if it has "sig", otherwise the result
                                // is null.
                                JSONObject response = RelayClient.getJson(session.client, "/e2e/handle-cert");
                                result = response;
                                JSONObject nested = response.optJSONObject("handle_cert");
                                if (nested == null) {
                                    if (!response.has("sig")) {
                                        result = null;
                                    }
                                } else {
                                    result = nested;
                                }
                            } catch (Throwable th) {
                                result = ResultKt.createFailure(th);
                            }
                            JSONObject fetched = (JSONObject) (result instanceof Result.Failure ? null : result);
                            // Only a certificate that verifies is cached and returned; otherwise
                            // null comes back and the old cache record stays as it was.
                            if (fetched != null && session.verifyToken(ownIdValue, fetched) != null) {
                                store.writeRecord("client/".concat("own-handle-cert"), fetched);
                                handleCert = fetched;
                            }
                        }
                    }
                }
                return handleCert;
            }
        }
    }
}

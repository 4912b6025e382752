/*
 * Coroutine body that deletes at most one scheduled message from the encrypted store's outbox.
 * invokeSuspend loads the outbox JSONArray and pairs each JSONObject element with its position. It
 * keeps the pairs addressed to recipient whose not_before is later than now, picks the smallest
 * not_before among them, and writes back a copy of the array without that position through
 * prunePendingOutbox. create and invoke only rebuild the instance around a new continuation and
 * run it at once.
 */
package app.chat;

import java.util.ArrayList;
import java.util.Iterator;

import app.model.EncryptedStore;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Removes from the pending outbox the entry for [recipient] whose `not_before` is the
 * earliest one still in the future.
 */
public final class RemoveEarliestScheduled extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
	public final ChatSession controller;
	public final long recipient;

	public RemoveEarliestScheduled(ChatSession owner, long r, kotlin.coroutines.Continuation sc) {
		super(2, sc);
		this.controller = owner;
		this.recipient = r;
	}

	@Override
	public final Object invoke(Object p0, Object p1) {
		RemoveEarliestScheduled completion = (RemoveEarliestScheduled) this.create(p0, (kotlin.coroutines.Continuation) p1);
		Unit unit = Unit.INSTANCE;
		// The result of invokeSuspend is discarded, and invoke always returns Unit.
		completion.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
		return new RemoveEarliestScheduled(this.controller, this.recipient, completion);
	}

	@Override
	protected final Object invokeSuspend(Object $result) {
		try {
			kotlin.ResultKt.throwOnFailure($result);
			long now = System.currentTimeMillis();
			EncryptedStore store = this.controller.store;
			JSONArray outbox = store.loadOutbox();
			// Elements that are not JSON objects get no pair and never become candidates. Each
			// pair still holds its original index, so positions match the loaded array.
			int length = outbox.length();
			kotlin.ranges.IntProgression range = kotlin.ranges.RangesKt.until(0, length);
			ArrayList indexed = new ArrayList<>();
			Iterator iterator = ((Iterable) range).iterator();
			while (((kotlin.collections.IntIterator) iterator).hasNext()) {
				int index = ((kotlin.collections.IntIterator) iterator).nextInt();
				JSONObject entry = outbox.optJSONObject(index);
				Object pair = null;
				if (entry != null) {
					Integer position = index;
					pair = new kotlin.Pair(position, entry);
				}
				if (pair != null) {
					indexed.add(pair);
				}
			}

			ArrayList pending = new ArrayList<>();
			for (Object item : indexed) {
				JSONObject entry = (JSONObject) ((kotlin.Pair) item).getSecond();
				// An entry without not_before reads as 0 and so is never pending. A missing to
				// also reads as 0.
				if (entry.optLong("to") == this.recipient && entry.optLong("not_before", 0L) > now) {
					pending.add(item);
				}
			}

			// Pick the pending entry with the smallest not_before.
			Object earliest = null;
			Iterator candidates = pending.iterator();
			if (candidates.hasNext()) {
				earliest = candidates.next();
				if (candidates.hasNext()) {
					long earliestTime = ((JSONObject) ((kotlin.Pair) earliest).getSecond()).optLong("not_before");
					do {
						Object candidate = candidates.next();
						long time = ((JSONObject) ((kotlin.Pair) candidate).getSecond()).optLong("not_before");
						// Strict greater-than keeps the earliest-listed of equal times. For times
						// 500, 300, 300, the second entry is chosen.
						if (earliestTime > time) {
							earliest = candidate;
							earliestTime = time;
						}
					} while (candidates.hasNext());
				}
			}

			kotlin.Pair found = (kotlin.Pair) earliest;
			if (found != null) {
				JSONArray updated = new JSONArray();
				int total = outbox.length();
				for (int i = 0; i < total; i++) {
					// Every other element is copied in order, including non-object ones. Only the
					// chosen position is dropped.
					if (i != ((Number) found.getFirst()).intValue()) {
						updated.put(outbox.get(i));
					}
				}
				// Runs only when a match was found, so an outbox with no pending entry for
				// recipient is never written back.
				store.prunePendingOutbox(updated);
			}

			return Unit.INSTANCE;
		} catch (Throwable thrown) {
			// Any throwable, checked or not, propagates unchanged out of invokeSuspend.
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}

/*
 * Runs as a coroutine body that adds one entry to a VaultStore. create copies the captured store,
 * name, type, tags and uuid into a new instance tied to the given continuation, and invoke runs
 * that copy's invokeSuspend straight away. invokeSuspend trims the name, builds a Label from type
 * and tags, and then, holding the store's ReentrantLock, creates the entry, appends it to the
 * entries list and persists the store. A throwable from any of these steps becomes a failure value
 * instead of propagating.
 */
package app.chat;

import app.util.KotlinResults;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.text.StringsKt;
import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;

import app.files.VaultStore;
import app.model.Label;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Creates a vault entry named [name] (trimmed), labelled with [type] and [tags], with [uuid],
 * and returns the outcome as a result.
 */
public final class CreateStoredItem extends SuspendLambda implements Function2<Object, Object, Object> {
	public Object result;
	public final VaultStore store;
	public final String name;
	public final short type;
	public final Set tags;
	public final UUID uuid;

	public CreateStoredItem(VaultStore f, String n, short t, Set l, UUID u, Continuation sc) {
		super(2, sc);
		this.store = f;
		this.name = n;
		this.type = t;
		this.tags = l;
		this.uuid = u;
	}

	@Override
	public final Object invoke(Object p0, Object p1) {
		return ((CreateStoredItem) this.create(p0, (Continuation) p1)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Continuation create(Object value, Continuation completion) {
		CreateStoredItem copy = new CreateStoredItem(this.store, this.name, this.type, this.tags, this.uuid, completion);
		// Keeps the value passed to create; invokeSuspend never reads it.
		copy.result = value;
		return copy;
	}

	@Override
	public final Object invokeSuspend(Object $result) {
		// Throws at once if the resumed value is a failure, before the store is touched.
		ResultKt.throwOnFailure($result);
		VaultStore store = this.store;
		String name = this.name;
		short type = this.type;
		Set tagIds = this.tags;
		UUID folder = this.uuid;
		Object created;
		try {
			String trimmed = StringsKt.trim(name).toString();
			Label label = new Label(type, tagIds);
			// The lock covers creation, append and persist together. The finally releases it even
			// when createEntry or persist throws.
			ReentrantLock lock = (ReentrantLock) store.lock;
			lock.lock();
			try {
				// uuid is passed as the folder argument, alongside the trimmed name, the label,
				// true and 0.
				created = store.createEntry(trimmed, label, folder, true, 0);
				((ArrayList) store.entries).add(created);
				store.persist();
			} finally {
				lock.unlock();
			}
		} catch (Throwable e) {
			created = ResultKt.createFailure(e);
		}
		// Always wraps the outcome, whether success or failure, in Result.
		return KotlinResults.boxResult(created);
	}
}

/*
 * Syncs contacts in a coroutine body in three steps: it loads the contact list, records each
 * contact's user id and handle in the sender's trust log, then syncs account states for the whole
 * list. A load failure skips the other steps and is returned as a failed Result. Per-contact
 * failures are dropped and an account-state failure is only logged, so a successful load always
 * returns the loaded list.
 */
package app.chat;

import android.util.Log;

import java.util.List;

import app.messaging.Buddy;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Loads the contacts, registers each with the sender's dispatcher and seeds their account states. */
public final class SyncContactsCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final ChatSession session;

    public SyncContactsCoroutine(ChatSession session, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.session = session;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SyncContactsCoroutine) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation completion) {
        SyncContactsCoroutine coroutine = new SyncContactsCoroutine(session, completion);
        coroutine.scope = scope;
        return coroutine;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected final Object invokeSuspend(Object result) {
        ChatSession session = this.session;
        kotlin.ResultKt.throwOnFailure(result);
        Object contacts;
        try {
            contacts = session.loadContacts();
        } catch (Throwable th) {
            contacts = kotlin.ResultKt.createFailure(th);
        }
        if (!(contacts instanceof kotlin.Result.Failure)) {
            List list = (List) contacts;
            for (Buddy contact : (List<Buddy>) list) {
                try {
                    // Each contact has its own try, so one failing contact does not stop the rest,
                    // and the created failure is discarded.
                    session.messageSender.trustLog.storeHandle(contact.userId, contact.handle);
                } catch (Throwable th2) {
                    kotlin.ResultKt.createFailure(th2);
                }
            }
            Object seeded;
            try {
                // Runs after all trust log writes and receives the same list object.
                session.syncAccountStates(list);
                seeded = Unit.INSTANCE;
            } catch (Throwable th3) {
                seeded = kotlin.ResultKt.createFailure(th3);
            }
            Throwable error = app.util.KotlinResults.exceptionOrNull(seeded);
            if (error != null) {
                // Only the exception message is logged, under the fnmsg-sync tag.
                Log.w("fnmsg-sync", "contact state not seeded yet: " + error.getMessage());
            }
        }
        return app.util.KotlinResults.boxResult(contacts);
    }
}

package app.chat;

import android.util.Log;

import java.util.List;

import app.messaging.Buddy;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Loads the contacts, registers each with the sender's dispatcher and seeds their account states. */
public final class SyncContactsCoroutine extends f2.i_2 implements Function2 {
    public Object scope;
    public final ChatSession session;

    public SyncContactsCoroutine(ChatSession session, d2.c_2 completion) {
        super(2, completion);
        this.session = session;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SyncContactsCoroutine) k((d2.c_2) obj2, obj)).m(Unit.INSTANCE);
    }

    @Override
    public final d2.c_2 k(d2.c_2 completion, Object scope) {
        SyncContactsCoroutine coroutine = new SyncContactsCoroutine(session, completion);
        coroutine.scope = scope;
        return coroutine;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Object m(Object result) {
        ChatSession session = this.session;
        Z1.k_2.R(result);
        Object contacts;
        try {
            // If loading fails, that failure becomes the result, and no contact is registered or
            // seeded.
            contacts = session.loadContacts();
        } catch (Throwable th) {
            contacts = Z1.k_2.r(th);
        }
        if (!(contacts instanceof Z1.i_2)) {
            List list = (List) contacts;
            for (Buddy contact : (List<Buddy>) list) {
                // Each registration is isolated: one contact's failure is dropped and the loop
                // moves on.
                try {
                    session.messageSender.dispatcher.registerContact(contact.userId, contact.handle);
                } catch (Throwable th2) {
                    Z1.k_2.r(th2);
                }
            }
            Object seeded;
            try {
                // A seeding failure is only logged. The result still carries the loaded contacts.
                session.syncAccountStates(list);
                seeded = Unit.INSTANCE;
            } catch (Throwable th3) {
                seeded = Z1.k_2.r(th3);
            }
            Throwable error = Z1.j_2.a(seeded);
            if (error != null) {
                Log.w("fnmsg-sync", "contact state not seeded yet: " + error.getMessage());
            }
        }
        return new Z1.j_2(contacts);
    }
}

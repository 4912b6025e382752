/*
 * Runs as a coroutine body that renames a group, calls distributeKey with the group's current
 * members and hands back the refreshed group list. invoke builds a fresh copy through create for
 * each start, so the captured session, id and name are shared while each run has its own scope.
 * Any exception inside the work becomes a failure result that is boxed and returned instead of
 * thrown.
 */
package app.chat;

import java.util.Iterator;
import java.util.List;

import app.messaging.Group;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RenameList extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final ChatSession service;
    public final String listId;
    public final String name;
    public RenameList(ChatSession service, Continuation completion, String listId, String name) {
        super(2, completion);
        this.service = service;
        this.listId = listId;
        this.name = name;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) value;
        // Starts invokeSuspend with Unit, so each call runs the whole rename from the beginning.
        return ((RenameList) create(coroutineScope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Copies the captured fields into a new instance and records the scope on it, leaving the
        // original instance unchanged.
        RenameList renameList = new RenameList(service, completion, listId, name);
        renameList.scope = value;
        return renameList;
    }

    // Stores the trimmed name when it is not blank, sends it to the group's members with the delivery key
    // (distributeKey) and returns the group list.
    @Override
    protected final Object invokeSuspend(Object input) {
        // Sits outside the try, so a failed input is thrown rather than boxed.
        ResultKt.throwOnFailure(input);
        ChatSession service = this.service;
        String listId = this.listId;
        String name = this.name;
        Object result;
        try {
            String trimmed = kotlin.text.StringsKt.trim(name).toString();
            // A name that is empty or only whitespace skips the store and roster steps, yet the
            // group lookup, distributeKey and the refresh below still run.
            if (trimmed.length() > 0) {
                service.store.saveGroupName(listId, trimmed);
                // A sealed group's name lives in its roster, which every load reads back over the
                // stored name: the owner seals the roster again (same members) under the new name.
                if (service.store.loadGroupSecret(listId) != null) {
                    service.updateGroupMembers(listId, kotlin.collections.CollectionsKt.emptyList(), kotlin.collections.CollectionsKt.emptyList());
                }
            }
            // Walks the refreshed list for the first group whose id equals listId; found stays
            // null when none matches, and then distributeKey is skipped.
            Iterator iterator = service.refreshGroups().iterator();
            List members;
            Object found;
            do {
                boolean hasNext = iterator.hasNext();
                members = null;
                if (!hasNext) {
                    found = null;
                    break;
                }
                found = iterator.next();
            } while (!((Group) found).id.equals(listId));
            Group group = (Group) found;
            if (group != null) {
                members = group.memberIds;
            }
            if (members != null) {
                service.distributeKey(listId, members);
            }
            // Refreshes a second time after distribution, and this second list is what the caller
            // receives.
            result = service.refreshGroups();
        } catch (Throwable th) {
            // Catching Throwable means errors from the store, the roster update or distribution
            // all come back as a failure value.
            result = ResultKt.createFailure(th);
        }
        return app.util.KotlinResults.boxResult(result);
    }
}

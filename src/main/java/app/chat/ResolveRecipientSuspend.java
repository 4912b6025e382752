/*
 * Coroutine body that turns text the user typed into a saved contact and then returns the reloaded
 * contact list. When the sender's account has the intro feature, it introduces the trimmed text to
 * get a user id and handle. It then adds a contact, or a buddy when contacts are not allowed, and
 * records the id in the link store. Without intro, it either adds the raw text as a buddy or, when
 * contacts are allowed, adds the user looked up in the view model's signed-in state. Any failure
 * comes back as a Result value.
 */
package app.chat;

import java.util.List;

import app.messaging.AccountSession;
import app.messaging.IntroducedUser;
import app.messaging.Me;
import app.messaging.MessengerClient;

public final class ResolveRecipientSuspend extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object scope;
    public final ChatSession sessionRef;
    public final String callIdText;
    /**
     * The view model is read only in the branch without intro where contacts are allowed, to find
     * the looked-up user and the error message.
     */
    public final MessengerViewModel viewModel;

    public ResolveRecipientSuspend(MessengerViewModel viewModel, ChatSession sessionRef, kotlin.coroutines.Continuation continuation,
            String callIdText) {
        super(2, continuation);
        this.sessionRef = sessionRef;
        this.callIdText = callIdText;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) o1;
        return ((ResolveRecipientSuspend) create(coroutineScope, (kotlin.coroutines.Continuation) o2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        String callIdText = this.callIdText;
        ResolveRecipientSuspend co = new ResolveRecipientSuspend(viewModel, sessionRef, continuation, callIdText);
        co.scope = scope;
        return co;
    }

    /** Adds the typed recipient as a contact (or buddy when not allowed), then returns the contact list. */
    @Override
    protected final Object invokeSuspend(Object o1) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) this.scope;
        kotlin.ResultKt.throwOnFailure(o1);
        ChatSession sessionRef = this.sessionRef;
        MessengerViewModel viewModel = this.viewModel;
        Object outcome;
        // Every failure, including the IllegalStateException thrown below, is caught and returned
        // as a value inside kotlin.Result, so nothing is thrown to the caller.
        try {
            boolean allowed = AccountSession.getFeatures(sessionRef.messageSender).intro;
            String callIdText = this.callIdText;
            MessengerClient relay = sessionRef.messengerClient;
            AccountSession sender = sessionRef.messageSender;
            if (allowed) {
                // trim removes surrounding whitespace, so "  x1 " is introduced as "x1".
                IntroducedUser introduced = sender.introduce(kotlin.text.StringsKt.trim(callIdText).toString());
                String handle = introduced.handle;
                if (handle == null) {
                    // When the introduced user has no handle, the StringsKt.trim text is used; the
                    // handle fills both name arguments of addContact.
                    handle = kotlin.text.StringsKt.trim(callIdText).toString();
                }
                boolean contactAllowed = sessionRef.isAllowed();
                long userId = introduced.userId;
                if (contactAllowed) {
                    // userId comes from introduce, so this contact and the link store entry below
                    // refer to the same account.
                    sessionRef.addContact(userId, handle, handle);
                } else {
                    // The buddy path uses only the handle, yet userId is still recorded in the
                    // link store on the next line.
                    MessengerClient.addBuddy(relay, handle);
                }
                // This runs after either branch, so an introduced user is recorded even when added
                // only as a buddy.
                sender.getLinkStore().addAccount(userId);
            } else if (!sessionRef.isAllowed()) {
                // Here the typed text is used untrimmed, unlike in the intro branch.
                MessengerClient.addBuddy(relay, callIdText);
            } else {
                List entries = MessengerViewModel.EmptyList;
                SignedIn signedIn = viewModel.currentState();
                Me me;
                if (signedIn == null || (me = signedIn.lookedUp) == null) {
                    // The message comes from the app's string resources.
                    throw new IllegalStateException(viewModel.getString(app.R.string.error_account_not_looked_up));
                }
                long userId = me.userId;
                // The contact added here is the looked-up account itself, so the typed text plays
                // no part on this path.
                sessionRef.addContact(userId, me.handle, me.displayName);
                sender.getLinkStore().addAccount(userId);
            }
            // This is reached after any of the three paths, and a failure while loading is also
            // caught and returned.
            outcome = sessionRef.loadContacts();
        } catch (Throwable err) {
            outcome = kotlin.ResultKt.createFailure(err);
        }
        return app.util.KotlinResults.boxResult(outcome);
    }
}

/*
 * Coroutine body that calls ChatSession.pinMessage with a chat's group value, peer id and thread
 * id, plus either the stored signature or an empty string. Any Throwable is caught as a failure
 * value. create builds a copy with the same captured values bound to a new continuation and stores
 * the scope in result. invoke creates that copy and runs it with Unit.
 */
package app.chat;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Result;
import kotlin.Unit;

/**
 * Pins the draft through ChatSession.pinMessage and returns the outcome as a Result.
 */
public final class SendMessageSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Chat draft;
    public Object result;
    /**
     * When false, pinMessage receives "" in place of the signature, whatever signature holds.
     */
    public final boolean useSignature;
    public final ChatSession repo;
    public final String signature;

    public SendMessageSuspend(ChatSession chatService, Chat chat, boolean z, String str, Continuation continuation) {
        super(2, continuation);
        this.repo = chatService;
        this.draft = chat;
        this.useSignature = z;
        this.signature = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SendMessageSuspend) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SendMessageSuspend sendMessageSuspend = new SendMessageSuspend(this.repo, this.draft, this.useSignature, this.signature, continuation);
        sendMessageSuspend.result = obj;
        return sendMessageSuspend;
    }

    @Override
    protected final Object invokeSuspend(Object obj) {
        Object obj2;
        String str;
        CoroutineScope coroutineScope = (CoroutineScope) this.result;
        // This runs before the try, so a failed resume value is thrown rather than returned as a
        // failure.
        kotlin.ResultKt.throwOnFailure(obj);
        ChatSession chatService = this.repo;
        Chat chat = this.draft;
        try {
            String id = chat.threadId;
            if (this.useSignature) {
                str = this.signature;
            } else {
                str = "";
            }
            // peerId is a boxed Long and is passed on as is, so a group chat's null peer id reaches
            // pinMessage unchanged.
            Long l = chat.peerId;
            // The argument order is group, peer id, thread id, then the chosen signature text.
            obj2 = chatService.pinMessage(chat.group, l, id, str);
        } catch (Throwable th) {
            obj2 = kotlin.ResultKt.createFailure(th);
        }
        return app.util.KotlinResults.boxResult(obj2);
    }
}

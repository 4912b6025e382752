package app.chat;

import app.coroutine.Continuation;
import f2.SuspendLambda;
import m2.Function2;
import w2.CoroutineScope;
import Z1.Result;
import Z1.Unit;
import Z1.k_2;

/**
 * Pins the draft through ChatService.pinMessage and returns the outcome as a Result.
 */
public final class SendMessageSuspend extends SuspendLambda implements Function2 {
    public final Chat draft;
    public Object result;
    public final boolean useSignature;
    public final ChatService repo;
    public final String signature;

    public SendMessageSuspend(ChatService chatService, Chat chat, boolean z, String str, Continuation continuation) {
        this.repo = chatService;
        this.draft = chat;
        this.useSignature = z;
        this.signature = str;
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SendMessageSuspend) k((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation k(Continuation continuation, Object obj) {
        SendMessageSuspend sendMessageSuspend = new SendMessageSuspend(this.repo, this.draft, this.useSignature, this.signature, continuation);
        sendMessageSuspend.result = obj;
        return sendMessageSuspend;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2;
        String str;
        CoroutineScope coroutineScope = (CoroutineScope) this.result;
        k_2.throwOnFailure(obj);
        ChatService chatService = this.repo;
        Chat chat = this.draft;
        try {
            String id = chat.id;
            // When useSignature is false, an empty string goes in place of the stored signature.
            if (this.useSignature) {
                str = this.signature;
            } else {
                str = "";
            }
            // threadId is a boxed Long and is passed on as is, so a null thread id reaches
            // pinMessage unchanged.
            Long l = chat.threadId;
            obj2 = chatService.pinMessage(chat.group, l, id, str);
        } catch (Throwable th) {
            obj2 = k_2.createFailure(th);
        }
        return new Result(obj2);
    }
}

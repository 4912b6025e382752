/*
 * Coroutine body that reports one chat message through the session's api, sending the record's
 * reason code and a note, and blanking the message text first when includeText is false. Any
 * error, including a null text or note, is caught and returned as a boxed failure Result rather
 * than thrown.
 */
package app.chat;

public final class ReportMessageCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object result;
    public final long $chatId;
    public final ChatRecord $draft;
    public final boolean $includeText;
    public final String $note;
    public final String $text;
    public final ChatSession this$0;

    /**
     * Captures the report inputs. create copies them into each new instance, so one object can be
     * launched repeatedly with the same values.
     */
    public ReportMessageCoroutine(ChatSession chatService, String str, long j, ChatRecord chatRecord, boolean z, String str2, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = chatService;
        this.$text = str;
        this.$chatId = j;
        this.$draft = chatRecord;
        this.$includeText = z;
        this.$note = str2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReportMessageCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        ChatSession chatService = this.this$0;
        String str = this.$text;
        long j = this.$chatId;
        ChatRecord chatRecord = this.$draft;
        boolean z = this.$includeText;
        ReportMessageCoroutine coroutine = new ReportMessageCoroutine(chatService, str, j, chatRecord, z, this.$note, continuation);
        // The coroutine scope is kept in result for the body to read.
        coroutine.result = obj;
        return coroutine;
    }

    @Override
    protected final Object invokeSuspend(Object obj) {
        Object outcome;
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.result;
        kotlin.ResultKt.throwOnFailure(obj);
        ChatSession chatService = this.this$0;
        String str = this.$text;
        long j = this.$chatId;
        ChatRecord chatRecord = this.$draft;
        String str3 = this.$note;
        try {
            // The reason code comes from the record's code field; a null record throws here and is
            // turned into a failure below.
            String str2 = chatRecord.code;
            // These null checks sit inside the try, so a null text or note becomes a failure
            // result, not an escaping exception.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "text");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str3, "note");
            // With includeText false the message text is sent as an empty string. The reason code
            // and the note are still sent.
            if (!this.$includeText) {
                str = "";
            }
            // The content kind is always sent as the literal "message", and the chat id as given.
            chatService.api.reportContent(j, "message", str2, str, str3);
            outcome = kotlin.Unit.INSTANCE;
        } catch (Throwable th) {
            outcome = kotlin.ResultKt.createFailure(th);
        }
        return app.util.KotlinResults.boxResult(outcome);
    }
}

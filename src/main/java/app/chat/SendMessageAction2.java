package app.chat;

/**
 * Captures everything needed for one send. k copies every captured field into a fresh instance per
 * run.
 */
public final class SendMessageAction2 extends f2.i_2 implements m2.e_2 {
    public Object result;
    public final long $chatId;
    public final ChatRecord $draft;
    public final boolean $includeText;
    public final String $note;
    public final String $text;
    public final ChatService this$0;

    public SendMessageAction2(ChatService chatService, String str, long j, ChatRecord chatRecord, boolean z, String str2, d2.c_2 continuation) {
        super(2, continuation);
        this.this$0 = chatService;
        this.$text = str;
        this.$chatId = j;
        this.$draft = chatRecord;
        this.$includeText = z;
        this.$note = str2;
    }

    /**
     * g receives the value first and the continuation second, while k takes them the other way
     * round.
     */
    @Override
    public final Object g(Object obj, Object obj2) {
        return ((SendMessageAction2) k((d2.c_2) obj2, (w2.t_2) obj)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object obj) {
        ChatService chatService = this.this$0;
        String str = this.$text;
        long j = this.$chatId;
        ChatRecord chatRecord = this.$draft;
        boolean z = this.$includeText;
        SendMessageAction2 sendMessageAction2 = new SendMessageAction2(chatService, str, j, chatRecord, z, this.$note, continuation);
        sendMessageAction2.result = obj;
        return sendMessageAction2;
    }

    @Override
    public final Object m(Object obj) {
        Object outcome;
        w2.t_2 coroutineScope = (w2.t_2) this.result;
        Z1.k_2.R(obj);
        ChatService chatService = this.this$0;
        String str = this.$text;
        long j = this.$chatId;
        ChatRecord chatRecord = this.$draft;
        String str3 = this.$note;
        // Any Throwable, including one from the checks below or from a null draft, is caught here
        // and returned as the outcome instead of being thrown.
        try {
            String str2 = chatRecord.body;
            n2.j_2.e(str, "text");
            n2.j_2.e(str3, "note");
            // With includeText false the typed text is sent as an empty string. The draft body and
            // the note are still sent.
            if (!this.$includeText) {
                str = "";
            }
            // The kind argument here is always "message".
            chatService.api.send(j, "message", str2, str, str3);
            outcome = Z1.o_2.a;
        } catch (Throwable th) {
            outcome = Z1.k_2.r(th);
        }
        return new Z1.j_2(outcome);
    }
}

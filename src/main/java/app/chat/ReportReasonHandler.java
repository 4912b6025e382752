/*
 * Callback run when a report reason is submitted. It passes the reason, the block flag and the
 * note to the view model's reportMessage for the target entry's text in this conversation, then
 * sets busy to false.
 */
package app.chat;

import androidx.compose.runtime.MutableState;

public final class ReportReasonHandler implements kotlin.jvm.functions.Function3 {
    public final MessengerViewModel store;
    public final ChatEntry target;
    public final long conversationId;
    public final MutableState busy;

    public ReportReasonHandler(MessengerViewModel store, ChatEntry target, long conversationId,
            MutableState busy) {
        this.store = store; this.target = target; this.conversationId = conversationId;
        this.busy = busy;
    }

    @Override
    public final Object invoke(Object reason, Object blockSender, Object details) {
        ChatRecord selectedReason = (ChatRecord) reason;
        boolean block = (Boolean) blockSender;
        String text = (String) details;
        // A null reason or note throws here, before reportMessage is called, and busy keeps its
        // value.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectedReason, "reason");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "note");
        store.reportMessage(target.text, conversationId, selectedReason, block, text);
        // busy is reset only after reportMessage returns. If reportMessage throws, busy is left as
        // it was.
        busy.setValue(Boolean.FALSE);
        return kotlin.Unit.INSTANCE;
    }
}

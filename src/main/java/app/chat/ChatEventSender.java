package app.chat;

import m2.Function2;
import n2.Intrinsics;
import Z1.Unit;

public final class ChatEventSender implements Function2 {
    public final /* synthetic */ int variant;
    public final /* synthetic */ MessengerViewModel viewModel;
    public final /* synthetic */ Chat chat;

    public /* synthetic */ ChatEventSender(MessengerViewModel messengerViewModel, Chat chat, int variant) {
        this.variant = variant;
        this.viewModel = messengerViewModel;
        this.chat = chat;
    }

    @Override // m2.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Both arguments must be Strings. Variant 0 reads them as event id and answer, 1 as game
        // id and move, and any other value as game id and ending.
        String first = (String) obj;
        String second = (String) obj2;
        switch (this.variant) {
            case 0:
                Intrinsics.e(first, "eventId");
                Intrinsics.e(second, "answer");
                MessengerViewModel messengerViewModel = this.viewModel;
                Chat chat = this.chat;
                Intrinsics.e(chat, "chat");
                // Each branch hands a new job, built from this view model and chat, to w2.v_2.q
                // and returns Unit.a right after. The job's outcome is not seen here.
                w2.v_2.q(androidx.lifecycle.S_2.h(messengerViewModel), null, null, new AnswerEventJob(messengerViewModel, chat, first, second, null), 3);
                return Unit.a;
            case 1:
                Intrinsics.e(first, "gameId");
                Intrinsics.e(second, "move");
                MessengerViewModel messengerViewModel2 = this.viewModel;
                Chat chat2 = this.chat;
                Intrinsics.e(chat2, "chat");
                w2.v_2.q(androidx.lifecycle.S_2.h(messengerViewModel2), null, null, new ValidateMoveJob(messengerViewModel2, chat2, first, second, null), 3);
                return Unit.a;
            default:
                Intrinsics.e(first, "gameId");
                Intrinsics.e(second, "ending");
                MessengerViewModel messengerViewModel3 = this.viewModel;
                Chat chat3 = this.chat;
                Intrinsics.e(chat3, "chat");
                w2.v_2.q(androidx.lifecycle.S_2.h(messengerViewModel3), null, null, new ReachCheckCoroutine(messengerViewModel3, chat3, first, second, null), 3);
                return Unit.a;
        }
    }
}

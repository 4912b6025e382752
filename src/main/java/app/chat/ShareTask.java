/*
 * Runs one of three group actions behind a single no-argument callback, chosen by kind. Kind 0
 * launches LoadHistoryAction and kind 1 launches SearchRunner on the view model's scope for the
 * group's id; any other kind opens the group chat. Both launches return at once, without waiting
 * for the job.
 */
package app.chat;

import app.messaging.Group;
import app.model.EncryptedStore;
import app.model.WireCodec2;
import java.security.SecureRandom;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ShareTask implements Function0 {
    public final MessengerViewModel chat;
    public final Group message;
    public final int result;

    public ShareTask(MessengerViewModel messengerViewModel, Group group, int kind) {
        this.result = kind;
        this.chat = messengerViewModel;
        this.message = group;
    }

    @Override
    public final Object invoke() {
        int kind = this.result;
        Unit unit = Unit.INSTANCE;
        Group group = this.message;
        MessengerViewModel messengerViewModel = this.chat;
        switch (kind) {
            case 0: {
                String groupId = group.id;
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(messengerViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoadHistoryAction(messengerViewModel, null, groupId));
                return unit;
            }
            case 1: {
                String groupId = group.id;
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(messengerViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SearchRunner(messengerViewModel, null, groupId));
                return unit;
            }
            default: {
                // Opening needs an account session; with none, the click does nothing. Otherwise
                // the group id is encoded with WireCodec2.groupKey and passed with the group to
                // openGroupChat.
                ChatSession chatSession = messengerViewModel.account;
                if (chatSession != null) {
                    SecureRandom secureRandom = EncryptedStore.random;
                    String encoded = WireCodec2.groupKey(group.id);
                    messengerViewModel.openGroupChat(encoded, group);
                }
                return unit;
            }
        }
    }
}

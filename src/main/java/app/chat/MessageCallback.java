package app.chat;

import android.content.Context;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Two callbacks ThreadListItemRenderer hands to renderMessage, one holding the Context and the view
 * model, the other the view model and the chat. R8 lost both bodies, and their call site shows
 * only what they hold; renderMessage does not call them yet, so they do nothing.
 */
public final class MessageCallback implements Function1 {
    public final Context context;
    public final MessengerViewModel viewModel;
    public final Chat chat;

    public MessageCallback(Context context, MessengerViewModel viewModel) {
        this.context = context;
        this.viewModel = viewModel;
        this.chat = null;
    }

    public MessageCallback(MessengerViewModel viewModel, Chat chat) {
        this.context = null;
        this.viewModel = viewModel;
        this.chat = chat;
    }

    @Override
    public final Object invoke(Object value) {
        return Unit.INSTANCE;
    }
}

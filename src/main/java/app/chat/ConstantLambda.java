package app.chat;

import app.checks.Updater;
import app.functions.Function1;

/**
 * Every kind returns the captured value and ignores the incoming state apart from its null check.
 * The kind only separates instances.
 */
public final class ConstantLambda implements Function1 {
    public final int kind;
    public final ChatState value;

    public ConstantLambda(ChatState chatState, int i) {
        this.kind = i;
        this.value = chatState;
    }

    @Override
    public final Object invoke(Object p0) {
        int i = this.kind;
        ChatState chatState = (ChatState) p0;
        switch (i) {
            case 0:
                // This throws if the state handed in is null, even though it is otherwise unused.
                Updater.checkNotNullParameter(chatState, "it");
                return this.value;
            case 1:
                Updater.checkNotNullParameter(chatState, "it");
                return this.value;
            case 2:
                Updater.checkNotNullParameter(chatState, "it");
                return this.value;
            case 3:
                Updater.checkNotNullParameter(chatState, "it");
                return this.value;
            default:
                Updater.checkNotNullParameter(chatState, "it");
                return this.value;
        }
    }
}

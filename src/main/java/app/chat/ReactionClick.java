package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** A reaction of the call screen's row tapped (CallComposables.CallScreen, kind 0): onReaction gets it. */
public final class ReactionClick implements Function0 {
    public final int kind;
    public final String reaction;
    public final Function1 onReaction;

    public ReactionClick(int kind, String reaction, Function1 onReaction) {
        this.kind = kind;
        this.reaction = reaction;
        this.onReaction = onReaction;
    }

    @Override
    public final Object invoke() {
        this.onReaction.invoke(this.reaction);
        return Unit.INSTANCE;
    }
}

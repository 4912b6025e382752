/*
 * Function that ignores its argument and hands back the ChatState it was built with, so a caller
 * that maps one state to another can replace the current state with a fixed one. The argument must
 * still be non-null. Every kind, including values outside 0 to 3, runs the same null check and
 * returns the same captured value.
 */
package app.chat;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;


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
                Intrinsics.checkNotNullParameter(chatState, "it");
                return this.value;
            case 1:
                Intrinsics.checkNotNullParameter(chatState, "it");
                return this.value;
            case 2:
                Intrinsics.checkNotNullParameter(chatState, "it");
                return this.value;
            case 3:
                Intrinsics.checkNotNullParameter(chatState, "it");
                return this.value;
            default:
                Intrinsics.checkNotNullParameter(chatState, "it");
                return this.value;
        }
    }
}

/*
 * Zero-argument action that, when called, stores its ChatRecord in its MutableState. Both kinds do
 * exactly that, so kind does not change the result.
 */
package app.chat;

import androidx.compose.runtime.MutableState;

public final class SetStateAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final ChatRecord value;
    public final MutableState state;

    public SetStateAction(ChatRecord chatRecord, MutableState mutableState, int i) {
        this.kind = i;
        this.value = chatRecord;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.setValue(this.value);
                return kotlin.Unit.INSTANCE;
            default:
                this.state.setValue(this.value);
                return kotlin.Unit.INSTANCE;
        }
    }
}

package app.chat;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Click callback of a header button that opens a dropdown. Only kind 29 (the new-story button of
 * StoryOptionsContent) is built in the build; it flips the menu's expanded flag.
 */
public final class ContactsDropdown implements Function0 {
    public final MutableState state;
    public final int kind;

    public ContactsDropdown(MutableState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kind 29: an open menu closes, a closed one opens.
        this.state.setValue(Boolean.valueOf(!((Boolean) this.state.getValue()).booleanValue()));
        return Unit.INSTANCE;
    }
}

/*
 * Completes an @-mention when a name is chosen. It rewrites the text state's last @-fragment to
 * the full name and adds the person's timestamp to the mentions set.
 */
package app.chat;

import java.util.Set;
import androidx.compose.runtime.MutableState;

public final class MentionStripper implements kotlin.jvm.functions.Function0 {
    public final String name;
    public final long timestamp;
    public final MutableState text;
    public final MutableState mentions;

    public MentionStripper(String str, long j, MutableState mutableState, MutableState mutableState2) {
        this.name = str;
        this.timestamp = j;
        this.text = mutableState;
        this.mentions = mutableState2;
    }

    @Override
    public final Object invoke() {
        MutableState mutableState = this.text;
        // Searches backwards from the last character, case-sensitively, for the last '@'; empty
        // text gives -1.
        int x0 = kotlin.text.StringsKt.lastIndexOf((String) mutableState.getValue(), '@', kotlin.text.StringsKt.getLastIndex((String) mutableState.getValue()), false);
        // Puts the chosen name after the '@' and remembers the mention
        if (x0 >= 0) {
            String substring = ((String) mutableState.getValue()).substring(0, x0);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
            // Everything after that '@' is replaced, so 'hi @jo' with the name 'joan' becomes 'hi
            // @joan ' with a trailing space.
            mutableState.setValue(substring + '@' + this.name + ' ');
            MutableState mutableState2 = this.mentions;
            // SetsKt.plus builds a new set, so the state gets a new value; a timestamp already
            // present leaves the contents unchanged.
            mutableState2.setValue(kotlin.collections.SetsKt.plus((Set) mutableState2.getValue(), this.timestamp));
        }
        return kotlin.Unit.INSTANCE;
    }
}

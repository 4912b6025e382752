/*
 * A function reference that records an emoji chosen in the picker. invoke hands the chosen string,
 * the preferences, the onPick callback and the selected state to EmojiPickerKt.addRecent.
 */
package app.chat;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import android.content.SharedPreferences;

public final class EmojiPickerCallback extends FunctionReferenceImpl implements Function1 {
    public final int index;
    public final SharedPreferences preferences;
    public final Function1 onPick;
    public final MutableState selected;

    public EmojiPickerCallback(SharedPreferences sharedPreferences, Function1 function1, MutableState mutableState, int i) {
        // The arity, owner class, name and JVM signature passed up describe the referenced
        // function to Kotlin's reference support; invoke does not consult them.
        super(1, EmojiPickerKt.class, "pick", "EmojiPicker$pick(Landroid/content/SharedPreferences;Lkotlin/jvm/functions/Function1;Landroidx/compose/runtime/MutableState;Ljava/lang/String;)V", 0);
        this.index = i;
        // Both cases store the same three fields. index only picks a branch in invoke, and both
        // branches there do the same thing.
        switch (i) {
            case 1:
                this.preferences = sharedPreferences;
                this.onPick = function1;
                this.selected = mutableState;
                return;
            default:
                this.preferences = sharedPreferences;
                this.onPick = function1;
                this.selected = mutableState;
                return;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                String str = (String) obj;
                // A null emoji is rejected with an exception before addRecent runs.
                Intrinsics.checkNotNullParameter(str, "p0");
                EmojiPickerKt.addRecent(this.preferences, this.onPick, this.selected, str);
                return Unit.INSTANCE;
            default:
                String str2 = (String) obj;
                Intrinsics.checkNotNullParameter(str2, "p0");
                EmojiPickerKt.addRecent(this.preferences, this.onPick, this.selected, str2);
                return Unit.INSTANCE;
        }
    }
}

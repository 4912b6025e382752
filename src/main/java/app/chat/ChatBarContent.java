/*
 * Acts as a composable lambda that draws one of two parts of a chat bar, chosen by variant: a text
 * button whose click action works on the three shared states, or a message input field showing the
 * string held in textState. Compose calls invoke with the current Composer and the change flags.
 * Each branch caches the callbacks it builds with rememberedValue, so recompositions reuse them
 * instead of allocating new ones.
 */
package app.chat;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChatBarContent implements Function2 {

    /**
     * Selects the branch in invoke: 0 draws the text button, and any other value draws the message
     * input field.
     */
    public final int variant;

    public final MutableState textState;

    public final MutableState secondState;

    public final MutableState thirdState;

    public ChatBarContent(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, int i) {
        this.variant = i;
        this.textState = mutableState;
        this.secondState = mutableState2;
        this.thirdState = mutableState3;
    }

    /**
     * obj is the Composer and obj2 the boxed change flags; both branches return Unit.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                Composer composer2 = (Composer) obj;
                // Low flag bits equal to 2 mean no input changed, so when the composer also allows
                // skipping, the whole group is skipped and the earlier output stays.
                if ((((Integer) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // The action is built only when K() returns the Composer.Companion.getEmpty() marker and is then
                    // passed to f0. Otherwise the stored object is reused.
                    Object K3 = composer2.rememberedValue();
                    if (K3 == Composer.Companion.getEmpty()) {
                        K3 = new ToggleStateAction2(this.textState, this.secondState, this.thirdState, 0);
                        composer2.updateRememberedValue(K3);
                    }
                    // The cached action has no changed() key, so it keeps the three states it
                    // captured on the first composition.
                    ButtonKt.TextButton((Function0) K3, null, false, null, null, null, null, null, null, ContactScreens.buttonLabel, composer2, 805306374, 510);
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer3 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    MutableState mutableState = this.textState;
                    String str = (String) mutableState.getValue();
                    boolean zF = composer3.changed(mutableState);
                    Object objK = composer3.rememberedValue();
                    Object composerEmpty = Composer.Companion.getEmpty();
                    // The handler is rebuilt when textState is a different object than on the last
                    // composition, or when nothing is cached yet.
                    if (zF || objK == composerEmpty) {
                        objK = new TextChangeHandler(mutableState, 22);
                        composer3.updateRememberedValue(objK);
                    }
                    Function1 function1 = (Function1) objK;
                    MutableState mutableState2 = this.secondState;
                    MutableState mutableState3 = this.thirdState;
                    // The non-short-circuit | makes both changed() calls run, so each state is
                    // recorded on every pass; with || the second would go unrecorded whenever the
                    // first reported a change.
                    boolean zF2 = composer3.changed(mutableState2) | composer3.changed(mutableState3);
                    Object objK2 = composer3.rememberedValue();
                    if (zF2 || objK2 == composerEmpty) {
                        objK2 = new ToggleStateAction(13, mutableState2, mutableState3);
                        composer3.updateRememberedValue(objK2);
                    }
                    ScreenComposables.MessageInputField(str, function1, (Function0) objK2, composer3, 0);
                }
                return Unit.INSTANCE;
            }
        }
    }
}

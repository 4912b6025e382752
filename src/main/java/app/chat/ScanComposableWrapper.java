/*
 * Dispatches a stored composable call by kind, so that one Function2 type can replay many
 * different composables. For most kinds, invoke casts the three stored objects to the target's
 * parameter types, passes them in a kind-specific order, and supplies change flags rebuilt from
 * changedBits. Kind 5 is the exception: it draws a TextButton itself, keeps the click handler in
 * the composer's remembered slot, and replaces it only when the context or the int changes.
 */
package app.chat;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.platform.ClipboardManager;
import android.content.Context;
import app.messaging.NodeEntry;
import app.model.Event;
import app.model.Poll;

public final class ScanComposableWrapper implements kotlin.jvm.functions.Function2 {

    /**
     * Selects the branch in invoke. Values 0 through 10 each have their own case, and any other
     * value falls to the default, which shows WalletPhraseCard.
     */
    public final int kind;
    /**
     * firstArg, secondArg and thirdArg are untyped slots. The kind fixes what each one must hold,
     * and a mismatch fails with ClassCastException at the cast in invoke.
     */
    public final Object thirdArg;
    /**
     * Flags recorded at construction. Most kinds OR in 1 and pass the result through
     * updateChangedFlags, while kind 5 hands the raw value to composer.changed and to
     * ConfirmChoiceClick.
     */
    public final int changedBits;
    public final Object firstArg;
    public final Object secondArg;

    /**
     * This is the only constructor that fixes kind to 5. It stores the context first, the int as
     * changedBits, and the two states second and third.
     */
    public ScanComposableWrapper(Context context, int i, MutableState mutableState, MutableState mutableState2) {
        this.kind = 5;
        this.firstArg = context;
        this.changedBits = i;
        this.secondArg = mutableState;
        this.thirdArg = mutableState2;
    }

    /**
     * Stores onDismiss in thirdArg and directory in secondArg, the reverse of the parameter order.
     * Java picks this overload when the third argument is statically a kotlin.Function.
     */
    public ScanComposableWrapper(Object fileChooserState, Object onDismiss, kotlin.Function directory, int changedBits, int kind) {
        this.kind = kind;
        this.firstArg = fileChooserState;
        this.thirdArg = onDismiss;
        this.secondArg = directory;
        this.changedBits = changedBits;
    }

    /**
     * Used when the third argument is not statically a kotlin.Function. It keeps the arguments in
     * slot order: first, second, third.
     */
    public ScanComposableWrapper(Object tempId, Object directory, Object initialPublic, int changedBits, int kind) {
        this.kind = kind;
        this.firstArg = tempId;
        this.secondArg = directory;
        this.thirdArg = initialPublic;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p2 carries the incoming flags, but only kind 5 reads its value. Every other kind just
        // unboxes or null-checks p2 and derives its flags from changedBits instead.
        switch (this.kind) {
            case 0:
                {
                    Composer composer = (Composer) p1;
                    ((Integer) p2).intValue();
                    // changedBits | 1 forces the lowest bit before updateChangedFlags; for example 4 becomes
                    // 5 and 5 stays 5.
                    int i = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                    WalletScreens.BalanceRow((ChatEntry) this.firstArg, (kotlin.jvm.functions.Function0) this.secondArg, (kotlin.jvm.functions.Function1) this.thirdArg, composer, i);
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) p1;
                    ((Integer) p2).intValue();
                    int i = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                    // Passes thirdArg before secondArg, so directorySiteItem receives the slots in
                    // the order first, third, second.
                    ScreenComposables.directorySiteItem((Site) this.firstArg, (kotlin.jvm.functions.Function1) this.thirdArg, (kotlin.jvm.functions.Function1) this.secondArg, composer, i);
                    return kotlin.Unit.INSTANCE;
                }
            case 2:
                {
                    Composer composer = (Composer) p1;
                    ((Integer) p2).intValue();
                    int i = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                    EventComposables.eventEditDialog((Event) this.firstArg, (kotlin.jvm.functions.Function0) this.secondArg, (kotlin.jvm.functions.Function1) this.thirdArg, composer, i);
                    return kotlin.Unit.INSTANCE;
                }
            case 3:
                {
                    Composer composer = (Composer) p1;
                    ((Integer) p2).getClass();
                    int i = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                    // PickFileSheet takes the slots in stored order, with the view model first.
                    ScreenComposables.PickFileSheet((MessengerViewModel) this.firstArg, (kotlin.jvm.functions.Function0) this.secondArg, (kotlin.jvm.functions.Function1) this.thirdArg, composer, i);
                    return kotlin.Unit.INSTANCE;
                }
            case 4:
                {
                    Composer composer = (Composer) p1;
                    ((Integer) p2).getClass();
                    int i = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                    ScreenComposables.FileRow((MessengerViewModel) this.firstArg, (FilesState) this.secondArg, (NodeEntry) this.thirdArg, composer, i);
                    return kotlin.Unit.INSTANCE;
                }
            case 5:
                {
                    Composer composer = (Composer) p1;
                    // Same low-two-bits test as elsewhere: a value of 2 with composer.getSkipping() true
                    // runs only composer.skipToGroupEnd().
                    if ((((Integer) p2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        Context context = (Context) this.firstArg;
                        boolean changedContext = composer.changedInstance(context);
                        int i = this.changedBits;
                        // The non-short-circuit | makes both composer.changedInstance and composer.changed run on
                        // every pass. A new ConfirmChoiceClick is built if either returns true or the
                        // slot is empty.
                        boolean changedInt = changedContext | composer.changed(i);
                        Object nextSlot = composer.rememberedValue();
                        if (changedInt || nextSlot == Composer.Companion.getEmpty()) {
                            // The remembered handler captures the context, the int and both states
                            // as they were when it was built. Passing new MutableState objects
                            // with the same context and int keeps the old handler.
                            nextSlot = new ConfirmChoiceClick(context, i, (MutableState) this.secondArg, (MutableState) this.thirdArg);
                            composer.updateRememberedValue(nextSlot);
                        }
                        // The remembered handler becomes the button's onClick, and
                        // ContactScreens.lambda100 supplies the button's content.
                        ButtonKt.TextButton((kotlin.jvm.functions.Function0) nextSlot, null, false, null, null, null, null, null, null, ContactScreens.lambda100, composer,
                                805306368, 510);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 6:
                {
                    Composer composer = (Composer) p1;
                    ((Integer) p2).intValue();
                    int i = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                    // As with kind 1, the slots go in the order first, third, second.
                    ScreenComposables.parentalControlToggle((String) this.firstArg, (String) this.thirdArg, (kotlin.jvm.functions.Function0) this.secondArg, composer, i);
                    return kotlin.Unit.INSTANCE;
                }
            case 7:
                {
                    Composer composer = (Composer) p1;
                    ((Integer) p2).getClass();
                    int i = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                    ScreenComposables.showPoll((MessengerViewModel) this.firstArg, (Poll) this.secondArg, (kotlin.jvm.functions.Function1) this.thirdArg, composer, i);
                    return kotlin.Unit.INSTANCE;
                }
            case 8:
                {
                    Composer composer = (Composer) p1;
                    ((Integer) p2).intValue();
                    int i = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                    // showEditField also receives the slots in the order first, third, second: the
                    // String, then the Function1, then the Function0.
                    ScreenComposables.showEditField((String) this.firstArg, (kotlin.jvm.functions.Function1) this.thirdArg, (kotlin.jvm.functions.Function0) this.secondArg, composer, i);
                    return kotlin.Unit.INSTANCE;
                }
            case 9:
                {
                    Composer composer = (Composer) p1;
                    ((Integer) p2).getClass();
                    int i = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                    // Kinds 9 and 10 share the WalletState and view model slots and differ only in
                    // the third slot, a ClipboardManager here and a Context in kind 10.
                    WalletScreens2.WalletLinksCard((WalletState) this.firstArg, (MessengerViewModel) this.secondArg, (ClipboardManager) this.thirdArg, composer, i);
                    return kotlin.Unit.INSTANCE;
                }
            case 10:
                {
                    Composer composer = (Composer) p1;
                    ((Integer) p2).getClass();
                    int i = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                    WalletScreens2.WalletDetailsCard((WalletState) this.firstArg, (MessengerViewModel) this.secondArg, (Context) this.thirdArg, composer, i);
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) p1;
                    ((Integer) p2).getClass();
                    int i = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                    // The default branch covers 11 and any value outside 0 to 10. It expects a
                    // String first, a MessengerViewModel second and a ClipboardManager third.
                    MessengerViewModel viewModel = (MessengerViewModel) this.secondArg;
                    ClipboardManager rowScope = (ClipboardManager) this.thirdArg;
                    WalletScreens2.WalletPhraseCard((String) this.firstArg, viewModel, rowScope, composer, i);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}

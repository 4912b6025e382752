package app.chat;

import android.content.Context;
import app.messaging.NodeEntry;
import app.model.Event;
import app.model.Poll;

/**
 * One class serving twelve composable calls chosen by kind. The casts applied to firstArg,
 * secondArg and thirdArg depend on kind, so each kind must be paired with matching arguments.
 */
public final class ScanComposableWrapper implements kotlin.jvm.functions.Function2 {

    public final int kind;
    public final Object thirdArg;
    public final int changedBits;
    public final Object firstArg;
    public final Object secondArg;

    /**
     * This constructor always sets kind 5, the only case that checks flags and caches a click
     * handler.
     */
    public ScanComposableWrapper(Context context, int i, U.Y_2 mutableState, U.Y_2 mutableState2) {
        this.kind = 5;
        this.firstArg = context;
        this.changedBits = i;
        this.secondArg = mutableState;
        this.thirdArg = mutableState2;
    }

    /**
     * The second and third parameters are stored crosswise: onDismiss goes to thirdArg and
     * directory to secondArg.
     */
    public ScanComposableWrapper(Object fileChooserState, Object onDismiss, kotlin.Function directory, int changedBits, int kind) {
        this.kind = kind;
        this.firstArg = fileChooserState;
        this.thirdArg = onDismiss;
        this.secondArg = directory;
        this.changedBits = changedBits;
    }

    public ScanComposableWrapper(Object tempId, Object directory, Object initialPublic, int changedBits, int kind) {
        this.kind = kind;
        this.firstArg = tempId;
        this.secondArg = directory;
        this.thirdArg = initialPublic;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Any kind other than 0–10 falls to default and renders renderMessage.
        switch (this.kind) {
            case 0:
                {
                    U.q_2 composer = (U.q_2) p1;
                    ((Integer) p2).intValue();
                    // changedBits | 1 forces the lowest bit before U.d_2.X; for example 4 becomes
                    // 5 and 5 stays 5.
                    int i = U.d_2.X(this.changedBits | 1);
                    WalletScreens.BalanceRow((MessageLine) this.firstArg, (kotlin.jvm.functions.Function0) this.secondArg, (kotlin.jvm.functions.Function1) this.thirdArg, composer, i);
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                {
                    U.q_2 composer = (U.q_2) p1;
                    ((Integer) p2).intValue();
                    int i = U.d_2.X(this.changedBits | 1);
                    // thirdArg is passed second and secondArg third here, so the field order must
                    // match the constructor used.
                    ScreenComposables.directorySiteItem((Site) this.firstArg, (kotlin.jvm.functions.Function1) this.thirdArg, (kotlin.jvm.functions.Function1) this.secondArg, composer, i);
                    return kotlin.Unit.INSTANCE;
                }
            case 2:
                {
                    U.q_2 composer = (U.q_2) p1;
                    ((Integer) p2).intValue();
                    int i = U.d_2.X(this.changedBits | 1);
                    EventComposables.eventEditDialog((Event) this.firstArg, (kotlin.jvm.functions.Function0) this.secondArg, (kotlin.jvm.functions.Function1) this.thirdArg, composer, i);
                    return kotlin.Unit.INSTANCE;
                }
            case 3:
                {
                    U.q_2 composer = (U.q_2) p1;
                    ((Integer) p2).getClass();
                    int i = U.d_2.X(this.changedBits | 1);
                    ScreenComposables.PickFileSheet((MessengerViewModel) this.firstArg, (kotlin.jvm.functions.Function0) this.secondArg, (kotlin.jvm.functions.Function1) this.thirdArg, composer, i);
                    return kotlin.Unit.INSTANCE;
                }
            case 4:
                {
                    U.q_2 composer = (U.q_2) p1;
                    ((Integer) p2).getClass();
                    int i = U.d_2.X(this.changedBits | 1);
                    ScreenComposables.FileRow((MessengerViewModel) this.firstArg, (FilesState) this.secondArg, (NodeEntry) this.thirdArg, composer, i);
                    return kotlin.Unit.INSTANCE;
                }
            case 5:
                {
                    U.q_2 composer = (U.q_2) p1;
                    // Same low-two-bits test as elsewhere: a value of 2 with composer.B() true
                    // runs only composer.P().
                    if ((((Integer) p2).intValue() & 3) == 2 && composer.B()) {
                        composer.P();
                    } else {
                        Context context = (Context) this.firstArg;
                        boolean changedContext = composer.h(context);
                        int i = this.changedBits;
                        // The non-short-circuit | makes both composer.h and composer.d run on
                        // every pass. A new ContactScreens2 is built if either returns true or the
                        // slot is empty.
                        boolean changedInt = changedContext | composer.d(i);
                        Object nextSlot = composer.K();
                        if (changedInt || nextSlot == U.m_2.a) {
                            nextSlot = new ContactScreens2(context, i, (U.Y_2) this.secondArg, (U.Y_2) this.thirdArg);
                            composer.f0(nextSlot);
                        }
                        R.c2_2.g((kotlin.jvm.functions.Function0) nextSlot, null, false, null, null, null, null, null, null, ContactScreens.lambda100, composer,
                                805306368, 510);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 6:
                {
                    U.q_2 composer = (U.q_2) p1;
                    ((Integer) p2).intValue();
                    int i = U.d_2.X(this.changedBits | 1);
                    ScreenComposables.parentalControlToggle((String) this.firstArg, (String) this.thirdArg, (kotlin.jvm.functions.Function0) this.secondArg, composer, i);
                    return kotlin.Unit.INSTANCE;
                }
            case 7:
                {
                    U.q_2 composer = (U.q_2) p1;
                    ((Integer) p2).getClass();
                    int i = U.d_2.X(this.changedBits | 1);
                    ScreenComposables.showPoll((MessengerViewModel) this.firstArg, (Poll) this.secondArg, (kotlin.jvm.functions.Function1) this.thirdArg, composer, i);
                    return kotlin.Unit.INSTANCE;
                }
            case 8:
                {
                    U.q_2 composer = (U.q_2) p1;
                    ((Integer) p2).intValue();
                    int i = U.d_2.X(this.changedBits | 1);
                    ScreenComposables.showEditField((String) this.firstArg, (kotlin.jvm.functions.Function1) this.thirdArg, (kotlin.jvm.functions.Function0) this.secondArg, composer, i);
                    return kotlin.Unit.INSTANCE;
                }
            case 9:
                {
                    U.q_2 composer = (U.q_2) p1;
                    ((Integer) p2).getClass();
                    int i = U.d_2.X(this.changedBits | 1);
                    WalletScreens2.renderSummary((WalletState) this.firstArg, (MessengerViewModel) this.secondArg, (F0.o0_2) this.thirdArg, composer, i);
                    return kotlin.Unit.INSTANCE;
                }
            case 10:
                {
                    U.q_2 composer = (U.q_2) p1;
                    ((Integer) p2).getClass();
                    int i = U.d_2.X(this.changedBits | 1);
                    WalletScreens2.renderWalletActions((WalletState) this.firstArg, (MessengerViewModel) this.secondArg, (Context) this.thirdArg, composer, i);
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    U.q_2 composer = (U.q_2) p1;
                    ((Integer) p2).getClass();
                    int i = U.d_2.X(this.changedBits | 1);
                    // firstArg is cast to String; a kind without a matching payload throws
                    // ClassCastException here.
                    MessengerViewModel viewModel = (MessengerViewModel) this.secondArg;
                    F0.o0_2 rowScope = (F0.o0_2) this.thirdArg;
                    WalletScreens2.renderMessage((String) this.firstArg, viewModel, rowScope, composer, i);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}

package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Mode 0 renders the primary button, with a done label when keysState.accepted is true and an
 * accept label when it is false. Any other mode renders the secondary not-now button only when the
 * keys are not accepted. The buttons the tree names ActionButton.Primary and Secondary are the
 * tree's LabeledButton and SecondaryButton (same parameters); the accept is drawn as the risky one.
 */
public final class KeysDialogLambda implements Function2 {
    public final int mode;
    public final CallKeyReview keysState;
    public final MessengerViewModel viewModel;

    public KeysDialogLambda(CallKeyReview callKeyReview, MessengerViewModel messengerViewModel, int i) {
        this.mode = i;
        this.keysState = callKeyReview;
        this.viewModel = messengerViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (this.keysState.accepted) {
                        // Each branch opens with its own startReplaceGroup key and closes with endReplaceGroup(). Keep the
                        // pairs matched and the keys distinct between branches.
                        composer.startReplaceGroup(2017080589);
                        String label = StringResources_androidKt.stringResource(app.R.string.done, composer, 0);
                        boolean changed = composer.changedInstance(this.viewModel);
                        Object onClick = composer.rememberedValue();
                        // A new RootClickHandler is built and stored only when h reports a change
                        // or K returns Composer.Companion.getEmpty(). Otherwise the stored handler is reused.
                        if (changed || onClick == Composer.Companion.getEmpty()) {
                            onClick = new RootClickHandler(this.viewModel, 18);
                            composer.updateRememberedValue(onClick);
                        }
                        ScreenComposables.LabeledButton(label, (Function0) onClick, null, false, "call-keys-done", false, composer, 24576, 44);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(2017330139);
                        String label = StringResources_androidKt.stringResource(app.R.string.call_accept_new_keys, composer, 0);
                        boolean changed = composer.changedInstance(this.viewModel);
                        Object onClick = composer.rememberedValue();
                        if (changed || onClick == Composer.Companion.getEmpty()) {
                            onClick = new RootClickHandler(this.viewModel, 19);
                            composer.updateRememberedValue(onClick);
                        }
                        ScreenComposables.LabeledButton(label, (Function0) onClick, null, false, "call-accept-new-keys", true, composer, 221184, 12);
                        composer.endReplaceGroup();
                    }
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else if (!this.keysState.accepted) {
                    composer2.startReplaceGroup(399642154);
                    String label = StringResources_androidKt.stringResource(app.R.string.not_now, composer2, 0);
                    boolean changed = composer2.changedInstance(this.viewModel);
                    Object onClick = composer2.rememberedValue();
                    if (changed || onClick == Composer.Companion.getEmpty()) {
                        onClick = new RootClickHandler(this.viewModel, 20);
                        composer2.updateRememberedValue(onClick);
                    }
                    ScreenComposables.SecondaryButton(label, false, (Function0) onClick, null, "call-keys-not-now", null, composer2, 24624, 40);
                    composer2.endReplaceGroup();
                } else {
                    // When the keys are accepted nothing is drawn, but the startReplaceGroup/endReplaceGroup pair is still made
                    // so both branches make the same kind of calls.
                    composer2.startReplaceGroup(399908351);
                    composer2.endReplaceGroup();
                }
                return Unit.INSTANCE;
        }
    }
}

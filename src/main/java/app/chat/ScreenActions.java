package app.chat;

import U.MutableState;
import Z1.Unit;
import androidx.lifecycle.S_2;
import m2.Function0;
import n2.Intrinsics;
import v2.j_2;
import w2.v_2;

/**
 * The kind selects one action on the view model. inputState holds a Boolean for kinds 0, 5 and 8
 * and a String for every other kind.
 */
public final class ScreenActions implements Function0 {
    public final int kind;
    public final MessengerViewModel viewModel;
    public final MutableState inputState;

    public ScreenActions(MessengerViewModel viewModel, MutableState inputState, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.inputState = inputState;
    }

    @Override
    public final Object invoke() {
        MessengerViewModel viewModel = this.viewModel;
        switch (this.kind) {
            case 0:
                MutableState mutableState = this.inputState;
                // The first call only sets the flag. observeUpdates(true) runs only once the flag
                // is already true.
                if (((Boolean) mutableState.getValue()).booleanValue()) {
                    viewModel.observeUpdates(true);
                } else {
                    mutableState.setValue(true);
                }
                break;
            case 1:
                this.inputState.setValue("");
                viewModel.reduceState(new ClearEvent(4));
                break;
            case 2:
                MutableState mutableState2 = this.inputState;
                String obj = j_2.K0((String) mutableState2.getValue()).toString();
                Intrinsics.e(obj, "name");
                v_2.q(S_2.h(viewModel), null, null, new ClearItemTask(viewModel, null, obj), 3);
                // Cleared only after the job was created with the value read above, so the job
                // keeps what was submitted.
                mutableState2.setValue("");
                break;
            case 3:
                MutableState mutableState3 = this.inputState;
                String str = (String) mutableState3.getValue();
                Intrinsics.e(str, "password");
                v_2.q(S_2.h(viewModel), null, null, new StopServiceCoroutine(viewModel, null, str), 3);
                // The value was captured before clearing, so the launched job still receives it.
                mutableState3.setValue("");
                break;
            case 4:
                String str2 = (String) this.inputState.getValue();
                viewModel.getClass();
                Intrinsics.e(str2, "handle");
                // Unlike kinds 2, 3 and the default, the input is left as it is after launching.
                v_2.q(S_2.h(viewModel), null, null, new SetHandleCoroutine(viewModel, null, str2), 3);
                break;
            case 5:
                v_2.q(S_2.h(viewModel), null, null, new ProcessResultJob(viewModel, null), 3);
                // The flag is cleared after the launch. Kind 8 clears it before launching.
                this.inputState.setValue(Boolean.FALSE);
                break;
            case 6:
                String str3 = (String) this.inputState.getValue();
                Intrinsics.e(str3, "passphrase");
                v_2.q(S_2.h(viewModel), null, null, new UploadAttachmentAction(viewModel, null, str3), 3);
                break;
            case 7:
                String str4 = (String) this.inputState.getValue();
                Intrinsics.e(str4, "passphrase");
                v_2.q(S_2.h(viewModel), null, null, new SyncTargetTask(viewModel, null, str4), 3);
                break;
            case 8:
                this.inputState.setValue(Boolean.FALSE);
                v_2.q(S_2.h(viewModel), null, null, new LogoutJob(viewModel, null), 3);
                break;
            default:
                MutableState mutableState4 = this.inputState;
                String obj2 = j_2.K0((String) mutableState4.getValue()).toString();
                Intrinsics.e(obj2, "phrase");
                v_2.q(S_2.h(viewModel), null, null, new ProcessQueueCoroutine(viewModel, null, obj2), 3);
                // Cleared after the job took the processed text, as in kind 2.
                mutableState4.setValue("");
                break;
        }
        return Unit.INSTANCE;
    }
}

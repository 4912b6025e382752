/*
 * Checks text held in Compose state when invoked as a no-argument callback. It reads the string
 * from emailField and passes it, with the stored Context, to ScreenComposables.verifyPin. A true
 * result sets successFlag to true, and any other result sets errorFlag to true; the field is then
 * emptied. Both kind branches run the same steps, and this class never sets either flag back to
 * false.
 */
package app.chat;

import androidx.compose.runtime.MutableState;
import android.content.Context;

public final class ShareActionHandler implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final MutableState $emailField;
    public final MutableState $errorFlag;
    public final MutableState $successFlag;
    public final Context context;

    /**
     * The argument order puts successFlag before errorFlag, which differs from the field order, so
     * swapping them at a call site would invert the outcome.
     */
    public ShareActionHandler(int kind, MutableState emailField, MutableState successFlag, MutableState errorFlag, Context context) {
        this.kind = kind;
        this.context = context;
        this.$emailField = emailField;
        this.$successFlag = successFlag;
        this.$errorFlag = errorFlag;
    }

    @Override
    public final Object invoke() {
        // Checks the entered value, raises the matching flag and clears the input.
        switch (this.kind) {
            case 0:
                MutableState emailField = this.$emailField;
                String value = (String) emailField.getValue();
                if (ScreenComposables.verifyPin(this.context, value)) {
                    this.$successFlag.setValue(Boolean.TRUE);
                } else {
                    this.$errorFlag.setValue(Boolean.TRUE);
                }
                emailField.setValue("");
                break;
            default:
                MutableState emailField2 = this.$emailField;
                String value2 = (String) emailField2.getValue();
                if (ScreenComposables.verifyPin(this.context, value2)) {
                    this.$successFlag.setValue(Boolean.TRUE);
                } else {
                    this.$errorFlag.setValue(Boolean.TRUE);
                }
                emailField2.setValue("");
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}

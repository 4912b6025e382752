package app.text.style;

import androidx.compose.runtime.State;

// A value holder whose getValue() always returns the boolean it was built with.
public final class ConstantValue implements State {
    /**
     * Fixed at construction, so repeated reads never change.
     */
    public final boolean flag;

    public ConstantValue(boolean flag) {
        this.flag = flag;
    }

    @Override
    public final Object getValue() {
        return this.flag;
    }
}

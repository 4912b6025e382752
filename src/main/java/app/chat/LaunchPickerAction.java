/*
 * Opens a content picker through the captured ActivityResultLauncher, filtering by MIME type
 * according to kind.
 */
package app.chat;

import androidx.activity.result.ActivityResultLauncher;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LaunchPickerAction implements Function0 {
    public final int kind;
    /**
     * Its contract must accept a plain String for kinds 0 and 1 and a String array for any other
     * kind.
     */
    public final ActivityResultLauncher launcher;

    public LaunchPickerAction(ActivityResultLauncher launcher, int kind) {
        this.kind = kind;
        this.launcher = launcher;
    }

    @Override // Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.launcher.launch("image/*");
                return Unit.INSTANCE;
            case 1:
                this.launcher.launch("image/*");
                return Unit.INSTANCE;
            case 2:
                // Kinds other than 0 and 1 pass a one-element array that allows any type.
                String[] mimeTypes = {"*/*"};
                this.launcher.launch(mimeTypes);
                return Unit.INSTANCE;
            default:
                String[] allMimeTypes = {"*/*"};
                this.launcher.launch(allMimeTypes);
                return Unit.INSTANCE;
        }
    }
}

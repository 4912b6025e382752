/*
 * Click handler that sets the shared boolean state to false and then starts the launcher with an
 * input chosen by kind.
 */
package app.chat;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.PickVisualMediaRequestKt;
import androidx.compose.runtime.MutableState;
import androidx.activity.result.ActivityResultLauncher;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly;

/**
 * Picker launch callback. Kind 0 asks for any image MIME type, kind 1 for any file, and other
 * kinds send an image-only PickVisualMediaRequest. The launcher therefore receives either a String
 * or a PickVisualMediaRequest.
 */
public final class ImagePickAction implements Function0 {
    public final int kind;
    /**
     * The launcher's input type must match the kind: a launcher taking a String belongs with kind
     * 0 or 1, and one taking a PickVisualMediaRequest with any other kind; nothing here checks
     * this at compile time.
     */
    public final ActivityResultLauncher launcher;
    public final MutableState state;

    public ImagePickAction(ActivityResultLauncher permissionLauncher, MutableState mutableState, int i) {
        this.kind = i;
        this.launcher = permissionLauncher;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The state is cleared before launching in every branch, so it is already false
                // even if the launch throws.
                this.state.setValue(Boolean.FALSE);
                this.launcher.launch("image/*");
                return Unit.INSTANCE;
            case 1:
                Boolean bool = Boolean.FALSE;
                this.state.setValue(bool);
                this.launcher.launch("*/*");
                return Unit.INSTANCE;
            default:
                Boolean bool2 = Boolean.FALSE;
                this.state.setValue(bool2);
                ImageOnly imageOnly = ImageOnly.INSTANCE;
                // Any kind other than 0 and 1, including negative values, takes this image-only
                // request.
                PickVisualMediaRequest request = PickVisualMediaRequestKt.PickVisualMediaRequest(imageOnly);
                this.launcher.launch(request);
                return Unit.INSTANCE;
        }
    }
}

package app.chat;

import androidx.activity.result.ActivityResultLauncher;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.media.ImageOnly;
import app.request.VisualMediaRequest;
import app.runtime.MutableState;

/**
 * Picker launch callback. Kind 0 asks for any image MIME type, kind 1 for any file, and other
 * kinds send an image-only visual media request. The launcher therefore receives either a String
 * or a VisualMediaRequest.
 */
public final class ImagePickAction implements Function0 {
    public final int kind;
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
                VisualMediaRequest request = new VisualMediaRequest();
                request.mediaType = imageOnly;
                this.launcher.launch(request);
                return Unit.INSTANCE;
        }
    }
}

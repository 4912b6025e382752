/*
 * Checks the camera permission when invoked as a no-argument callback. If the permission is
 * already held, it sets the shared granted state to true at once; otherwise it asks the launcher
 * to request the permission. Every kind value follows the same path, so kind does not change what
 * happens.
 */
package app.chat;

import androidx.compose.runtime.MutableState;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import android.content.Context;

public final class CameraPermissionAction implements Function0 {

    public final int kind;
    public final Context context;
    public final ActivityResultLauncher launcher;
    /**
     * This class only ever writes true here and never false; any later update after a request is
     * left to whoever handles the launcher's result.
     */
    public final MutableState granted;

    public CameraPermissionAction(Context context, ActivityResultLauncher launcher, MutableState granted, int kind) {
        this.kind = kind;
        this.context = context;
        this.launcher = launcher;
        this.granted = granted;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // 0 is PackageManager.PERMISSION_GRANTED, so any other result, such as a denial,
                // falls through to the launcher request.
                if (ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") == 0) {
                    granted.setValue(true);
                } else {
                    // Launching returns no answer here, so this call leaves granted unchanged.
                    this.launcher.launch("android.permission.CAMERA");
                }
                // Unit is returned because the Kotlin Function0 interface expects a value.
                return Unit.INSTANCE;
            case 1:
                if (ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") == 0) {
                    granted.setValue(true);
                } else {
                    this.launcher.launch("android.permission.CAMERA");
                }
                return Unit.INSTANCE;
            default:
                if (ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") == 0) {
                    granted.setValue(true);
                } else {
                    this.launcher.launch("android.permission.CAMERA");
                }
                return Unit.INSTANCE;
        }
    }
}

package app.chat;

import android.content.Context;

public final class CameraPermissionAction implements m2.a_2 {

    public final int kind;
    public final Context context;
    public final d.i_2 launcher;
    public final U.Y_2 granted;

    public CameraPermissionAction(Context context, d.i_2 launcher, U.Y_2 granted, int kind) {
        this.kind = kind;
        this.context = context;
        this.launcher = launcher;
        this.granted = granted;
    }

    @Override
    public final Object a() {
        // All kinds behave alike. Only a check result of 0 sets granted to true. Any other result
        // passes the camera permission name to the launcher and leaves granted unchanged, so this
        // action never sets it to false.
        switch (kind) {
            case 0:
                if (a2.o_2.j(context, "android.permission.CAMERA") == 0) {
                    granted.setValue(true);
                } else {
                    this.launcher.A("android.permission.CAMERA");
                }
                return Z1.o_2.a;
            case 1:
                if (a2.o_2.j(context, "android.permission.CAMERA") == 0) {
                    granted.setValue(true);
                } else {
                    this.launcher.A("android.permission.CAMERA");
                }
                return Z1.o_2.a;
            default:
                if (a2.o_2.j(context, "android.permission.CAMERA") == 0) {
                    granted.setValue(true);
                } else {
                    this.launcher.A("android.permission.CAMERA");
                }
                return Z1.o_2.a;
        }
    }
}

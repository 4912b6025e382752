package app.chat;

/**
 * Opens the picker: kinds 0 and 1 pass one MIME string, others a String array, and the argument
 * shape must match what the launcher accepts.
 */
public final class LaunchPickerAction implements m2.Function0 {
    public final int kind;
    public final d.i_2 launcher;

    public LaunchPickerAction(d.i_2 launcher, int kind) {
        this.kind = kind;
        this.launcher = launcher;
    }

    @Override // m2.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.launcher.A("image/*");
                return Z1.Unit.INSTANCE;
            case 1:
                this.launcher.A("image/*");
                return Z1.Unit.INSTANCE;
            case 2:
                String[] mimeTypes = {"*/*"};
                this.launcher.A(mimeTypes);
                return Z1.Unit.INSTANCE;
            default:
                String[] allMimeTypes = {"*/*"};
                this.launcher.A(allMimeTypes);
                return Z1.Unit.INSTANCE;
        }
    }
}

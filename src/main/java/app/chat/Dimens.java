package app.chat;

public abstract class Dimens {
    public static final float iconSize = 44;
    public static final float borderWidth  = ((float) 2);

    static {
        // Runs once at class load, and its result is discarded.
        androidx.compose.foundation.layout.a_2.b(16, 2);
    }
}

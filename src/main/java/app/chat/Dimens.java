package app.chat;

public abstract class Dimens {
    public static final float iconSize = 44;
    public static final float borderWidth  = ((float) 2);

    // The build's class initialiser also made a PaddingValues(horizontal = 16.dp) and discarded it;
    // that dead, side-effect-free call is dropped here.
}

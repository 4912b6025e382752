package toggles;

/**
 * A switch's on/off value kept where a callback can set it (SemanticsAction's toggle branch
 * writes enabled); R8 lost the class, so only the field its one caller writes stands here.
 */
public final class ToggleHolder {
    public boolean enabled;
}

/*
 * Three spacing constants, each set to 2 by the static block. smallSpacing is used to round the
 * corners of story reaction items.
 */
package app.chat;

public abstract class SpacingDefaults {
    public static final float smallSpacing;
    public static final float mediumSpacing;
    public static final float largeSpacing;

    static {
        float f = 2;
        smallSpacing = f;
        mediumSpacing = f;
        largeSpacing = f;
    }
}

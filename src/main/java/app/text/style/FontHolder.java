/*
 * Holds an f0_2 and an s_2 in final fields, with no null checks.
 */
package app.text.style;

import B1.s_2;

import U.f0_2;

public final class FontHolder {
    public final f0_2 fontFamily;
    public final s_2 fontVariation;

    public FontHolder(f0_2 fontFamily, s_2 fontVariation) {
        this.fontFamily = fontFamily;
        this.fontVariation = fontVariation;
    }
}

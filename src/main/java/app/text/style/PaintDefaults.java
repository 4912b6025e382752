package app.text.style;

import B2.n_2;

import w2.D_2;

/**
 * defaultStyle is set once from n_2.a when the class loads.
 */
public abstract class PaintDefaults {
    public static final x2.d_2 defaultStyle;

    static {
        D2.e_2 dispatcher = D_2.a;
        defaultStyle = n_2.a;
    }
}

package app.text.style;



/**
 * defaultStyle is set once from B2.n_2.a when the class loads.
 */
public abstract class PaintDefaults {
    public static final x2.d_2 defaultStyle;

    static {
        D2.e_2 dispatcher = w2.D_2.a;
        defaultStyle = B2.n_2.a;
    }
}

package app.text.style;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * defaultStyle is set once from Dispatchers.getMain() when the class loads.
 */
public abstract class PaintDefaults {
    public static final MainCoroutineDispatcher defaultStyle;

    static {
        defaultStyle = Dispatchers.getMain();
    }
}

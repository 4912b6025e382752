package app.text.style;

import N0.n_2;
import N0.p_2;

import android.text.TextPaint;

import java.util.ArrayList;

import n0.M;
import n0.o_2;
import n0.q_2;

public abstract class TextPaints {
    /**
     * Shared instance; its getValue() always yields false.
     */
    public static final ConstantValue falseValue = new ConstantValue(false);

    // Draws each entry of paragraph.h, shifting the canvas by the entry's b() after each one.
    public static final void paintParagraph(n_2 paragraph, q_2 canvas,
            o_2 brush, float alpha, M shadow,
            Y0.j_2 decoration, p0.e_2 drawStyle, int blendMode) {
        ArrayList lines = paragraph.h;
        int size = lines.size();
        for (int i = 0; i < size; i++) {
            p_2 mulInfo = (p_2) lines.get(i);
            mulInfo.a.g(canvas, brush, alpha, shadow, decoration, drawStyle, blendMode);
            canvas.r(0.0f, mulInfo.a.b());
        }
    }

    // Clamps alpha to [0, 1] and applies it; NaN leaves the paint unchanged.
    public static final void applyAlpha(TextPaint paint, float alpha) {
        if (Float.isNaN(alpha)) {
            return;
        }
        // Worked values: 0.5 gives round(127.5) = 128, 1.7 clamps to 255, and -0.2 clamps to 0.
        int a = Math.round((alpha < 0.0f ? 0.0f : alpha > 1.0f ? 1.0f : alpha) * 255);
        paint.setAlpha(a);
    }
}

/*
 * Extends Android's TextPaint with setters that skip work when the incoming value equals the one
 * last applied, keeping that value in a field for the next comparison. Some settings go straight
 * to this paint: color, fill style, shadow layer, underline and strike-through. Others go through
 * the object returned by getDelegate(): shader, blend mode and stroke settings. The brush fields
 * brush, shaderSize and shaderLazy are cleared together whenever a plain color replaces them, so
 * the next L_2 brush always rebuilds its shader.
 */
package app.text.style;

import E0.N;

import N2.k_2;

import U.E_2;

import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;

import kotlin.jvm.internal.Intrinsics;

import n0.I_2;
import n0.L_2;
import n0.M;
import n0.Q_2;
import n0.o_2;

// TextPaint that also keeps the brush, blend mode, draw style, shadow and text decoration last applied to it.
public final class StyledTextPaint extends TextPaint {
    public n0.g_2 delegate;
    public o_2 brush;
    public m0.f_2 shaderSize;
    public E_2 shaderLazy;
    public int blendMode;
    public Y0.j_2 textDecoration;
    public p0.e_2 drawStyle;
    public M shadow;

    public StyledTextPaint(int flags) {
        super(flags);
    }

    // Created on first use and kept for later calls.
    public final n0.g_2 getDelegate() {
        n0.g_2 paint = this.delegate;
        // Created on the first call, with this paint as its argument, and reused after that, so
        // every delegate call acts on the same object.
        return paint != null ? paint : (this.delegate = new n0.g_2(this));
    }

    public final void setBrush(o_2 brushValue, long size, float alpha) {
        // A null brush drops all cached brush state and removes the shader.
        if (brushValue == null) {
            shaderLazy = null;
            brush = null;
            shaderSize = null;
            setShader(null);
            return;
        }
        if (brushValue instanceof Q_2) {
            // The color comes from k_2.A with alpha and the brush's a field, and setColorValue
            // then clears the shader state.
            setColorValue(k_2.A(alpha, ((Q_2) brushValue).a));
            return;
        }
        if (brushValue instanceof L_2) {
            // The shader is only rebuilt for another brush or another size.
            boolean sizeUnchanged = Intrinsics.areEqual(brush, brushValue)
                    && shaderSize != null && m0.f_2.a(shaderSize.a, size);
            // Rebuilds when the brush or the size differs, except when size equals the constant
            // 9205357640488583168L; in that case any earlier shader is kept.
            if (!sizeUnchanged && size != 9205357640488583168L) {
                brush = brushValue;
                shaderSize = new m0.f_2(size);
                shaderLazy = U.d_2.C(new N(2, size, brushValue));
            }
            // Runs on every L_2 call, even when nothing was rebuilt, and passes null if no shader
            // was ever built. A brush that is neither a Q_2 nor an L_2 changes nothing.
            getDelegate().h(shaderLazy != null ? (Shader) shaderLazy.getValue() : null);
            TextPaints.applyAlpha(this, alpha);
        }
    }

    public final void setColorValue(long value) {
        // A value of 16 leaves both the color and the shader state untouched.
        if (value == 16) {
            return;
        }
        setColor(I_2.C(value));
        // Clearing brush and shaderSize forces the next L_2 brush to rebuild, even when it equals
        // the old one.
        shaderLazy = null;
        brush = null;
        shaderSize = null;
        setShader(null);
    }

    public final void setBlendMode(int mode) {
        // The mode reaches the delegate only when it changes, as tested by I_2.o.
        if (!I_2.o(mode, blendMode)) {
            getDelegate().d(mode);
            blendMode = mode;
        }
    }

    public final void setDrawStyle(p0.e_2 style) {
        if (style == null || Intrinsics.areEqual(drawStyle, style)) {
            return;
        }
        drawStyle = style;
        // p0.g_2.a selects Android's fill style. A p0.h_2 style sends l(1) and its a, b, d and c_3
        // values to the delegate and clears the path effect. Any other style is stored but changes
        // nothing, and a null style is ignored rather than clearing the current one.
        if (style.equals(p0.g_2.a)) {
            setStyle(Paint.Style.FILL);
        } else if (style instanceof p0.h_2) {
            getDelegate().l(1);
            p0.h_2 stroke = (p0.h_2) style;
            getDelegate().k(stroke.a);
            getDelegate().a.setStrokeMiter(stroke.b);
            getDelegate().j(stroke.d);
            getDelegate().i(stroke.c_3);
            getDelegate().a.setPathEffect(null);
        }
    }

    public final void setShadow(M shadowValue) {
        if (shadowValue == null || Intrinsics.areEqual(shadow, shadowValue)) {
            return;
        }
        shadow = shadowValue;
        // M.d clears the layer; a null shadow is ignored, so passing null cannot clear a shadow.
        if (shadowValue.equals(M.d)) {
            clearShadowLayer();
            return;
        }
        // Android removes the shadow layer when the radius is 0, so a zero blur becomes
        // Float.MIN_VALUE to keep the shadow drawn. The offsets come from m0.c_2.d and m0.c_2.e of
        // b, and the color from I_2.C of a.
        setShadowLayer(shadow.c_3 == 0.0f ? Float.MIN_VALUE : shadow.c_3, m0.c_2.d(shadow.b),
                m0.c_2.e(shadow.b), I_2.C(shadow.a));
    }

    public final void setTextDecoration(Y0.j_2 decoration) {
        if (decoration == null || Intrinsics.areEqual(textDecoration, decoration)) {
            return;
        }
        textDecoration = decoration;
        // Bit 1 is underline, bit 2 is strike-through.
        int mask = decoration.a;
        // (mask | 1) == mask is true when bit 1 is set. For example, a = 3 turns on both underline
        // and strike-through, while a = 2 turns on only strike-through.
        setUnderlineText((mask | 1) == mask);
        int mask2 = textDecoration.a;
        setStrikeThruText((mask2 | 2) == mask2);
    }
}

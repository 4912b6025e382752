/*
 * Click action that hands a Category's id to a callback. Kind 1 passes null when there is no
 * category, while kind 0 and every other value need a non-null holder and throw
 * NullPointerException without one.
 */
package app.chat;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ValueSetter implements Function0 {
    public final int kind;
    public final Category holder;
    public final Function1 setter;

    public ValueSetter(Function1 setter, Category holder, int kind) {
        this.kind = kind;
        this.setter = setter;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                String categoryId = holder.categoryId;
                setter.invoke(categoryId);
                break;
            case 1:
                Category category = holder;
                // Kind 1 is the only branch that accepts a null holder; it then calls the setter
                // with null.
                String categoryId2 = category != null ? category.categoryId : null;
                setter.invoke(categoryId2);
                break;
            default:
                String categoryId3 = holder.categoryId;
                setter.invoke(categoryId3);
                break;
        }
        // Every branch calls the setter exactly once and returns Unit.
        return unit;
    }
}

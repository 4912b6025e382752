/*
 * Immutable value holding a category's id, name and parent. Equality compares all three fields,
 * the hash mixes all three, and toString prints them labeled.
 */
package app.chat;

import app.util.DataUtils;
import app.fragment.Strings;
import kotlin.jvm.internal.Intrinsics;

public final class Category {
    public final String categoryId;
    public final String categoryName;
    public final String parent;

    public Category(String categoryId, String categoryName, String parent) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.parent = parent;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Category)) {
            return false;
        }
        Category category = (Category) obj;
        // Intrinsics.areEqual treats two nulls as equal, so equals itself never throws on a null
        // field.
        if (!Intrinsics.areEqual(this.categoryId, category.categoryId) || !Intrinsics.areEqual(this.categoryName, category.categoryName) || !Intrinsics.areEqual(this.parent, category.parent)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // parent and categoryId have hashCode called on them directly, so a null in either throws
        // here even though equals accepts it.
        return this.parent.hashCode() + Strings.hashString(this.categoryName, this.categoryId.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Category(id=");
        sb.append(this.categoryId);
        sb.append(", name=");
        sb.append(this.categoryName);
        sb.append(", parent=");
        return DataUtils.finishString(sb, this.parent, ")");
    }
}

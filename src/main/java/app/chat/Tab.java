/*
 * Holds one settings tab: the SettingsSection it opens, a label, a tag and a label resource id,
 * compared, hashed and printed over all four fields.
 */
package app.chat;

import app.fragment.Strings;

public final class Tab {

    public final SettingsSection screen;
    public final String label;
    public final String tag;
    public final int labelRes;

    public Tab(SettingsSection screen, String label, String tag, int labelRes) {
        this.screen = screen;
        this.label = label;
        this.tag = tag;
        this.labelRes = labelRes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Tab)) {
            return false;
        }
        Tab tab = (Tab) obj;
        // screen is compared by reference, then label and tag by equals; a null label or tag on
        // this instance throws.
        if (this.screen != tab.screen) {
            return false;
        }

        if (this.label.equals(tab.label) && this.tag.equals(tab.tag) && this.labelRes == tab.labelRes) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts from screen.hashCode() * 31, folds in label and then tag through Strings.mixHash
        // with 31, and adds Integer.hashCode(labelRes).
        return Integer.hashCode(this.labelRes) + Strings.mixHash(this.tag, Strings.mixHash(this.label, this.screen.hashCode() * 31, 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Tab(screen=");
        sb.append(this.screen);
        sb.append(", label=");
        sb.append(this.label);
        sb.append(", tag=");
        sb.append(this.tag);
        sb.append(", labelRes=");

        return Strings.appendIntAndClose(sb, this.labelRes, ")");
    }
}

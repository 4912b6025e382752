/*
 * Value type for a sticker pack: an id, name, fallback string and list of stickers, compared,
 * hashed and printed by all four fields.
 */
package app.chat;

import app.fragment.Strings;
import java.util.ArrayList;

public final class StickerPack {
    public final String fallback;
    public final String id;
    public final String name;
    public final ArrayList stickers;

    public StickerPack(String id, String name, String fallback, ArrayList stickers) {
        this.id = id;
        this.name = name;
        this.fallback = fallback;
        this.stickers = stickers;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StickerPack)) {
            return false;
        }
        StickerPack stickerPack = (StickerPack) other;
        // All four fields must be non-null here, since each is dereferenced to call equals.
        if (!this.id.equals(stickerPack.id) || !this.name.equals(stickerPack.name) || !this.fallback.equals(stickerPack.fallback) || !this.stickers.equals(stickerPack.stickers)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds id, name, fallback and then stickers with a factor of 31 per step. The list's hash
        // depends on each sticker's hashCode.
        return this.stickers.hashCode() + Strings.hashString(this.fallback, Strings.hashString(this.name, this.id.hashCode() * 31, 31), 31);
    }

    @Override
    public final String toString() {
        // The printed prefix is Pack, not the class name.
        return "Pack(id=" + this.id + ", name=" + this.name + ", fallback=" + this.fallback + ", stickers=" + this.stickers + ")";
    }
}

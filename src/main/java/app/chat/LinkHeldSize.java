package app.chat;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;

/**
 * The files section's way up its folders (SendIndexAction): the first size crumbs stay, so the
 * folder of the last one shows (none: the top of the vault); a selection goes.
 */
public final class LinkHeldSize implements Function1 {
    public final int size;

    public LinkHeldSize(int size) {
        this.size = size;
    }

    @Override
    public final Object invoke(Object obj) {
        FilesState files = (FilesState) obj;
        List crumbs = CollectionsKt.take(files.breadcrumb, this.size);
        // Only breadcrumb, selecting and selected (bits 3, 5 and 6) take the arguments.
        return FilesState.copy(files, false, false, null, crumbs, null, false, SetsKt.emptySet(), null, null, null, 919);
    }
}

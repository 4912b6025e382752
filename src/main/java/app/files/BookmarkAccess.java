package app.files;

import android.app.Application;
import android.content.UriPermission;
import android.net.Uri;

/**
 * What the vault needs of the app to read a reference: the application, whose content resolver
 * opens the URI, and whether the read grant taken for it (takePersistableUriPermission when the
 * reference was added) is still held.
 */
public final class BookmarkAccess {
    public final Application application;

    public BookmarkAccess(Application application) {
        this.application = application;
    }

    /** True while a persisted read permission for this URI is held. */
    public boolean canRead(String bookmark) {
        Uri uri = Uri.parse(bookmark);
        for (UriPermission permission : application.getContentResolver().getPersistedUriPermissions()) {
            if (permission.getUri().equals(uri) && permission.isReadPermission()) {
                return true;
            }
        }
        return false;
    }
}

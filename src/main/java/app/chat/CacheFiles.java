package app.chat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The files in the app's cache directory (ListCacheFilesCoroutine lists them). Lost with R8; written
 * plainly from its one call: the directory in, its files out.
 */
public final class CacheFiles {
    private CacheFiles() {
    }

    /** The plain files directly under dir, by name; none when it can't be listed. */
    public static List<File> load(File dir) {
        ArrayList<File> files = new ArrayList<>();
        File[] listed = dir.listFiles();
        if (listed != null) {
            for (File file : listed) {
                if (file.isFile()) {
                    files.add(file);
                }
            }
        }
        files.sort((a, b) -> a.getName().compareTo(b.getName()));
        return files;
    }
}

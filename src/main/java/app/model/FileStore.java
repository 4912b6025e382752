package app.model;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

import kotlin.text.StringsKt;

/**
 * The plain storage under EncryptedStore: one file per named record, all in one directory. It
 * knows nothing of the bytes; EncryptedStore writes and reads the file named by fileFor.
 */
public final class FileStore {

    /** Every record file, and EncryptedStore's temp files, live directly in this directory. */
    public final File dir;

    /** The directory is made here, with any missing parents. */
    public FileStore(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    /**
     * Record names hold '/' and ':' (e.g. "history/user:42"), so the name is percent-encoded into
     * one flat file name, with ".rec" after it: "client/sync" gives "client%2Fsync.rec". Temp files
     * (".tmp") never end in ".rec", so listNames skips them.
     */
    public final File fileFor(String name) {
        try {
            return new File(this.dir, URLEncoder.encode(name, "UTF-8") + ".rec");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The names of all stored records, decoded back from their file names, in no set order. */
    public final ArrayList listNames() {
        ArrayList names = new ArrayList();
        String[] files = this.dir.list();
        if (files == null) {
            return names;
        }
        for (String file : files) {
            if (!StringsKt.endsWith(file, ".rec", false)) continue;
            try {
                names.add(URLDecoder.decode(StringsKt.removeSuffix(file, ".rec"), "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // A file not written by fileFor is not a record.
            }
        }
        return names;
    }

    /** Removing a record that does not exist is not an error. */
    public final void delete(String name) {
        fileFor(name).delete();
    }
}

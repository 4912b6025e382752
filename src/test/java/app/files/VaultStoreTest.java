/*
 * Checks VaultStore on a fresh temporary directory. A file stored under a folder is read back by a
 * second store opened on the same directory with the same KEY, and a store with a different key
 * gets a null name for it. Removal keeps any folder whose children are not removed with it.
 */
package app.files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.messaging.NodeEntry;
import app.messaging.Removal;
import app.messaging.VaultNode;
import app.model.Label;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import org.junit.Test;

public class VaultStoreTest {
    private static final byte[] KEY = new byte[32];

    @Test
    public void storedFileReadsBackAfterReopening() throws Exception {
        File dir = Files.createTempDirectory("vault").toFile();
        VaultStore store = new VaultStore(dir, KEY, null);
        byte[] content = new byte[70000];
        Arrays.fill(content, (byte) 7);
        VaultNode folder = store.createEntry("Docs", new Label((short) 1, Set.of(3)), null, true, 0);
        // The node from createEntry is added to the store's entries list by the test itself before
        // a file is placed under its id.
        store.entries.add(folder);
        VaultNode node = store.addEncryptedFile(content, "notes.txt", new Label((short) 1, Set.of(3)), folder.id);

        // A second instance on the same directory has to find the folder, the name and the 70000
        // bytes from what the first one wrote there.
        VaultStore reopened = new VaultStore(dir, KEY, null);
        List<NodeEntry> children = reopened.listChildren(folder.id);
        assertEquals("notes.txt", children.get(0).name);
        assertArrayEquals(content, reopened.readContent(children.get(0).node));
        // another vault key cannot read the name
        byte[] otherKey = new byte[32];
        // This key differs from KEY in its first byte, and with it listChildren still returns the
        // entry but its name is null.
        otherKey[0] = 1;
        assertNull(((NodeEntry) new VaultStore(dir, otherKey, null).listChildren(folder.id).get(0)).name);

        // a folder goes only together with its children
        Removal refused = reopened.removeEntries(List.of(folder.id));
        // The request names only the folder while its file remains, so nothing is removed and the
        // folder id comes back in keptNonEmpty.
        assertEquals(List.of(folder.id), refused.keptNonEmpty);
        Removal removal = reopened.removeEntries(List.of(folder.id, node.id));
        assertEquals(2, removal.removed.size());
        // With the file removed in the same request, the blobs directory is left empty, so the
        // stored content goes with its node.
        assertEquals(0, new File(dir, "blobs").list().length);
    }

    @Test
    public void aFolderStaysWhenItsSubfolderInTheSameRequestIsKept() throws Exception {
        File dir = Files.createTempDirectory("vault").toFile();
        VaultStore store = new VaultStore(dir, KEY, null);
        Label label = new Label((short) 1, Set.of(3));
        VaultNode folder = store.createEntry("Docs", label, null, true, 0);
        store.entries.add(folder);
        VaultNode sub = store.createEntry("Old", label, folder.id, true, 0);
        store.entries.add(sub);
        store.addEncryptedFile(new byte[10], "notes.txt", label, sub.id);

        // the subfolder keeps its file, so the folder keeps the subfolder
        Removal removal = store.removeEntries(List.of(folder.id, sub.id));
        assertEquals(List.of(), removal.removed);
        // The subfolder is kept because of its file, which makes the folder non-empty too, and the
        // kept ids are listed child first.
        assertEquals(List.of(sub.id, folder.id), removal.keptNonEmpty);
    }
}

/*
 * Keeps an encrypted file tree on disk: an in-memory list of VaultNode records mirrored to
 * index.json, with each file's content sealed into a per-node blob or left at a content URI read
 * through BookmarkAccess. Each node gets a random 32-byte node key, wrapped under a label key that
 * HKDF derives from the vault key and the node's encoded Label; the node key seals the name and
 * wraps a per-file content key. The add, move and remove methods take the shared lock, change
 * entries, then call persist so the index follows the list, and the two listing methods take the
 * lock as well. createEntry, deriveLabelKey, decryptDisplayName, readContent and persist do not
 * take the lock themselves.
 */
package app.files;

import app.messaging.FileKind;
import app.messaging.LoadException;
import app.messaging.NodeEntry;
import app.messaging.Removal;
import app.messaging.VaultNode;
import app.model.ChunkedCipher;
import app.model.EnclaveException;
import app.model.KeyWrap;
import app.model.Label;
import app.model.RandomBytes;
import app.model.WireCodec;
import app.model.WireCodec2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;

import javax.crypto.AEADBadTagException;
import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The local files vault (FILES tab): a folder tree of nodes kept in dir/index.json, each file's
 * content encrypted into dir/blobs/<id>, or kept at a content URI for references. Names and keys
 * are wrapped under a label key derived from the vault key and the node's label.
 */
public final class VaultStore {
    /** Every node of the tree, in index order. */
    public final ArrayList entries;
    /** The vault key the label keys are derived from. */
    public final byte[] key;
    /** Reads the content URIs of references. */
    public final BookmarkAccess access;
    /** The vault folder holding index.json and blobs/. */
    public final File dir;
    /**
     * Taken by listFiles, listChildren and each add, move and remove method around all their work
     * on entries and the index; being reentrant, a holder may lock it again without blocking.
     */
    public final ReentrantLock lock;

    /**
     * Opens the vault in dir, reading index.json when there is one; a vault without an index
     * starts empty.
     */
    public VaultStore(File dir, byte[] key, BookmarkAccess access) throws IOException, JSONException {
        this.dir = dir;
        this.key = key;
        this.access = access;
        this.lock = new ReentrantLock();
        this.entries = new ArrayList<>();
        // A missing index gives an empty vault; a present but malformed one makes the constructor
        // throw JSONException or whatever parseNode throws.
        File index = new File(dir, "index.json");
        if (index.exists()) {
            // The file is read whole as UTF-8 and only its "nodes" array is used; the "version"
            // value persist writes is not checked.
            JSONArray nodes = new JSONObject(kotlin.io.FilesKt.readText(index, kotlin.text.Charsets.UTF_8)).getJSONArray("nodes");
            for (int i = 0; i < nodes.length(); i++) {
                // Nodes keep their file order, which is the order persist writes them back in.
                entries.add(parseNode(nodes.getJSONObject(i)));
            }
        }
    }

    /**
     * Writes bytes to a sibling file named with a ".new" suffix and then moves it over file with
     * ATOMIC_MOVE, so the target holds either its old bytes or all of the new ones. The parent
     * folder must already exist, and a leftover ".new" file is overwritten by the next write.
     */
    public static void atomicWrite(File file, byte[] bytes) throws IOException {
        File temp = new File(file.getParentFile(), file.getName() + ".new");
        kotlin.io.FilesKt.writeBytes(temp, bytes);
        Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    // Counts the ancestors of a node, following at most 64 parent links.
    public static final int depth(VaultStore store, UUID id) {
        // A linear scan finds the node itself; an id that is not in the list leaves found null and
        // gives depth 0.
        Iterator iterator = store.entries.iterator();
        Object found;
        do {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }
            found = iterator.next();
        } while (!((VaultNode) found).id.equals(id));
        VaultNode node = (VaultNode) found;
        UUID parentId;
        if (node != null) {
            parentId = node.parentId;
        } else {
            parentId = null;
        }
        int level = 0;
        // Each step finds the current parent by a fresh scan and moves on to that parent's parent;
        // the cap of 64 ends the walk even if parent links loop. Example: file F in folder B in
        // top-level folder A: B is found (level 1), A is found (level 2), A's parent is null, so
        // the result is 2. A parent id missing from the list is still counted once, then the walk
        // stops.
        while (parentId != null && level < 64) {
            level++;
            Iterator parentIterator = store.entries.iterator();
            Object parentFound;
            do {
                if (!parentIterator.hasNext()) {
                    parentFound = null;
                    break;
                }
                parentFound = parentIterator.next();
            } while (!((VaultNode) parentFound).id.equals(parentId));
            VaultNode parent = (VaultNode) parentFound;
            if (parent != null) {
                parentId = parent.parentId;
            } else {
                parentId = null;
            }
        }
        return level;
    }

    /**
     * Rebuilds one VaultNode from an index.json object, reading the keys persist writes. id,
     * classification, wrappedNodeKey, nameDigest and wrappedName are required and throw
     * JSONException when absent; bad UUID or Base64 text throws IllegalArgumentException; every
     * other field falls back to a default.
     */
    public static VaultNode parseNode(JSONObject object) throws JSONException {
        // A node saved without compartments reads as having none.
        JSONArray compartmentsArray = object.optJSONArray("compartments");
        if (compartmentsArray == null) {
            compartmentsArray = new JSONArray();
        }
        UUID id = UUID.fromString(object.getString("id"));
        String parentText = optNullableString("parentID", object);
        UUID parentId = parentText != null ? UUID.fromString(parentText) : null;
        boolean isFolder = object.optBoolean("isFolder", false);
        // The stored int is narrowed to a short, so only values in short range come back
        // unchanged.
        short classification = (short) object.getInt("classification");
        kotlin.ranges.IntProgression indices = kotlin.ranges.RangesKt.until(0, compartmentsArray.length());
        ArrayList compartments = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(indices, 10));
        kotlin.collections.IntIterator indexIterator = indices.iterator();
        while (indexIterator.hasNext()) {
            // Compartments are copied in array order as boxed Integers; a non-numeric element
            // makes getInt throw.
            compartments.add(Integer.valueOf(compartmentsArray.getInt(indexIterator.nextInt())));
        }
        String wrappedNodeKeyText = object.getString("wrappedNodeKey");
        byte[] wrappedNodeKey = Base64.getDecoder().decode(wrappedNodeKeyText);
        String nameDigestText = object.getString("nameDigest");
        byte[] nameDigest = Base64.getDecoder().decode(nameDigestText);
        String wrappedNameText = object.getString("wrappedName");
        byte[] wrappedName = Base64.getDecoder().decode(wrappedNameText);
        String wrappedContentKeyText = optNullableString("wrappedContentKey", object);
        byte[] wrappedContentKey = wrappedContentKeyText != null ? Base64.getDecoder().decode(wrappedContentKeyText) : null;
        // byteCount and addedAt read as 0 when absent.
        int byteCount = object.optInt("byteCount", 0);
        long addedAt = object.optLong("addedAt", 0L);
        String storageKey = optNullableString("storage", object);
        // The storage text is compared with each FileKind's key; a missing or unknown value
        // matches none and the node is read as VAULT.
        Iterator iterator = FileKind.ENTRIES.iterator();
        Object found;
        do {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }
            found = iterator.next();
        } while (!((FileKind) found).key.equals(storageKey));
        FileKind match = (FileKind) found;
        FileKind storage = match == null ? FileKind.VAULT : match;
        String bookmark = optNullableString("bookmark", object);
        return new VaultNode(id, parentId, isFolder, classification, compartments, wrappedNodeKey, nameDigest,
                wrappedName, wrappedContentKey, byteCount, addedAt, storage, bookmark);
    }

    /**
     * Returns the string at key, or null when the key is absent, JSON null, empty, or the literal
     * text "null". Example: {"bookmark": ""} and {"bookmark": "null"} both give null, the same as
     * {"bookmark": null}. Non-string values come back as optString renders them, such as "5" for a
     * number.
     */
    public static String optNullableString(String key, JSONObject object) {
        if (object.isNull(key)) {
            return null;
        }
        String value = object.optString(key, "");
        return value.length() > 0 && !value.equals("null") ? value : null;
    }

    /**
     * Writes every node, in list order, to index.json.new and then moves that over index.json
     * atomically, so a failed save leaves the previous index whole. Each caller here runs it under
     * the lock after changing entries; it writes only the index, never blobs.
     */
    public void persist() throws IOException, JSONException {
        File dir = this.dir;
        // mkdirs lets the first save create the vault folder.
        dir.mkdirs();
        File temp = new File(dir, "index.json.new");
        JSONObject root = new JSONObject().put("version", 1);
        JSONArray nodes = new JSONArray();
        for (VaultNode node : (ArrayList<VaultNode>) this.entries) {
            UUID parentId = node.parentId;
            // A top-level node is written as JSON null, which optNullableString reads back as
            // null.
            Object parentValue = parentId != null ? parentId.toString() : JSONObject.NULL;
            byte[] wrappedContentKey = node.wrappedContentKey;
            Object contentKeyValue = wrappedContentKey != null
                    ? Base64.getEncoder().encodeToString(wrappedContentKey) : JSONObject.NULL;
            Object bookmarkValue = node.bookmark;
            if (bookmarkValue == null) {
                bookmarkValue = JSONObject.NULL;
            }
            // These keys are the ones parseNode reads; renaming one here without changing it there
            // would stop nodes from loading.
            JSONObject entry = new JSONObject().put("id", node.id.toString())
                    .put("parentID", parentValue)
                    .put("isFolder", node.isFolder)
                    .put("classification", node.classification)
                    .put("compartments", new JSONArray(node.compartments))
                    .put("wrappedNodeKey", Base64.getEncoder().encodeToString(node.wrappedNodeKey))
                    .put("nameDigest", Base64.getEncoder().encodeToString(node.nameDigest))
                    .put("wrappedName", Base64.getEncoder().encodeToString(node.wrappedName))
                    .put("wrappedContentKey", contentKeyValue)
                    .put("byteCount", node.byteCount)
                    .put("addedAt", node.addedAtMillis)
                    .put("storage", node.storage.key)
                    .put("bookmark", bookmarkValue);
            nodes.put(entry);
        }
        String json = root.put("nodes", nodes).toString();
        Charset charset = kotlin.text.Charsets.UTF_8;
        // The stream is closed on both paths; when writing throws, it is closed and the error
        // rethrown before the move, so index.json keeps its old content.
        FileOutputStream stream = new FileOutputStream(temp);
        try {
            kotlin.io.FilesKt.writeTextImpl(stream, json, charset);
        } catch (Throwable e) {
            kotlin.io.CloseableKt.closeFinally(stream, e);
            throw e;
        }
        kotlin.io.CloseableKt.closeFinally(stream, null);
        Files.move(temp.toPath(), new File(dir, "index.json").toPath(), StandardCopyOption.REPLACE_EXISTING,
                StandardCopyOption.ATOMIC_MOVE);
    }

    /**
     * Adds a file whose bytes are sealed into blobs/<id>, under parentId (null for top level), and
     * returns the stored node. The blob is written before the node joins entries and the index is
     * saved, so a saved index never names this node while its blob is absent.
     */
    public VaultNode addEncryptedFile(byte[] content, String name, Label sessionContext, UUID parentId)
            throws EnclaveException, AEADBadTagException, IOException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException, JSONException {
        // The lock serializes every read and change of the node list and index.
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            // createEntry returns the node key only in wrapped form, so it is unwrapped here with
            // the same label key and encoded label it was wrapped under.
            VaultNode entry = createEntry(name, sessionContext, parentId, false, content.length);
            byte[] wrappedNodeKey = entry.wrappedNodeKey;
            byte[] labelKey = deriveLabelKey(sessionContext);
            byte[] nodeKey = KeyWrap.unwrap(labelKey, wrappedNodeKey, sessionContext.encode());
            // A fresh content key per file seals the blob; it is kept only wrapped under the node
            // key, with the encoded label as associated data.
            byte[] contentKey = RandomBytes.randomBytes(32);
            File dir = this.dir;
            // The blobs folder is created on demand, before atomicWrite needs it as the parent.
            new File(dir, "blobs").mkdirs();
            File blobs = new File(dir, "blobs");
            atomicWrite(new File(blobs, entry.id.toString()), ChunkedCipher.encrypt(content, contentKey, sessionContext));
            // The copy carries the newly wrapped content key into the node that is listed and
            // saved.
            VaultNode stored = VaultNode.copy(entry, KeyWrap.wrap(nodeKey, contentKey, sessionContext.encode()), 0, null,
                    null, 7935);
            entries.add(stored);
            persist();
            return stored;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns every non-folder node in the whole tree as a NodeEntry, sorted by name ignoring
     * case. Unlike listChildren, it drops entries whose name cannot be decrypted (null) and
     * references whose URI is no longer readable.
     */
    public List listFiles() throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            ArrayList nodes = this.entries;
            ArrayList files = new ArrayList<>();
            for (Object node : nodes) {
                if (!((VaultNode) node).isFolder) {
                    files.add(node);
                }
            }
            ArrayList entries = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(files, 10));
            for (VaultNode node : (ArrayList<VaultNode>) files) {
                String displayName = decryptDisplayName(node);
                boolean missing;
                if (node.storage == FileKind.REFERENCE) {
                    String bookmark = node.bookmark;
                    // A reference without a bookmark counts as missing, the same as one whose read
                    // grant is gone.
                    missing = bookmark == null || !access.canRead(bookmark);
                } else {
                    missing = false;
                }
                entries.add(new NodeEntry(node, displayName, missing));
            }
            ArrayList visible = new ArrayList<>();
            for (Object item : entries) {
                NodeEntry entry = (NodeEntry) item;
                if (entry.name != null && !entry.isMissing) {
                    visible.add(item);
                }
            }
            // sortedWith is stable, so names equal ignoring case keep their list order.
            Comparator comparator = kotlin.text.StringsKt.getCASE_INSENSITIVE_ORDER(kotlin.jvm.internal.StringCompanionObject.INSTANCE);
            return kotlin.collections.CollectionsKt.sortedWith(visible, (Comparator) (a, b) -> comparator.compare(((NodeEntry) a).name, ((NodeEntry) b).name));
        } finally {
            lock.unlock();
        }
    }

    /**
     * Copies a reference's current content into an encrypted blob, turns the node into a vault
     * node in place, and returns its former URI. A node already stored in the vault returns null
     * with nothing changed; an unknown id or an unreadable URI throws LoadException.
     */
    public String moveReferenceToVault(UUID id) throws LoadException, EnclaveException, AEADBadTagException, IOException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            // The index is found rather than the node alone, because the changed node is put back
            // at the same position.
            Iterator iterator = this.entries.iterator();
            int index = 0;
            while (true) {
                if (!iterator.hasNext()) {
                    index = -1;
                    break;
                }
                if (((VaultNode) iterator.next()).id.equals(id)) {
                    break;
                }
                index++;
            }
            if (index < 0) {
                throw new LoadException("That file isn't here any more.");
            }
            VaultNode node = (VaultNode) this.entries.get(index);
            if (node.storage != FileKind.REFERENCE) {
                return null;
            }
            String bookmark = node.bookmark;
            if (bookmark == null || !access.canRead(bookmark)) {
                throw new LoadException("That file isn't where it was, it may have been moved or deleted.");
            }
            // readContent takes its reference branch here, as storage is still REFERENCE; the
            // whole content is read into memory.
            byte[] content = readContent(node);
            byte[] wrappedNodeKey = node.wrappedNodeKey;
            // The label key comes from the node's own Label, so the node key unwraps with exactly
            // the label it was wrapped under.
            byte[] labelKey = deriveLabelKey(node.toAccessInfo());
            Label sessionContext = node.toAccessInfo();
            byte[] nodeKey = KeyWrap.unwrap(labelKey, wrappedNodeKey, sessionContext.encode());
            byte[] contentKey = RandomBytes.randomBytes(32);
            File dir = this.dir;
            new File(dir, "blobs").mkdirs();
            File blobs = new File(dir, "blobs");
            // The blob is named by the node's id, as for files added with addEncryptedFile, so
            // readContent finds it once storage is VAULT.
            File blob = new File(blobs, node.id.toString());
            atomicWrite(blob, ChunkedCipher.encrypt(content, contentKey, node.toAccessInfo()));
            ArrayList nodes = this.entries;
            // The copy passes the new wrapped content key, the length actually read, VAULT storage
            // and no bookmark; set keeps the node's place in the list and in the index.
            nodes.set(index, VaultNode.copy(node, KeyWrap.wrap(nodeKey, contentKey, node.toAccessInfo().encode()),
                    content.length, FileKind.VAULT, null, 1279));
            persist();
            return bookmark;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Derives a 32-byte label key with HKDF expand from the vault key, the encoded Label and a
     * fixed info string; equal encoded labels always give the same key, which is how every later
     * unwrap finds the key used at wrapping.
     */
    public byte[] deriveLabelKey(Label sessionContext) throws InvalidKeyException, NoSuchAlgorithmException {
        byte[] label = sessionContext.encode();
        byte[] info = "samplecorp/files/local-label/v1".getBytes(kotlin.text.Charsets.UTF_8);
        return WireCodec2.hkdfExpand(key, label, info, 32);
    }

    /**
     * Lists the direct children of parentId (null lists the top level), keeping folders, nodes
     * with undecryptable names and unreadable references, each flagged in its NodeEntry rather
     * than dropped.
     */
    public List listChildren(UUID parentId) throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            ArrayList nodes = this.entries;
            ArrayList children = new ArrayList<>();
            for (Object node : nodes) {
                // Objects.equals lets a null parentId match top-level nodes.
                if (Objects.equals(((VaultNode) node).parentId, parentId)) {
                    children.add(node);
                }
            }
            ArrayList entries = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(children, 10));
            for (VaultNode node : (ArrayList<VaultNode>) children) {
                String displayName = decryptDisplayName(node);
                boolean missing;
                if (node.storage == FileKind.REFERENCE) {
                    String bookmark = node.bookmark;
                    missing = bookmark == null || !access.canRead(bookmark);
                } else {
                    missing = false;
                }
                entries.add(new NodeEntry(node, displayName, missing));
            }
            // Folders first, then by name ignoring case; an unreadable name sorts as "".
            Comparator<NodeEntry> bySelector = (a, b) -> Boolean.compare(!a.node.isFolder, !b.node.isFolder);
            Comparator comparator = kotlin.text.StringsKt.getCASE_INSENSITIVE_ORDER(kotlin.jvm.internal.StringCompanionObject.INSTANCE);
            // Boolean.compare(false, true) is negative, so a folder, whose selector is false,
            // sorts before a file; ties fall to the name order.
            return kotlin.collections.CollectionsKt.sortedWith(entries, (Comparator<NodeEntry>) (a, b) -> {
                int bySelectorResult = bySelector.compare(a, b);
                return bySelectorResult != 0 ? bySelectorResult
                        : comparator.compare(a.name != null ? a.name : "", b.name != null ? b.name : "");
            });
        } finally {
            lock.unlock();
        }
    }

    /**
     * Builds a new node without adding it to entries or saving it: a random id and node key, the
     * name sealed under the node key, and the node key wrapped under the label key. Storage starts
     * as VAULT with no content key or bookmark; callers change these through VaultNode.copy.
     */
    public VaultNode createEntry(String name, Label sessionContext, UUID parentId, boolean isFolder,
            int byteCount) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] nodeKey = RandomBytes.randomBytes(32);
        // The name digest is an HMAC-SHA256 of the NFC-normalized name keyed by the node key, so a
        // name typed in composed or decomposed form gives one digest, and the digest differs from
        // node to node.
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(nodeKey, "HmacSHA256"));
        Normalizer.Form form = Normalizer.Form.NFC;
        String normalized = Normalizer.normalize(name, form);
        Charset charset = kotlin.text.Charsets.UTF_8;
        byte[] digestInput = normalized.getBytes(charset);
        byte[] nameDigest = mac.doFinal(digestInput);
        // A random 12-byte nonce for the AES-GCM seal of the name.
        byte[] nonce = RandomBytes.randomBytes(12);
        String normalizedName = Normalizer.normalize(name, form);
        byte[] nameBytes = normalizedName.getBytes(charset);
        // The associated data is the encoded label followed by the digest, so the sealed name
        // opens only with that same label and digest.
        byte[] sealedName = WireCodec.aesGcmEncrypt(nodeKey, nonce, nameBytes, kotlin.collections.ArraysKt.plus(sessionContext.encode(), nameDigest));
        // Sealed names carry a leading format byte.
        byte[] wrappedName = kotlin.collections.ArraysKt.plus(new byte[]{1}, sealedName);
        UUID id = UUID.randomUUID();
        // Compartments are stored sorted; a label with compartments 7 and 2 is saved as [2, 7].
        List compartments = kotlin.collections.CollectionsKt.sorted((Iterable) sessionContext.compartments);
        byte[] labelKey = deriveLabelKey(sessionContext);
        byte[] wrappedNodeKey = KeyWrap.wrap(labelKey, nodeKey, sessionContext.encode());
        // addedAt is the wall-clock time in milliseconds since the epoch.
        long now = System.currentTimeMillis();
        FileKind storage = FileKind.VAULT;
        short classification = sessionContext.classification;
        return new VaultNode(id, parentId, isFolder, classification, compartments, wrappedNodeKey, nameDigest,
                wrappedName, null, byteCount, now, storage, null);
    }

    /**
     * Returns null only when unwrapping or decryption throws AEADBadTagException or EnclaveException.
     * Other exceptions reach the caller.
     */
    public String decryptDisplayName(VaultNode node) throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException {
        String displayName = null;
        try {
            byte[] wrappedNodeKey = node.wrappedNodeKey;
            byte[] labelKey = deriveLabelKey(node.toAccessInfo());
            Label sessionContext = node.toAccessInfo();
            // The node key is unwrapped with the label key and the node's encoded label, then
            // handed with the sealed name and digest to WireCodec2.decryptNameField.
            displayName = WireCodec2.decryptNameField(KeyWrap.unwrap(labelKey, wrappedNodeKey, sessionContext.encode()),
                    node.wrappedName, node.nameDigest, node.toAccessInfo());
        } catch (AEADBadTagException | EnclaveException e) {
            // A name that cannot be decrypted is reported as null.
        }
        return displayName;
    }

    /**
     * Returns the plain bytes of a file node: references are read through the content resolver,
     * vault nodes by decrypting blobs/<id> chunk by chunk. A folder, a reference that is gone or
     * unreadable, and a vault node without a content key throw LoadException; a damaged blob
     * throws EnclaveException or AEADBadTagException.
     */
    public byte[] readContent(VaultNode node) throws LoadException, EnclaveException, AEADBadTagException, IOException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        if (node.isFolder) {
            throw new LoadException("That is a folder.");
        }
        FileKind reference = FileKind.REFERENCE;
        if (node.storage == reference) {
            String bookmark = node.bookmark;
            if (bookmark != null) {
                BookmarkAccess access = this.access;
                if (access.canRead(bookmark)) {
                    Context context = access.application;
                    // A null stream from the provider is reported with the app's unreadable-file
                    // message.
                    InputStream stream = context.getContentResolver().openInputStream(Uri.parse(bookmark));
                    if (stream == null) {
                        String message = context.getString(app.R.string.error_file_unreadable);
                        throw new LoadException(message);
                    }
                    byte[] content;
                    try {
                        // The whole stream is read into memory and closed on both the success and
                        // the failure path.
                        content = kotlin.io.ByteStreamsKt.readBytes(stream);
                    } catch (Throwable e) {
                        kotlin.io.CloseableKt.closeFinally(stream, e);
                        throw e;
                    }
                    kotlin.io.CloseableKt.closeFinally(stream, null);
                    return content;
                }
            }
            throw new LoadException("That file isn't where it was, it may have been moved or deleted.");
        }
        byte[] wrappedContentKey = node.wrappedContentKey;
        if (wrappedContentKey == null) {
            throw new LoadException("That file has no contents.");
        }
        byte[] labelKey = deriveLabelKey(node.toAccessInfo());
        Label sessionContext = node.toAccessInfo();
        byte[] wrappedNodeKey = node.wrappedNodeKey;
        // Two unwraps: the label key opens the node key, which opens the content key, each with
        // the encoded label as associated data.
        byte[] contentKey = KeyWrap.unwrap(KeyWrap.unwrap(labelKey, wrappedNodeKey, sessionContext.encode()),
                wrappedContentKey, node.toAccessInfo().encode());
        UUID id = node.id;
        File dir = this.dir;
        File blobs = new File(dir, "blobs");
        byte[] blob = kotlin.io.FilesKt.readBytes(new File(blobs, id.toString()));
        Label blobContext = node.toAccessInfo();
        // Blob layout: 4-byte magic, version byte, 4-byte big-endian chunk size, 8-byte nonce prefix,
        // then sealed chunks of chunk size plus a 16-byte tag.
        if (blob.length < 17) {
            throw new EnclaveException("truncated header");
        }
        if (!Arrays.equals(kotlin.collections.ArraysKt.copyOfRange(blob, 0, 4), ChunkedCipher.magic)) {
            throw new EnclaveException("not an Enclave content blob");
        }
        if (blob[4] != 1) {
            byte version = blob[4];
            throw new EnclaveException(version);
        }
        // Bytes 5 to 8 are read as an unsigned big-endian number; masking each with 0xff stops
        // sign extension. Example: 00 01 00 00 gives 65536.
        long chunkSize = (blob[5] & 0xffL) << 24 | (blob[6] & 0xffL) << 16 | (blob[7] & 0xffL) << 8 | 0xffL & blob[8];
        // Zero and anything above Integer.MAX_VALUE are refused, so the int cast for the stride
        // below stays positive.
        if (chunkSize <= 0L || chunkSize > 2147483647L) {
            throw new EnclaveException("invalid chunk size");
        }
        byte[] noncePrefix = kotlin.collections.ArraysKt.copyOfRange(blob, 9, 17);
        byte[] body = kotlin.collections.ArraysKt.copyOfRange(blob, 17, blob.length);
        // Each sealed chunk is its plaintext plus a 16-byte tag; a chunk size of 65536 gives a
        // stride of 65552.
        int stride = (int) chunkSize + 16;
        // Only the last chunk may be short, and it must still hold its 16-byte tag. Example with
        // stride 65552: a body of 65572 bytes leaves a remainder of 20, read as two chunks with 4
        // plaintext bytes in the second; a remainder of 10 is refused.
        int remainder = body.length % stride;
        if (remainder != 0 && remainder < 16) {
            throw new EnclaveException("malformed final chunk");
        }
        int chunkCount = body.length / stride + (remainder == 0 ? 0 : 1);
        // An empty body gives zero chunks and throws.
        if (chunkCount <= 0) {
            throw new EnclaveException("no chunks");
        }
        int length = body.length;
        ByteArrayOutputStream output = new ByteArrayOutputStream(length);
        for (int chunk = 0; chunk < chunkCount; chunk++) {
            // Offsets are into body; adding 17 below slices the same bytes straight from blob,
            // past the header.
            int offset = chunk * stride;
            int limit = Math.min(offset + stride, body.length);
            // The nonce is the 8-byte prefix followed by the chunk index from
            // ChunkedCipher.toBigEndian, then come that chunk's ciphertext and tag.
            byte[] sealed = kotlin.collections.ArraysKt.plus(kotlin.collections.ArraysKt.plus(noncePrefix, ChunkedCipher.toBigEndian(chunk)),
                    kotlin.collections.ArraysKt.copyOfRange(blob, offset + 17, limit + 17));
            // The associated data holds the chunk index and a last-chunk flag, so reordered chunks
            // fail, and so does a blob cut at a chunk boundary, whose new final chunk was sealed
            // with flag 0.
            int last = chunk == chunkCount - 1 ? 1 : 0;
            // A failed chunk throws at once; no partly decrypted content is returned.
            output.write(WireCodec.aesGcmDecrypt(contentKey, sealed,
                    kotlin.collections.ArraysKt.plus(kotlin.collections.ArraysKt.plus(blobContext.encode(), ChunkedCipher.toBigEndian(chunk)), new byte[]{(byte) last})));
        }
        return output.toByteArray();
    }

    /**
     * Records a node that points at uri without copying or sealing any content, so no blob is
     * written. Its size comes from the provider's _size column and is 0 when the query fails,
     * returns no row or has no value.
     */
    public VaultNode addReferenceFile(String uri, String name, Label sessionContext, UUID parentId)
            throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            BookmarkAccess access = this.access;
            int size = 0;
            try {
                Cursor cursor = (access.application).getContentResolver()
                        .query(Uri.parse(uri), new String[]{"_size"}, null, null, null);
                if (cursor != null) {
                    int querySize;
                    try {
                        if (cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndex("_size");
                            if (columnIndex >= 0 && !cursor.isNull(columnIndex)) {
                                // The long size is cast to int, keeping only its low 32 bits.
                                querySize = (int) cursor.getLong(columnIndex);
                            } else {
                                querySize = 0;
                            }
                        } else {
                            querySize = 0;
                        }
                    } catch (Throwable e) {
                        kotlin.io.CloseableKt.closeFinally(cursor, e);
                        throw e;
                    }
                    // The cursor is closed on both paths before the size is kept.
                    kotlin.io.CloseableKt.closeFinally(cursor, null);
                    size = querySize;
                }
            } catch (Exception e) {
                // A size that cannot be queried is recorded as 0.
            }
            // The copy passes no content key, REFERENCE storage and the URI as its bookmark.
            VaultNode node = VaultNode.copy(createEntry(name, sessionContext, parentId, false, size), null, 0,
                    FileKind.REFERENCE, uri, 2047);
            entries.add(node);
            persist();
            return node;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Removes the listed nodes, saves the index once, then deletes the blobs of removed vault
     * nodes. It returns the removed ids, the folders skipped for still having children, and the
     * URIs of removed references. Ids not in the vault are ignored and not reported. Blobs are
     * deleted only after the save succeeds, so a failed save leaves every node in the saved index
     * with its blob.
     */
    public Removal removeEntries(List ids) throws IOException, JSONException {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            ArrayList removed = new ArrayList<>();
            ArrayList skipped = new ArrayList<>();
            ArrayList blobIds = new ArrayList<>();
            ArrayList bookmarks = new ArrayList<>();
            Set requested = kotlin.collections.CollectionsKt.toSet(ids);
            ArrayList present = new ArrayList<>();
            // Keeps the ids found in entries, in request order; a duplicate id stays twice here
            // and its second turn finds nothing below.
            Iterator idIterator = ids.iterator();
            while (idIterator.hasNext()) {
                Object next = idIterator.next();
                UUID id = (UUID) next;
                ArrayList nodes = this.entries;
                if (nodes != null && nodes.isEmpty()) {
                    continue;
                }
                for (VaultNode node : (ArrayList<VaultNode>) nodes) {
                    if (node.id.equals(id)) {
                        present.add(next);
                        break;
                    }
                }
            }
            // Ids are processed deepest first, so children go before their folders. Ids that were
            // not found in the list were already dropped above.
            Iterator iterator = kotlin.collections.CollectionsKt.sortedWith(present,
                    (Comparator) (a, b) -> Integer.compare(depth(this, (UUID) b), depth(this, (UUID) a))).iterator();
            outer:
            while (iterator.hasNext()) {
                // The index is looked up again for each id, because earlier removals shift
                // positions in the list.
                UUID id = (UUID) iterator.next();
                Iterator nodeIterator = this.entries.iterator();
                int index = 0;
                while (true) {
                    if (!nodeIterator.hasNext()) {
                        index = -1;
                        break;
                    }
                    if (((VaultNode) nodeIterator.next()).id.equals(id)) {
                        break;
                    }
                    index++;
                }
                // An id already removed on an earlier turn, such as a duplicate, is passed over.
                if (index < 0) {
                    continue;
                }
                VaultNode node = (VaultNode) this.entries.get(index);
                // Example: asked for folder A and its file F, F (depth 1) goes before A (depth 0),
                // so by A's turn F is gone and A is removed too; asked for A alone while F stays,
                // A lands in skipped.
                if (node.isFolder) {
                    ArrayList nodes = this.entries;
                    if (!(nodes != null && nodes.isEmpty())) {
                        // A folder with children that are not removed as well is skipped.
                        for (VaultNode child : (ArrayList<VaultNode>) nodes) {
                            // The check is against what has been removed so far. A folder goes
                            // only when every child was removed earlier in the same request.
                            if (Objects.equals(child.parentId, id) && !removed.contains(child.id)) {
                                skipped.add(id);
                                continue outer;
                            }
                        }
                    }
                }
                FileKind storage = node.storage;
                if (storage == FileKind.VAULT) {
                    // Only vault nodes have blobs; their ids wait here until the index is saved.
                    blobIds.add(id);
                }
                if (storage == FileKind.REFERENCE) {
                    String bookmark = node.bookmark;
                    if (bookmark != null) {
                        bookmarks.add(bookmark);
                    }
                }
                // The index found above still points at this node, since nothing was removed
                // between the lookup and here.
                this.entries.remove(index);
                removed.add(id);
            }
            persist();
            Iterator blobIterator = blobIds.iterator();
            while (blobIterator.hasNext()) {
                UUID blobId = (UUID) blobIterator.next();
                // File.delete reports failure by returning false rather than throwing; the result
                // is ignored, so a blob that cannot be deleted stays on disk.
                new File(new File(dir, "blobs"), blobId.toString()).delete();
            }
            return new Removal(removed, skipped, bookmarks);
        } finally {
            lock.unlock();
        }
    }
}

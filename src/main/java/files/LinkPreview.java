package files;

import crypto.Aead;
import app.model.ChunkedCipher;
import crypto.CryptoUtil;
import app.model.EnclaveException;
import app.model.KeyWrap;
import app.model.RandomBytes;
import crypto.SessionContext;
import app.model.WalletException;

import app.messaging.LoadException;
import app.messaging.NodeEntry;
import vault.NodeSelector;
import app.messaging.Removal;
import app.messaging.SortComparator;
import vault.StorageKind;
import app.messaging.VaultNode;

import sorting.KeyedComparator;
import sorting.WrappedComparator;

import provider.ScopedProvider;

import ui.OwnerProducer;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.http.HttpMethod;

import N0.I_2;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.Layout;
import android.text.TextUtils;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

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
import java.text.Bidi;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// The five fields are general-purpose slots; what each one holds depends on the constructor used.
public final class LinkPreview implements N0.r_2, kotlin.Lazy {
    public Object items;
    public Object data;
    public Object helper;
    public Object source;
    public Object state;

    /**
     * Splits the text into paragraphs and measures each one with its own style and placeholders.
     * The per-paragraph results are kept in items.
     */
    public LinkPreview(N0.f_2 annotatedString, I_2 style, List placeholders, Z0.b_2 density, S0.d_2 fontResolver) {
        this.source = annotatedString;
        this.data = placeholders;
        helper = w0.c_2.D(new N0.o_2(this, 1));
        state = w0.c_2.D(new N0.o_2(this, 0));
        int length = annotatedString.a.length();
        List paragraphStyles = annotatedString.c;
        if (paragraphStyles == null) {
            paragraphStyles = kotlin.collections.CollectionsKt.emptyList();
        }
        // Split the text into ranges, filling gaps with the default paragraph style.
        ArrayList ranges = new ArrayList<>();
        // Styles are taken in list order. Each must start at or after the previous end for the
        // ranges to tile the text. For example, length 10 with one style on 3..6 gives [0,3)
        // default, [3,6) merged and [6,10) default.
        int styleCount = paragraphStyles.size();
        int index = 0;
        int lastEnd = 0;
        N0.s_2 defaultStyle;
        while (true) {
            defaultStyle = style.b;
            if (index >= styleCount) {
                break;
            }
            N0.d_2 styleRange = (N0.d_2) paragraphStyles.get(index);
            N0.s_2 rangeStyle = (N0.s_2) styleRange.a;
            int rangeStart = styleRange.b;
            if (rangeStart != lastEnd) {
                ranges.add(new N0.d_2(lastEnd, rangeStart, defaultStyle));
            }
            N0.s_2 mergedStyle = defaultStyle.a(rangeStyle);
            lastEnd = styleRange.c;
            ranges.add(new N0.d_2(rangeStart, lastEnd, mergedStyle));
            index++;
        }
        if (lastEnd != length) {
            ranges.add(new N0.d_2(lastEnd, length, defaultStyle));
        }
        // Text with no styles and length 0 still gets one empty paragraph, so there is always at
        // least one.
        if (ranges.isEmpty()) {
            ranges.add(new N0.d_2(0, 0, defaultStyle));
        }
        int rangeCount = ranges.size();
        ArrayList infos = new ArrayList<>(rangeCount);
        int paragraphCount = ranges.size();
        for (int paragraph = 0; paragraph < paragraphCount; paragraph++) {
            N0.d_2 range = (N0.d_2) ranges.get(paragraph);
            int start = range.b;
            int end = range.c;
            String text;
            if (start != end) {
                text = annotatedString.a.substring(start, end);
            } else {
                text = "";
            }
            List spanStyles = N0.g_2.b(annotatedString, start, end);
            N0.f_2 paragraphText = new N0.f_2(text, spanStyles, null, null);
            N0.s_2 paragraphStyle = (N0.s_2) range.a;
            // A paragraph whose value in this field is Integer.MIN_VALUE is rebuilt with the
            // default style's value there, keeping every other field.
            if (Y0.k_2.a(paragraphStyle.b, Integer.MIN_VALUE)) {
                int textDirection = defaultStyle.b;
                int lineBreak = paragraphStyle.h;
                Y0.p_2 motion = paragraphStyle.i;
                int textAlign = paragraphStyle.a;
                long lineHeight = paragraphStyle.c_3;
                Y0.o_2 indent = paragraphStyle.d;
                N0.u_2 platformStyle = paragraphStyle.e;
                Y0.g_2 lineHeightStyle = paragraphStyle.f;
                int wordBreak = paragraphStyle.g;
                paragraphStyle = new N0.s_2(textAlign, textDirection, lineHeight, indent, platformStyle, lineHeightStyle,
                        wordBreak, lineBreak, motion);
            }
            N0.s_2 resolvedStyle = defaultStyle.a(paragraphStyle);
            N0.B_2 spanStyle = style.a;
            I_2 paragraphTextStyle = new I_2(spanStyle, resolvedStyle);
            List paragraphSpans = paragraphText.a();
            List allPlaceholders = (List) this.data;
            int placeholderCapacity = allPlaceholders.size();
            ArrayList overlapping = new ArrayList<>(placeholderCapacity);
            int placeholderCount = allPlaceholders.size();
            int placeholderIndex = 0;
            int paragraphStart;
            while (true) {
                paragraphStart = range.b;
                if (placeholderIndex >= placeholderCount) {
                    break;
                }
                Object item = allPlaceholders.get(placeholderIndex);
                N0.d_2 placeholder = (N0.d_2) item;
                // Every placeholder that overlaps the paragraph must lie entirely inside it. A
                // placeholder crossing a paragraph boundary throws.
                if (N0.g_2.c(paragraphStart, end, placeholder.b, placeholder.c)) {
                    overlapping.add(item);
                }
                placeholderIndex++;
            }
            int localCapacity = overlapping.size();
            ArrayList localPlaceholders = new ArrayList<>(localCapacity);
            int overlapCount = overlapping.size();
            int overlapIndex = 0;
            while (overlapIndex < overlapCount) {
                N0.d_2 placeholder = (N0.d_2) overlapping.get(overlapIndex);
                int placeholderStart = placeholder.b;
                if (paragraphStart <= placeholderStart) {
                    int placeholderEnd = placeholder.c;
                    if (placeholderEnd <= end) {
                        Object placeholderItem = placeholder.a;
                        // Offsets are rebased to the paragraph. A placeholder at [5,6) in a
                        // paragraph starting at 3 becomes [2,3).
                        localPlaceholders.add(new N0.d_2(placeholderStart - paragraphStart,
                                placeholderEnd - paragraphStart, placeholderItem));
                        overlapIndex++;
                        continue;
                    }
                }
                throw new IllegalArgumentException("placeholder can not overlap with paragraph.");
            }
            V0.c_2 intrinsics = new V0.c_2(text, paragraphTextStyle, paragraphSpans, localPlaceholders, fontResolver,
                    density);
            infos.add(new N0.q_2(intrinsics, paragraphStart, end));
        }
        this.items = infos;
    }

    public LinkPreview(int kind) {
        switch (kind) {
            // Kind 5 fills all five slots with int arrays of length 10. Any other kind sets up
            // request-builder state with an empty tag map and the method GET.
            case 5:
                source = new int[10];
                data = new int[10];
                helper = new int[10];
                state = new int[10];
                items = new int[10];
                return;
            default:
                items = new LinkedHashMap<>();
                data = "GET";
                helper = new Headers.Builder();
                return;
        }
    }

    /**
     * The temp file is a sibling of the target so the atomic move stays within one directory.
     * Concurrent writers to the same file would share the ".new" name, which is why callers hold
     * the lock.
     */
    public static void atomicWrite(File file, byte[] bytes) throws IOException {
        File temp = new File(file.getParentFile(), file.getName() + ".new");
        kotlin.io.FilesKt.writeBytes(temp, bytes);
        Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    // Counts the ancestors of a node, following at most 64 parent links.
    public static final int depth(LinkPreview store, UUID id) {
        Iterator iterator = ((ArrayList) store.items).iterator();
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
        // An id that is not in the list has depth 0. A parent id with no matching node still
        // counts one level, then the walk stops.
        if (node != null) {
            parentId = node.parentId;
        } else {
            parentId = null;
        }
        int level = 0;
        // The 64-link limit keeps a cycle in parent ids from looping forever. A chain node, A, B
        // with B at the top gives 2.
        while (parentId != null && level < 64) {
            level++;
            Iterator parentIterator = ((ArrayList) store.items).iterator();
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

    public static VaultNode parseNode(JSONObject object) throws JSONException {
        // A missing "compartments" array is read as empty.
        JSONArray compartmentsArray = object.optJSONArray("compartments");
        if (compartmentsArray == null) {
            compartmentsArray = new JSONArray();
        }
        UUID id = UUID.fromString(object.getString("id"));
        String parentText = optNullableString("parentID", object);
        UUID parentId = parentText != null ? UUID.fromString(parentText) : null;
        boolean isFolder = object.optBoolean("isFolder", false);
        // The value is narrowed to short, so only its low 16 bits are kept.
        short classification = (short) object.getInt("classification");
        kotlin.ranges.IntProgression indices = kotlin.ranges.RangesKt.until(0, compartmentsArray.length());
        ArrayList compartments = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(indices, 10));
        kotlin.collections.IntIterator indexIterator = indices.iterator();
        while (indexIterator.hasNext()) {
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
        int byteCount = object.optInt("byteCount", 0);
        long addedAt = object.optLong("addedAt", 0L);
        String storageKey = optNullableString("storage", object);
        Iterator iterator = StorageKind.ENTRIES.iterator();
        Object found;
        do {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }
            found = iterator.next();
        } while (!((StorageKind) found).key.equals(storageKey));
        StorageKind match = (StorageKind) found;
        // An absent or unrecognised "storage" key falls back to VAULT.
        StorageKind storage = match == null ? StorageKind.VAULT : match;
        String bookmark = optNullableString("bookmark", object);
        return new VaultNode(id, parentId, isFolder, classification, compartments, wrappedNodeKey, nameDigest,
                wrappedName, wrappedContentKey, byteCount, addedAt, storage, bookmark);
    }

    /**
     * Treats an absent key, a JSON null, an empty string and the literal text "null" all as null.
     */
    public static String optNullableString(String key, JSONObject object) {
        if (object.isNull(key)) {
            return null;
        }
        String value = object.optString(key, "");
        return value.length() > 0 && !value.equals("null") ? value : null;
    }

    /**
     * Writes the whole list to a sibling temp file and then moves it over index.json. A reader
     * sees either the old index or the new one, never a partial file.
     */
    public void saveIndex() throws IOException, JSONException {
        File dir = (File) this.source;
        dir.mkdirs();
        File temp = new File(dir, "index.json.new");
        JSONObject root = new JSONObject().put("version", 1);
        JSONArray nodes = new JSONArray();
        for (VaultNode node : (ArrayList<VaultNode>) this.items) {
            UUID parentId = node.parentId;
            Object parentValue = parentId != null ? parentId.toString() : JSONObject.NULL;
            byte[] wrappedContentKey = node.wrappedContentKey;
            Object contentKeyValue = wrappedContentKey != null
                    ? Base64.getEncoder().encodeToString(wrappedContentKey) : JSONObject.NULL;
            Object bookmarkValue = node.bookmark;
            if (bookmarkValue == null) {
                bookmarkValue = JSONObject.NULL;
            }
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
                    .put("addedAt", node.addedAt)
                    .put("storage", node.storage.key)
                    .put("bookmark", bookmarkValue);
            nodes.put(entry);
        }
        String json = root.put("nodes", nodes).toString();
        Charset charset = kotlin.text.Charsets.UTF_8;
        FileOutputStream stream = new FileOutputStream(temp);
        try {
            kotlin.io.FilesKt.writeTextImpl(stream, json, charset);
        } catch (Throwable e) {
            kotlin.io.CloseableKt.closeFinally(stream, e);
            throw e;
        }
        kotlin.io.CloseableKt.closeFinally(stream, null);
        // ATOMIC_MOVE throws instead of copying when the file system cannot rename atomically. The
        // temp file sits in the same directory for that reason.
        Files.move(temp.toPath(), new File(dir, "index.json").toPath(), StandardCopyOption.REPLACE_EXISTING,
                StandardCopyOption.ATOMIC_MOVE);
    }

    public void url(String url) {
        // Web socket schemes are mapped to their HTTP equivalents.
        if (kotlin.text.StringsKt.startsWith(url, "ws:", true)) {
            String rest = url.substring(3);
            url = "http:".concat(rest);
        } else if (kotlin.text.StringsKt.startsWith(url, "wss:", true)) {
            String rest = url.substring(4);
            url = "https:".concat(rest);
        }
        source = HttpUrl.get(url);
    }

    @Override
    public float a() {
        return ((Number) ((kotlin.Lazy) helper).getValue()).floatValue();
    }

    @Override
    public boolean b() {
        ArrayList infos = (ArrayList) this.items;
        int size = infos.size();
        boolean found = false;
        for (int index = 0; index < size; index++) {
            if (((N0.q_2) infos.get(index)).a.b()) {
                found = true;
                break;
            }
        }
        return found;
    }

    @Override
    public float c() {
        return ((Number) ((kotlin.Lazy) state).getValue()).floatValue();
    }

    /**
     * Encrypts the content into a new blob under a new vault node and persists the index. Returns
     * the stored node.
     */
    public VaultNode addEncryptedFile(byte[] content, String name, SessionContext sessionContext, UUID parentId)
            throws EnclaveException, WalletException, IOException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException, JSONException {
        // In this configuration the state slot holds the lock that serializes every read and
        // change of the node list and index.
        ReentrantLock lock = (ReentrantLock) state;
        lock.lock();
        try {
            VaultNode entry = createEntry(name, sessionContext, parentId, false, content.length);
            byte[] wrappedNodeKey = entry.wrappedNodeKey;
            byte[] labelKey = deriveLabelKey(sessionContext);
            byte[] nodeKey = KeyWrap.unwrap(labelKey, wrappedNodeKey, sessionContext.bytes());
            // Each stored file gets a fresh 32-byte content key, which is wrapped under the node
            // key created by createEntry.
            byte[] contentKey = RandomBytes.generate(32);
            File dir = (File) this.source;
            new File(dir, "blobs").mkdirs();
            File blobs = new File(dir, "blobs");
            // The blob is written before the node is added to the index. If encryption or the
            // write fails, the index never refers to this id.
            atomicWrite(new File(blobs, entry.id.toString()), ChunkedCipher.encrypt(content, contentKey, sessionContext));
            VaultNode stored = VaultNode.copy(entry, KeyWrap.wrap(nodeKey, contentKey, sessionContext.bytes()), 0, null,
                    null, 7935);
            ((ArrayList) items).add(stored);
            saveIndex();
            return stored;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Lists every non-folder node, wherever it sits in the tree, sorted with the comparator below.
     */
    public List listFiles() throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException {
        ReentrantLock lock = (ReentrantLock) state;
        lock.lock();
        try {
            ArrayList nodes = (ArrayList) this.items;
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
                if (node.storage == StorageKind.REFERENCE) {
                    String bookmark = node.bookmark;
                    missing = bookmark == null || !((ScopedProvider) helper).canRead(bookmark);
                } else {
                    missing = false;
                }
                entries.add(new NodeEntry(node, displayName, missing));
            }
            ArrayList visible = new ArrayList<>();
            for (Object item : entries) {
                NodeEntry entry = (NodeEntry) item;
                // Unlike listChildren, this drops nodes whose name cannot be decrypted and
                // references whose bookmark is no longer readable.
                if (entry.name != null && !entry.missing) {
                    visible.add(item);
                }
            }
            Comparator comparator = kotlin.text.StringsKt.getCASE_INSENSITIVE_ORDER(kotlin.jvm.internal.StringCompanionObject.INSTANCE);
            return kotlin.collections.CollectionsKt.sortedWith(visible, new WrappedComparator(comparator, 1));
        } finally {
            lock.unlock();
        }
    }

    /**
     * Results are cached per paragraph, including null. Null means the paragraph needs no bidi
     * handling or has a single run.
     */
    public Bidi getBidiRunDirection(int paragraph) {
        boolean[] computed = (boolean[]) state;
        boolean done = computed[paragraph];
        ArrayList cache = (ArrayList) helper;
        if (done) {
            return (Bidi) cache.get(paragraph);
        }
        ArrayList paragraphEnds = (ArrayList) this.data;
        int start;
        if (paragraph == 0) {
            start = 0;
        } else {
            start = ((Number) paragraphEnds.get(paragraph - 1)).intValue();
        }
        int end = ((Number) paragraphEnds.get(paragraph)).intValue();
        int length = end - start;
        char[] buffer = (char[]) this.items;
        // A kept buffer is reused when it is long enough. Only the first length chars are passed
        // to Bidi.
        char[] chars = buffer == null || buffer.length < length ? new char[length] : buffer;
        Layout layout = (Layout) this.source;
        TextUtils.getChars(layout.getText(), start, end, chars, 0);
        Bidi bidi;
        if (Bidi.requiresBidi(chars, 0, length)) {
            // Layout reports -1 (DIR_RIGHT_TO_LEFT) for right-to-left paragraphs, and flag 1 is
            // Bidi.DIRECTION_RIGHT_TO_LEFT.
            int flags = layout.getParagraphDirection(layout.getLineForOffset(getBidiRunStart(paragraph))) == -1 ? 1 : 0;
            bidi = new Bidi(chars, 0, null, 0, length, flags);
            if (bidi.getRunCount() == 1) {
                bidi = null;
            }
        } else {
            bidi = null;
        }
        cache.set(paragraph, bidi);
        computed[paragraph] = true;
        // The buffer is only kept for reuse when no Bidi was created from it.
        if (bidi != null) {
            char[] current = (char[]) this.items;
            if (chars == current) {
                chars = null;
            } else {
                chars = current;
            }
        }
        this.items = chars;
        return bidi;
    }

    @Override
    public Object getValue() {
        ViewModel cached = (ViewModel) this.items;
        // The ViewModel is looked up once and then cached in items. Later calls never consult the
        // owners again.
        if (cached == null) {
            ViewModelStore store = ((OwnerProducer) data).owner.getViewModelStore();
            ViewModelProvider.Factory factory = ((OwnerProducer) helper).owner.getDefaultViewModelProviderFactory();
            CreationExtras extras = ((OwnerProducer) state).owner.getDefaultViewModelCreationExtras();
            cached = new ScopedProvider(store, factory, extras).get((n2.e_2) source);
            this.items = cached;
        }
        return cached;
    }

    public Request build() {
        HttpUrl url = (HttpUrl) this.source;
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        String method = (String) this.data;
        Headers headers = ((Headers.Builder) helper).build();
        RequestBody body = (RequestBody) state;
        Map tags = (LinkedHashMap) this.items;
        Request.Builder request = new Request.Builder().url(url).headers(headers).method(method, body);
        // Request.Builder.build copies the tags, so later changes to this builder do not reach a
        // request that was already built.
        for (Map.Entry tag : (Set<Map.Entry>) tags.entrySet()) {
            request.tag((Class) tag.getKey(), tag.getValue());
        }
        return request.build();
    }

    /**
     * Copies a referenced file into an encrypted blob and turns its node into a vault node.
     * Returns the old bookmark, or null when the node was not a reference.
     */
    public String importIntoVault(UUID id) throws LoadException, EnclaveException, WalletException, IOException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        ReentrantLock lock = (ReentrantLock) state;
        lock.lock();
        try {
            Iterator iterator = ((ArrayList) this.items).iterator();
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
            VaultNode node = (VaultNode) ((ArrayList) this.items).get(index);
            // Nodes that are already stored in the vault are left unchanged, and null is returned.
            if (node.storage != StorageKind.REFERENCE) {
                return null;
            }
            String bookmark = node.bookmark;
            if (bookmark == null || !((ScopedProvider) helper).canRead(bookmark)) {
                throw new LoadException("That file isn't where it was, it may have been moved or deleted.");
            }
            // The referenced content is read before anything is written. If the read fails, the
            // node stays a reference.
            byte[] content = readContent(node);
            byte[] wrappedNodeKey = node.wrappedNodeKey;
            byte[] labelKey = deriveLabelKey(node.sessionContext());
            SessionContext sessionContext = node.sessionContext();
            byte[] nodeKey = KeyWrap.unwrap(labelKey, wrappedNodeKey, sessionContext.bytes());
            byte[] contentKey = RandomBytes.generate(32);
            File dir = (File) this.source;
            new File(dir, "blobs").mkdirs();
            File blobs = new File(dir, "blobs");
            File blob = new File(blobs, node.id.toString());
            atomicWrite(blob, ChunkedCipher.encrypt(content, contentKey, node.sessionContext()));
            ArrayList nodes = (ArrayList) this.items;
            // The replacement keeps the node's position and id. It records the new wrapped content
            // key and the real content length, with VAULT storage and no bookmark.
            nodes.set(index, VaultNode.copy(node, KeyWrap.wrap(nodeKey, contentKey, node.sessionContext().bytes()),
                    content.length, StorageKind.VAULT, null, 1279));
            saveIndex();
            return bookmark;
        } finally {
            lock.unlock();
        }
    }

    public void get() {
        setMethod("GET", null);
    }

    public float horizontalAt(int offset, boolean primary) {
        Layout layout = (Layout) this.source;
        int lineEnd = layout.getLineEnd(layout.getLineForOffset(offset));
        // Offsets past the end of their line are clamped to that line's end before measuring.
        if (offset > lineEnd) {
            offset = lineEnd;
        }
        return primary ? layout.getPrimaryHorizontal(offset) : layout.getSecondaryHorizontal(offset);
    }

    /**
     * The upstream flag only matters when the offset is exactly at a line start or end and not at
     * either end of the text. Every other offset is measured directly.
     */
    public float horizontalPosition(int offset, boolean primary, boolean upstream) {
        if (!upstream) {
            return horizontalAt(offset, primary);
        }
        Layout layout = (Layout) this.source;
        int line = O0.r_2.c(layout, offset, upstream);
        int lineStart = layout.getLineStart(line);
        int lineEnd = layout.getLineEnd(line);
        if (offset != lineStart && offset != lineEnd) {
            return horizontalAt(offset, primary);
        }
        if (offset != 0 && offset != layout.getText().length()) {
            int paragraph = paragraphForOffset(offset, upstream);
            boolean rtl;
            if (layout.getParagraphDirection(layout.getLineForOffset(getBidiRunStart(paragraph))) == -1) {
                rtl = true;
            } else {
                rtl = false;
            }
            // Trailing whitespace is left out of the line before runs are computed, so an offset
            // past it is matched against the end of the last visible run.
            int visibleEnd = skipSpacesBackward(lineEnd, lineStart);
            int paragraphStart = getBidiRunStart(paragraph);
            int from = lineStart - paragraphStart;
            int to = visibleEnd - paragraphStart;
            Bidi paragraphBidi = getBidiRunDirection(paragraph);
            Bidi lineBidi;
            if (paragraphBidi != null) {
                lineBidi = paragraphBidi.createLineBidi(from, to);
            } else {
                lineBidi = null;
            }
            if (lineBidi != null && lineBidi.getRunCount() != 1) {
                int runCount = lineBidi.getRunCount();
                O0.k_2[] runs = new O0.k_2[runCount];
                for (int run = 0; run < runCount; run++) {
                    runs[run] = new O0.k_2(lineBidi.getRunStart(run) + lineStart, lineBidi.getRunLimit(run) + lineStart,
                            lineBidi.getRunLevel(run) % 2 == 1);
                }
                int levelCount = lineBidi.getRunCount();
                byte[] levels = new byte[levelCount];
                for (int run = 0; run < levelCount; run++) {
                    levels[run] = (byte) lineBidi.getRunLevel(run);
                }
                Bidi.reorderVisually(levels, 0, runs, 0, runCount);
                // At a line start the run beginning there is used, and at a line end the run
                // ending there. The edge of the neighbouring run in visual order gives the
                // position.
                if (offset == lineStart) {
                    int runIndex = 0;
                    while (true) {
                        if (runIndex >= runCount) {
                            runIndex = -1;
                            break;
                        }
                        if (runs[runIndex].a == offset) {
                            break;
                        }
                        runIndex++;
                    }
                    O0.k_2 run = runs[runIndex];
                    if (primary || rtl == run.c) {
                        rtl = !rtl;
                    }
                    if (runIndex == 0 && rtl) {
                        return layout.getLineLeft(line);
                    }
                    if (runIndex == runCount - 1 && !rtl) {
                        return layout.getLineRight(line);
                    }
                    if (rtl) {
                        return layout.getPrimaryHorizontal(runs[runIndex - 1].a);
                    }
                    return layout.getPrimaryHorizontal(runs[runIndex + 1].a);
                }
                int target = offset > visibleEnd ? skipSpacesBackward(offset, lineStart) : offset;
                int runIndex = 0;
                while (true) {
                    if (runIndex >= runCount) {
                        runIndex = -1;
                        break;
                    }
                    if (runs[runIndex].b == target) {
                        break;
                    }
                    runIndex++;
                }
                O0.k_2 run = runs[runIndex];
                if (!primary && rtl != run.c) {
                    rtl = !rtl;
                }
                if (runIndex == 0 && rtl) {
                    return layout.getLineLeft(line);
                }
                if (runIndex == runCount - 1 && !rtl) {
                    return layout.getLineRight(line);
                }
                if (rtl) {
                    return layout.getPrimaryHorizontal(runs[runIndex - 1].b);
                }
                return layout.getPrimaryHorizontal(runs[runIndex + 1].b);
            }
            boolean startRtl = layout.isRtlCharAt(lineStart);
            if (primary || rtl == startRtl) {
                rtl = !rtl;
            }
            return (offset == lineStart ? rtl : !rtl) ? layout.getLineLeft(line) : layout.getLineRight(line);
        }
        return horizontalAt(offset, primary);
    }

    public int paragraphForOffset(int offset, boolean upstream) {
        ArrayList paragraphEnds = (ArrayList) this.data;
        int index = kotlin.collections.CollectionsKt.binarySearch(paragraphEnds, Integer.valueOf(offset), 0, paragraphEnds.size());
        if (index < 0) {
            // The negative result n maps to -(n + 1). A non-negative result means the offset
            // equals a paragraph end, which belongs to the next paragraph. With ends [5, 12],
            // offset 5 gives 1 and offset 7 gives 1.
            index = -(index + 1);
        } else {
            index++;
        }
        // Upstream, an offset equal to a paragraph end stays in that paragraph, so offset 5 with
        // ends [5, 12] gives 0.
        if (upstream && index > 0) {
            int previous = index - 1;
            if (offset == ((Number) paragraphEnds.get(previous)).intValue()) {
                return previous;
            }
        }
        return index;
    }

    /**
     * A paragraph starts where the previous one ends, and paragraph 0 starts at 0.
     */
    public int getBidiRunStart(int paragraph) {
        return paragraph == 0 ? 0 : ((Number) ((ArrayList) data).get(paragraph - 1)).intValue();
    }

    public void header(String name, String value) {
        // set checks name and value, drops every earlier value of name, then adds this one
        ((Headers.Builder) helper).set(name, value);
    }

    public byte[] deriveLabelKey(SessionContext sessionContext) throws InvalidKeyException, NoSuchAlgorithmException {
        byte[] label = sessionContext.bytes();
        byte[] info = "samplecorp/files/local-label/v1".getBytes(kotlin.text.Charsets.UTF_8);
        // The label key depends on the stored key material, the session context bytes and this
        // fixed info string. Changing the info string or the output length makes every existing
        // wrapped node key impossible to unwrap.
        return CryptoUtil.hkdf((byte[]) data, label, info, 32);
    }

    public int skipSpacesBackward(int offset, int limit) {
        for (; offset > limit; offset--) {
            char character = ((Layout) source).getText().charAt(offset - 1);
            // Treated as whitespace: space, newline, U+1680, U+2000 to U+200A except the
            // non-breaking figure space U+2007, U+205F and U+3000.
            if (character != ' ' && character != '\n' && character != '\u1680'
                    && (character < '\u2000' || character > '\u200a' || character == '\u2007')
                    && character != '\u205f' && character != '\u3000') {
                break;
            }
        }
        return offset;
    }

    /**
     * Lists the direct children of one folder. Unreadable names and missing references are kept
     * and marked, not dropped.
     */
    public List listChildren(UUID parentId) throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException {
        ReentrantLock lock = (ReentrantLock) state;
        lock.lock();
        try {
            ArrayList nodes = (ArrayList) this.items;
            ArrayList children = new ArrayList<>();
            for (Object node : nodes) {
                // Objects.equals lets a null parentId select the top-level nodes.
                if (Objects.equals(((VaultNode) node).parentId, parentId)) {
                    children.add(node);
                }
            }
            ArrayList entries = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(children, 10));
            for (VaultNode node : (ArrayList<VaultNode>) children) {
                String displayName = decryptDisplayName(node);
                boolean missing;
                if (node.storage == StorageKind.REFERENCE) {
                    String bookmark = node.bookmark;
                    missing = bookmark == null || !((ScopedProvider) helper).canRead(bookmark);
                } else {
                    missing = false;
                }
                entries.add(new NodeEntry(node, displayName, missing));
            }
            NodeSelector selector = new NodeSelector(1);
            KeyedComparator bySelector = new KeyedComparator(1, selector);
            Comparator comparator = kotlin.text.StringsKt.getCASE_INSENSITIVE_ORDER(kotlin.jvm.internal.StringCompanionObject.INSTANCE);
            return kotlin.collections.CollectionsKt.sortedWith(entries, new SortComparator(bySelector, comparator, 0));
        } finally {
            lock.unlock();
        }
    }

    public VaultNode createEntry(String name, SessionContext sessionContext, UUID parentId, boolean isFolder,
            int byteCount) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] nodeKey = RandomBytes.generate(32);
        // The digest is keyed by the fresh node key, so the same name produces different digests
        // in different nodes.
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(nodeKey, "HmacSHA256"));
        Normalizer.Form form = Normalizer.Form.NFC;
        // Both the digest and the sealed name use the NFC form. Names that differ only in
        // composition, such as "é" as one code point versus "e" plus a combining accent, get the
        // same digest and the same stored name.
        String normalized = Normalizer.normalize(name, form);
        Charset charset = kotlin.text.Charsets.UTF_8;
        byte[] digestInput = normalized.getBytes(charset);
        byte[] nameDigest = mac.doFinal(digestInput);
        // A fresh 12-byte nonce is used for every sealed name. The node key is new for each entry
        // as well.
        byte[] nonce = RandomBytes.generate(12);
        String normalizedName = Normalizer.normalize(name, form);
        byte[] nameBytes = normalizedName.getBytes(charset);
        // The associated data ties the sealed name to the session context and to the name digest.
        // decryptDisplayName passes both back when opening.
        byte[] sealedName = Aead.seal(nodeKey, nonce, nameBytes, kotlin.collections.ArraysKt.plus(sessionContext.bytes(), nameDigest));
        // Sealed names carry a leading format byte.
        byte[] wrappedName = kotlin.collections.ArraysKt.plus(new byte[]{1}, sealedName);
        UUID id = UUID.randomUUID();
        List compartments = kotlin.collections.CollectionsKt.sorted((Iterable) sessionContext.compartments);
        byte[] labelKey = deriveLabelKey(sessionContext);
        // The node key is stored only in wrapped form, under a key derived from the session
        // context. The same context is needed later to unwrap it.
        byte[] wrappedNodeKey = KeyWrap.wrap(labelKey, nodeKey, sessionContext.bytes());
        long now = System.currentTimeMillis();
        StorageKind storage = StorageKind.VAULT;
        short classification = sessionContext.classification;
        return new VaultNode(id, parentId, isFolder, classification, compartments, wrappedNodeKey, nameDigest,
                wrappedName, null, byteCount, now, storage, null);
    }

    public void setMethod(String method, RequestBody body) {
        // An empty method is rejected before the body rules are checked.
        if (method.length() <= 0) {
            throw new IllegalArgumentException("method.isEmpty() == true");
        }
        // POST, PUT, PATCH, PROPPATCH and REPORT require a body. A method given a body must pass
        // the check below.
        if (body == null) {
            if (method.equals("POST") || method.equals("PUT") || method.equals("PATCH") || method.equals("PROPPATCH")
                    || method.equals("REPORT")) {
                String message = "method " + method + " must have a request body.";
                throw new IllegalArgumentException(message.toString());
            }
        } else if (!HttpMethod.permitsRequestBody(method)) {
            String message = "method " + method + " must not have a request body.";
            throw new IllegalArgumentException(message.toString());
        }
        data = method;
        state = body;
    }

    /**
     * Returns null only when unwrapping or decryption throws WalletException or EnclaveException.
     * Other exceptions reach the caller.
     */
    public String decryptDisplayName(VaultNode node) throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException {
        String displayName = null;
        try {
            byte[] wrappedNodeKey = node.wrappedNodeKey;
            byte[] labelKey = deriveLabelKey(node.sessionContext());
            SessionContext sessionContext = node.sessionContext();
            displayName = CryptoUtil.decryptName(KeyWrap.unwrap(labelKey, wrappedNodeKey, sessionContext.bytes()),
                    node.wrappedName, node.nameDigest, node.sessionContext());
        } catch (WalletException | EnclaveException e) {
            // A name that cannot be decrypted is reported as null.
        }
        return displayName;
    }

    /**
     * Returns the plaintext of a file node. It throws LoadException for folders, missing
     * references and nodes without content, and EnclaveException for blobs whose header or chunk
     * layout does not match.
     */
    public byte[] readContent(VaultNode node) throws LoadException, EnclaveException, WalletException, IOException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        // Folders never have content, whatever their storage kind.
        if (node.isFolder) {
            throw new LoadException("That is a folder.");
        }
        StorageKind reference = StorageKind.REFERENCE;
        // Reference nodes are read straight from their URI and are never decrypted. The bookmark
        // must still be readable through the scoped provider.
        if (node.storage == reference) {
            String bookmark = node.bookmark;
            if (bookmark != null) {
                ScopedProvider access = (ScopedProvider) helper;
                if (access.canRead(bookmark)) {
                    Context context = (Application) access.application;
                    InputStream stream = context.getContentResolver().openInputStream(Uri.parse(bookmark));
                    if (stream == null) {
                        String message = context.getString(2131690054);
                        throw new LoadException(message);
                    }
                    byte[] content;
                    try {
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
        // Only vault-stored nodes reach this point; references returned or threw above. A vault
        // node without a wrapped content key has no blob to read.
        byte[] wrappedContentKey = node.wrappedContentKey;
        if (wrappedContentKey == null) {
            throw new LoadException("That file has no contents.");
        }
        byte[] labelKey = deriveLabelKey(node.sessionContext());
        SessionContext sessionContext = node.sessionContext();
        byte[] wrappedNodeKey = node.wrappedNodeKey;
        // There are two levels of unwrapping. The label key unwraps the node key, and the node key
        // unwraps the content key. Both steps are bound to the node's session context bytes.
        byte[] contentKey = KeyWrap.unwrap(KeyWrap.unwrap(labelKey, wrappedNodeKey, sessionContext.bytes()),
                wrappedContentKey, node.sessionContext().bytes());
        UUID id = node.id;
        File dir = (File) this.source;
        File blobs = new File(dir, "blobs");
        byte[] blob = kotlin.io.FilesKt.readBytes(new File(blobs, id.toString()));
        SessionContext blobContext = node.sessionContext();
        // Blob layout: 4-byte magic, version byte, 4-byte big-endian chunk size, 8-byte nonce prefix,
        // then sealed chunks of chunk size plus a 16-byte tag.
        if (blob.length < 17) {
            // The header is 4 + 1 + 4 + 8 = 17 bytes. A blob of exactly 17 bytes passes this
            // check, but its body is empty, so it is rejected below with "no chunks".
            throw new EnclaveException("truncated header");
        }
        if (!Arrays.equals(kotlin.collections.ArraysKt.copyOfRange(blob, 0, 4), ChunkedCipher.MAGIC)) {
            throw new EnclaveException("not an Enclave content blob");
        }
        if (blob[4] != 1) {
            byte version = blob[4];
            throw new EnclaveException(version);
        }
        // Bytes 5 to 8 are read as an unsigned big-endian value. Each byte is masked and widened
        // to long so a set top bit does not sign-extend. For example, 00 01 00 00 gives 65536.
        long chunkSize = (blob[5] & 0xffL) << 24 | (blob[6] & 0xffL) << 16 | (blob[7] & 0xffL) << 8 | 0xffL & blob[8];
        // Four unsigned bytes can reach 4294967295, so values that do not fit in an int are
        // rejected here, along with zero.
        if (chunkSize <= 0L || chunkSize > 2147483647L) {
            throw new EnclaveException("invalid chunk size");
        }
        byte[] noncePrefix = kotlin.collections.ArraysKt.copyOfRange(blob, 9, 17);
        byte[] body = kotlin.collections.ArraysKt.copyOfRange(blob, 17, blob.length);
        int stride = (int) chunkSize + 16;
        // Each sealed chunk is chunkSize bytes plus a 16-byte tag. With chunkSize 65536 the stride
        // is 65552, and a 70000-byte body has remainder 4448. That gives two chunks, the last
        // holding 4432 bytes of plaintext. A remainder of 1 to 15 cannot hold a tag and is
        // rejected. A remainder of exactly 16 is a final chunk with no plaintext.
        int remainder = body.length % stride;
        if (remainder != 0 && remainder < 16) {
            throw new EnclaveException("malformed final chunk");
        }
        // Worked example: 131104 bytes with stride 65552 is exactly two full chunks and no partial
        // one.
        int chunkCount = body.length / stride + (remainder == 0 ? 0 : 1);
        if (chunkCount <= 0) {
            throw new EnclaveException("no chunks");
        }
        int length = body.length;
        // The body length is an upper bound on the plaintext, since every chunk loses its tag when
        // opened.
        ByteArrayOutputStream output = new ByteArrayOutputStream(length);
        for (int chunk = 0; chunk < chunkCount; chunk++) {
            // Offsets are relative to the body, while the slice below reads from the whole blob,
            // hence the +17 on both ends.
            int offset = chunk * stride;
            int limit = Math.min(offset + stride, body.length);
            // The nonce for each chunk is built from the stored prefix and the chunk's own index,
            // so no two chunks of a blob share a nonce.
            byte[] sealed = kotlin.collections.ArraysKt.plus(kotlin.collections.ArraysKt.plus(noncePrefix, ChunkedCipher.indexBytes(chunk)),
                    kotlin.collections.ArraysKt.copyOfRange(blob, offset + 17, limit + 17));
            // The associated data carries the session context, the chunk index and a final-chunk
            // flag. A chunk only opens at the position, and in the final or non-final role, that
            // it was sealed with.
            int last = chunk == chunkCount - 1 ? 1 : 0;
            output.write(Aead.open(contentKey, sealed,
                    kotlin.collections.ArraysKt.plus(kotlin.collections.ArraysKt.plus(blobContext.bytes(), ChunkedCipher.indexBytes(chunk)), new byte[]{(byte) last})));
        }
        return output.toByteArray();
    }

    /**
     * Adds a node that points at a content URI instead of holding a copy. Its size comes from the
     * provider's "_size" column when available.
     */
    public VaultNode addReferenceFile(String uri, String name, SessionContext sessionContext, UUID parentId)
            throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        ReentrantLock lock = (ReentrantLock) state;
        lock.lock();
        try {
            ScopedProvider access = (ScopedProvider) helper;
            int size = 0;
            try {
                Cursor cursor = ((Application) access.application).getContentResolver()
                        .query(Uri.parse(uri), new String[]{"_size"}, null, null, null);
                if (cursor != null) {
                    int querySize;
                    try {
                        if (cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndex("_size");
                            if (columnIndex >= 0 && !cursor.isNull(columnIndex)) {
                                // The cast keeps only the low 32 bits, so a size above
                                // Integer.MAX_VALUE is not recorded as reported.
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
                    kotlin.io.CloseableKt.closeFinally(cursor, null);
                    size = querySize;
                }
            } catch (Exception e) {
                // A size that cannot be queried is recorded as 0.
            }
            // No blob is written for a reference. The content stays at the URI, and readContent
            // reads it from there.
            VaultNode node = VaultNode.copy(createEntry(name, sessionContext, parentId, false, size), null, 0,
                    StorageKind.REFERENCE, uri, 2047);
            ((ArrayList) items).add(node);
            saveIndex();
            return node;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Removes the given ids under the lock and reports which were removed, which folders were
     * skipped, and the bookmarks of removed references. Unknown ids appear in neither list.
     */
    public Removal removeEntries(List ids) throws IOException, JSONException {
        ReentrantLock lock = (ReentrantLock) state;
        lock.lock();
        try {
            ArrayList removed = new ArrayList<>();
            ArrayList skipped = new ArrayList<>();
            ArrayList blobIds = new ArrayList<>();
            ArrayList bookmarks = new ArrayList<>();
            Set requested = kotlin.collections.CollectionsKt.toSet(ids);
            ArrayList present = new ArrayList<>();
            Iterator idIterator = ids.iterator();
            while (idIterator.hasNext()) {
                Object next = idIterator.next();
                UUID id = (UUID) next;
                ArrayList nodes = (ArrayList) this.items;
                // With an empty node list no id can match, so the loop moves on without searching.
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
            // Ids are processed in the order of this comparator. Ids that were not found in the
            // list were already dropped above.
            Iterator iterator = kotlin.collections.CollectionsKt.sortedWith(present, new KeyedComparator(2, this)).iterator();
            outer:
            while (iterator.hasNext()) {
                // Duplicate ids appear more than once here. After the first removal, the lookup
                // for a repeat finds nothing and is skipped.
                UUID id = (UUID) iterator.next();
                Iterator nodeIterator = ((ArrayList) this.items).iterator();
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
                if (index < 0) {
                    continue;
                }
                VaultNode node = (VaultNode) ((ArrayList) this.items).get(index);
                if (node.isFolder) {
                    ArrayList nodes = (ArrayList) this.items;
                    if (!(nodes != null && nodes.isEmpty())) {
                        // A folder with children that are not removed as well is skipped.
                        for (VaultNode child : (ArrayList<VaultNode>) nodes) {
                            // The check is against the whole requested set, not against what has
                            // been removed so far. A folder goes only when every child is part of
                            // the same request.
                            if (Objects.equals(child.parentId, id) && !requested.contains(child.id)) {
                                skipped.add(id);
                                continue outer;
                            }
                        }
                    }
                }
                StorageKind storage = node.storage;
                // Only vault-stored nodes own a blob file. Reference nodes hand their bookmark
                // back to the caller instead.
                if (storage == StorageKind.VAULT) {
                    blobIds.add(id);
                }
                if (storage == StorageKind.REFERENCE) {
                    String bookmark = node.bookmark;
                    if (bookmark != null) {
                        bookmarks.add(bookmark);
                    }
                }
                ((ArrayList) this.items).remove(index);
                removed.add(id);
            }
            // The index is written before any blob is deleted. A failure in between leaves blob
            // files that no entry points to, never entries whose blob is gone. The index is
            // rewritten even when nothing was removed.
            saveIndex();
            Iterator blobIterator = blobIds.iterator();
            while (blobIterator.hasNext()) {
                UUID blobId = (UUID) blobIterator.next();
                // The result of delete() is not checked, so a blob that cannot be deleted does not
                // stop the others.
                new File(new File((File) source, "blobs"), blobId.toString()).delete();
            }
            return new Removal(removed, skipped, bookmarks);
        } finally {
            lock.unlock();
        }
    }

    public LinkPreview() {}
}

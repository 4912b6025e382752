/*
 * Serves several unrelated jobs through five untyped public slots whose roles depend on which
 * constructor ran or what a caller assigned. The multi-argument constructor splits a styled text
 * into paragraph ranges, attaches each range's placeholders and builds one measuring object per
 * paragraph in items. a(), c() and b() then read values from those slots. With a Layout in source
 * and paragraph ends in data, horizontalPosition, paragraphForOffset and getBidiRunDirection
 * compute caret x positions across mixed-direction runs, caching one Bidi per paragraph. With the
 * int constructor, url, header, setMethod or get, then build assemble an OkHttp Request, and
 * getValue lazily creates and caches a ViewModel.
 */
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
// The vault store that shared these slots now stands in app.files.VaultStore; what is left is
// copied library code (Compose MultiParagraph and AndroidParagraph bidi helpers, OkHttp
// Request.Builder, a ViewModelLazy getValue).
public final class LinkPreview implements N0.r_2, kotlin.Lazy {
    /**
     * Holds the list of paragraph infos, the request tag map, the reusable char buffer for bidi,
     * or the cached ViewModel, depending on the path in use.
     */
    public Object items;
    /**
     * Holds the placeholder list, the HTTP method string, the sorted list of paragraph end
     * offsets, or the store owner producer.
     */
    public Object data;
    /**
     * Holds a kotlin.Lazy read by a(), the Headers.Builder, the per-paragraph Bidi cache list, or
     * the factory owner producer.
     */
    public Object helper;
    /**
     * Holds the styled text, the parsed HttpUrl, the Layout being measured, or the key passed to
     * ScopedProvider.get.
     */
    public Object source;
    /**
     * Holds a kotlin.Lazy read by c(), the request body, the boolean array marking which
     * paragraphs have a cached Bidi, or the extras owner producer.
     */
    public Object state;

    /**
     * Placeholders go into data before the paragraph loop because that loop reads them back
     * through this.data, and items is only assigned once every paragraph has been built.
     */
    public LinkPreview(N0.f_2 annotatedString, I_2 style, List placeholders, Z0.b_2 density, S0.d_2 fontResolver) {
        this.source = annotatedString;
        this.data = placeholders;
        helper = w0.c_2.D(new N0.o_2(this, 1));
        state = w0.c_2.D(new N0.o_2(this, 0));
        int length = annotatedString.a.length();
        List paragraphStyles = annotatedString.c;
        // Null paragraph styles are treated as an empty list, so the whole text then becomes a
        // single range with the default style.
        if (paragraphStyles == null) {
            paragraphStyles = kotlin.collections.CollectionsKt.emptyList();
        }
        // Split the text into ranges, filling gaps with the default paragraph style.
        ArrayList ranges = new ArrayList<>();
        int styleCount = paragraphStyles.size();
        int index = 0;
        int lastEnd = 0;
        N0.s_2 defaultStyle;
        // Gaps before each style range get the default style, and each styled range gets the
        // default merged with its own style. Example: length 10 and one range 3..6 give 0..3
        // default, 3..6 merged, 6..10 default.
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
        // Covers text left after the last style range, or the whole text when there were no style
        // ranges.
        if (lastEnd != length) {
            ranges.add(new N0.d_2(lastEnd, length, defaultStyle));
        }
        // Empty text with no styles leaves ranges empty because lastEnd and length are both 0, so
        // a single 0..0 range keeps at least one paragraph.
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
            // An empty range takes the empty string instead of calling substring.
            if (start != end) {
                text = annotatedString.a.substring(start, end);
            } else {
                text = "";
            }
            List spanStyles = N0.g_2.b(annotatedString, start, end);
            N0.f_2 paragraphText = new N0.f_2(text, spanStyles, null, null);
            N0.s_2 paragraphStyle = (N0.s_2) range.a;
            // When paragraphStyle.b matches Integer.MIN_VALUE under Y0.k_2.a, the style is rebuilt
            // with its second constructor argument taken from defaultStyle.b and every other field
            // copied unchanged, before the merge below.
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
            // Collects every placeholder that N0.g_2.c accepts against this paragraph's start and
            // end.
            while (true) {
                paragraphStart = range.b;
                if (placeholderIndex >= placeholderCount) {
                    break;
                }
                Object item = allPlaceholders.get(placeholderIndex);
                N0.d_2 placeholder = (N0.d_2) item;
                if (N0.g_2.c(paragraphStart, end, placeholder.b, placeholder.c)) {
                    overlapping.add(item);
                }
                placeholderIndex++;
            }
            int localCapacity = overlapping.size();
            ArrayList localPlaceholders = new ArrayList<>(localCapacity);
            int overlapCount = overlapping.size();
            int overlapIndex = 0;
            // Each collected placeholder must lie wholly inside the paragraph and is shifted to
            // paragraph-relative offsets. Example: paragraph 10..20 turns placeholder 12..14 into
            // 2..4, while 18..22 throws.
            while (overlapIndex < overlapCount) {
                N0.d_2 placeholder = (N0.d_2) overlapping.get(overlapIndex);
                int placeholderStart = placeholder.b;
                if (paragraphStart <= placeholderStart) {
                    int placeholderEnd = placeholder.c;
                    if (placeholderEnd <= end) {
                        Object placeholderItem = placeholder.a;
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
            // The info keeps absolute start and end offsets, although its text and placeholders
            // are paragraph-relative.
            infos.add(new N0.q_2(intrinsics, paragraphStart, end));
        }
        this.items = infos;
    }

    /**
     * Kind 5 allocates five int arrays of length 10. Any other kind sets request defaults: GET,
     * empty headers and an empty tag map, with source and state left null, so build throws until
     * url is called.
     */
    public LinkPreview(int kind) {
        switch (kind) {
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
        // Stops at the first paragraph info whose a.b() is true, and returns false when items is
        // empty.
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
     * The boolean array in state is needed because null is a valid cached result, so the cache
     * list alone cannot tell computed from not computed. Paragraph bounds come from data: with
     * ends [5, 12], paragraph 1 covers 5..12, length 7.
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
        // The buffer in items is reused when it is long enough, and otherwise a new array of
        // exactly the paragraph length is made.
        char[] chars = buffer == null || buffer.length < length ? new char[length] : buffer;
        Layout layout = (Layout) this.source;
        TextUtils.getChars(layout.getText(), start, end, chars, 0);
        Bidi bidi;
        // Bidi flag 1 requests a right-to-left base when the layout reports paragraph direction
        // -1, and 0 otherwise. A result with a single run is dropped to null, so callers treat
        // null as one uniform direction.
        if (Bidi.requiresBidi(chars, 0, length)) {
            int flags = layout.getParagraphDirection(layout.getLineForOffset(getBidiRunStart(paragraph))) == -1 ? 1 : 0;
            bidi = new Bidi(chars, 0, null, 0, length, flags);
            if (bidi.getRunCount() == 1) {
                bidi = null;
            }
        } else {
            bidi = null;
        }
        // Both the cache list in helper and the array in state must already have a slot for every
        // paragraph index.
        cache.set(paragraph, bidi);
        computed[paragraph] = true;
        // The buffer is only kept for reuse when no Bidi was created from it.
        if (bidi != null) {
            // When the Bidi was built from the items buffer, items becomes null and the next call
            // allocates again. When it was built from a fresh array, items keeps the older buffer.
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
        // The first call builds a ScopedProvider from the three owner producers and the key in
        // source. Later calls return the object cached in items without touching the owners.
        ViewModel cached = (ViewModel) this.items;
        if (cached == null) {
            ViewModelStore store = ((OwnerProducer) data).owner.getViewModelStore();
            ViewModelProvider.Factory factory = ((OwnerProducer) helper).owner.getDefaultViewModelProviderFactory();
            CreationExtras extras = ((OwnerProducer) state).owner.getDefaultViewModelCreationExtras();
            cached = new ScopedProvider(store, factory, extras).get((n2.e_2) source);
            this.items = cached;
        }
        return cached;
    }

    /**
     * Headers are rebuilt from the builder on each call, and tags are applied in the map's
     * insertion order. Request.Builder.method validates the method and body pairing again.
     */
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
     * Resets the body to null along with the method.
     */
    public void get() {
        setMethod("GET", null);
    }

    /**
     * Offsets past the end of their line are clamped to that line end before asking the layout for
     * the primary or secondary horizontal.
     */
    public float horizontalAt(int offset, boolean primary) {
        Layout layout = (Layout) this.source;
        int lineEnd = layout.getLineEnd(layout.getLineForOffset(offset));
        if (offset > lineEnd) {
            offset = lineEnd;
        }
        return primary ? layout.getPrimaryHorizontal(offset) : layout.getSecondaryHorizontal(offset);
    }

    /**
     * Only upstream offsets that sit exactly on a line start or end, other than offset 0 and the
     * text end, take the bidi path. Every other offset falls back to horizontalAt.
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
            // rtl starts as the paragraph's base direction and may be flipped below.
            int paragraph = paragraphForOffset(offset, upstream);
            boolean rtl;
            if (layout.getParagraphDirection(layout.getLineForOffset(getBidiRunStart(paragraph))) == -1) {
                rtl = true;
            } else {
                rtl = false;
            }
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
            // Only lines with more than one run take this path. Single-run lines and paragraphs
            // without a Bidi go to the first-character check further down.
            if (lineBidi != null && lineBidi.getRunCount() != 1) {
                int runCount = lineBidi.getRunCount();
                O0.k_2[] runs = new O0.k_2[runCount];
                for (int run = 0; run < runCount; run++) {
                    // Line Bidi offsets start at the line, so lineStart is added to make them
                    // absolute, and an odd level marks a right-to-left run.
                    runs[run] = new O0.k_2(lineBidi.getRunStart(run) + lineStart, lineBidi.getRunLimit(run) + lineStart,
                            lineBidi.getRunLevel(run) % 2 == 1);
                }
                int levelCount = lineBidi.getRunCount();
                byte[] levels = new byte[levelCount];
                for (int run = 0; run < levelCount; run++) {
                    levels[run] = (byte) lineBidi.getRunLevel(run);
                }
                // Reorders the run objects into left-to-right visual order according to their
                // levels.
                Bidi.reorderVisually(levels, 0, runs, 0, runCount);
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
                    // The direction is flipped for the primary caret, or when it matches the run's
                    // direction. The leftmost run going right-to-left maps to the line's left
                    // edge, the rightmost going left-to-right maps to its right edge, and any
                    // other case uses the start of the visual neighbour.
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
                // An offset in trailing whitespace is pulled back so it matches the limit of the
                // last visible run.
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
                // At the line end, the direction is flipped only for the secondary caret when it
                // differs from the run's direction, and the neighbour's limit is used instead of
                // its start.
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
            // Without multiple runs, the direction of the line's first character decides the flip,
            // and the line start and line end pick opposite edges.
            boolean startRtl = layout.isRtlCharAt(lineStart);
            if (primary || rtl == startRtl) {
                rtl = !rtl;
            }
            return (offset == lineStart ? rtl : !rtl) ? layout.getLineLeft(line) : layout.getLineRight(line);
        }
        return horizontalAt(offset, primary);
    }

    /**
     * An exact hit on an end offset means the offset begins the next paragraph, while a miss gives
     * the insertion point. Example with ends [5, 12]: offset 5 gives 1, or 0 when upstream, and
     * offset 7 gives 1.
     */
    public int paragraphForOffset(int offset, boolean upstream) {
        ArrayList paragraphEnds = (ArrayList) this.data;
        int index = kotlin.collections.CollectionsKt.binarySearch(paragraphEnds, Integer.valueOf(offset), 0, paragraphEnds.size());
        if (index < 0) {
            index = -(index + 1);
        } else {
            index++;
        }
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

    /**
     * Steps back over a space, newline, U+1680, U+2000 to U+200A except U+2007, U+205F or U+3000,
     * but never below limit. Example: "ab  " with offset 4 and limit 0 gives 2. Tabs stop the
     * scan.
     */
    public int skipSpacesBackward(int offset, int limit) {
        for (; offset > limit; offset--) {
            char character = ((Layout) source).getText().charAt(offset - 1);
            if (character != ' ' && character != '\n' && character != '\u1680'
                    && (character < '\u2000' || character > '\u200a' || character == '\u2007')
                    && character != '\u205f' && character != '\u3000') {
                break;
            }
        }
        return offset;
    }

    /**
     * Both fields are assigned only after the checks pass, so a rejected call leaves the previous
     * method and body in place. Methods for which OkHttp's permitsRequestBody is false, such as
     * GET, cannot carry a body.
     */
    public void setMethod(String method, RequestBody body) {
        if (method.length() <= 0) {
            throw new IllegalArgumentException("method.isEmpty() == true");
        }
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
     * Leaves every slot null, so a caller must assign the fields a method reads before calling it.
     */
    public LinkPreview() {}
}

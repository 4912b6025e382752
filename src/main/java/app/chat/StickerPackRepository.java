/*
 * Loads sticker packs from JSON files in the app's "stickers" asset folder and caches the result
 * for the whole process. getPacks returns the cached list or, on first use, loads it under a lock.
 * loadPacks parses each .json file's pack and stickers with fallbacks for blank fields, and drops
 * any file that cannot be read or parsed or that lacks a pack id. The packs are then deduplicated
 * by id and ordered: default ids first, then the rest sorted by FieldComparator(11).
 */
package app.chat;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.ranges.IntRange;
import kotlin.collections.IntIterator;
import kotlin.text.Charsets;
import kotlin.Result.Failure;

public final class StickerPackRepository {
    /**
     * Null until the first getPacks completes. It is volatile so the unlocked read in getPacks
     * sees a list fully built by another thread, and it is only assigned inside the lock.
     */
    public static volatile ArrayList cachedPacks;
    /**
     * This order is the order of the leading packs in the result; an id with no matching asset
     * file is simply left out.
     */
    public static final List defaultPackIds = kotlin.collections.CollectionsKt.listOf(new String[]{"galretia.core", "galretia.retro"});
    public static final StickerPackRepository INSTANCE = new StickerPackRepository();

    public final List getPacks(Context context) {
        ArrayList arrayList;
        Intrinsics.checkNotNullParameter(context, "context");
        ArrayList arrayList2 = cachedPacks;
        // Fast path without the lock once loaded. Every caller gets the same list object, so a
        // change to it would be seen by all callers.
        if (arrayList2 != null) {
            return arrayList2;
        }
        synchronized (this) {
            // Read again under the lock so that two threads arriving together load the assets only
            // once.
            ArrayList arrayList3 = cachedPacks;
            if (arrayList3 == null) {
                arrayList = loadPacks(context);
                cachedPacks = arrayList;
            } else {
                arrayList = arrayList3;
            }
        }
        return arrayList;
    }

    /**
     * A listing failure gives an empty file list, and each file that fails to open, read or parse
     * is skipped instead of thrown.
     */
    public static ArrayList loadPacks(Context context) {
        Sticker sticker = null;
        Object obj;
        try {
            String[] list = context.getAssets().list("stickers");
            if (list != null) {
                obj = kotlin.collections.ArraysKt.toList(list);
            } else {
                obj = null;
            }
        } catch (Throwable th) {
            obj = kotlin.ResultKt.createFailure(th);
        }
        // Turns a caught failure into null so it joins the no-listing path, which iterates an
        // empty list.
        if (obj instanceof Failure) {
            obj = null;
        }
        List list2 = (List) obj;
        Iterable files = list2 == null ? kotlin.collections.CollectionsKt.emptyList() : list2;
        ArrayList arrayList2 = new ArrayList();
        for (Object next : files) {
            String str6 = (String) next;
            Intrinsics.checkNotNull(str6);
            // endsWith is case-sensitive, so for example "retro.JSON" is not read.
            if (str6.endsWith(".json")) {
                arrayList2.add(next);
            }
        }
        ArrayList arrayList3 = new ArrayList();
        for (String str7 : (ArrayList<String>) arrayList2) {
            Object text;
            try {
                // Each file is read whole as UTF-8 text, and closeFinally closes the reader on
                // both the success and the failure path.
                InputStream open = context.getAssets().open("stickers/" + str7);
                Intrinsics.checkNotNullExpressionValue(open, "open(...)");
                InputStreamReader inputStreamReader = new InputStreamReader(open, Charsets.UTF_8);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192);
                try {
                    text = kotlin.io.TextStreamsKt.readText(bufferedReader);
                } catch (Throwable th) {
                    kotlin.io.CloseableKt.closeFinally(bufferedReader, th);
                    throw th;
                }
                kotlin.io.CloseableKt.closeFinally(bufferedReader, null);
            } catch (Throwable th2) {
                text = kotlin.ResultKt.createFailure(th2);
            }
            if (text instanceof Failure) {
                text = null;
            }
            String str8 = (String) text;
            StickerPack stickerPack;
            if (str8 != null) {
                Object obj2;
                try {
                    // Text that is not a JSON object fails here, and the file yields no pack.
                    obj2 = new JSONObject(str8);
                } catch (Throwable th3) {
                    obj2 = kotlin.ResultKt.createFailure(th3);
                }
                if (obj2 instanceof Failure) {
                    obj2 = null;
                }
                JSONObject jSONObject = (JSONObject) obj2;
                if (jSONObject != null) {
                    // optString gives "" for a missing key, so a missing or blank "pack" id drops
                    // the whole file.
                    String optString = jSONObject.optString("pack");
                    Intrinsics.checkNotNull(optString);
                    if (kotlin.text.StringsKt.isBlank(optString)) {
                        optString = null;
                    }
                    if (optString != null) {
                        String optString2 = jSONObject.optString("fallback");
                        if (kotlin.text.StringsKt.isBlank(optString2)) {
                            optString2 = "🙂";
                        }
                        // Without a "stickers" array the range is 0 until 0, so the pack is still
                        // kept with no stickers.
                        JSONArray optJSONArray = jSONObject.optJSONArray("stickers");
                        IntRange until = kotlin.ranges.RangesKt.until(0, optJSONArray != null ? optJSONArray.length() : 0);
                        ArrayList arrayList4 = new ArrayList();
                        IntIterator it4 = until.iterator();
                        while (it4.hasNext()) {
                            int nextInt = it4.nextInt();
                            Intrinsics.checkNotNull(optJSONArray);
                            // Entries that are not objects give null and are skipped, as are
                            // stickers with a blank "id".
                            JSONObject optJSONObject = optJSONArray.optJSONObject(nextInt);
                            if (optJSONObject != null) {
                                String optString3 = optJSONObject.optString("id");
                                Intrinsics.checkNotNull(optString3);
                                if (kotlin.text.StringsKt.isBlank(optString3)) {
                                    optString3 = null;
                                }
                                if (optString3 != null) {
                                    // A blank glyph takes the pack fallback, which is itself "🙂"
                                    // when the pack gives none. A blank name takes the sticker id.
                                    String optString4 = optJSONObject.optString("glyph");
                                    if (kotlin.text.StringsKt.isBlank(optString4)) {
                                        optString4 = optString2;
                                    }
                                    String optString5 = optJSONObject.optString("name");
                                    String displayName = kotlin.text.StringsKt.isBlank(optString5) ? optString3 : optString5;
                                    String optString6 = optJSONObject.optString("image");
                                    Intrinsics.checkNotNull(optString6);
                                    // Reject image names that could leave the pack's asset folder
                                    if (kotlin.text.StringsKt.isBlank(optString6) || kotlin.text.StringsKt.contains(optString6, '/', false) || kotlin.text.StringsKt.contains(optString6, '\\', false) || optString6.equals("..")) {
                                        optString6 = null;
                                    }
                                    // Accepted images map to "stickers/<pack id>/<image>"; for
                                    // example, pack "galretia.core" with image "wave.png" gives
                                    // "stickers/galretia.core/wave.png". A rejected image leaves
                                    // the path null but keeps the sticker.
                                    String str4 = optString6 != null ? "stickers/" + optString + "/" + optString6 : null;
                                    sticker = new Sticker(optString, optString3, optString4, displayName, str4);
                                }
                            }
                            if (sticker != null) {
                                arrayList4.add(sticker);
                            }
                            // sticker is declared outside the loop, so it is reset after each
                            // entry; otherwise a skipped entry would add the previous sticker
                            // again.
                            sticker = null;
                        }
                        String optString7 = jSONObject.optString("name");
                        if (kotlin.text.StringsKt.isBlank(optString7)) {
                            optString7 = optString;
                        }
                        stickerPack = new StickerPack(optString, optString7, optString2, arrayList4);
                    } else {
                        stickerPack = null;
                    }
                } else {
                    stickerPack = null;
                }
            } else {
                stickerPack = null;
            }
            if (stickerPack != null) {
                arrayList3.add(stickerPack);
            }
            sticker = null;
        }
        HashSet hashSet = new HashSet();
        ArrayList arrayList5 = new ArrayList();
        for (Object next2 : arrayList3) {
            // HashSet.add returns false for an id already seen, so of two files with the same pack
            // id only the one listed first is kept.
            if (hashSet.add(((StickerPack) next2).id)) {
                arrayList5.add(next2);
            }
        }
        ArrayList arrayList6 = new ArrayList();
        List list3 = defaultPackIds;
        // For each default id in turn, the first pack with that id is taken. For example, if only
        // "galretia.retro" exists, it is the only leading pack.
        for (String str9 : (List<String>) list3) {
            Iterator it8 = arrayList5.iterator();
            Object next3;
            do {
                if (!it8.hasNext()) {
                    next3 = null;
                    break;
                }
                next3 = it8.next();
            } while (!((StickerPack) next3).id.equals(str9));
            StickerPack stickerPack2 = (StickerPack) next3;
            if (stickerPack2 != null) {
                arrayList6.add(stickerPack2);
            }
        }
        ArrayList arrayList7 = new ArrayList();
        for (Object next4 : arrayList5) {
            if (!list3.contains(((StickerPack) next4).id)) {
                arrayList7.add(next4);
            }
        }
        // The default packs keep their listed order and come first; only the remaining packs go
        // through FieldComparator(11).
        return (ArrayList) kotlin.collections.CollectionsKt.plus(arrayList6, kotlin.collections.CollectionsKt.sortedWith(arrayList7, new FieldComparator(11)));
    }
}

/*
 * Declares the constant ZERO, set to 0, and, in a static initializer that runs once when the class
 * loads, walks an indexed sequence of characters into a LinkedHashMap keyed by character with its
 * position as the value.
 */
package app.model;

import java.util.Iterator;
import java.util.LinkedHashMap;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.collections.IndexingIterable;
import kotlin.collections.MapsKt;
import app.messaging.LazyValueFactory;

public abstract class CharIndex {
    public static final int ZERO;

    static {
        ZERO = 0;
        // Maps each character to its position; the map is built but not kept.
        IndexingIterable range = new IndexingIterable(new LazyValueFactory(8));
        // The range is an Iterable but not a Collection, so collectionSizeOrDefault falls back to
        // 10. mapCapacity turns 10 into 14, and the next line raises that to 16.
        int size = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(range, 10));
        if (size < 16) size = 16;
        LinkedHashMap destination = new LinkedHashMap(size);
        Iterator it = range.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            IndexedValue entry = (IndexedValue) it.next();
            int idx = entry.getIndex();
            Character c = (Character) entry.getValue();
            // Unboxing here means a null element would throw before it reached the map.
            c.charValue();
            // If a character repeats, put overwrites it, so the last position wins while the key
            // keeps its first insertion slot.
            destination.put(c, idx);
        }
    }
}

package app.model;

import java.util.Iterator;
import java.util.LinkedHashMap;

import a2.A_2;
import a2.B_2;
import a2.C_2;
import a2.D_2;
import a2.q_2;
import app.messaging.LazyValueFactory;

public abstract class CharIndex {
    public static final int ZERO;

    static {
        ZERO = 0;
        // Maps each character to its position; the map is built but not kept.
        B_2 range = new B_2(0, new LazyValueFactory(8));
        int size = D_2.B(q_2.W(range));
        // The capacity is never below 16.
        if (size < 16) size = 16;
        LinkedHashMap destination = new LinkedHashMap(size);
        Iterator it = range.iterator();
        while (true) {
            C_2 iter = (C_2) it;
            if (!iter.e.hasNext()) {
                break;
            }
            A_2 entry = (A_2) iter.next();
            int idx = entry.a;
            Character c = (Character) entry.b;
            c.charValue();
            // A character that appears more than once keeps its first insertion slot but takes its
            // last position.
            destination.put(c, idx);
        }
    }
}

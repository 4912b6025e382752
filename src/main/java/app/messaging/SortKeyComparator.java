package app.messaging;

import app.chat.FieldComparator;
import app.chat.SignedIn;
import app.chat.Site;
import app.model.EncryptedStore;
import app.model.WireCodec2;
import kotlin.Pair;

import java.security.SecureRandom;
import java.util.Comparator;
import java.util.Set;

/**
 Compares with the delegate first and breaks ties with a second key chosen by
 kind: names of entries, titles of sites, or whether a buddy is in the signed-in
 user's unread set.

 @property kind which tie-breaker to use
 @property delegate the comparator consulted first
 @property key the tie-breaking comparator, or the signed-in state
 */
public final class SortKeyComparator implements Comparator {
	/**
	 * kind 0 breaks ties on entry names, 1 on site titles, and any other value on unread
	 * membership. key must have the type that kind expects, or the cast fails.
	 */
	public final int kind;
	public final Comparator delegate;
	public final Object key;
	
	public SortKeyComparator(Comparator delegate, Object key, int kind) {
		this.kind = kind;
		this.delegate = delegate;
		this.key = key;
	}
	
	public final int compare(Object v1, Object v2) {
		Object key = this.key;
		Comparator delegate = this.delegate;
		switch (this.kind) {
			case 0: {
				int compare = delegate.compare(v1, v2);
				if (compare == 0) {
					String name = ((NodeEntry) v1).name;
					// A null name sorts as the empty string, so key never receives null.
					if (name == null)
						name = "";

					String name1 = ((NodeEntry) v2).name;
					if (name1 == null)
						name1 = "";

					compare = ((Comparator) key).compare(name, name1);
				}

				return compare;
			}
			case 1: {
				int compare = ((FieldComparator) delegate).compare(v1, v2);
				if (compare == 0) {
					String title = ((Site) ((Pair) v1).getSecond()).title;
					String title1 = ((Site) ((Pair) v2).getSecond()).title;
					compare = ((Comparator) key).compare(title, title1);
				}

				return compare;
			}
			default: {
				int compare = delegate.compare(v1, v2);
				if (compare == 0) {
					// buddies in the unread set come first
					Buddy buddy = (Buddy) v2;
					SignedIn signedIn = (SignedIn) key;
					Set unread = signedIn.unread;
					SecureRandom random = EncryptedStore.random;
					Boolean secondUnread = unread.contains(WireCodec2.userKey(buddy.userId));
					String firstKey = WireCodec2.userKey(((Buddy) v1).userId);
					// Compares the second buddy's flag with the first's. Since false sorts before
					// true, an unread first buddy gives a negative result and comes first.
					compare = ((Comparable) secondUnread).compareTo((Object) Boolean.valueOf(signedIn.unread.contains(firstKey)));
				}

				return compare;
			}
		}
	}
}

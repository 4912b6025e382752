/*
 * Keeps 32-byte public keys in a map keyed by a short hex id taken from each key's SHA-256 digest.
 * The no-argument constructor starts an empty map in access order, where lookups move entries to
 * the end. The list constructor builds an insertion-ordered map from Base64 strings instead.
 */
package app.messaging;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public final class PublicKeyCache {
	public final LinkedHashMap cache;

	public PublicKeyCache() {
		this.cache = new LinkedHashMap(0, 0.75f, true);
	}

	/**
	 * Each string is trimmed and Base64-decoded; one that fails to decode is skipped rather than
	 * failing the whole list.
	 */
	public PublicKeyCache(ArrayList keys) {
		try {
			ArrayList decoded = new ArrayList();
			for (String it : (ArrayList<String>) keys) {
				byte[] raw;
				try {
					raw = Base64.getDecoder().decode(StringsKt.trim((CharSequence) it).toString());
				} catch (Throwable ex) {
					raw = null;
				}
				if (raw != null)
					decoded.add(raw);
			}
			// only 32-byte keys are kept
			ArrayList keys2 = new ArrayList();
			for (Object element : decoded) {
				if (((byte[]) element).length == 32)
					keys2.add(element);
			}
			int capacity = MapsKt.mapCapacity(keys2.size());
			// Initial capacity is at least 16. Two keys with the same id leave only the later key.
			LinkedHashMap cache = new LinkedHashMap(capacity < 16 ? 16 : capacity);
			for (Object element : keys2) {
				byte[] key = (byte[]) element;
				byte[] bytes = MessageDigest.getInstance("SHA-256").digest(key);
				int public_key_hash_length = 4;
				// the first bytes of the key's SHA-256 digest form its lookup id
				List hashPrefix;
				if (public_key_hash_length < bytes.length) {
					ArrayList taken = new ArrayList(public_key_hash_length);
					int count = 0;
					for (byte b : bytes) {
						taken.add(Byte.valueOf(b));
						if (++count == public_key_hash_length)
							break;
					}
					hashPrefix = taken;
				} else {
					hashPrefix = ArraysKt.toList(bytes);
				}
				// each byte as two lower-case hex digits, so the id is 8 hex characters
				String user_id = CollectionsKt.joinToString(hashPrefix, "", "", "", -1, "...",
						(kotlin.jvm.functions.Function1<Byte, CharSequence>) b -> String.format("%02x", b));
				// For example, digest bytes starting 0a ff 03 7c give the id 0aff037c; negative
				// bytes still format as two digits.
				cache.put(user_id, key);
			}
			this.cache = cache;
		} catch (Throwable thrown) {
			// A missing SHA-256 provider or any other failure is rethrown unchanged.
			throw sneakyThrow(thrown);
		}
	}

	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}

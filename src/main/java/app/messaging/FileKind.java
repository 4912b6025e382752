package app.messaging;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 Where a vault node's content lives, and which section of the files screen lists it.

 - [VAULT]: the content is encrypted and kept in the vault itself.
 - [REFERENCE]: only a bookmark to content kept elsewhere is stored.
 - [key]: the word the vault index writes under "storage"; reading it back matches it exactly.

 @see VaultNode
 */
public enum FileKind {
	VAULT("vault"),
	
	REFERENCE("reference");
	
	/**
	 * Every kind in declaration order; the index reader walks it to find a stored key.
	 */
	public static final EnumEntries<FileKind> ENTRIES = EnumEntriesKt.enumEntries(values());
	
	public final String key;
	
	FileKind(String key) {
		this.key = key;
	}
}

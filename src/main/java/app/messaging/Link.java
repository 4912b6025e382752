/*
 * Immutable value holding title, url, description and by, with field-by-field equality, hashing
 * and a readable text form. All four fields are public and final and are set once by the
 * constructor.
 */
package app.messaging;

import java.util.Objects;

public final class Link {
	public final String title;
	public final String url;
	public final String description;
	public final String by;

	public Link(String title, String url, String description, String by) {
		this.title = title;
		this.url = url;
		this.description = description;
		this.by = by;
	}

	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof Link)) return false;
		Link link = (Link) other;
		return Objects.equals(title, link.title) && Objects.equals(url, link.url) && Objects.equals(description, link.description) && Objects.equals(by, link.by);
	}

	/**
	 * Chains the four field hashes in declaration order, multiplying by 31 each step. Title and
	 * url are hashed directly, so hashing needs both to be non-null. A null description or by adds
	 * 0, matching the null-tolerant equals.
	 */
	public int hashCode() {
		int result = title.hashCode();
		result = result * 31 + url.hashCode();
		int nullableHashCode = (description == null ? 0 : description.hashCode());
		result = result * 31 + nullableHashCode;
		nullableHashCode = (by == null ? 0 : by.hashCode());
		return result * 31 + nullableHashCode;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder("Link(title=");
		sb.append(title);
		sb.append(", url=");
		sb.append(url);
		sb.append(", description=");
		sb.append(description);
		sb.append(", by=");
		sb.append(by);
		sb.append(")");
		return sb.toString();
	}
}

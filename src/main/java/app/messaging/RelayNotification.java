/*
 * Immutable notification record of id, kind, body and read flag, compared and hashed field by
 * field.
 */
package app.messaging;

import java.util.Objects;

public final class RelayNotification {
	public final long id_;
	public final String kind;
	public final String body;
	public final boolean read;

	public RelayNotification(long id, String kind, String body, boolean read) {
		this.id_ = id;
		this.kind = kind;
		this.body = body;
		this.read = read;
	}

	public boolean equals(Object other) {
		if (this == other)
			return true;
		else if (!(other instanceof RelayNotification))
			return false;
		RelayNotification otherNotification = (RelayNotification) other;
		return (this.id_ == otherNotification.id_ && Objects.equals(this.kind, otherNotification.kind)
				&& Objects.equals(this.body, otherNotification.body) && this.read == otherNotification.read);
	}

	/**
	 * Chains the fields in order, multiplying by 31. Kind and body are hashed directly and so must
	 * be non-null, which notifications ensures by defaulting both to empty strings.
	 */
	public int hashCode() {
		int cur = this.id_ == 0 ? 0 : Long.hashCode(this.id_);
		cur = (cur * 31) + this.kind.hashCode();
		cur = (cur * 31) + this.body.hashCode();
		return (cur * 31) + Boolean.hashCode(this.read);
	}

	/**
	 * The text form is labelled Notification, not RelayNotification.
	 */
	public String toString() {
		return "Notification(id=" + this.id_ + ", kind=" + this.kind + ", body=" + this.body + ", read=" + this.read + ")";
	}
}

package app.messaging;

import java.util.Objects;

/**
 * One entry of the wallet's history as WalletScreens2.TransactionRow shows it: a description, the
 * block time in seconds (null while the chain gives none) and whether the transaction failed.
 */
public final class WalletTransaction {
	public final String description;
	public final Long timestamp;
	public final boolean failed;

	public WalletTransaction(String description, Long timestamp, boolean failed) {
		this.description = description;
		this.timestamp = timestamp;
		this.failed = failed;
	}

	public boolean equals(Object other) {
		if (this == other)
			return true;
		else if (!(other instanceof WalletTransaction))
			return false;
		WalletTransaction that = (WalletTransaction) other;
		return Objects.equals(this.description, that.description) && Objects.equals(this.timestamp, that.timestamp)
				&& this.failed == that.failed;
	}

	public int hashCode() {
		return Objects.hash(this.description, this.timestamp, this.failed);
	}

	public String toString() {
		return "WalletTransaction(description=" + this.description + ", timestamp=" + this.timestamp + ", failed=" + this.failed + ")";
	}
}

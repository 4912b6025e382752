/*
 * Immutable pair of a buddy list and the relay's roster_on_server flag, with value equality.
 */
package app.messaging;

import java.util.ArrayList;

public final class Roster {
	public final ArrayList buddies;
	public final boolean relayKeepsRoster;

	public Roster(ArrayList buddies, boolean relayKeepsRoster) {
		this.buddies = buddies;
		this.relayKeepsRoster = relayKeepsRoster;
	}

	/**
	 * Rosters are equal only with equal buddies in the same order and the same flag.
	 */
	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof Roster)) return false;
		Roster roster = (Roster) other;
		return buddies.equals(roster.buddies) && relayKeepsRoster == roster.relayKeepsRoster;
	}

	public int hashCode() {
		return Boolean.hashCode(relayKeepsRoster)
				+ buddies.hashCode() * 31;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder("Roster(buddies=");
		sb.append(buddies);
		sb.append(", relayKeepsRoster=");
		sb.append(relayKeepsRoster);
		sb.append(")");
		return sb.toString();
	}
}

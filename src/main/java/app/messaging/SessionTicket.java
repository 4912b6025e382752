/*
 * Pairs a required session state with an optional detail string; only session is null-checked.
 */
package app.messaging;

import kotlin.jvm.internal.Intrinsics;

import app.model.SessionState;

public final class SessionTicket {

    public final SessionState session;

    public final String detail;

    public SessionTicket(SessionState session, String detail) {
        Intrinsics.checkNotNullParameter(session, "session");
        this.session = session;
        this.detail = detail;
    }
}

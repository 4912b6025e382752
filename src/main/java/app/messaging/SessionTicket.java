package app.messaging;

import app.model.SessionState;

public final class SessionTicket {

    public final SessionState session;

    public final String detail;

    /**
     * Pairs a session with a detail text.
     */
    public SessionTicket(SessionState session, String detail) {
        n2.j_2.e(session, "session");
        this.session = session;
        this.detail = detail;
    }
}

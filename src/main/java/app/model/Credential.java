/*
 * Holds the login for one relay account: a base URL, a username, an app password, a numeric user
 * id and an optional fnid, with value equality over all five.
 */
package app.model;

public final class Credential {
    public final String relayBaseUrl;
    public final String username;
    public final String appPassword;
    public final long userId;
    /** Nullable. */
    public final String fnid;

    /**
     * The constructor takes userId first, although the fields and equals place it after the
     * password, so callers must follow the constructor's parameter order.
     */
    public Credential(long userId,
                      String relayBaseUrl, String username, String appPassword, String fnid) {
        this.relayBaseUrl = relayBaseUrl;
        this.username = username;
        this.appPassword = appPassword;
        this.userId = userId;
        this.fnid = fnid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Credential)) return false;
        Credential that = (Credential) o;

        // Strings go through Objects.equals and userId is compared as a number, so all five fields
        // must match for two credentials to be equal.
        if (!java.util.Objects.equals(relayBaseUrl, that.relayBaseUrl)) return false;
        if (!java.util.Objects.equals(username, that.username)) return false;
        if (!java.util.Objects.equals(appPassword, that.appPassword)) return false;
        if (userId != that.userId) return false;
        if (!java.util.Objects.equals(fnid, that.fnid)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = relayBaseUrl.hashCode();
        result = 31 * result + username.hashCode();
        result = 31 * result + appPassword.hashCode();
        result = 31 * result + Long.hashCode(userId);
        // fnid is hashed through Objects.hashCode, which gives 0 for null and suits its nullable
        // role; the three required strings call hashCode directly.
        result = 31 * result + java.util.Objects.hashCode(fnid);
        return result;
    }

    @Override
    public String toString() {
        // Prints every field, appPassword included, in declaration order.
        return "Credential(relayBaseUrl=" + relayBaseUrl +
                ", username=" + username +
                ", appPassword=" + appPassword +
                ", userId=" + userId +
                ", fnid=" + fnid +
                ")";
    }
}

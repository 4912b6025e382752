package app.messaging;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reads the group records the relay lists under /e2e/groups. */
public abstract class GroupRecords {

    /**
     * One record as a Group: "gid", "name", "owner" and the "members" ids. A missing name reads as
     * "", a missing owner as 0 and missing members as none.
     */
    public static Group fromJson(JSONObject json) {
        JSONArray members = json.optJSONArray("members");
        if (members == null) {
            members = new JSONArray();
        }
        ArrayList memberIds = new ArrayList(members.length());
        for (int i = 0; i < members.length(); i++) {
            memberIds.add(members.optLong(i));
        }
        return new Group(json.optString("gid"), json.optString("name"), json.optLong("owner"), memberIds);
    }
}

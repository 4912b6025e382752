/*
 * Checks RosterSync's per-key registers: ops applied in different orders converge, each key prefix
 * accepts only its own op kinds, and read marks only rise. It also checks that WireMessages splits
 * a large register set into numbered parts.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONObject;
import org.junit.Test;

public class RosterSyncTest {

    @Test
    public void devicesApplyingOpsInAnyOrderEndOnTheSameRegisters() throws Exception {
        KeyOp first = new KeyOp("conv/user:1", "set", new JSONObject().put("starred", true), 100L, "a");
        KeyOp later = new KeyOp("conv/user:1", "del", null, 200L, "b");
        KeyOp tie = new KeyOp("conv/user:1", "set", "x", 200L, "c");
        LinkedHashMap one = new LinkedHashMap();
        LinkedHashMap two = new LinkedHashMap();
        // Each op is applied with its own timestamp as the time argument.
        for (KeyOp op : new KeyOp[]{first, later, tie}) RosterSync.applyEntry(one, op, op.at);
        for (KeyOp op : new KeyOp[]{tie, later, first}) RosterSync.applyEntry(two, op, op.at);
        assertEquals(one, two);
        // later and tie share time 200, and the winner is c, so a tie breaks on the device id with
        // c beating b. Both orders reach that winner, and first, at 100, loses to both.
        assertEquals("c", ((RegisterOp) one.get("conv/user:1")).dev);
        // Registers survive their JSON round trip.
        assertEquals(one, RosterSync.parseRoster(RosterSync.toJson(one)));
    }

    @Test
    public void readMarksOnlyGrowAndOpsMustFitTheirKey() {
        LinkedHashMap regs = new LinkedHashMap();
        // max only raises a read mark: applying 40 after 50 returns false and leaves 50, even with
        // a newer time.
        assertTrue(RosterSync.applyEntry(regs, new KeyOp("read/user:1", "max", 50L, 1L, "a"), 1L));
        assertFalse(RosterSync.applyEntry(regs, new KeyOp("read/user:1", "max", 40L, 9L, "a"), 9L));
        assertEquals(50L, ((RegisterOp) regs.get("read/user:1")).value);
        // A read key takes no set op, while an acc key takes add and rm but not set. Each refused
        // op returns false.
        assertFalse(RosterSync.applyEntry(regs, new KeyOp("read/user:1", "set", 60L, 9L, "a"), 9L));
        assertFalse(RosterSync.applyEntry(regs, new KeyOp("acc/5", "set", 1, 9L, "a"), 9L));
        assertTrue(RosterSync.applyEntry(regs, new KeyOp("acc/5", "add", null, 9L, "a"), 9L));
        assertTrue(RosterSync.applyEntry(regs, new KeyOp("acc/5", "rm", null, 10L, "a"), 10L));
        // An acc entry that has been removed is left out of toEntries.
        assertFalse(RosterSync.toEntries(regs).containsKey("acc/5"));
    }

    @Test
    public void syncStateIsSplitIntoNumberedParts() throws Exception {
        LinkedHashMap regs = new LinkedHashMap();
        StringBuilder name = new StringBuilder();
        for (int i = 0; i < 300; i++) name.append('n');
        // 60 names of 300 characters each, over 18,000 characters in all, force more than one
        // part.
        for (int i = 0; i < 60; i++) regs.put("gname/g" + i, new RegisterOp("set", name.toString(), i, "dev"));
        ArrayList parts = WireMessages.encodeSyncState(regs, false);
        assertTrue(parts.size() > 1);
        int total = 0;
        for (Object part : parts) {
            JSONObject json = new JSONObject((String) part);
            // Each part's of field gives the total number of parts. The register counts summed
            // over all parts must come to exactly 60, so no register is lost or repeated.
            assertEquals(parts.size(), json.getInt("of"));
            total += json.getJSONObject("regs").length();
        }
        assertEquals(60, total);
        // An empty register set with the flag set to true still yields a single part.
        assertEquals(1, WireMessages.encodeSyncState(new LinkedHashMap(), true).size());
    }
}

/*
 * Tests the fast-break check with repeated breaks of the same diamond ore. breaks runs COUNT such
 * breaks at once, with no delay between them. A diamond pickaxe at efficiency 5 is checked. Other
 * tools, other efficiencies, other blocks and creative mode are not.
 */
package anticheat;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.GameMode;
import org.junit.jupiter.api.Test;

class FastBreakTest extends HostCase {

    private String breaks(int count) throws Exception {
        return run(java.util.Collections.nCopies(count, "break Alex 0 60 0 DIAMOND_ORE").toArray(new String[0]));
    }

    @Test
    void thirdQuickBreakIsCancelledAndAlerted() throws Exception {
        run("join Steve op", "join Alex", "hold Alex DIAMOND_PICKAXE 5");
        assertFalse(breaks(2).contains("[cancelled]"));
        final String out = breaks(1);
        // Two quick breaks pass, the third is cancelled, and the alert carries 450.
        assertTrue(out.contains("[cancelled] break") && out.contains("[to Steve]") && out.contains("450"), out);
    }

    @Test
    void slowBreaksPayThePenaltyBack() throws Exception {
        run("join Steve op", "join Alex", "hold Alex DIAMOND_PICKAXE 5");
        breaks(3);
        // Two breaks 500 ms apart pay back the built-up penalty. The next quick break then passes
        // and the one after is cancelled.
        assertFalse(run("sleep 500", "break Alex 0 60 0 DIAMOND_ORE", "sleep 500", "break Alex 0 60 0 DIAMOND_ORE").contains("[cancelled]"));
        assertFalse(breaks(1).contains("[cancelled]"));
        assertTrue(breaks(1).contains("[cancelled] break"));
    }

    @Test
    void unlistedToolsEfficienciesAndBlocksOrCreativeAreNotChecked() throws Exception {
        run("join Steve op", "join Alex", "hold Alex GOLD_PICKAXE 5");
        assertFalse(breaks(4).contains("[cancelled]"));
        // Efficiency 9 is not a listed combination, so four quick breaks pass just as with the
        // gold pickaxe.
        assertFalse(run("hold Alex DIAMOND_PICKAXE 9").concat(breaks(4)).contains("[cancelled]"));
        assertFalse(run("hold Alex DIAMOND_PICKAXE 5", "break Alex 0 60 0 DIAMOND_ORE", "break Alex 0 60 0 STONE",
                "break Alex 0 60 0 STONE", "break Alex 0 60 0 STONE").contains("[cancelled]"));
        // The game mode is set directly on the host's player object.
        host.server.getPlayer("Alex").gameMode = GameMode.CREATIVE;
        assertFalse(breaks(4).contains("[cancelled]"));
    }
}

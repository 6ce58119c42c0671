/*
 * Tests the inventory-move check. Once the inventory is open, walking sets Alex back and closes
 * it, and hitting is cancelled. Closing or teleporting resets the state, and recent velocity
 * excuses movement. walk covers 6.1 blocks in two moves because the check judges where a move
 * starts.
 */
package anticheat;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.junit.jupiter.api.Test;

class InventoryTest extends HostCase {

    // Alex walks 6.1 blocks along +X from 0 64 0 (the check reads where the move starts, so two moves)
    private String walk() throws Exception {
        return run("move Alex 6 64 0 0 0", "move Alex 6.1 64 0 0 0");
    }

    private String setBack(String out) {
        assertTrue(out.contains("[to Steve]"), out);
        return out;
    }

    @Test
    void walkingWithTheInventoryOpenIsSetBackAndClosesIt() throws Exception {
        run("join Steve op", "join Alex", "open Alex");
        // The set-back goes to 0 64 0, where he stood when it opened. The following moves are not
        // set back, so the inventory counts as closed.
        assertTrue(setBack(walk()).contains("[teleport] Alex 0.00 64.00 0.00"));
        assertFalse(run("move Alex 13 64 0 0 0", "move Alex 13 64 0 0 0").contains("[teleport]"));
    }

    @Test
    void hittingWithTheInventoryOpenIsCancelled() throws Exception {
        run("join Steve op", "join Alex", "join Bob", "teleport Bob 0 64 3", "open Alex");
        final String out = run("hit Alex Bob");
        assertTrue(out.contains("[cancelled] hit") && out.contains("[to Steve]"), out);
    }

    @Test
    void closingOrTeleportingResetsIt() throws Exception {
        run("join Steve op", "join Alex", "open Alex", "close Alex");
        assertFalse(walk().contains("[to Steve]"));
        // The teleport resets the state, so the walk that follows is not flagged.
        assertFalse(run("open Alex", "teleport Alex 0 64 0", "move Alex -6 64 0 0 0", "move Alex -6.1 64 0 0 0").contains("[to Steve]"));
    }

    @Test
    void velocityAllowsMovementForEightTenthsOfASecond() throws Exception {
        run("join Steve op", "join Alex", "open Alex", "velocity Alex 1 0 0");
        assertFalse(walk().contains("[to Steve]"));
        // After 850 ms the 800 ms allowance is over. The set-back goes to 6.10, where the earlier
        // walk ended.
        assertTrue(setBack(run("sleep 850", "move Alex 12 64 0 0 0", "move Alex 12.2 64 0 0 0")).contains("[teleport] Alex 6.10 64.00 0.00"));
    }

    @Test
    void aClickOpensItButACreativeClickDoesNot() throws Exception {
        run("join Steve op", "join Alex");
        // A creative click event sent straight to the plugin manager must not count as opening.
        host.server.getPluginManager().callEvent(new InventoryClickEvent(host.server.getPlayer("Alex"), ClickType.CREATIVE));
        assertFalse(walk().contains("[to Steve]"));
        run("click Alex");
        // The click opens the inventory. Alex is at 6.1 after the earlier walk, so moving to 0 64
        // 0 is movement with it open.
        setBack(run("move Alex 0 64 0 0 0", "move Alex 0 64 0 0 0"));
    }
}

/*
 * Tests how joins, moves and teleports feed the look history that the hitbox check reads. It also
 * tests the pitch check, which turns a pitch past 90 back to 89 or -89. setUp gives Alex the
 * combat bypass and three samples of Bob at 3 64 0, off Alex's +Z facing.
 */
package anticheat;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MovementTest extends HostCase {

    // Alex (hitbox-checked only) at 0 64 0 looking along +Z; Bob 3 blocks off to +X with three samples there
    private void setUp() throws Exception {
        run("join Steve op", "join Alex", "join Bob", "perm Alex anticheat.bypass.combat",
                "teleport Bob 3 64 0", "teleport Bob 3 64 0", "teleport Bob 3 64 0");
    }

    @Test
    void joinSeedsTheHistoryAndEachMoveAddsToIt() throws Exception {
        setUp();
        // The join alone seeds Alex's history facing +Z, so the hit misses. One move to yaw -90,
        // toward +X, makes it hit.
        assertTrue(run("hit Alex Bob").contains("[cancelled] hit"));
        final String out = run("move Alex 0 64 0 -90 0", "hit Alex Bob");
        assertFalse(out.contains("[cancelled]"), out);
    }

    @Test
    void teleportAddsASample() throws Exception {
        setUp();
        // From 3 64 -3 facing +Z, Bob at 3 64 0 is straight ahead.
        final String out = run("teleport Alex 3 64 -3", "hit Alex Bob");
        assertFalse(out.contains("[cancelled]"), out);
    }

    @Test
    void pitchPastNinetyIsTurnedBackAndAlerted() throws Exception {
        run("join Steve op", "join Alex");
        // Two moves are needed because the check reads where a move starts.
        final String out = run("move Alex 0 64 0 0 95", "move Alex 0 64 0 0 95");
        assertTrue(out.contains("[teleport] Alex 0.00 64.00 0.00 0.0 89.0"), out);
        assertTrue(out.contains("[to Steve]"), out);
        assertTrue(run("move Alex 0 64 0 0 -95", "move Alex 0 64 0 0 -95").contains("[teleport] Alex 0.00 64.00 0.00 0.0 -89.0"));
    }

    @Test
    void pitchInRangeOrWithPermissionIsLeftAlone() throws Exception {
        run("join Steve op", "join Alex", "join Bob", "perm Bob anticheat.bypass.pitch");
        // Exactly 90 and -90 are in range, and Bob's 95 is allowed by the pitch bypass.
        final String out = run("move Alex 0 64 0 0 90", "move Alex 0 64 0 0 -90", "move Alex 0 64 0 0 0",
                "move Bob 0 64 0 0 95", "move Bob 0 64 0 0 95");
        assertFalse(out.contains("[teleport]") || out.contains("[to Steve]"), out);
    }
}

/*
 * Tests the knockback check: after a velocity push, the player's packets must follow it. pushed
 * sends the push, then a packet at x FIRST and five at x X, with a tick before each of the five.
 * One more packet then shows whether Alex is set to where the push ends.
 */
package anticheat;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class KnockbackTest extends HostCase {

    // a push by VELOCITY, then a packet at x FIRST and five at x X, a tick apart
    private String pushed(String velocity, String first, String x) throws Exception {
        final StringBuilder out = new StringBuilder(run("velocity Alex " + velocity, "packet Alex position " + first + " 64 0"));
        for (int i = 0; i < 5; i++) {
            out.append(run("tick", "packet Alex position " + x + " 64 0"));
        }
        return out.toString();
    }

    @Test
    void stayingWherePushedFromFlagsOnTheSeventhAndSetsHimWhereThePushEnds() throws Exception {
        run("join Steve op", "join Alex");
        assertFalse(pushed("1 0 0", "0", "0").contains("[teleport]"));
        final String out = run("tick", "packet Alex position 0 64 0");
        assertTrue(out.contains("[teleport] Alex 1.00 64.00 0.00"), out);
        // After a push of 1 along X, staying at 0 is flagged on the seventh packet. The alert
        // reports distance 0.5 against 0.2 allowed.
        assertTrue(out.contains("[to Steve]") && out.contains("Distance: 0.5, allowed: 0.2"), out);
    }

    @Test
    void followingThePushOrAPushDownIsNotFlagged() throws Exception {
        run("join Steve op", "join Alex");
        assertFalse((pushed("1 0 0", "1", "0") + run("tick", "packet Alex position 0 64 0")).contains("[teleport]"));
        // A push with a downward part is not flagged even when he stays put.
        assertFalse((pushed("1 -0.5 0", "0", "0") + run("tick", "packet Alex position 0 64 0")).contains("[teleport]"));
    }

    @Test
    void blocksBesideHimHoldHim() throws Exception {
        run("join Steve op", "join Alex", "block 1 64 0 STONE");
        // With stone at 1 64 0 beside him, the same packets pass. With air there they are flagged
        // and he is set to x 1.
        assertFalse((pushed("1 0 0", "0.5", "1.5") + run("tick", "packet Alex position 1.5 64 0")).contains("[teleport]"));
        run("block 1 64 0 AIR");
        assertTrue((pushed("1 0 0", "0.5", "1.5") + run("tick", "packet Alex position 1.5 64 0")).contains("[teleport] Alex 1.00"));
    }
}

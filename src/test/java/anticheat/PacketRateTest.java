/*
 * Tests the packet-rate limits with flying packets. At most five pass per tick; extras are dropped
 * with a set-back to where he stands, at most once a second. A per-second total also applies, and
 * its excess is dropped and set back to where the second began. flying builds COUNT packet actions
 * with a tick after each fifth. count tallies a literal text in the output.
 */
package anticheat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class PacketRateTest extends HostCase {

    // the actions for COUNT flying packets of Alex, five a tick
    private static String[] flying(int count) {
        final List<String> actions = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            actions.add("packet Alex flying");
            if (i % 5 == 0) {
                actions.add("tick");
            }
        }
        return actions.toArray(new String[0]);
    }

    private static int count(String out, String text) {
        // A limit of -1 keeps trailing empty parts, so a match at the very end still counts. For
        // example, two matches give three parts, and three minus one is 2.
        return out.split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }

    @Test
    void tooManyInOneSecondAreDroppedAndSetBackToWhereTheSecondBegan() throws Exception {
        // Alex stood at 0 64 0 before the move to 3 64 3, which is the set-back target expected
        // below.
        run("join Steve op", "join Alex", "packet Alex flying", "move Alex 3 64 3 0 0", "tick");
        final String out = run(flying(30));
        // 25 of the 30 packets pass, and the alert reports 27 packets per second.
        assertEquals(25, count(out, "[passed]"), out);
        assertTrue(out.contains("[teleport] Alex 0.00 64.00 0.00"), out);
        assertTrue(out.contains("[to Steve]") && out.contains("Too many packets/sec: 27"), out);
    }

    @Test
    void moreThanFiveInOneTickSetBackWhereHeStandsOnceASecond() throws Exception {
        run("join Steve op", "join Alex", "move Alex 3 64 3 0 0");
        final String out = run("packet Alex flying", "packet Alex flying", "packet Alex flying", "packet Alex flying",
                "packet Alex flying", "packet Alex flying", "packet Alex flying");
        assertEquals(5, count(out, "[passed]"), out);
        // Seven packets in one tick: five pass, two are dropped, and one set-back to where he
        // stands is made.
        assertEquals(1, count(out, "[teleport] Alex 3.00 64.00 3.00"), out);
        assertEquals(2, count(out, "[dropped]"), out);
        assertTrue(out.contains("[to Steve]"), out);
        // After a tick the per-tick count restarts and a packet passes again.
        assertEquals("[passed] PacketPlayInFlying\n", run("tick", "packet Alex flying"));
    }

    @Test
    void onePacketATickNeverFlags() throws Exception {
        run("join Steve op", "join Alex");
        final List<String> actions = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            actions.add("packet Alex flying");
            actions.add("tick");
        }
        final String out = run(actions.toArray(new String[0]));
        assertEquals(60, count(out, "[passed]"), out);
        assertFalse(out.contains("[to Steve]"), out);
    }

    @Test
    void teleportsRaiseTheAllowances() throws Exception {
        run("join Steve op", "join Alex", "packet Alex flying", "packet Alex flying", "packet Alex flying",
                "packet Alex flying", "packet Alex flying", "teleport Alex 0 64 0");
        // Five packets and then a teleport: a sixth packet in the same tick still passes.
        assertEquals("[passed] PacketPlayInFlying\n", run("packet Alex flying"));
        run("teleport Alex 0 64 0", "tick");
        // After another teleport and a tick, all 24 packets, sent five a tick, pass.
        assertEquals(24, count(run(flying(24)), "[passed]"));
    }
}

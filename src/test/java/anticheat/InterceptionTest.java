/*
 * Tests the packet interception layer by its printed passed and dropped lines. Incoming movement
 * packets are counted per tick, and the sixth in a tick is dropped with an alert. Swings and
 * attacks pass without being counted. Outgoing entity metadata is dropped unless it is about the
 * receiving player.
 */
package anticheat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class InterceptionTest extends HostCase {

    @Test
    void everyMovementPacketIsWrappedAndCountedSwingsAndAttacksAreNot() throws Exception {
        final String out = run("join Steve op", "join Alex", "join Bob", "packet Alex position 0 64 0",
                "packet Alex look 10 5", "packet Alex poslook 0 64 0 10 5", "packet Alex swing",
                "packet Alex attack Bob", "packet Alex flying", "packet Alex position 0 64 0", "packet Alex look 10 5");
        // Position, look, poslook, flying and position make five movement packets. Swing and
        // attack do not count, so the final look is the sixth and is dropped.
        assertEquals("[passed] PacketPlayInPosition\n[passed] PacketPlayInLook\n[passed] PacketPlayInPositionLook\n"
                + "[passed] PacketPlayInArmAnimation\n[passed] PacketPlayInUseEntity\n[passed] PacketPlayInFlying\n"
                + "[passed] PacketPlayInPosition\n", out.substring(0, out.indexOf("[to Steve]")));
        assertTrue(out.contains("Too many movement packets in one tick: 6, allowed: 5") && out.endsWith("[dropped] PacketPlayInLook\n"), out);
    }

    @Test
    void outboundPacketAboutAnotherPlayerIsDroppedAboutHimselfPassed() throws Exception {
        run("join Alex", "join Bob");
        assertEquals("[dropped] PacketPlayOutEntityMetadata\n", run("show Alex Bob"));
        assertEquals("[passed] PacketPlayOutEntityMetadata\n", run("show Alex Alex"));
    }
}

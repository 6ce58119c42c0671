/*
 * Drives the aim checks through the host with scripted joins, turns and hits, and reads what the
 * host printed. A flag shows as a cancelled hit plus an alert to the op Steve that carries the
 * measured figure. Silence means neither a cancel nor a §c line to Steve. Alex and Cid hold the
 * hitbox bypass, so only the aim rules judge their hits. Most cases pair a turn sequence above a
 * threshold for Alex with one at or under it for Cid.
 */
package anticheat;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class AimTest extends HostCase {

    // Alex and Cid (aim-checked only) stand at 0 64 0; Bob at X Y Z
    private void setUp(String bobAt) throws Exception {
        // Steve is op and so receives alerts. The two hitbox permissions stop the hitbox check
        // from cancelling hits that miss Bob's box, which would otherwise mask the aim result.
        run("join Steve op", "join Alex", "join Cid", "join Bob", "perm Alex anticheat.bypass.hitbox",
                "perm Cid anticheat.bypass.hitbox", "teleport Bob " + bobAt);
    }

    // WHO turns to each yaw in place, then hits Bob
    private String turnsAndHit(String who, int... yaws) throws Exception {
        for (int yaw : yaws) {
            // Position and pitch stay fixed, so only the yaw differs between samples.
            run("move " + who + " 0 64 0 " + yaw + " 0");
        }
        return run("hit " + who + " Bob");
    }

    private static void assertFlagged(String out, String figure) {
        // All three must appear: the cancellation, the alert to Steve and the figure. For example,
        // a snap from yaw 0 to 12 must carry 12.
        assertTrue(out.contains("[cancelled] hit") && out.contains("[to Steve]") && out.contains(figure), out);
    }

    private static void assertSilent(String out) {
        // Only a §c line to Steve counts as an alert, so plain info messages to him do not break
        // silence.
        assertFalse(out.contains("[cancelled]") || out.contains("[to Steve] §c"), out);
    }

    @Test
    void snapAfterStillAimIsFlaggedAboveTen() throws Exception {
        setUp("0 64 -3");
        assertFlagged(turnsAndHit("Alex", 12), "12");
        assertSilent(turnsAndHit("Cid", 9));
    }

    @Test
    void turnBackIsFlaggedAndAnEvenTurnIsNot() throws Exception {
        setUp("0 64 -3");
        // Turning to 20 and back to 5 reverses by 15 degrees, the expected figure. Cid's
        // 20-then-10 is not flagged.
        assertFlagged(turnsAndHit("Alex", 20, 5), "15");
        assertSilent(turnsAndHit("Cid", 20, 10));
    }

    @Test
    void spikeAfterSteadyAimIsFlaggedAboveThirty() throws Exception {
        setUp("0 64 -3");
        // A step of 3 sets a steady aim, then 3 to 40 jumps 37 degrees. Cid's 30-degree jump to 33
        // is not flagged.
        assertFlagged(turnsAndHit("Alex", 3, 40), "37");
        assertSilent(turnsAndHit("Cid", 3, 33));
    }

    @Test
    void arcAfterSmallStepsIsFlaggedAboveFifteen() throws Exception {
        setUp("0 64 -3");
        // Alex steps 5, 5 and then 20 degrees, and the alert must carry 22. Cid's last step of 15
        // passes.
        assertFlagged(turnsAndHit("Alex", 5, 10, 30), "22");
        assertSilent(turnsAndHit("Cid", 5, 10, 25));
    }

    @Test
    void hitWhereTheSecondNewestSampleMeetsTheHitboxOrWithThePermissionIsNotChecked() throws Exception {
        // Bob at -1 64 3 lies on the yaw-20 line, which is the second newest sample. So the
        // 20-then-5 turn that flags elsewhere is not checked here.
        setUp("-1 64 3");
        assertSilent(turnsAndHit("Alex", 20, 5));
        // With the combat bypass, Cid's 12-degree snap, which flags Alex in the first case, is not
        // checked.
        run("perm Cid anticheat.bypass.combat", "teleport Bob 0 64 -3");
        assertSilent(turnsAndHit("Cid", 12));
    }

    @Test
    void fourEqualTurnsOfMoreThanTwoDegreesOnMovesAreFlagged() throws Exception {
        // Three steps of 2 degrees precede this. The fourth step of 2 and the first three steps of
        // 3 stay silent; the fourth equal step of 3, to 20, cancels the move.
        run("join Steve op", "join Alex", "move Alex 0 64 0 2 0", "move Alex 0 64 0 4 0", "move Alex 0 64 0 6 0");
        assertSilent(run("move Alex 0 64 0 8 0", "move Alex 0 64 0 11 0", "move Alex 0 64 0 14 0", "move Alex 0 64 0 17 0"));
        final String out = run("move Alex 0 64 0 20 0");
        assertTrue(out.contains("[cancelled] move") && out.contains("[to Steve]") && out.contains("3"), out);
    }

    // Bob and four more are hit from more than four blocks away, within a second
    @Test
    void fiveTargetsHitWithinASecondAreFlagged() throws Exception {
        run("join Steve op", "join Alex", "perm Alex anticheat.bypass.hitbox");
        final String[] names = {"Bob", "Cid", "Dan", "Eve", "Fay"};
        String out = "";
        for (int i = 0; i < names.length; i++) {
            // Targets stand at x -2 to 2 and z -6, each at least six blocks away. Only the fifth
            // hit within the second is expected to flag, with count 5.
            run("join " + names[i], "teleport " + names[i] + " " + (i - 2) + " 64 -6");
            out = run("hit Alex " + names[i]);
            if (i < 4) {
                assertSilent(out);
            }
        }
        assertFlagged(out, "5");
    }

    // Alex turns to two degrees off Bob, then hits him after each move; staff alone hear of the score
    @Test
    void steadyAimAtATargetWithinReachRaisesTheAimScore() throws Exception {
        // The two identical moves and the first hit come before the counted loop, so each counted
        // hit follows a move two degrees off Bob.
        run("join Steve op", "join Alex", "join Bob", "perm Alex anticheat.bypass.hitbox", "teleport Bob 0 64 -3",
                "teleport Steve 50 64 50", "move Alex 0 64 0 -178 0", "move Alex 0 64 0 -178 0", "hit Alex Bob");
        String out = "";
        for (int hit = 1; hit <= 13; hit++) {
            out = run("move Alex 0 64 0 -178 0", "hit Alex Bob");
            // The score grows by 6 per hit, so hit n shows 6n, e.g. 18.0 on the third. It reaches
            // Steve as info and is never broadcast.
            assertTrue(out.contains("[to Steve] [AntiCheat]") && out.contains("score " + 6 * hit + ".0") && !out.contains("[broadcast]"), out);
        }
        // The thirteenth hit also raises a §c alert, which must carry 98.0.
        assertTrue(out.contains("[to Steve] §cAlex") && out.contains("98.0"), out);
        run("teleport Bob 0 64 -3.9");
        // Once Bob stands 3.9 blocks off, a further move and hit send Steve nothing.
        assertFalse(run("move Alex 0 64 0 -178 0", "hit Alex Bob").contains("[to Steve]"));
    }

    @Test
    void moreThanFourPlayersNearbySkipTheLaterRules() throws Exception {
        setUp("0 64 -3");
        // Dan and Eve stand beside Bob, raising the players nearby past four, so the turn that
        // flags Alex elsewhere passes.
        run("join Dan", "join Eve", "teleport Dan 1 64 -3", "teleport Eve -1 64 -3");
        assertSilent(turnsAndHit("Alex", 20, 5));
    }
}

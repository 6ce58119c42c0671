/*
 * Tests the hitbox check: a hit is cancelled unless one of Alex's last three look samples meets
 * Bob's box. Bob may be at any of his recent positions. hitWithBobAt gives Alex the combat bypass
 * so only the hitbox rules apply. It fills Bob's history with three identical teleports before the
 * extra actions and the hit.
 */
package anticheat;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class HitboxTest extends HostCase {

    // Alex (hitbox-checked only) stands at 0 64 0 looking along +Z; Bob is teleported three times to X Y Z
    private String hitWithBobAt(String at, String... more) throws Exception {
        run("join Steve op", "join Alex", "join Bob", "perm Alex anticheat.bypass.combat",
                "teleport Bob " + at, "teleport Bob " + at, "teleport Bob " + at);
        run(more);
        return run("hit Alex Bob");
    }

    @Test
    void hitOnTheLookedAtPlayerPassesAndAMissIsCancelled() throws Exception {
        assertFalse(hitWithBobAt("0 64 3").contains("[cancelled]"));
        // Bob at 3 64 0 lies off Alex's +Z line of sight, so the hit is cancelled.
        assertTrue(run("teleport Bob 3 64 0", "teleport Bob 3 64 0", "teleport Bob 3 64 0", "hit Alex Bob")
                .contains("[cancelled] hit"));
    }

    @Test
    void anyOfTheLastThreeSamplesMayLookAtTheVictim() throws Exception {
        // Yaw -90 faces +X toward Bob. Two later samples at yaw 0 leave it among the newest three;
        // a third pushes it out and the hit is cancelled.
        assertFalse(hitWithBobAt("3 64 0", "move Alex 0 64 0 -90 0", "move Alex 0 64 0 0 0", "move Alex 0 64 0 0 0")
                .contains("[cancelled]"));
        assertTrue(run("move Alex 0 64 0 0 0", "hit Alex Bob").contains("[cancelled] hit"));
    }

    @Test
    void newestSampleMayLookWhereTheVictimStoodThreeSamplesBack() throws Exception {
        // Two teleports leave one older sample of Bob straight ahead at 0 64 3. A third replaces
        // it and the hit is cancelled.
        assertFalse(hitWithBobAt("0 64 3", "teleport Bob 3 64 0", "teleport Bob 3 64 0").contains("[cancelled]"));
        assertTrue(run("teleport Bob 3 64 0", "hit Alex Bob").contains("[cancelled] hit"));
    }

    @Test
    void hitsWithinOneBlockAreNotChecked() throws Exception {
        // At 0.9 blocks the check is skipped even though Bob is behind Alex. At 1.2 it applies and
        // the hit is cancelled.
        assertFalse(hitWithBobAt("0 64 -0.9").contains("[cancelled]"));
        assertTrue(run("teleport Bob 0 64 -1.2", "teleport Bob 0 64 -1.2", "teleport Bob 0 64 -1.2", "hit Alex Bob")
                .contains("[cancelled] hit"));
    }

    @Test
    void playerWithThePermissionIsNotChecked() throws Exception {
        assertFalse(hitWithBobAt("3 64 0", "perm Alex anticheat.bypass.hitbox").contains("[cancelled]"));
    }
}

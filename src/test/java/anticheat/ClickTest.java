/*
 * Tests the click-pattern checks by sending raw swing and attack packets with sleeps between them.
 * swings gathers the output of COUNT swings spaced MILLIS apart. Even 80 ms spacing should flag
 * and then cancel hits for a while, while uneven gaps lower the count. Attacks on most swings
 * build a progress score.
 */
package anticheat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ClickTest extends HostCase {

    private String swings(int count, int millis) throws Exception {
        final StringBuilder out = new StringBuilder();
        for (int i = 0; i < count; i++) {
            out.append(run("sleep " + millis, "packet Alex swing"));
        }
        return out.toString();
    }

    @Test
    void evenSwingsCancelHitsForAWhile() throws Exception {
        run("join Steve op", "join Alex", "join Bob");
        String out = "";
        // Swings every 80 ms until Steve is alerted, at most 60 swings.
        for (int i = 0; i < 60 && !out.contains("[to Steve]"); i++) {
            out += swings(1, 80);
        }
        out += run("hit Alex Bob");
        assertTrue(out.contains("[to Steve]") && out.contains("even click intervals of "), out);
        // The hit right after the flag is cancelled, and 1600 ms later a hit prints nothing at
        // all.
        assertTrue(out.endsWith("[cancelled] hit\n"), out);
        assertEquals("", run("sleep 1600", "hit Alex Bob"));
    }

    @Test
    void anUnevenSwingLowersTheCount() throws Exception {
        run("join Steve op", "join Alex", "join Bob");
        // Seventeen even swings, one 110 ms gap, then three more: the gap lowers the count enough
        // that the hit passes.
        final String out = swings(17, 80) + swings(1, 110) + swings(3, 80) + run("hit Alex Bob");
        assertFalse(out.contains("[cancelled]"), out);
    }

    @Test
    void unevenSwingsAtACountOfZeroDoNotHoldBackTheFlag() throws Exception {
        run("join Steve op", "join Alex");
        // Alternating 80 and 160 ms gaps hold the count at zero. The following even run must still
        // reach the flag within 40 swings.
        for (int i = 0; i < 15; i++) {
            swings(1, 80);
            swings(1, 160);
        }
        String out = "";
        for (int i = 0; i < 40 && !out.contains("[to Steve]"); i++) {
            out += swings(1, 80);
        }
        assertTrue(out.contains("even click intervals of "), out);
    }

    @Test
    void attacksAfterNearlyEverySwingRaiseTheProgressFewerLowerIt() throws Exception {
        run("join Steve op", "join Alex", "join Bob");
        String out = "";
        for (int round = 1; round <= 5; round++) {
            for (int i = 0; i < 16; i++) {
                // Each round of 16 swing-attack pairs adds 100 to the progress. It is shown to
                // Steve as info and never broadcast.
                out = run("packet Alex swing", "packet Alex attack Bob");
            }
            assertTrue(out.contains("progress " + round + "00.0") && out.contains("[to Steve] [AntiCheat]") && !out.contains("[broadcast]"), out);
        }
        assertTrue(out.contains("[to Steve]") && out.contains("attacks on nearly every swing, score 83%"), out);
        // Sixteen swings with no attack, then one attack, must drop the progress to 4.9375.
        for (int i = 0; i < 16; i++) {
            run("packet Alex swing");
        }
        assertTrue(run("packet Alex attack Bob").contains("progress fell to 4.9375"));
    }
}

/*
 * Drives the recording commands through host actions and checks what gets broadcast. /anticheat
 * record saves a proximity segment of 800 offsets from Steve's moves while Bob is near, and later
 * moves by Alex are matched against it. /anticheat trails keeps a 400-point trail and then
 * announces an average angle difference. moves repeats one action line and returns the joined
 * output, so a test can assert whether any broadcast appeared in a whole batch.
 */
package anticheat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class RecorderTest extends HostCase {

    private String moves(String action, int count) throws Exception {
        final String[] actions = new String[count];
        Arrays.fill(actions, action);
        return run(actions);
    }

    // Steve (recording) and Bob stand within 3 blocks; the segment is saved on the 800th offset
    private void recordSegment() throws Exception {
        run("join Steve op", "join Bob", "cmd Steve /anticheat record");
        assertFalse(moves("move Steve 1 64 0 0 0", 799).contains("[broadcast]"));
        assertEquals("[broadcast] Proximity segment saved with 800 offsets.", moves("move Steve 1 64 0 0 0", 1).strip());
        run("join Alex");
    }

    @Test
    void proximitySegmentIsSavedAndTheSeventhCloseMatchAnnouncesIt() throws Exception {
        recordSegment();
        assertFalse(moves("move Alex 0 64 1 0 0", 6).contains("[broadcast]"));
        assertEquals("[broadcast] Movement matches recorded segment #1", moves("move Alex 0 64 1 0 0", 1).strip());
    }

    @Test
    void stoppingDropsTheOffsetsAndMovesWithNobodyNearAddNone() throws Exception {
        run("join Steve op", "join Bob", "cmd Steve /anticheat record");
        moves("move Steve 1 64 0 0 0", 799);
        // The first toggle stops recording and drops the 799 offsets, and the second starts
        // afresh, so 799 more moves still fall one short of 800.
        run("cmd Steve /anticheat record", "cmd Steve /anticheat record");
        assertFalse(moves("move Steve 1 64 0 0 0", 799).contains("[broadcast]"));
        // With Bob at x 4.1 and Steve at x 1 they are 3.1 apart, so this move adds nothing; once
        // Bob is back at 0 the next move is the 800th offset.
        assertFalse(run("teleport Bob 4.1 64 0", "move Steve 1 64 0 0 0").contains("[broadcast]"));
        assertTrue(run("teleport Bob 0 64 0", "move Steve 1 64 0 0 0").contains("segment saved"));
    }

    // a look 5 degrees off neither heats nor cools, 40 off cools by 0.01: 0.5 - 0.08 + 6 * 0.5 passes 3 on the seventh
    @Test
    void onlyMatchesWithinOneAndThreeQuarterDegreesHeatTheSegment() throws Exception {
        recordSegment();
        assertFalse(moves("move Alex 0 64 1 5 0", 8).concat(moves("move Alex 0 64 1 40 0", 8))
                .concat(moves("move Alex 0 64 1 0 0", 6)).contains("[broadcast]"));
        assertTrue(moves("move Alex 0 64 1 0 0", 1).contains("segment #1"));
    }

    @Test
    void trailIsKeptAt400AndTheAverageOf21AngleDifferencesIsAnnounced() throws Exception {
        run("join Steve op", "join Bob");
        assertEquals("[to Steve] [AntiCheat] Recording", run("cmd Steve /anticheat trails").strip());
        assertEquals("", run("cmd Steve /anticheat trails"));
        assertEquals("[broadcast] Trail points recorded: 1", moves("move Steve 1 64 0 0 0", 1).strip());
        final String out = moves("move Steve 1 64 0 0 0", 399);
        // Each move broadcasts the running count, and the 400th also saves the trail.
        assertTrue(out.endsWith("recorded: 399" + System.lineSeparator() + "[broadcast] Trail points recorded: 400"
                + System.lineSeparator() + "[broadcast] Trail saved with 400 points." + System.lineSeparator()), out);
        // the first compared move still looks from yaw 0, the next twenty from yaw 10
        assertFalse(moves("move Steve 1 64 0 10 0", 21).contains("[broadcast]"));
        // Twenty differences of 10 and one of 0 give 200 / 21, printed as 9.523809.
        assertEquals("[broadcast] Average angle difference: 9.523809", moves("move Steve 1 64 0 10 0", 1).strip());
    }
}

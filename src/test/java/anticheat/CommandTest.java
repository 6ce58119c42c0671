/*
 * Tests the /anticheat words: record toggles in any letter case and answers only a player. Use
 * from the console, extra words or the bare command print nothing.
 */
package anticheat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CommandTest extends HostCase {

    @Test
    void recordWordAnswersStartedThenStoppedAndTheConsoleNothing() throws Exception {
        run("join Steve op");
        assertEquals("[to Steve] [AntiCheat] Recording", run("cmd Steve /anticheat record").strip());
        assertEquals("[to Steve] [AntiCheat] Recording stopped.", run("cmd Steve /ANTICHEAT RECORD").strip());
        assertEquals("", run("console anticheat record", "console anticheat trails"));
    }

    @Test
    void onlyALoneWordIsTaken() throws Exception {
        run("join Steve op");
        assertEquals("", run("cmd Steve /anticheat record now", "cmd Steve /anticheat", "cmd Steve /anticheat trails now"));
    }
}

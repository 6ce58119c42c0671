/*
 * Checks how a flag is reported: who is told, the message format, the day's log file, the alert
 * cooldown and when violation counts reset. Each flag comes from two moves with pitch 95, and the
 * tests read both the printed output and the log under the temporary data folder.
 */
package anticheat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class AlertTest extends HostCase {

    static String dayLog(File dataFolder) throws Exception {
        // The log path is logs/ plus the current date as yyyy-MM-dd plus .log.
        return Files.readString(new File(dataFolder, "logs/" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".log").toPath());
    }

    // the check reads where a move starts, and turns Alex back to 89: two moves a flag
    private String flag() throws Exception {
        return run("move Alex 0 64 0 0 95", "move Alex 0 64 0 0 95");
    }

    @Test
    void flagTellsOpsAndAlertPermissionInTheFormatAndLogsItWithoutColours() throws Exception {
        run("join Steve op", "join Alex", "join Bob", "join Cid", "perm Bob anticheat.alerts", "ping Alex 42");
        final String out = flag();
        // Colour codes prefix each part. The count x1 and the 42 ms ping set before the flag must
        // appear, and the line ends with §f and a line separator.
        assertTrue(out.contains("[to Steve] §cAlex §7failed §cPitch §7(x1, 42 ms): §f" + System.lineSeparator()), out);
        assertTrue(out.contains("[to Bob] §cAlex"), out);
        // Cid has neither op nor the alerts permission, and the flagged player himself is not
        // told.
        assertFalse(out.contains("[to Cid]") || out.contains("[to Alex]"), out);
        assertTrue(out.contains("[console] §cAlex"), out);
        // The log line is a timestamp of three two-digit fields, then the same text with every
        // colour code removed.
        assertTrue(dayLog(dataFolder).matches("(?s)\\d\\d:\\d\\d:\\d\\d: Alex failed Pitch \\(x1, 42 ms\\): \\R"), dayLog(dataFolder));
    }

    @Test
    void insideTheCooldownStaffAndTheConsoleAreNotToldAgain() throws Exception {
        final Path messages = new File(dataFolder, "messages.yml").toPath();
        // Shortens the cooldown from 3000 to 500 ms so the test can wait it out.
        Files.writeString(messages, Files.readString(messages).replace("alert-cooldown-ms: 3000", "alert-cooldown-ms: 500"));
        run("reload", "join Steve op", "join Alex");
        assertTrue(flag().contains("[to Steve]"));
        final String again = flag();
        assertFalse(again.contains("[to Steve]") || again.contains("[console]"), again);
        // After 550 ms, past the 500 ms cooldown, the third flag reaches Steve and the console
        // again as x3. The second flag, held back from staff, is still logged as x2.
        final String later = run("sleep 550").concat(flag());
        assertTrue(later.contains("[to Steve] §cAlex §7failed §cPitch §7(x3") && later.contains("[console] §cAlex"), later);
        assertTrue(dayLog(dataFolder).contains("(x2, 0 ms)"));
    }

    @Test
    void countsClearAfterTwoHundredQuietTicks() throws Exception {
        run("join Steve op", "join Alex");
        flag();
        // After 199 quiet ticks the count carries on to 2; after 200 it restarts at 1.
        run("tick 199");
        flag();
        run("tick 200");
        flag();
        final Matcher counts = Pattern.compile("\\(x(\\d+),").matcher(dayLog(dataFolder));
        String seen = "";
        while (counts.find()) {
            seen += counts.group(1);
        }
        // Counts in log order: the first flag 1, then 2 after 199 ticks, then 1 after 200 ticks.
        assertEquals("121", seen);
    }
}

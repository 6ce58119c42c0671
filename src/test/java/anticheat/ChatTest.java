/*
 * Exercises the chat filter. It covers web addresses in chat, commands and signs, an allow list
 * read from config.yml, bypass by permission or op, and separate spam delays for chat and
 * commands. setConfig asserts the text is present, rewrites it and runs reload. Results are judged
 * by whether the action was cancelled and Steve was told.
 */
package anticheat;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ChatTest extends HostCase {

    private void caught(String out, String action) {
        assertTrue(out.contains("[cancelled] " + action), out);
        assertTrue(out.contains("[to Steve]"), out);
    }

    private void passed(String out) {
        assertFalse(out.contains("[cancelled]"), out);
        assertFalse(out.contains("[to Steve]"), out);
    }

    // Alerts of the chat check are not held back by the alert cooldown here
    @BeforeEach
    void noAlertCooldown() throws Exception {
        // A zero cooldown lets every flag in a test reach Steve, so caught can demand an alert
        // each time.
        setConfig("messages.yml", "alert-cooldown-ms: 3000", "alert-cooldown-ms: 0");
    }

    private void setConfig(String from, String to) throws Exception {
        setConfig("config.yml", from, to);
    }

    private void setConfig(String file, String from, String to) throws Exception {
        final File config = new File(dataFolder, file);
        // Fails if the expected default text is absent, rather than letting a replace that matches
        // nothing pass silently.
        assertTrue(Files.readString(config.toPath()).contains(from));
        Files.writeString(config.toPath(), Files.readString(config.toPath()).replace(from, to));
        // Reload makes the edited values take effect before the test's actions.
        run("reload");
    }

    @Test
    void webAddressInChatCommandOrSignIsCancelledAndAlerted() throws Exception {
        run("join Steve op", "join Alex");
        passed(run("chat Alex hello"));
        // The sleep outlasts the chat delay started by the earlier line, so this cancel comes from
        // the address alone.
        caught(run("sleep 1100", "chat Alex visit www.evil.com now"), "chat");
        caught(run("cmd Alex /msg Bob www.evil.com"), "cmd");
        // An address split by a | is still expected to be caught on a sign.
        caught(run("sign Alex buy at www.evil|.com"), "sign");
    }

    @Test
    void allowListCoversOnlyItsAddressesAndIsReadFromConfig() throws Exception {
        run("join Steve op", "join Alex", "join Bob", "join Eve");
        passed(run("chat Alex see www.example.org"));
        // An allowed address does not clear a line that also holds an unlisted one.
        caught(run("chat Bob www.example.org or www.evil.com"), "chat");
        // Swapping the allow-list entry makes the other address the allowed one.
        setConfig("'example\\.org'", "'evil\\.com'");
        passed(run("chat Eve www.evil.com"));
    }

    @Test
    void playersWithTheBypassPermissionOrOpAreNotChecked() throws Exception {
        run("join Steve op", "join Alex", "perm Alex anticheat.bypass.spam");
        // Alex has the spam bypass and Steve is op. Two chat lines in a row also pass, so the
        // bypass skips the spam delay too.
        passed(run("chat Alex www.evil.com", "chat Alex www.evil.com", "chat Steve www.evil.com",
                "cmd Alex /msg www.evil.com", "sign Steve www.evil.com"));
    }

    @Test
    void secondChatLineInsideTheDelayIsCancelledAndPassesAfterIt() throws Exception {
        run("join Steve op", "join Alex");
        passed(run("chat Alex one"));
        caught(run("chat Alex two"), "chat");
        passed(run("sleep 1100", "chat Alex three"));
    }

    @Test
    void secondCommandInsideTheDelayIsCancelledAndPassesAfterIt() throws Exception {
        run("join Steve op", "join Alex");
        passed(run("cmd Alex /spawn"));
        caught(run("cmd Alex /spawn"), "cmd");
        // Chat right after a command passes, so the two kinds use separate timers.
        passed(run("chat Alex hi"));
        passed(run("sleep 1100", "cmd Alex /spawn"));
    }

    @Test
    void chatAndCommandsUseTheirOwnDelayAndACancelledLineDoesNotRestartIt() throws Exception {
        setConfig("command-spam-delay-millis: 1000", "command-spam-delay-millis: 5000");
        setConfig("chat-spam-delay-millis: 1000", "chat-spam-delay-millis: 600");
        run("join Steve op", "join Alex");
        // Chat delay is 600 ms and command delay 5000 ms. Line two, 400 ms after one, falls inside
        // 600 and is cancelled.
        run("chat Alex one", "cmd Alex /spawn", "sleep 400");
        caught(run("chat Alex two"), "chat");
        // Line three is 700 ms after one and passes. Had the cancelled line two restarted the
        // delay, three would be only 300 ms after it.
        passed(run("sleep 300", "chat Alex three"));
        // Around 700 ms since /spawn is still under 5000 ms, so the command stays cancelled.
        caught(run("cmd Alex /spawn"), "cmd");
    }
}

/*
 * Checks start, reload and stop of the plug-in under the example host. The first enable writes
 * config.yml, messages.yml and the day's log and reports 13 modules. A reload with an outdated
 * config moves it to config.old.yml, and players online before a reload are still watched. A
 * player who quits must become collectable, and disabling takes exactly one handler out of a
 * player's channel pipeline.
 */
package anticheat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

class StartTest extends HostCase {

    @Test
    void firstStartWritesItsFilesAndLoadsAllModules() throws Exception {
        assertTrue(output.toString("UTF-8").contains("[log] Loaded in all 13 modules"));
        assertTrue(new File(dataFolder, "config.yml").isFile());
        assertTrue(new File(dataFolder, "messages.yml").isFile());
        final String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(new File(dataFolder, "logs/" + day + ".log").isFile());
    }

    @Test
    void configOfAnotherVersionIsBackedUpAndReplaced() throws Exception {
        final File config = new File(dataFolder, "config.yml");
        Files.writeString(config.toPath(), "version: '0.9'\n");
        // The existing backup is deleted first, so the backup left afterwards holds the outdated
        // config rather than this text.
        Files.writeString(new File(dataFolder, "config.old.yml").toPath(), "older backup\n");
        final String log = run("reload");
        assertTrue(log.contains("[log] config.yml is out of date, replacing it"));
        assertTrue(log.contains("[log] Deleting the older config backup"));
        assertTrue(log.contains("[log] Moved config.yml to config.old.yml"));
        assertEquals("version: '0.9'\n", Files.readString(new File(dataFolder, "config.old.yml").toPath()));
        assertTrue(Files.readString(config.toPath()).contains("version: '1.0'"));
    }

    @Test
    void playersOnlineAtStartAreWatchedLikeJoiningOnes() throws Exception {
        run("join Steve op", "join Alex", "reload");
        // Seven bare flying packets get one dropped and an alert to Steve, the operator, which
        // shows Alex is watched though he joined before the reload.
        final String out = run("packet Alex flying", "packet Alex flying", "packet Alex flying",
                "packet Alex flying", "packet Alex flying", "packet Alex flying", "packet Alex flying");
        assertTrue(out.contains("[dropped] PacketPlayInFlying"), out);
        assertTrue(out.contains("[to Steve]"), out);
    }

    // Alex is flagged, chats, swings and is pushed, then leaves: nothing of the plug-in holds on to him
    @Test
    void aPlayerWhoLeavesIsLetGo() throws Exception {
        run("join Steve op", "join Alex", "join Bob", "teleport Bob 0 64 -3", "open Alex", "move Alex 6 64 0 0 0",
                "move Alex 6.1 64 0 0 0", "chat Alex hi", "chat Alex hi", "packet Alex swing", "move Alex 0 64 -1 0 0",
                "hit Alex Bob", "velocity Alex 0 1 0");
        final WeakReference<Object> alex = new WeakReference<>(host.server.getPlayer("Alex"));
        // The 201 ticks let any task delayed by up to 200 ticks run and end before the check.
        run("quit Alex", "tick 201");
        // System.gc is only a request, so it is retried up to 20 times, 50 ms apart, before the
        // assertion.
        for (int i = 0; i < 20 && alex.get() != null; i++) {
            System.gc();
            Thread.sleep(50);
        }
        assertNull(alex.get());
    }

    @Test
    void stopTakesEveryPacketHandlerOut() throws Exception {
        run("join Alex");
        // names() returns a new list, so it keeps the count from before disable.
        final List<String> handlers = host.server.getPlayer("Alex").getHandle().playerConnection.networkManager.channel.pipeline().names();
        host.disable();
        final List<String> after = host.server.getPlayer("Alex").getHandle().playerConnection.networkManager.channel.pipeline().names();
        assertEquals(handlers.size() - 1, after.size());
        assertTrue(after.contains("packet_handler"));
    }
}

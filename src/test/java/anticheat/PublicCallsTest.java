/*
 * Calls the plug-in's own classes by reflection, as the host loaded them, and checks colour-code
 * stripping, the day's log file with timed lines, and a per-player cache whose added and put
 * values read back and then clear after set tick counts. type resolves a simple name in the
 * anticheat package through the first plug-in's class loader. call invokes the first public method
 * with a matching name, so overloads are not told apart by argument types.
 */
package anticheat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

// The public calls, made on the classes the host loaded for the plug-in
class PublicCallsTest extends HostCase {

    private Class<?> type(String name) throws Exception {
        // A class of the same name from another loader would be a separate class with its own
        // statics, not the one the running plug-in uses.
        return Class.forName("anticheat." + name, true, host.server.getPluginManager().getPlugins()[0].getClass().getClassLoader());
    }

    private Object call(Object target, String type, String method, Object... args) throws Exception {
        for (java.lang.reflect.Method m : type(type).getMethods()) {
            if (m.getName().equals(method)) {
                return m.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(method);
    }

    @Test
    void stripJunkDropsColourCodes() throws Exception {
        assertEquals("Red bold plain", call(null, "StringCleaner", "stripJunk", "§cRed §l§nbold§r plain§0"));
    }

    @Test
    void fileLoggerMakesTheDaysLogAndAppendsTimedLines() throws Exception {
        final File logs = new File(dataFolder, "logs");
        // listFiles gives null when the folder is missing, so this relies on start having made
        // logs; emptying it first lets delete remove the folder itself.
        for (File f : logs.listFiles()) {
            f.delete();
        }
        logs.delete();
        call(null, "FileLogger", "ensureLogFiles");
        assertEquals("", AlertTest.dayLog(dataFolder));
        call(null, "FileLogger", "writeLog", "first");
        call(null, "FileLogger", "writeLog", "second");
        assertTrue(AlertTest.dayLog(dataFolder).matches("\\d\\d:\\d\\d:\\d\\d: first\\R\\d\\d:\\d\\d:\\d\\d: second\\R"), AlertTest.dayLog(dataFolder));
    }

    @Test
    void addedValuesSumAndClearAfter20TicksPutValuesAfter140() throws Exception {
        run("join Alex");
        final Player alex = host.server.getPlayer("Alex");
        final Object cache = type("PlayerValueCache").getConstructor(Player.class).newInstance(alex);
        call(cache, "PlayerValueCache", "addValue", "a", 1.5);
        call(cache, "PlayerValueCache", "addValue", "a", 2.0);
        run("tick 19");
        assertEquals(3.5, call(cache, "PlayerValueCache", "getValue", "a"));
        run("tick");
        assertEquals(0.0, call(cache, "PlayerValueCache", "getValue", "a"));
        call(cache, "PlayerValueCache", "addValue", "a", 1.0);
        call(cache, "PlayerValueCache", "putValue", "b", 4.0);
        run("tick 139");
        assertEquals(1.0, call(cache, "PlayerValueCache", "getValue", "a"));
        assertEquals(4.0, call(cache, "PlayerValueCache", "getValue", "b"));
        run("tick");
        assertEquals(0.0, call(cache, "PlayerValueCache", "getValue", "b"));
    }
}

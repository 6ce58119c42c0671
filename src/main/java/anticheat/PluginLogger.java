package anticheat;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class PluginLogger {

    private Plugin plugin;
    public float scale;
    public boolean enabled;
    private static final String[] logSettings;

    // Decodes the string table, which is stored in two blocks
    static {
        String[] decoded = new String[10];
        int index = 0;
        String data = "\u001aU\u0005\u000f\u0019%\u001b6\u0004\u000e\u0019%\u001b\u0005\u000f\u0019%\u001b6\nY\u000c3\u0005hc\u000f\r\u0011.\nY\u000c3\u0005hc\u000f\r\u0011.\u0005\u000f\u0019%\u001b6\u0005\u000f\u0019%\u001b6";
        int dataLength = "\u001aU\u0005\u000f\u0019%\u001b6\u0004\u000e\u0019%\u001b\u0005\u000f\u0019%\u001b6\nY\u000c3\u0005hc\u000f\r\u0011.\nY\u000c3\u0005hc\u000f\r\u0011.\u0005\u000f\u0019%\u001b6\u0005\u000f\u0019%\u001b6".length();
        char partLength = '\u0002';
        int position = -1;
        boolean secondBlock = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + partLength).toCharArray();
            int charIndex = 0;
            do {
                int key;
                switch (charIndex % 7) {
                    case 0:
                        key = 32;
                        break;
                    case 1:
                        key = 117;
                        break;
                    case 2:
                        key = 74;
                        break;
                    case 3:
                        key = 124;
                        break;
                    case 4:
                        key = 69;
                        break;
                    case 5:
                        key = 46;
                        break;
                    default:
                        key = 66;
                        break;
                }
                chars[charIndex] = (char) (chars[charIndex] ^ key);
                charIndex++;
            } while (charIndex < chars.length);
            decoded[index++] = new String(chars).intern();
            position += partLength;
            if (position < dataLength) {
                partLength = data.charAt(position);
                continue;
            }
            if (secondBlock) {
                logSettings = decoded;
                break;
            }
            data = "h=p\u0011(\u00141S\u0004\u000e\u0019%\u001b";
            dataLength = "h=p\u0011(\u00141S\u0004\u000e\u0019%\u001b".length();
            partLength = '\b';
            position = -1;
            secondBlock = true;
        }
    }

    private PluginLogger(final Plugin plugin) {
        this.plugin = plugin;
        if (!PluginMain.plugins.contains(plugin)) {
            PluginMain.plugins.add(this.plugin);
        }
    }

    private static void sendMessage(
            final String check, final Player player, final String detail, final int level) {
        CooldownManager.notifyPlayers(check, player, detail, level);
    }

    private static List<Plugin> getPlugins() {
        return PluginMain.plugins;
    }

    private static String getLogPrefix() {
        return PluginMain.version;
    }

    public PluginLogger() {}

    public static void ensureLogFiles() {
        final int counter = EventModule.tickCounter;
        try {
            final File dataFolder = PluginMain.getPlugin().getDataFolder();
            if (counter == 0 && !dataFolder.exists()) {
                dataFolder.mkdir();
            }
            final File subFolder = new File(
                    PluginMain.getPlugin().getDataFolder()
                            + PluginLogger.logSettings[6]);
            if (counter == 0 && !subFolder.exists()) {
                subFolder.mkdir();
            }
            final Date date = new Date();
            final SimpleDateFormat simpleDateFormat =
                    new SimpleDateFormat(PluginLogger.logSettings[5]);
            final String format = simpleDateFormat.format(date);
            final File file = new File(
                    PluginMain.getPlugin().getDataFolder()
                            + PluginLogger.logSettings[7],
                    format + PluginLogger.logSettings[9]);
            if (counter != 0 || file.exists()) {
                return;
            }
            file.createNewFile();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public static void writeLogLine(String line) {
        final int counter = EventModule.tickCounter;
        final Date date = new Date();
        final int state = Flags.state;
        line = new SimpleDateFormat(PluginLogger.logSettings[8])
                        .format(date)
                + PluginLogger.logSettings[0] + line;
        try {
            File folder = PluginMain.getPlugin().getDataFolder();
            boolean exists = folder.exists();
            int flag = state;
            if (counter == 0) {
                if (flag == 0) {
                    if (!exists) {
                        folder.mkdir();
                    }
                    folder = new File(
                            PluginMain.getPlugin().getDataFolder()
                                    + PluginLogger.logSettings[1]);
                    exists = folder.exists();
                }
                flag = state;
            }
            if (flag == 0 && !exists) {
                folder.mkdir();
            }
            final SimpleDateFormat simpleDateFormat =
                    new SimpleDateFormat(PluginLogger.logSettings[4]);
            final String formattedDate = simpleDateFormat.format(date);
            final File logFile =
                    new File(
                            PluginMain.getPlugin().getDataFolder() + PluginLogger.logSettings[3],
                            formattedDate + PluginLogger.logSettings[2]);
            if (state == 0 && !logFile.exists()) {
                logFile.createNewFile();
            }
            final FileWriter fileWriter = new FileWriter(logFile, true);
            final PrintWriter printWriter = new PrintWriter(fileWriter);
            printWriter.println(line);
            printWriter.flush();
            printWriter.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    private PluginLogger(final float scale, final boolean enabled) {
        this.scale = scale;
        this.enabled = enabled;
    }
}

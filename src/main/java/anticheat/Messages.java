/*
 * init must run before load, because load reads whatever file exists at that moment into the
 * static config and prefix.
 */
package anticheat;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

// The messages file: written into the data folder when absent, then loaded
public final class Messages {
    public static String prefix;
    public static FileConfiguration config;

    private static File getFile() {
        return new File(PluginMain.getPlugin().getDataFolder(), "messages.yml");
    }

    public static void init() {
        // The exists check skips saveResource, which, with replace false, would log a warning
        // about an existing file.
        if (!getFile().exists()) {
            ((JavaPlugin) PluginMain.getPlugin()).saveResource("messages.yml", false);
        }
    }

    /**
     * If the file is still absent, the loaded config is empty and prefix is null.
     */
    public static void load() {
        config = YamlConfiguration.loadConfiguration(getFile());
        prefix = config.getString("prefix");
    }
}

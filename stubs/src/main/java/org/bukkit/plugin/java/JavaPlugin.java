// Stand-in for the server: the base of a plug-in's main class; the host gives it plugin.yml and a data folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private String name;
    private File dataFolder;
    private FileConfiguration config;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    /** Called by the host before onEnable, with plugin.yml's contents. */
    public final void init(Map<String, Object> description, File dataFolder) {
        this.name = String.valueOf(description.get("name"));
        this.dataFolder = dataFolder;
        if (description.get("commands") instanceof Map<?, ?> declared)
            for (Object label : declared.keySet()) commands.put(label.toString(), new PluginCommand(label.toString()));
    }

    public String getName() { return name; }
    public File getDataFolder() { return dataFolder; }
    public Logger getLogger() { return Logger.getLogger(name); }
    /**
     * Only the exact label from plugin.yml is found here; Bukkit also lowercases the name and
     * tries the plug-in prefix.
     */
    public PluginCommand getCommand(String name) { return commands.get(name); }
    public InputStream getResource(String name) { return getClass().getClassLoader().getResourceAsStream(name); }

    public void saveResource(String name, boolean replace) {
        File out = new File(dataFolder, name);
        // An existing file is skipped silently here, while Bukkit logs a warning.
        if (out.exists() && !replace) return;
        try (InputStream in = getResource(name)) {
            if (in == null) throw new IllegalArgumentException("The embedded resource '" + name + "' cannot be found");
            out.getParentFile().mkdirs();
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException("Could not save " + out, e);
        }
    }

    public void saveDefaultConfig() { if (!new File(dataFolder, "config.yml").exists()) saveResource("config.yml", false); }

    public FileConfiguration getConfig() {
        // No defaults from the jar's config.yml are attached here, unlike Bukkit.
        if (config == null) config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        return config;
    }

    public void onEnable() {}
    public void onDisable() {}
}

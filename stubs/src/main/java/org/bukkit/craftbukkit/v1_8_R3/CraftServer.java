// Stand-in for the server: the running server, its players, world, plug-ins and scheduler; prints what players see.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.PrintStream;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class CraftServer implements Server {
    public final PrintStream out;
    public final World world = new World();
    private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private int lastEntityId;
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        public String getName() { return "CONSOLE"; }
        public void sendMessage(String message) { out.println("[console] " + message); }
        public boolean hasPermission(String permission) { return true; }
        public boolean isOp() { return true; }
    };

    public CraftServer(PrintStream out) {
        this.out = out;
        Bukkit.setServer(this);
    }

    public CraftPlayer join(String name, boolean op) {
        CraftPlayer player = new CraftPlayer(this, name, ++lastEntityId, new Location(world, 0, 64, 0));
        player.op = op;
        players.put(name.toLowerCase(), player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(CraftPlayer player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        players.remove(player.getName().toLowerCase());
        player.online = false;
    }

    public Collection<CraftPlayer> getOnlinePlayers() { return List.copyOf(players.values()); }
    /**
     * Only an exact name, ignoring case, matches here; Bukkit's getPlayer also accepts a name
     * prefix.
     */
    public CraftPlayer getPlayer(String name) { return players.get(name.toLowerCase()); }
    /**
     * A player who is not online gives null here, while Bukkit always returns an offline player.
     */
    public OfflinePlayer getOfflinePlayer(String name) { return getPlayer(name); }
    public ConsoleCommandSender getConsoleSender() { return console; }
    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }

    /**
     * The message is printed once instead of being sent to each player, and the count is every
     * online player.
     */
    public int broadcastMessage(String message) {
        out.println("[broadcast] " + message);
        return players.size();
    }
}

/*
 * Connects player join and quit events to the shared PlayerManager. The constructor registers this
 * listener with the server's plugin manager, so no events arrive before it is built. Each join is
 * then passed to addPlayer and each quit to removePlayer.
 */
package anticheat;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;

// Puts the packet handler into each joining player's connection and takes it out on quit
public final class PlayerTracker implements Listener {
    private final PlayerManager playerManager;

    public PlayerTracker(final PlayerManager playerManager, final Plugin plugin) {
        this.playerManager = playerManager;
        Bukkit.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    private void onJoin(final PlayerJoinEvent event) {
        this.playerManager.addPlayer(event.getPlayer());
    }

    @EventHandler
    private void onQuit(final PlayerQuitEvent event) {
        this.playerManager.removePlayer(event.getPlayer());
    }
}

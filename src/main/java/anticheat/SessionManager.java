/*
 * Keeps a list of per-player value caches. register appends one, even if it is already listed.
 * unregister drops every cache whose player is the same object as the one given, not merely an
 * equal one.
 */
package anticheat;

import java.util.ArrayList;

import org.bukkit.entity.Player;

// Registry of the players' timed value caches
public final class SessionManager {
    private final ArrayList<PlayerValueCache> caches = new ArrayList<PlayerValueCache>();

    public final void register(final PlayerValueCache cache) {
        this.caches.add(cache);
    }

    public final void unregister(final Player player) {
        this.caches.removeIf(cache -> cache.getPlayer() == player);
    }
}

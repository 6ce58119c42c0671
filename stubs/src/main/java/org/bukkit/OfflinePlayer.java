// Stand-in for the server: a player known by name.
package org.bukkit;

public interface OfflinePlayer {
    String getName();
    boolean isOnline();
}

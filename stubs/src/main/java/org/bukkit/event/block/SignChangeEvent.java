// Stand-in for the server: a player writes a sign.
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * Has no block, unlike Bukkit's event, which also takes and returns one.
 */
public class SignChangeEvent extends Event implements Cancellable {
    private final Player player;
    private final String[] lines;
    private boolean cancelled;
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
    public SignChangeEvent(Player player, String[] lines) { this.player = player; this.lines = lines; }
    public Player getPlayer() { return player; }
    public String[] getLines() { return lines; }
}

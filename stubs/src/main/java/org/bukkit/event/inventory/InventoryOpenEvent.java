// Stand-in for the server: a player opens an inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * Takes the player, where Bukkit's constructor takes an inventory view.
 */
public class InventoryOpenEvent extends Event implements Cancellable {
    private final Player player;
    private boolean cancelled;
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
    public InventoryOpenEvent(Player player) { this.player = player; }
    public Player getPlayer() { return player; }
}

// Stand-in for the server: a player's inventory closes.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class InventoryCloseEvent extends Event {
    private final Player player;
    public InventoryCloseEvent(Player player) { this.player = player; }
    public Player getPlayer() { return player; }
}

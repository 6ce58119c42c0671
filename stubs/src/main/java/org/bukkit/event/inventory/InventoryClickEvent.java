// Stand-in for the server: a click in an open inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * Takes only clicker and click; Bukkit's constructor also needs view, slot and action.
 */
public class InventoryClickEvent extends Event implements Cancellable {
    private final Player who;
    private final ClickType click;
    private boolean cancelled;
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
    public InventoryClickEvent(Player who, ClickType click) { this.who = who; this.click = click; }
    public Player getWhoClicked() { return who; }
    public ClickType getClick() { return click; }
}

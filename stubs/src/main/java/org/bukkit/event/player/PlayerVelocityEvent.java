// Stand-in for the server: the server gives a player a velocity.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.util.Vector;

public class PlayerVelocityEvent extends PlayerEvent implements Cancellable {
    private final Vector velocity;
    private boolean cancelled;
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
    /**
     * There is no setVelocity here, unlike Bukkit.
     */
    public PlayerVelocityEvent(Player player, Vector velocity) { super(player); this.velocity = velocity; }
    public Vector getVelocity() { return velocity; }
}

/*
 * A cancellable Bukkit player event that carries two int values fixed by the constructor. All
 * instances share one static HandlerList.
 */
package anticheat;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;

public final class PositionEvent extends PlayerEvent implements Cancellable {
    private static final HandlerList handlers;

    /**
     * Held as ints, not doubles, and read only through private getters.
     */
    private int x;
    private int y;
    /**
     * Starts false until a listener calls setCancelled(true).
     */
    private boolean cancelled;

    public PositionEvent(Player player, int x, int y) {
        super(player);
        this.x = x;
        this.y = y;
    }

    private int getX() {
        return this.x;
    }

    private int getY() {
        return this.y;
    }

    @Override
    public final boolean isCancelled() {
        return this.cancelled;
    }

    @Override
    public final void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public final HandlerList getHandlers() {
        return handlers;
    }

    private static HandlerList getHandlerList() {
        return handlers;
    }

    static {
        handlers = new HandlerList();
    }
}

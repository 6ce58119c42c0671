/*
 * A cancellable Bukkit player event that pairs a Flags record with a payload object. Unlike the
 * data event, it exposes the payload through a public getter. Both values are set by the
 * constructor, and all instances share one static HandlerList.
 */
package anticheat;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;

public final class CancellablePayloadEvent extends PlayerEvent implements Cancellable {
    /**
     * Assigned once in the static initializer and returned by getHandlers for every instance.
     */
    private static final HandlerList handlers;

    private Object payload;
    private Flags data;
    /**
     * Starts false and changes only through setCancelled, so the event is cancelled only if a
     * listener sets it.
     */
    private boolean cancelled;

    public CancellablePayloadEvent(Player player, Flags data, Object payload) {
        super(player);
        this.data = data;
        this.payload = payload;
    }

    public final Object getPayload() {
        return this.payload;
    }

    private void setPayload(Object payload) {
        this.payload = payload;
    }

    public final Flags getData() {
        return this.data;
    }

    private void setData(Flags data) {
        this.data = data;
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

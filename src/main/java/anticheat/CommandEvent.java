/*
 * A non-cancellable Bukkit player event that holds the sender, label and argument array of a
 * command, so listeners can see the command without being able to block it.
 */
package anticheat;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;

public final class CommandEvent extends PlayerEvent {
    private static final HandlerList handlers;
    private CommandSender sender;
    private String label;
    private String[] arguments;

    public CommandEvent(Player player, CommandSender sender, String label, String[] args) {
        super(player);
        this.sender = sender;
        this.label = label;
        this.arguments = args;
    }

    public final CommandSender getSender() {
        return this.sender;
    }

    private String getLabel() {
        return this.label;
    }

    /**
     * Returns the array the constructor received, not a copy, so a change made through it is seen
     * by every holder of that array.
     */
    public final String[] getArguments() {
        return this.arguments;
    }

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

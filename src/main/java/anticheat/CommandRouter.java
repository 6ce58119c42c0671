/*
 * Each command fires a CommandEvent synchronously on the server's plugin manager and always
 * reports success.
 */
package anticheat;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

// Hands the plug-in's command to the modules as a CommandEvent
public final class CommandRouter implements CommandExecutor, Listener {

    public final boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args) {
        // Console and other non-player senders give a null player, so listeners must check it
        // before use.
        final Player player = sender instanceof Player ? (Player) sender : null;
        Bukkit.getServer().getPluginManager().callEvent(new CommandEvent(player, sender, label, args));
        // Returning true tells Bukkit the command was handled, so the usage text is never shown,
        // whatever the modules did.
        return true;
    }
}

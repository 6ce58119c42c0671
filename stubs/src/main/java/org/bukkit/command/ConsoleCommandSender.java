// Stand-in for the server: the console.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {}

// Stand-in for the server: whoever can send commands and receive messages.
package org.bukkit.command;

public interface CommandSender {
    String getName();
    void sendMessage(String message);
    boolean hasPermission(String permission);
    boolean isOp();
}

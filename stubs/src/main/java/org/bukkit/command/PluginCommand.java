// Stand-in for the server: a command that plugin.yml declares, run by the plug-in's executor.
package org.bukkit.command;

public final class PluginCommand extends Command {
    private CommandExecutor executor;
    public PluginCommand(String name) { super(name); }
    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
    @Override public boolean execute(CommandSender sender, String label, String[] args) {
        return executor != null && executor.onCommand(sender, this, label, args);
    }
}

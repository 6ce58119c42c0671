// Stand-in for the server: an event; the PluginManager runs the handlers whose parameter is its class.
package org.bukkit.event;

public abstract class Event {
    private static final HandlerList HANDLERS = new HandlerList();
    public HandlerList getHandlers() { return HANDLERS; }
}

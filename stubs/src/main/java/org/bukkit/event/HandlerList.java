// Stand-in for the server: events name their handler list; the PluginManager keeps the handlers.
package org.bukkit.event;

public class HandlerList {}

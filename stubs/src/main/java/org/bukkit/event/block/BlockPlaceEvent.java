// Stand-in for the server (the example host never fires it).
package org.bukkit.event.block;

import org.bukkit.event.Event;

public class BlockPlaceEvent extends Event {}

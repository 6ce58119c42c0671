// Stand-in for the server (the example host never fires it).
package org.bukkit.event.entity;

import org.bukkit.event.Event;

public class PlayerDeathEvent extends Event {}

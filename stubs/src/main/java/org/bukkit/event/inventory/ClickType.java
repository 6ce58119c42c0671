// Stand-in for the server.
package org.bukkit.event.inventory;

public enum ClickType { LEFT, CREATIVE }

// Stand-in for the server: something in a world.
package org.bukkit.entity;

import java.util.List;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

public interface Entity extends CommandSender {
    int getEntityId();
    Location getLocation();
    World getWorld();
    Vector getVelocity();
    boolean teleport(Location location);
    List<Entity> getNearbyEntities(double x, double y, double z);
}

// Stand-in for the server: an online player; messages and teleports are printed to the server's output.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.NetworkManager;
import net.minecraft.server.v1_8_R3.PlayerConnection;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.Vector;

public final class CraftPlayer implements Player {
    private final CraftServer server;
    private final String name;
    private final int entityId;
    private final EntityPlayer handle = new EntityPlayer(new PlayerConnection(new NetworkManager()));
    private final PlayerInventory inventory = new PlayerInventory();
    public final Set<String> permissions = new HashSet<>();
    public Location location;
    public Vector velocity = new Vector();
    public GameMode gameMode = GameMode.SURVIVAL;
    public boolean op, online = true, inventoryOpen;

    public CraftPlayer(CraftServer server, String name, int entityId, Location location) {
        this.server = server; this.name = name; this.entityId = entityId; this.location = location;
    }

    public EntityPlayer getHandle() { return handle; }
    public String getName() { return name; }
    public int getEntityId() { return entityId; }
    public Location getLocation() { return location.clone(); }
    public World getWorld() { return location.getWorld(); }
    public Vector getVelocity() { return velocity.clone(); }
    /**
     * The height is fixed here; Bukkit gives a lower eye height while the player sneaks.
     */
    public double getEyeHeight() { return 1.62D; }
    public GameMode getGameMode() { return gameMode; }
    public PlayerInventory getInventory() { return inventory; }
    public boolean isOnline() { return online; }
    public boolean isOp() { return op; }
    /**
     * Ops hold every permission here; in Bukkit, a permission whose default excludes ops can still
     * be denied to them.
     */
    public boolean hasPermission(String permission) { return op || permissions.contains(permission); }
    public void sendMessage(String message) { server.out.println("[to " + name + "] " + message); }
    public void updateInventory() {} // nothing to resend: the stand-in keeps no client

    /**
     * No PlayerTeleportEvent is fired and the teleport never fails, unlike Bukkit.
     */
    public boolean teleport(Location to) {
        location = to.clone();
        server.out.println(String.format(Locale.ROOT, "[teleport] %s %.2f %.2f %.2f %.1f %.1f", name, to.getX(), to.getY(), to.getZ(), to.getYaw(), to.getPitch()));
        return true;
    }

    public void closeInventory() {
        if (!inventoryOpen) return;
        inventoryOpen = false;
        server.getPluginManager().callEvent(new InventoryCloseEvent(this));
    }

    /**
     * Only other online players are counted, by position, while Bukkit checks every entity's
     * bounding box.
     */
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> near = new ArrayList<>();
        for (CraftPlayer p : server.getOnlinePlayers()) {
            Location l = p.location;
            if (p != this && l.getWorld() == getWorld() && Math.abs(l.getX() - location.getX()) <= x
                    && Math.abs(l.getY() - location.getY()) <= y && Math.abs(l.getZ() - location.getZ()) <= z) near.add(p);
        }
        return near;
    }
}

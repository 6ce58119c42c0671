// Stand-in for the server: an online player.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.OfflinePlayer;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends Entity, OfflinePlayer {
    double getEyeHeight();
    GameMode getGameMode();
    PlayerInventory getInventory();
    void closeInventory();
    void updateInventory();
}

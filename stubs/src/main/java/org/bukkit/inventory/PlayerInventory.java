// Stand-in for the server: a player's inventory, as far as the item in hand.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
    private ItemStack hand = new ItemStack(Material.AIR);
    public ItemStack getItemInHand() { return hand; }
    public void setItemInHand(ItemStack item) { hand = item; }
}

// Stand-in for the server: a stack of items with enchantments.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

/**
 * Keeps no amount or metadata, only the type and enchantment levels.
 */
public class ItemStack {
    private final Material type;
    private final Map<Enchantment, Integer> enchantments = new HashMap<>();
    public ItemStack(Material type) { this.type = type; }
    public Material getType() { return type; }
    public void addUnsafeEnchantment(Enchantment e, int level) { enchantments.put(e, level); }
    public int getEnchantmentLevel(Enchantment e) { return enchantments.getOrDefault(e, 0); }
}

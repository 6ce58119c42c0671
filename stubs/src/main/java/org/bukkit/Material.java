// Stand-in for the server: the materials the plug-in and the example host use.
package org.bukkit;

/**
 * Holds only the materials listed here, each with fixed solidity; Bukkit's Material has many more.
 */
public enum Material {
    AIR(false), WATER(false), LAVA(false), STONE(true), GRASS(true), DIRT(true), COBBLESTONE(true), SAND(true),
    GRAVEL(true), WOOD(true), LOG(true), GLASS(true), OBSIDIAN(true), COAL_ORE(true), IRON_ORE(true), GOLD_ORE(true),
    DIAMOND_ORE(true), WOOD_PICKAXE(false), STONE_PICKAXE(false), IRON_PICKAXE(false), GOLD_PICKAXE(false),
    DIAMOND_PICKAXE(false);

    private final boolean solid;
    Material(boolean solid) { this.solid = solid; }
    public boolean isSolid() { return solid; }
    public static Material getMaterial(String name) {
        try { return valueOf(name); } catch (IllegalArgumentException e) { return null; }
    }
}

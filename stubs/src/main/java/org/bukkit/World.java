// Stand-in for the server: a world of blocks, air unless set.
package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.block.Block;

/**
 * Unset positions read as air, unlike a real world's generated terrain.
 */
public class World {
    private final Map<List<Integer>, Material> blocks = new HashMap<>();
    public Block getBlockAt(int x, int y, int z) { return new Block(this, x, y, z); }
    public Material getType(int x, int y, int z) { return blocks.getOrDefault(List.of(x, y, z), Material.AIR); }
    public void setType(int x, int y, int z, Material type) {
        if (type == Material.AIR) blocks.remove(List.of(x, y, z)); else blocks.put(List.of(x, y, z), type);
    }
}

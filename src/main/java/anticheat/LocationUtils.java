package anticheat;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

public final class LocationUtils {
    // A solid block beside the player (at feet or head height) or above the head
    public static boolean isObstructed(Location location) {
        Block feet = location.getBlock();
        Block head = feet.getRelative(BlockFace.UP);
        for (BlockFace face : new BlockFace[]{BlockFace.NORTH, BlockFace.EAST, BlockFace.SOUTH, BlockFace.WEST}) {
            if (feet.getRelative(face).getType().isSolid() || head.getRelative(face).getType().isSolid()) {
                return true;
            }
        }
        return head.getRelative(BlockFace.UP).getType().isSolid();
    }
}

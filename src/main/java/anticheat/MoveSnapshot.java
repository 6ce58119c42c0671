package anticheat;

import org.bukkit.Location;
import org.bukkit.Material;

// A player's last move as MovementListener records it
public final class MoveSnapshot {
    public double toY;
    public Location to;
    public Location from;
    public double horizontalDistance;
    public Material block;
    public Material blockBelow;
    public Material blockAbove;
    public Material blockTwoAbove;
}

package anticheat;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public final class BlockUtil {
    // loads MathUtil, which builds its tables once
    public static void init() {
        MathUtil.wrapDegrees(0.0F);
    }

    // true when the look ray from the sample's eyes meets the hitbox placed at the entity
    public static boolean check(Player player, PositionSample sample, Entity entity, PlayerHitbox box) {
        Location at = entity.getLocation();
        return meets(player, sample, at.getX(), at.getY(), at.getZ(), box);
    }

    // the same with the hitbox placed at the given sample
    public static boolean check(Player player, PositionSample sample, Entity entity, PositionSample at, PlayerHitbox box) {
        return meets(player, sample, at.x, at.y, at.z, box);
    }

    private static boolean meets(Player player, PositionSample sample, double x, double y, double z, PlayerHitbox box) {
        Vector direction = sample.getDirection();
        double[] eye = {sample.x, sample.y + player.getEyeHeight(), sample.z};
        double[] step = {direction.getX(), direction.getY(), direction.getZ()};
        double[] min = {x + box.getMinX(), y + box.getMinY(), z + box.getMinZ()};
        double[] max = {x + box.getMaxX(), y + box.getMaxY(), z + box.getMaxZ()};
        double near = 0.0D;
        double far = Double.MAX_VALUE;
        for (int i = 0; i < 3; i++) {
            if (step[i] == 0.0D) {
                if (eye[i] < min[i] || eye[i] > max[i]) {
                    return false;
                }
                continue;
            }
            double first = (min[i] - eye[i]) / step[i];
            double second = (max[i] - eye[i]) / step[i];
            near = Math.max(near, Math.min(first, second));
            far = Math.min(far, Math.max(first, second));
        }
        return near <= far;
    }

    // the difference of two yaws, wrapped to -180..180
    public static float angleDifference(float yaw, float other) {
        return MathUtil.wrapDegrees(yaw - other);
    }
}

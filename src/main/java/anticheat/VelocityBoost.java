package anticheat;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerVelocityEvent;
import org.bukkit.util.Vector;

/**
 * VelocityBoost - Detection for players who do not follow the velocity applied to them.
 */
public final class VelocityBoost extends EventModule {

    public VelocityBoost() {
        super(Config.VELOCITY_BOOST);
    }

    private Map<Player, Launch> launches = Collections.synchronizedMap(new WeakHashMap<>());

    @Override
    public final void onDataEvent(final CancellableDataEvent event) {
        if (event.getData() instanceof InteractPacket || event.getData() instanceof LocationData || event.getData() instanceof PlayerStateData || event.getData() instanceof ViewDirection) {
            if (launches.containsKey(event.getPlayer())) {
                CheckData session = SessionRegistry.getSession(event.getPlayer());
                Launch info = launches.get(event.getPlayer());
                Location to = null;
                if (event.getData() instanceof LocationData) {
                    LocationData location = (LocationData) event.getData();
                    to = new Location(event.getPlayer().getWorld(), location.getX(), location.getY(), location.getZ());
                } else if (event.getData() instanceof PlayerStateData) {
                    PlayerStateData location = (PlayerStateData) event.getData();
                    to = new Location(event.getPlayer().getWorld(), location.getX(), location.getY(), location.getZ());
                } else {
                    to = event.getPlayer().getLocation();
                }
                double dist = to.distance(info.start);
                double endDist = to.distance(info.end);
                double max = 0.2;
                if (session.checkBox != null) {
                    max += session.checkBox.width / 2.0;
                }

                if (dist < max && !LocationUtils.isObstructed(event.getPlayer().getLocation())) {
                    // Pull the start back by half the velocity and measure again.
                    info.start = new Location(info.start.getWorld(), info.start.getX() - info.velocity.getX() / 2.0,
                            info.start.getY() - info.velocity.getY() / 2.0, info.start.getZ() - info.velocity.getZ() / 2.0);
                    dist = to.distance(info.start);
                }

                if (!(dist < max || endDist < max)) {
                    if (dist < info.closest) {
                        info.closest = dist;
                    }
                    if (info.ticks > 5) {
                        launches.remove(event.getPlayer());
                        ActionResult result = CheckData.evaluate(event.getPlayer(), Config.VELOCITY_BOOST);
                        if (result.shouldCancel()) {
                            event.getPlayer().teleport(info.end); // Fix their position
                        }
                        CooldownManager.applyCooldown(new Message(Config.VELOCITY_BOOST, event.getPlayer().getName(), -1, MESSAGE[0] + PositionSample.formatDistance(info.closest) + MESSAGE[1] + PositionSample.formatDistance(max), 1), result.shouldNotify());
                    } else {
                        info.ticks++;
                        // Shift the start so the next update is relative.
                        info.start = new Location(info.start.getWorld(),
                                to.getX() + info.velocity.getX(), to.getY() + info.velocity.getY(), to.getZ() + info.velocity.getZ());
                        launches.put(event.getPlayer(), info);
                    }
                } else {
                    launches.remove(event.getPlayer()); // Close enough to an expected position, stop tracking.
                }
            }
        }
    }

    @Override
    public final void onPlayerVelocity(final PlayerVelocityEvent event) {
        if (!(event.getVelocity().getY() < 0.0)) {
            Vector velocity = event.getVelocity();
            CheckData session = SessionRegistry.getSession(event.getPlayer());
            PositionSample previous = session.samples.get(session.samples.size() - 2);
            Location legit = new Location(previous.world, // Position from the second to last sample.
                    previous.x, previous.y, previous.z, previous.yaw, previous.pitch);
            Location end = new Location(event.getPlayer().getWorld(),
                    event.getPlayer().getLocation().getX() + velocity.getX(), // Where the velocity should take them.
                    event.getPlayer().getLocation().getY() + velocity.getY(),
                    event.getPlayer().getLocation().getZ() + velocity.getZ(),
                    event.getPlayer().getLocation().getYaw(), event.getPlayer().getLocation().getPitch());
            // Launch info to track.
            launches.put(event.getPlayer(), new Launch(legit, end, velocity));
        }
    }
    final class Launch {

        Launch(Location start, Location end, Vector velocity) {
            this.start = start;
            this.end = end;
            this.velocity = velocity;
        }
        double closest = 99.0;
        Location start;
        Location end;
        final Vector velocity;
        int ticks = 0;
    }
    private static final String[] MESSAGE;

    static {
        String[] decoded = new String[2];
        int count = 0;
        String packed = "\r\"f3r\u001f\u0013,q5\u000bekt+\u007f\u001e\u0007,//g";
        int packedLength = packed.length();
        int partLength = 10;
        int offset = -1;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + partLength).toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 7) {
                    case 0:
                        key = 73;
                        break;
                    case 1:
                        key = 75;
                        break;
                    case 2:
                        key = 21;
                        break;
                    case 3:
                        key = 71;
                        break;
                    case 4:
                        key = 19;
                        break;
                    case 5:
                        key = 113;
                        break;
                    default:
                        key = 112;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            decoded[count++] = new String(chars).intern();
            offset += partLength;
            if (offset >= packedLength) {
                break;
            }
            // Each following part is prefixed by its length.
            partLength = packed.charAt(offset);
        }
        MESSAGE = decoded;
    }
}

package anticheat;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent;

public final class TeleportGuard extends EventModule {
    public TeleportGuard() {
        super(Config.guardModule);
    }

    @Override
    public final void onDataEvent(CancellableDataEvent event) {
        int flag = moduleFlag;
        int debug = DebugFlags.debugFlag;
        if (!Config.guardModule.isEnabled()) {
            return;
        }

        Player player = event.getPlayer();
        if (debug == 0 && player.hasPermission(Config.guardModule.getPermission())) {
            return;
        }

        CheckData session = SessionRegistry.getSession(player);
        boolean matches = event.getData() instanceof InteractPacket;
        if (flag == 0 && debug == 0) {
            if (!matches) {
                matches = event.getData() instanceof LocationData;
            }

            if (!matches) {
                matches = event.getData() instanceof ViewDirection;
            }
        }

        if (debug == 0 && !matches) {
            matches = event.getData() instanceof PlayerStateData;
        }

        if (!matches) {
            return;
        }

        double tps = TpsMonitor.getTps();
        FileConfiguration configuration = PluginMain.getSettings();
        int threshold = configuration.getInt(strings[2]);
        ++session.tickBuffer;
        int limit = 5 + session.credits;

        // Non-zero flow flags take these shortened paths instead of the checks below
        if (flag != 0) {
            if (session.tickBuffer > debug) {
                return;
            }

            session.bounces--;
            session.bounces = debug;
            return;
        }

        if (debug != 0) {
            if (session.tickBuffer < 0) {
                session.bounces = 0;
            }

            return;
        }

        if (session.tickBuffer > limit) {
            ActionResult result = CheckData.evaluate(event.getPlayer(), Config.guardModule);
            Message message = new Message(Config.guardModule, event.getPlayer().getName(), -1,
                    strings[3] + session.tickBuffer + strings[1] + limit, 1);
            CooldownManager.applyCooldown(message, result.shouldNotify());
            if (result.shouldCancel()) {
                event.setCancelled(true);
                if (session.lastTeleport + 1000L < System.currentTimeMillis()) {
                    session.lastTeleport = System.currentTimeMillis();
                    player.teleport(player.getLocation());
                }
            }

            session.credits = 0;
        } else {
            session.credits--;
            if (session.credits < 0) {
                session.credits = 0;
            }
        }

        if (session.counter == 1) {
            session.lastLocation = player.getLocation();
        }

        if (session.counter > threshold + (20.0 - tps) * 2.0 + session.cooldown) {
            ++session.bounces;
            if (session.bounces > 5) {
                session.bounces = 5;
            }

            if (session.bounces == 5) {
                ActionResult result = CheckData.evaluate(event.getPlayer(), Config.guardModule);
                Message message = new Message(Config.guardModule, event.getPlayer().getName(), -1,
                        strings[0] + session.counter, 1);
                CooldownManager.applyCooldown(message, result.shouldNotify());
                if (!result.shouldCancel()) {
                    return;
                }

                event.setCancelled(true);
                if (session.lastTeleport + 1000L >= System.currentTimeMillis()) {
                    return;
                }

                session.lastTeleport = System.currentTimeMillis();
                if (session.lastLocation != null) {
                    player.teleport(session.lastLocation);
                }
            }

            return;
        }

        if (session.lastCounter > 20) {
            return;
        }

        session.bounces--;
        if (session.bounces < 0) {
            session.bounces = 0;
        }
    }

    @Override
    public final void onPlayerTeleport(PlayerTeleportEvent event) {
        CheckData session = SessionRegistry.getSession(event.getPlayer());
        session.credits += 2;
        if (session.credits > 20) {
            session.credits = 20;
        }

        session.cooldown += 2;
        if (session.cooldown > 20) {
            session.cooldown = 20;
        }
    }

    private static final String[] strings;

    static {
        String[] decoded = new String[4];
        int count = 0;
        String pool = "{T7E:5#V\u001b(\u00044?([Hw\u001627w\u000f\u000b\u0003\u001b9\u0009;;:J_bE\u0012_Z;\u000e2 >\u0002K=\u0017z'(LT6\u0001";
        int poolLength = pool.length();
        int segmentLength = 22;
        int index = -1;
        boolean secondPool = false;

        while (true) {
            ++index;
            char[] chars = pool.substring(index, index + segmentLength).toCharArray();
            int position = 0;
            // each character is XORed with a repeating seven-value key
            do {
                chars[position] = (char) (chars[position] ^ (position % 7 != 0 ? (position % 7 == 1 ? 59 : (position % 7 == 2 ? 88 : (position % 7 == 3 ? 101 : (position % 7 == 4 ? 87 : (position % 7 == 5 ? 84
                        : 77))))) : 47));
                ++position;
            } while (position < chars.length);

            decoded[count++] = new String(chars).intern();
            index += segmentLength;
            if (index < poolLength) {
                segmentLength = pool.charAt(index);
                continue;
            }

            if (secondPool) {
                break;
            }

            pool = "{T7E:5#V\u001b5\n!1 JU,E'5.D^,\u0016w=#\u000fT6\u0000w $LPbE";
            poolLength = pool.length();
            segmentLength = 39;
            index = -1;
            secondPool = true;
        }

        strings = decoded;
    }
}

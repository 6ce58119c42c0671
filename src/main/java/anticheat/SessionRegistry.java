package anticheat;

import java.util.ArrayList;
import java.util.Iterator;

import org.bukkit.entity.Player;

// Tracks the data kept for each player
public final class SessionRegistry {

    public static ArrayList<PlayerData> sessions;

    static {
        SessionRegistry.sessions = new ArrayList<PlayerData>();
    }

    public static PlayerData getSession(final Player player) {
        final int counter = PluginMain2.tickCounter;
        final int state = Flags.state;
        final Iterator<PlayerData> iterator = SessionRegistry.sessions.iterator();
        PlayerData session;
        while (true) {
            if (iterator.hasNext()) {
                session = iterator.next();
                int flag = state;
                if (counter == 0) {
                    if (flag != 0) {
                        break;
                    }
                    flag = state;
                }
                if (flag != 0) {
                    return session;
                }
                boolean matches = session.player.equals(player);
                if (counter == 0) {
                    if (matches) {
                        return session;
                    }
                    matches = state != 0;
                }
                if (matches) {
                    session = new PlayerData(player);
                    break;
                }
                continue;
            }
            session = new PlayerData(player);
            break;
        }
        SessionRegistry.sessions.add(session);
        return session;
    }
}

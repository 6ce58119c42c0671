/*
 * Keeps CheckData records in a shared static list and finds them by linear search, creating and
 * appending a record the first time an unknown player is requested. PlayerEventListener also adds
 * records on join and removes them on quit.
 */
package anticheat;

import java.util.ArrayList;
import java.util.Iterator;

import org.bukkit.entity.Player;

// Tracks the data kept for each player
public final class SessionRegistry {

    /**
     * Entries stay in insertion order, and each lookup cost grows with the list length.
     */
    public static ArrayList<CheckData> sessions;

    static {
        SessionRegistry.sessions = new ArrayList<CheckData>();
    }

    /**
     * With tickCounter and state both 0, this returns the first session whose player equals the
     * argument. If none matches, it appends a new CheckData and returns it, so a later call for
     * the same player finds that record.
     */
    public static CheckData getSession(final Player player) {
        final int counter = EventModule.tickCounter;
        final int state = Flags.state;
        final Iterator<CheckData> iterator = SessionRegistry.sessions.iterator();
        CheckData session;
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
                    session = new CheckData(player);
                    break;
                }
                continue;
            }
            session = new CheckData(player);
            break;
        }
        SessionRegistry.sessions.add(session);
        return session;
    }
}

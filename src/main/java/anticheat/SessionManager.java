package anticheat;

import java.util.ArrayList;

// Registry of the players' timed value caches
public final class SessionManager {
    private final ArrayList<PlayerValueCache> caches = new ArrayList<PlayerValueCache>();

    public final void register(final PlayerValueCache cache) {
        this.caches.add(cache);
    }
}

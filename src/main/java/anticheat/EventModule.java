/*
 * Base for the checks. A subclass, such as PacketInterceptor, passes its Config constant and
 * overrides only the hooks it needs, and each hook here does nothing by default. A static helper
 * reads three private fields of a packet by reflection into an ActionResult.Snapshot. The static
 * counters and lifecycle methods belong to the class, not to a module, so every module shares
 * them.
 */
package anticheat;

import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerToggleSprintEvent;
import org.bukkit.event.player.PlayerVelocityEvent;

public class EventModule {
    /**
     * Stays null when the no-argument constructor is used.
     */
    private Config check;

    /**
     * Static, so the same value is seen and changed by every module instance.
     */
    public static int sessionCount = 0;
    public static int tickCounter = 0;
    public static int flowFlag = 0;
    public static int moduleFlag = 0;

    public EventModule() {
    }

    /**
     * Any reflection or cast failure returns null instead of throwing, so callers must null-check
     * the result.
     */
    public static ActionResult.Snapshot readSnapshot(Object instance) {
        try {
            // The (int) cast unboxes an Integer, so a field of another type throws
            // ClassCastException, which the catch below turns into null.
            int prevX = (int) PlayerValueCache.getDeclaredFieldValue(instance, DataKeys.PREV_X.fieldName());
            int prevY = (int) PlayerValueCache.getDeclaredFieldValue(instance, DataKeys.PREV_Y.fieldName());
            Object rawPosition = PlayerValueCache.getDeclaredFieldValue(instance, DataKeys.RAW_POSITION.fieldName());
            return new ActionResult.Snapshot(prevX, prevY, rawPosition);
        } catch (Exception ex) {
            return null;
        }
    }

    public EventModule(Config check) {
        this.check = check;
    }

    public static void resetState() {
    }
    public void tick() {
    }

    /**
     * Receives inbound-packet events; PlayerManager drops the packet when such an event ends
     * cancelled.
     */
    public void onDataEvent(CancellableDataEvent event) {
    }

    /**
     * Receives outbound entity-metadata events; PacketInterceptor overrides this, and a cancelled
     * event keeps the packet from being written.
     */
    public void onPayloadEvent(CancellablePayloadEvent event) {
    }

    public void onPlayerMove(PlayerMoveEvent event) {
    }

    public void onPreLogin(AsyncPlayerPreLoginEvent event) {
    }

    public void onPlayerJoin(PlayerJoinEvent event) {
    }

    public void onInventoryClick(InventoryClickEvent event) {
    }

    public void onInventoryClose(InventoryCloseEvent event) {
    }

    public void onPlayerTeleport(PlayerTeleportEvent event) {
    }

    public void onSignChange(SignChangeEvent event) {
    }

    public void onCommandPreprocess(PlayerCommandPreprocessEvent event) {
    }

    public void onPlayerVelocity(PlayerVelocityEvent event) {
    }

    public void onAsyncChat(AsyncPlayerChatEvent event) {
    }

    public void onBlockBreak(BlockBreakEvent event) {
    }

    public void onPlayerInteract(PlayerInteractEvent event) {
    }

    public void onEntityDamage(EntityDamageByEntityEvent event) {
    }

    public void onInventoryOpen(InventoryOpenEvent event) {
    }

    public void onToggleSprint(PlayerToggleSprintEvent event) {
    }

    /**
     * Matches the CommandEvent that CommandRouter fires, whose player is null for non-player
     * senders.
     */
    public void onCommand(CommandEvent event) {
    }

    /**
     * This and the static lifecycle hooks below are empty, so calling them has no effect.
     */
    public static void clearCache() {
    }

    public static void flushBuffers() {
    }

    public static void stopTimers() {
    }

    public static void saveData() {
    }

    public static void reloadConfig() {
    }

    public static void cleanupSessions() {
    }

    public static void shutdownWorkers() {
    }

    public static void warmUp() {
    }
}

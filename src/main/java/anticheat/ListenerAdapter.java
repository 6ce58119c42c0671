/*
 * A base class of empty hooks. It has one instance method for each event type handled, a tick
 * hook, and static lifecycle hooks. Every body is empty, so a subclass overrides only the hooks it
 * needs and inherits no-ops for the rest. The Config given at construction is stored for the
 * adapter's lifetime.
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

public class ListenerAdapter {
    /**
     * Kept exactly as passed to the constructor, with no null check.
     */
    private Config check;

    public ListenerAdapter(Config check) {
        this.check = check;
    }

    /**
     * Takes no event argument, unlike the other instance hooks, and does nothing here.
     */
    public void onTick() {
    }

    /**
     * Gets the cancellable data event. Calling setCancelled on it is visible to the code that
     * fired the event once dispatch returns.
     */
    public void onDataEvent(CancellableDataEvent event) {
    }

    public void onPayloadEvent(CancellablePayloadEvent event) {
    }

    public void onPlayerMove(PlayerMoveEvent event) {
    }

    /**
     * Bukkit fires this event off the main server thread, so an override must not touch
     * thread-bound world state directly.
     */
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

    /**
     * This chat event may arrive on an asynchronous thread, so the same threading care applies as
     * for pre-login.
     */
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
     * CommandEvent cannot be cancelled, so an override can inspect the command but cannot stop it
     * through the event.
     */
    public void onCommand(CommandEvent event) {
    }

    /**
     * Static hooks are hidden, not overridden. A subclass method with the same signature runs only
     * when that subclass is named in the call, never through a ListenerAdapter reference.
     */
    public static void resetState() {
    }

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

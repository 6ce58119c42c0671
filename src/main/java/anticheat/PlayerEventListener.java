/*
 * Receives Bukkit player, entity, block, inventory and custom events and relays each one to the
 * module list in PluginMain.listenerRegistry, calling the modules in list order. The join and quit
 * handlers also keep per-player records in step across SessionRegistry, CooldownManager and
 * PluginMain.sessionManager. Join adds one record to each of them before any module sees the
 * event, and quit removes them after the module loop. Several handlers read
 * EventModule.tickCounter or Flags.state once on entry and use those snapshots to stop dispatch
 * early. Every handler walks the same shared list, so adding or removing a module during dispatch
 * raises ConcurrentModificationException, which some handlers swallow and others let propagate.
 */
package anticheat;

import java.util.ConcurrentModificationException;
import java.util.Iterator;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.event.player.PlayerToggleSprintEvent;
import org.bukkit.event.player.PlayerVelocityEvent;

// Forwards events to every registered module
public final class PlayerEventListener implements Listener {

    /**
     * Passes the custom data event to each module in turn. If the list changes mid-iteration, the
     * exception is swallowed and the modules not yet reached never see this event.
     */
    @EventHandler
    private static void onDataEvent(CancellableDataEvent event) {
        try {
            for (EventModule module : PluginMain.listenerRegistry.modules) {
                module.onDataEvent(event);
            }
        } catch (ConcurrentModificationException e) {
            return;
        }
    }

    /**
     * tickCounter is read once, so every iteration sees the same value. With 0, every module gets
     * the payload event; with any other value, only the first module does before the loop breaks.
     */
    @EventHandler
    private static void onPayloadEvent(CancellablePayloadEvent event) {
        final int counter = EventModule.tickCounter;
        try {
            for (final EventModule listener : PluginMain.listenerRegistry.modules) {
                listener.onPayloadEvent(event);
                if (counter != 0) {
                    break;
                }
            }
        } catch (ConcurrentModificationException e) {
            return; // Event aborted due to concurrent modification
        }
    }

    /**
     * HIGHEST runs after the LOWEST to HIGH listeners and before MONITOR ones, so anything the
     * modules change on the move event can still affect its outcome.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    private static void onMove(PlayerMoveEvent event) { // Player move event dispatcher
        for (EventModule module : PluginMain.listenerRegistry.modules) {
            module.onPlayerMove(event);
        }
    }

    @EventHandler(priority = EventPriority.MONITOR)
    private static void onMoveMonitor(PlayerMoveEvent event) {
        Iterator<EventModule> modules = PluginMain.listenerRegistry.modules.iterator();
        try {
            while (modules.hasNext()) {
                final EventModule module = modules.next();
            }
        } catch (ConcurrentModificationException e) {
            throw e;
        }
    }

    /**
     * Bukkit fires this event off the main server thread, so each module's onPreLogin runs
     * concurrently with the main thread.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    private static void onPreLogin(AsyncPlayerPreLoginEvent event) { // Async pre-login event dispatcher
        for (EventModule module : PluginMain.listenerRegistry.modules) {
            module.onPreLogin(event);
        }
    }

    @EventHandler
    private static void onJoin(PlayerJoinEvent event) { // Player join event dispatcher
        final int state = Flags.state;
        // The three registrations come before dispatch, so any module that looks up this player's
        // records during onPlayerJoin finds them. onQuit undoes the same three registrations.
        SessionRegistry.sessions.add(new CheckData(event.getPlayer())); // New player session
        CooldownManager.addSession(new CountTracker(event.getPlayer()));
        PluginMain.sessionManager.register(new PlayerValueCache(event.getPlayer()));
        // With state 0, every module receives the join. With any other value, only the first
        // module does.
        for (EventModule module : PluginMain.listenerRegistry.modules) {
            module.onPlayerJoin(event);
            if (state != 0) {
                break;
            }
        }
    }

    @EventHandler
    private static void onQuit(PlayerQuitEvent event) { // Player quit/disconnect event dispatcher
        final int counter = EventModule.tickCounter;
        final int state = Flags.state;
        Iterator<EventModule> modules = PluginMain.listenerRegistry.modules.iterator();
        // The loop calls no module method. With state 0, each pass only advances the iterator.
        // With tickCounter 0 and a nonzero state, the method returns before the cleanup below, and
        // the player's records stay registered.
        nextModule:
        while (modules.hasNext()) {
            try {
                final EventModule module = modules.next();
            } catch (ConcurrentModificationException e) {
                throw e;
            }
            while (true) {
                int flag = state;
                if (counter == 0) {
                    if (flag != 0) {
                        return;
                    }
                    flag = state;
                }
                if (flag == 0) {
                    continue nextModule;
                }
                if (counter == 0) {
                    break nextModule;
                }
            }
        }
        try {
            // Cleanup happens only when state is 0. removeIf drops every CheckData whose player
            // equals the quitting one, so duplicate entries for that player go together.
            if (state == 0) {
                SessionRegistry.sessions.removeIf(session -> session.player.equals(event.getPlayer()));
                CooldownManager.removeSession(event.getPlayer());
                PluginMain.sessionManager.unregister(event.getPlayer());
            }
        } catch (ConcurrentModificationException e) {
            throw e;
        }
    }

    @EventHandler
    private static void onInventoryClick(InventoryClickEvent event) { // Inventory click event dispatcher
        // There is no exception handling here, so a ConcurrentModificationException from a list
        // change propagates out of the handler.
        for (EventModule module : PluginMain.listenerRegistry.modules) {
            module.onInventoryClick(event);
        }
    }

    @EventHandler
    private static void onTeleport(PlayerTeleportEvent event) { // Teleport event dispatcher
        // Each module sees the teleport in list order; an exception from one module stops the
        // rest.
        for (EventModule module : PluginMain.listenerRegistry.modules) {
            module.onPlayerTeleport(event);
        }
    }

    @EventHandler
    private static void onSignChange(SignChangeEvent event) { // Sign change event dispatcher
        // Each module receives the sign change in list order.
        for (EventModule module : PluginMain.listenerRegistry.modules) {
            module.onSignChange(event);
        }
    }

    @EventHandler
    private static void onKick(PlayerKickEvent event) {
        Iterator<EventModule> modules = PluginMain.listenerRegistry.modules.iterator();
        try {
            while (modules.hasNext()) {
                final EventModule module = modules.next();
            }
        } catch (ConcurrentModificationException e) {
            throw e;
        }
    }

    @EventHandler
    private static void onCommand(PlayerCommandPreprocessEvent event) { // Command preprocess event
        // Modules see the command text before the server executes it, so cancelling the event here
        // stops the command.
        for (EventModule module : PluginMain.listenerRegistry.modules) {
            module.onCommandPreprocess(event);
        }
    }

    @EventHandler
    private static void onDeath(PlayerDeathEvent event) {
        Iterator<EventModule> modules = PluginMain.listenerRegistry.modules.iterator();
        try {
            while (modules.hasNext()) {
                final EventModule module = modules.next();
            }
        } catch (ConcurrentModificationException e) {
            throw e;
        }
    }

    @EventHandler
    private static void onVelocity(PlayerVelocityEvent event) { // Velocity event dispatcher
        // Each module receives the velocity event in list order.
        for (EventModule module : PluginMain.listenerRegistry.modules) {
            module.onPlayerVelocity(event);
        }
    }

    @EventHandler
    private static void onChat(AsyncPlayerChatEvent event) { // Chat event dispatcher
        // Bukkit usually fires this chat event off the main server thread, so each module's
        // onAsyncChat may run concurrently with tick work.
        for (EventModule module : PluginMain.listenerRegistry.modules) {
            module.onAsyncChat(event);
        }
    }

    @EventHandler
    private static void onRegainHealth(EntityRegainHealthEvent event) {
        Iterator<EventModule> modules = PluginMain.listenerRegistry.modules.iterator();
        try {
            while (modules.hasNext()) {
                final EventModule module = modules.next();
            }
        } catch (ConcurrentModificationException e) {
            throw e;
        }
    }

    @EventHandler
    private static void onBlockPlace(BlockPlaceEvent event) {
        Iterator<EventModule> modules = PluginMain.listenerRegistry.modules.iterator();
        try {
            while (modules.hasNext()) {
                final EventModule module = modules.next();
            }
        } catch (ConcurrentModificationException e) {
            throw e;
        }
    }

    @EventHandler
    private static void onBlockBreak(BlockBreakEvent event) { // Block break event dispatcher
        // Each module receives the block break in list order.
        for (EventModule module : PluginMain.listenerRegistry.modules) {
            module.onBlockBreak(event);
        }
    }

    @EventHandler
    private static void onInteract(PlayerInteractEvent event) { // Interact event dispatcher
        // Each module receives the interaction in list order.
        for (EventModule module : PluginMain.listenerRegistry.modules) {
            module.onPlayerInteract(event);
        }
    }

    @EventHandler
    private static void onShootBow(EntityShootBowEvent event) {
        Iterator<EventModule> modules = PluginMain.listenerRegistry.modules.iterator();
        try {
            while (modules.hasNext()) {
                final EventModule module = modules.next();
            }
        } catch (ConcurrentModificationException e) {
            throw e;
        }
    }

    @EventHandler
    private static void onFoodLevelChange(FoodLevelChangeEvent event) {
        Iterator<EventModule> modules = PluginMain.listenerRegistry.modules.iterator();
        try {
            while (modules.hasNext()) {
                final EventModule module = modules.next();
            }
        } catch (ConcurrentModificationException e) {
            throw e;
        }
    }

    @EventHandler(priority = EventPriority.MONITOR)
    private static void onDamageByEntity(EntityDamageByEntityEvent event) { // Entity damage event dispatcher
        // MONITOR runs after every other priority, so modules see the damage event in its final
        // state for that dispatch.
        for (EventModule module : PluginMain.listenerRegistry.modules) {
            module.onEntityDamage(event);
        }
    }

    @EventHandler
    private static void onInventoryOpen(InventoryOpenEvent event) { // Inventory open event dispatcher
        // Each module receives the inventory open in list order.
        for (EventModule module : PluginMain.listenerRegistry.modules) {
            module.onInventoryOpen(event);
        }
    }

    @EventHandler
    private static void onToggleSprint(PlayerToggleSprintEvent event) { // Sprint toggle event dispatcher
        // Each module receives the sprint toggle in list order.
        for (EventModule module : PluginMain.listenerRegistry.modules) {
            module.onToggleSprint(event);
        }
    }

    @EventHandler
    private static void onToggleSneak(PlayerToggleSneakEvent event) {
        Iterator<EventModule> modules = PluginMain.listenerRegistry.modules.iterator();
        try {
            while (modules.hasNext()) {
                final EventModule module = modules.next();
            }
        } catch (ConcurrentModificationException e) {
            throw e;
        }
    }

    @EventHandler
    private static void onCommandEvent(CommandEvent event) { // Custom command event dispatcher
        // Each module receives the custom command event in list order.
        for (EventModule module : PluginMain.listenerRegistry.modules) {
            module.onCommand(event);
        }
    }

    @EventHandler
    private static void onInventoryClose(InventoryCloseEvent event) { // Inventory close event dispatcher
        // Each module receives the inventory close in list order.
        for (EventModule module : PluginMain.listenerRegistry.modules) {
            module.onInventoryClose(event);
        }
    }
}

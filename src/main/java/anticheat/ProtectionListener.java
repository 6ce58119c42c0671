package anticheat;

import java.util.WeakHashMap;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerVelocityEvent;

public final class ProtectionListener extends EventModule {
   private WeakHashMap<Player, PlayerState> playerStates = new WeakHashMap<>();
   private static final String[] strings;

   static {
      // Decodes the packed, XOR-encoded message strings
      String[] decoded = new String[2];
      int count = 0;
      String packed = "\u0018]\u001a\u0001\u0002=!=\u0009\u0019\u0009\u0015>d-A\u000b@\u000882<G\u001a\u000f\u0013/d6Y\u000b\u000e\u001d\u0014F\u0018\u0005\u0005v30]\u0006@\u0015>!y@\u0000\u0016\u0004806[\u0017@\u000e&!7";
      int packedLength = "\u0018]\u001a\u0001\u0002=!=\u0009\u0019\u0009\u0015>d-A\u000b@\u000882<G\u001a\u000f\u0013/d6Y\u000b\u000e\u001d\u0014F\u0018\u0005\u0005v30]\u0006@\u0015>!y@\u0000\u0016\u0004806[\u0017@\u000e&!7".length();
      char segmentLength = ' ';
      int offset = -1;
      while (true) {
         offset++;
         char[] chars = packed.substring(offset, offset + segmentLength).toCharArray();
         int index = 0;
         do {
            int key;
            switch (index % 7) {
               case 0:
                  key = 89;
                  break;
               case 1:
                  key = 41;
                  break;
               case 2:
                  key = 110;
                  break;
               case 3:
                  key = 96;
                  break;
               case 4:
                  key = 97;
                  break;
               case 5:
                  key = 86;
                  break;
               default:
                  key = 68;
                  break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
         } while (index < chars.length);
         decoded[count++] = new String(chars).intern();
         if ((offset += segmentLength) < packedLength) {
            segmentLength = packed.charAt(offset);
         } else {
            strings = decoded;
            break;
         }
      }
   }

   public ProtectionListener() {
      super(Config.settings);
   }

   @Override
   public final void onInventoryOpen(InventoryOpenEvent event) {
      playerStates.put((Player)event.getPlayer(), this.new PlayerState(true, event.getPlayer().getLocation(), 0L));
   }

   @Override
   public final void onInventoryClose(InventoryCloseEvent event) {
      playerStates.put((Player)event.getPlayer(), this.new PlayerState(false, event.getPlayer().getLocation(), 0L));
   }

   @Override
   public final void onInventoryClick(InventoryClickEvent event) {
      if (event.getClick() != ClickType.CREATIVE) {
         if (!playerStates.containsKey(event.getWhoClicked()) || !playerStates.get(event.getWhoClicked()).inventoryOpen) {
            playerStates.put((Player)event.getWhoClicked(), this.new PlayerState(true, event.getWhoClicked().getLocation(), 0L));
         }
      }
   }

   @Override
   public final void onPlayerJoin(PlayerJoinEvent event) {
      playerStates.put(event.getPlayer(), this.new PlayerState(false, event.getPlayer().getLocation(), 0L));
   }

   @Override
   public final void onPlayerMove(PlayerMoveEvent event) {
      if (Config.settings.isEnabled() && !event.getPlayer().hasPermission(Config.settings.getPermission())) {
         if (!playerStates.containsKey(event.getPlayer())) {
            playerStates.put(event.getPlayer(), this.new PlayerState(false, event.getPlayer().getLocation(), 0L));
            return;
         }

         PlayerState state = playerStates.get(event.getPlayer());
         if (state.inventoryOpen) {
            if (state.velocityGraceUntil >= System.currentTimeMillis()) {
               // Still pushed by velocity, so only follow the new position
               state.lastLocation = event.getTo();
               return;
            }

            Location from = state.lastLocation;
            // Horizontal distance moved while the inventory is open
            Location flatFrom = new Location(from.getWorld(), from.getX(), 0.0D, from.getZ());
            Location flatTo = new Location(event.getPlayer().getWorld(), event.getPlayer().getLocation().getX(), 0.0D, event.getPlayer().getLocation().getZ());
            double distance = flatFrom.distance(flatTo);
            if (distance > 5.3D) {
               ActionResult result = CheckData.evaluate(event.getPlayer(), Config.settings);
               Message message = new Message(Config.settings, event.getPlayer().getName(), -1, strings[1], 1);
               CooldownManager.applyCooldown(message, result.shouldNotify());
               if (result.shouldCancel()) {
                  event.getPlayer().teleport(from);
                  event.getPlayer().closeInventory();
                  event.getPlayer().updateInventory();
                  state = this.new PlayerState(false, event.getPlayer().getLocation(), 0L);
               }
            }
         }

         playerStates.put(event.getPlayer(), state);
      }
   }

   @Override
   public final void onPlayerTeleport(PlayerTeleportEvent event) {
      playerStates.put(event.getPlayer(), this.new PlayerState(false, event.getPlayer().getLocation(), 0L));
   }

   @Override
   public final void onEntityDamage(EntityDamageByEntityEvent event) {
      if (Config.settings.isEnabled() && (event.getDamager() instanceof Player) && !event.getDamager().hasPermission(Config.settings.getPermission())) {
         if (playerStates.containsKey(event.getDamager())) {
            Player player = (Player)event.getDamager();
            PlayerState state = playerStates.get(player);
            if (state.inventoryOpen) {
               ActionResult result = CheckData.evaluate(player, Config.settings);
               Message message = new Message(Config.settings, player.getName(), -1, strings[0], 1);
               CooldownManager.applyCooldown(message, result.shouldNotify());
               if (result.shouldCancel()) {
                  event.setCancelled(true);
                  player.closeInventory();
                  player.updateInventory();
                  playerStates.put(player, this.new PlayerState(false, player.getLocation(), 0L));
               }
            }
         }
      }
   }

   @Override
   public final void onPlayerVelocity(PlayerVelocityEvent event) {
      if (playerStates.containsKey(event.getPlayer())) {
         PlayerState state = playerStates.get(event.getPlayer());
         state.velocityGraceUntil = System.currentTimeMillis() + 800L;
         playerStates.put(event.getPlayer(), state);
      }
   }

   final class PlayerState {
      boolean inventoryOpen;
      Location lastLocation;
      long velocityGraceUntil;

      public PlayerState(boolean inventoryOpen, Location lastLocation, long velocityGraceUntil) {
         this.inventoryOpen = inventoryOpen;
         this.lastLocation = lastLocation;
         this.velocityGraceUntil = 0L;
      }
   }
}

package anticheat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public final class CombatListener extends EventModule {
   private Map<Player, Long> lastHitTimes = Collections.synchronizedMap(new WeakHashMap<>());
   private Map<Player, CombatListener.HitTiming> hitTimers = Collections.synchronizedMap(new WeakHashMap<>());
   private Map<Player, CombatListener.PlayerStats> playerStats = Collections.synchronizedMap(new WeakHashMap<>());
   private Map<Player, CombatListener.AngleHistory> aimHistories = Collections.synchronizedMap(new WeakHashMap<>());
   private static final String[] STRINGS;

   // Builds the message table from two encoded segments of length-prefixed chunks.
   static {
      String[] table = new String[13];
      int count = 0;
      String data = "4RN\u001f)VC&^W\u001f\u0014u_FX4U@&\u0017\u0003^/]\u0005&XLM#\u0010\u001e4OW^%[\u0005'ZWV)\u0010U'TDM#CVu]FS*\u0010Q:\u001b\u0003uVP\u00164OW^%[\u0005'ZWV)\u0010U'TDM#CVu\u0001p\u0006uTUZ4\u0010%4OW^%[VuTM\u001f(UD'WZ\u001f#F@'B\u0003L1YK2\u0017\u0003L%_W0\u001b\u0001p\u0011uHTV(WVy\u001bBK2QF>H\u0003";
      int length = "4RN\u001f)VC&^W\u001f\u0014u_FX4U@&\u0017\u0003^/]\u0005&XLM#\u0010\u001e4OW^%[\u0005'ZWV)\u0010U'TDM#CVu]FS*\u0010Q:\u001b\u0003uVP\u00164OW^%[\u0005'ZWV)\u0010U'TDM#CVu\u0001p\u0006uTUZ4\u0010%4OW^%[VuTM\u001f(UD'WZ\u001f#F@'B\u0003L1YK2\u0017\u0003L%_W0\u001b\u0001p\u0011uHTV(WVy\u001bBK2QF>H\u0003".length();
      int chunkLength = 11;
      int index = -1;
      boolean secondPart = false;
      while (true) {
         index++;
         table[count++] = decode(data.substring(index, index + chunkLength));
         if ((index += chunkLength) < length) {
            chunkLength = data.charAt(index);
            continue;
         }
         if (secondPart) {
            break;
         }
         secondPart = true;
         data = "0MFQfSI<XH\u001f/^Q0IU^*C\u0005:]\u0003\r4RN\u001f'SF IB\\?\u0010\r4OW^%[\u0005'ZWV)\u0010";
         length = "0MFQfSI<XH\u001f/^Q0IU^*C\u0005:]\u0003\r4RN\u001f'SF IB\\?\u0010\r4OW^%[\u0005'ZWV)\u0010".length();
         chunkLength = 24;
         index = -1;
      }
      STRINGS = table;
   }

   private static String decode(String part) {
      char[] chars = part.toCharArray();
      int i = 0;
      do {
         chars[i] = (char) (chars[i] ^ keyAt(i));
      } while (++i < chars.length);
      return new String(chars).intern();
   }

   private static int keyAt(int index) {
      switch (index % 7) {
         case 0:
            return 85;
         case 1:
            return 59;
         case 2:
            return 35;
         case 3:
            return 63;
         case 4:
            return 70;
         case 5:
            return 48;
         default:
            return 37;
      }
   }

   public CombatListener() {
      super(Config.COMBAT);
   }

   @Override
   public final void onDataEvent(CancellableDataEvent event) {
      if (event.getData() instanceof PlayerWrapper) {
         Player player = event.getPlayer();
         if (!this.playerStats.containsKey(player)) {
            this.playerStats.put(player, new CombatListener.PlayerStats());
         }

         CombatListener.PlayerStats stats = this.playerStats.get(player);
         stats.swings++;
         this.playerStats.put(player, stats);
         if (!this.hitTimers.containsKey(player)) {
            this.hitTimers.put(player, new CombatListener.HitTiming(System.currentTimeMillis()));
            return;
         }

         CombatListener.HitTiming timing = this.hitTimers.get(player);
         long interval = System.currentTimeMillis() - timing.lastHitTime;
         if (interval < 70L) {
            timing.lastHitTime = System.currentTimeMillis();
            timing.previousInterval = interval;
            return;
         }

         // Nearly identical intervals between swings raise the count, irregular ones lower it.
         if (Math.abs(interval - timing.previousInterval) <= 5L) {
            if (timing.count < 16) {
               timing.count++;
            }

            if (timing.count > 15) {
               ActionResult result = CheckData.evaluate(player, Config.COMBAT);
               if (result.shouldCancel()) {
                  this.lastHitTimes.put(player, System.currentTimeMillis() + 1500L);
               }

               CooldownManager.applyCooldown(new Message(Config.COMBAT, player.getName(), -1, STRINGS[10] + interval + STRINGS[3], 1), result.shouldNotify());
            }
         } else {
            if (timing.count > 0) {
               timing.count--;
            }

            if (Math.abs(interval - timing.previousInterval) >= 10L && timing.count > 0) {
               timing.count--;
            }
         }

         timing.lastHitTime = System.currentTimeMillis();
         timing.previousInterval = interval;
      } else if (event.getData() instanceof EntityWrapper) {
         Player player = event.getPlayer();
         if (!this.playerStats.containsKey(player)) {
            this.playerStats.put(player, new CombatListener.PlayerStats());
         }

         CombatListener.PlayerStats stats = this.playerStats.get(player);
         stats.attacks++;
         float ratio = (float) stats.attacks / (float) stats.swings;
         if (this.playerStats.get(player).swings <= 15) {
            return;
         }

         CooldownManager.broadcast(STRINGS[12] + ratio + STRINGS[6] + stats.swings + STRINGS[9] + stats.attacks);
         if (stats.attacks >= stats.swings - 1) {
            stats.progress += ratio;
            CooldownManager.broadcast(STRINGS[4] + stats.progress * 100.0F);
            if (stats.progress >= 5.0F) {
               ActionResult result = CheckData.evaluate(player, Config.COMBAT);
               float percent = stats.progress * 100.0F / 600.0F * 100.0F;
               CooldownManager.applyCooldown(new Message(Config.COMBAT, player.getName(), -1, STRINGS[7] + (int) percent + STRINGS[5], 1), result.shouldNotify());
               stats.progress = 5.0F;
            }
         } else if (stats.progress > 0.0F) {
            stats.progress -= ratio;
            if (stats.progress < 0.0F) {
               stats.progress = 0.0F;
            }

            CooldownManager.broadcast(STRINGS[2] + stats.progress);
         }

         stats.swings = 0;
         stats.attacks = 0;
      }
   }

   @Override
   public final void onEntityDamage(EntityDamageByEntityEvent event) {
      if (event.getDamager() instanceof Player) {
         Player player = (Player) event.getDamager();
         if (this.lastHitTimes.containsKey(player) && this.lastHitTimes.get(player) > System.currentTimeMillis()) {
            event.setCancelled(true);
            return;
         }

         if (player.getLocation().distance(event.getEntity().getLocation()) > 3.8) {
            return;
         }

         if (this.aimHistories.containsKey(player)) {
            CombatListener.AngleHistory history = this.aimHistories.get(player);
            float average = 0.0F;
            for (Float delta : history.yawDeltas) {
               average += delta;
            }

            average /= history.yawDeltas.size();
            if (history.yawDeltas.isEmpty() || average <= 0.0F) {
               return;
            }

            if (average > 8.0F) {
               history.score = (float) (history.score - 1.5);
               if (history.score < 0.0F) {
                  history.score = 0.0F;
               }
            } else {
               history.score += 8.0F - average;
               if (history.score > 80.0F) {
                  history.score = 80.0F;
               }
            }

            CooldownManager.broadcast(STRINGS[0] + average + STRINGS[1] + history.score);
            if (history.score > 75.0F) {
               ActionResult result = CheckData.evaluate(player, Config.COMBAT);
               double accuracy = 100.0F - average;
               CooldownManager.applyCooldown(new Message(Config.COMBAT, player.getName(), -1, STRINGS[11] + accuracy + STRINGS[8], 1), result.shouldNotify());
            }

            history.yawDeltas.clear();
         }
      }
   }

   @Override
   public final void onPlayerMove(PlayerMoveEvent event) {
      Player player = event.getPlayer();
      for (Entity entity : player.getNearbyEntities(4.0, 4.0, 4.0)) {
         float delta = yawDifference(player, entity);
         CombatListener.AngleHistory history;
         if (!this.aimHistories.containsKey(player)) {
            history = new CombatListener.AngleHistory();
         } else {
            history = this.aimHistories.get(player);
         }

         if (delta >= 0.0F) {
            history.yawDeltas.add(delta);
         }

         if (history.yawDeltas.size() > 20) {
            history.yawDeltas.remove(0);
         }

         this.aimHistories.put(player, history);
      }
   }

   // Yaw and pitch the player would need to look straight at the entity.
   private static float[] computeAngles(Player player, Entity entity) {
      double x = player.getLocation().getX();
      double y = player.getLocation().getY();
      double z = player.getLocation().getZ();
      double dx = entity.getLocation().getX() - x;
      double dz = entity.getLocation().getZ() - z;
      double dy = entity.getLocation().getY() + player.getEyeHeight() - 0.2 - (y + player.getEyeHeight());
      double horizontal = MathUtil.sqrt(dx * dx + dz * dz);
      float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
      float pitch = (float) -(Math.atan2(dy, horizontal) * 180.0 / Math.PI);
      return new float[]{yaw, pitch};
   }

   private float yawDifference(Player player, Entity entity) {
      float[] angles = computeAngles(player, entity);
      return MathUtil.wrapDegrees(player.getLocation().getYaw()) - MathUtil.wrapDegrees(angles[0]);
   }

   final class AngleHistory {
      float score = 0.0F;
      ArrayList<Float> yawDeltas = new ArrayList<>();
   }

   final class PlayerStats {
      float progress = 0.0F;
      int swings = 0;
      int attacks = 0;
   }

   final class HitTiming {
      int count = 0;
      long lastHitTime = 0L;
      long previousInterval = 0L;

      public HitTiming(long lastHitTime) {
         this.lastHitTime = lastHitTime;
      }
   }
}

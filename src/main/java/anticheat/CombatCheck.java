package anticheat;

import java.util.ArrayList;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public final class CombatCheck extends EventModule {
   private static final String[] messages;

   public CombatCheck() {
      super(Config.COMBAT);
   }

   @Override
   public final void onEntityDamage(EntityDamageByEntityEvent event) {
      if (Config.COMBAT.isEnabled()) {
         if (event.getDamager() instanceof Player && event.getDamager().hasPermission(Config.COMBAT.getPermission())) {
            return;
         }

         if (event.getDamager() instanceof Player) {
            Player attacker = (Player)event.getDamager();
            CheckData session = SessionRegistry.getSession(attacker);
            if (session.samples.size() > 1 && BlockUtil.check(attacker, session.samples.get(session.samples.size() - 2), event.getEntity(), DamageListener.hitBox)) {
               return;
            }
         }

         int nearbyCount;
         if (event.getDamager() instanceof Player) {
            Player attacker = (Player)event.getDamager();
            if (attacker.getLocation().distance(event.getEntity().getLocation()) > 1.0D) {
               CheckData st = SessionRegistry.getSession(attacker);
               if (st.samples.size() > 3) {
                  PositionSample cur = st.samples.get(st.samples.size() - 1);
                  PositionSample prev1 = st.samples.get(st.samples.size() - 2);
                  PositionSample prev2 = st.samples.get(st.samples.size() - 3);
                  PositionSample prev3 = st.samples.get(st.samples.size() - 4);
                  float currentYaw = Math.abs(BlockUtil.angleDifference(cur.yaw, prev1.yaw));
                  float previousYaw1 = Math.abs(BlockUtil.angleDifference(prev1.yaw, prev2.yaw));
                  float previousYaw2 = Math.abs(BlockUtil.angleDifference(prev2.yaw, prev3.yaw));
                  if (previousYaw1 == 0.0F && previousYaw2 == 0.0F && currentYaw > 10.0F) {
                     ActionResult result = CheckData.evaluate(attacker, Config.COMBAT);
                     if (result.shouldCancel()) {
                        event.setCancelled(true);
                     }

                     CooldownManager.applyCooldown(new Message(Config.COMBAT, attacker.getName(), -1, messages[0] + PositionSample.formatAngle(currentYaw) + messages[7], 1), result.shouldNotify());
                  }
               }
            }
         }

         // crowded fights are skipped entirely
         nearbyCount = event.getDamager().getNearbyEntities(4.0D, 4.0D, 4.0D).size();
         if (nearbyCount > 4) {
            return;
         }

         countRecentHits(event);

         Player attacker;
         if (event.getDamager() instanceof Player) {
            attacker = (Player)event.getDamager();
            if (attacker.getLocation().distance(event.getEntity().getLocation()) > 1.0D) {
               CheckData st = SessionRegistry.getSession(attacker);
               if (st.samples.size() > 3) {
                  PositionSample cur = st.samples.get(st.samples.size() - 1);
                  PositionSample prev1 = st.samples.get(st.samples.size() - 2);
                  PositionSample prev2 = st.samples.get(st.samples.size() - 3);
                  float speed = Math.abs(BlockUtil.angleDifference(cur.yaw, prev1.yaw));
                  float speed2 = Math.abs(BlockUtil.angleDifference(cur.yaw, prev2.yaw));
                  float speed3 = Math.abs(BlockUtil.angleDifference(prev1.yaw, prev2.yaw));
                  if (speed > speed2 && speed3 > 5.0F) {
                     ActionResult result = CheckData.evaluate(attacker, Config.COMBAT);
                     if (result.shouldCancel()) {
                        event.setCancelled(true);
                     }

                     CooldownManager.applyCooldown(new Message(Config.COMBAT, attacker.getName(), -1, messages[8] + PositionSample.formatAngle(speed) + "" + PositionSample.formatAngle(speed2) + "", 1), result.shouldNotify());
                  }
               }
            }
         }

         if (event.getDamager() instanceof Player) {
            attacker = (Player)event.getDamager();
            if (attacker.getLocation().distance(event.getEntity().getLocation()) > 1.0D) {
               CheckData st = SessionRegistry.getSession(attacker);
               if (st.samples.size() > 2) {
                  PositionSample cur = st.samples.get(st.samples.size() - 1);
                  PositionSample prev1 = st.samples.get(st.samples.size() - 2);
                  PositionSample prev2 = st.samples.get(st.samples.size() - 3);
                  float yawDiff = Math.abs(BlockUtil.angleDifference(cur.yaw, prev1.yaw));
                  float prevYawDiff1 = Math.abs(BlockUtil.angleDifference(prev2.yaw, prev1.yaw));
                  if (prevYawDiff1 < 6.0F && yawDiff > 30.0F) {
                     ActionResult action = CheckData.evaluate(attacker, Config.COMBAT);
                     if (action.shouldCancel()) {
                        event.setCancelled(true);
                     }

                     CooldownManager.applyCooldown(new Message(Config.COMBAT, attacker.getName(), -1, messages[1] + PositionSample.formatCoordinate(prevYawDiff1) + messages[12] + PositionSample.formatCoordinate(yawDiff) + "", 1), action.shouldNotify());
                  }
               }
            }
         }

         if (event.getDamager() instanceof Player) {
            attacker = (Player)event.getDamager();
            if (attacker.getLocation().distance(event.getEntity().getLocation()) > 1.0D) {
               CheckData st = SessionRegistry.getSession(attacker);
               if (st.samples.size() > 3) {
                  PositionSample cur = st.samples.get(st.samples.size() - 1);
                  PositionSample prev1 = st.samples.get(st.samples.size() - 2);
                  PositionSample prev2 = st.samples.get(st.samples.size() - 3);
                  PositionSample prev3 = st.samples.get(st.samples.size() - 4);
                  float currentYaw = Math.abs(BlockUtil.angleDifference(cur.yaw, prev1.yaw));
                  float previousYaw1 = Math.abs(BlockUtil.angleDifference(cur.yaw, prev2.yaw));
                  float previousYaw2 = Math.abs(BlockUtil.angleDifference(prev1.yaw, prev2.yaw));
                  float previousYaw3 = Math.abs(BlockUtil.angleDifference(prev2.yaw, prev3.yaw));
                  if (currentYaw > 15.0F && previousYaw1 > 15.0F && previousYaw2 < 12.0F && previousYaw3 < 10.0F && previousYaw2 - previousYaw3 < 2.0F) {
                     float arcAngle = (currentYaw + previousYaw1) / 2.0F;
                     ActionResult result = CheckData.evaluate(attacker, Config.COMBAT);
                     if (result.shouldCancel()) {
                        event.setCancelled(true);
                     }

                     CooldownManager.applyCooldown(new Message(Config.COMBAT, attacker.getName(), -1, messages[16] + PositionSample.formatAngle(arcAngle) + messages[5] + PositionSample.formatAngle(previousYaw2) + messages[17] + PositionSample.formatAngle(previousYaw3) + "", 1), result.shouldNotify());
                  }
               }
            }
         }
      }

   }

   @Override
   public final void onPlayerMove(PlayerMoveEvent move) {
      if (Config.COMBAT.isEnabled()) {
         if (!move.getPlayer().hasPermission(Config.COMBAT.getPermission())) {
            Player player = move.getPlayer();
            CheckData session = SessionRegistry.getSession(player);
            PositionSample cur;
            PositionSample prev1;
            if (session.samples.size() >= 5) {
               cur = session.samples.get(session.samples.size() - 1);
               prev1 = session.samples.get(session.samples.size() - 2);
               PositionSample prev2 = session.samples.get(session.samples.size() - 3);
               PositionSample prev3 = session.samples.get(session.samples.size() - 4);
               PositionSample prev4 = session.samples.get(session.samples.size() - 5);
               double diff1 = Math.abs(BlockUtil.angleDifference(cur.yaw, prev1.yaw));
               double diff2 = Math.abs(BlockUtil.angleDifference(prev1.yaw, prev2.yaw));
               double diff3 = Math.abs(BlockUtil.angleDifference(prev2.yaw, prev3.yaw));
               double diff4 = Math.abs(BlockUtil.angleDifference(prev3.yaw, prev4.yaw));
               if (diff1 != 0.0D && diff2 != 0.0D && diff3 != 0.0D && diff4 != 0.0D && diff1 == diff2 && diff2 == diff3 && diff3 == diff4 && diff1 > 2.0D) {
                  ActionResult result = CheckData.evaluate(player, Config.COMBAT);
                  if (result.shouldCancel()) {
                     move.setCancelled(true);
                  }

                  CooldownManager.applyCooldown(new Message(Config.COMBAT, player.getName(), -1, messages[6] + PositionSample.formatAngle(diff1) + "", 1), result.shouldNotify());
               }

            }
         }
      }
   }

   private static void countRecentHits(EntityDamageByEntityEvent damage) {
      if (damage.getDamager() instanceof Player) {
         Player attacker = (Player)damage.getDamager();
         if (attacker.getLocation().distance(damage.getEntity().getLocation()) > 1.0D) {
            CheckData st = SessionRegistry.getSession(attacker);
            if (!st.timestamps.containsKey(damage.getEntity().getEntityId())) {
               st.timestamps.put(damage.getEntity().getEntityId(), System.currentTimeMillis());
            }

            ArrayList<Integer> toRemove = new ArrayList<>();
            int validHits = 0;

            // hits older than one second expire, the rest count
            for (Map.Entry<Integer, Long> timeEntry : st.timestamps.entrySet()) {
               int entityId = timeEntry.getKey();
               long hitTime = timeEntry.getValue();
               if (hitTime + 1000L < System.currentTimeMillis()) {
                  toRemove.add(entityId);
                  continue;
               }

               ++validHits;
            }

            for (Integer id : toRemove) {
               st.timestamps.remove(id);
            }

            if (validHits > 4) {
               ActionResult result = CheckData.evaluate(attacker, Config.COMBAT);
               if (result.shouldCancel()) {
                  damage.setCancelled(true);
               }

               CooldownManager.applyCooldown(new Message(Config.COMBAT, attacker.getName(), -1, messages[4] + validHits + "", 1), result.shouldNotify());
            }
         }
      }
   }

   private static void checkAngleSpike(EntityDamageByEntityEvent damage) {
      if (damage.getDamager() instanceof Player) {
         Player attacker = (Player)damage.getDamager();
         if (attacker.getLocation().distance(damage.getEntity().getLocation()) > 1.0D) {
            CheckData st = SessionRegistry.getSession(attacker);
            if (st.samples.size() > 2) {
               PositionSample cur = st.samples.get(st.samples.size() - 1);
               PositionSample prev1 = st.samples.get(st.samples.size() - 2);
               PositionSample prev2 = st.samples.get(st.samples.size() - 3);
               float currentYaw = Math.abs(BlockUtil.angleDifference(cur.yaw, prev1.yaw));
               float previousYaw = Math.abs(BlockUtil.angleDifference(prev2.yaw, prev1.yaw));
               if (previousYaw < 6.0F && currentYaw > 30.0F) {
                  ActionResult result = CheckData.evaluate(attacker, Config.COMBAT);
                  if (result.shouldCancel()) {
                     damage.setCancelled(true);
                  }

                  CooldownManager.applyCooldown(new Message(Config.COMBAT, attacker.getName(), -1, messages[2] + PositionSample.formatCoordinate(previousYaw) + messages[11] + PositionSample.formatCoordinate(currentYaw) + "", 1), result.shouldNotify());
               }
            }
         }
      }
   }

   private static void checkConstantSpeed(PlayerMoveEvent move) {
      Player player = move.getPlayer();
      CheckData st = SessionRegistry.getSession(player);
      PositionSample cur;
      PositionSample prev1;
      if (st.samples.size() >= 5) {
         cur = st.samples.get(st.samples.size() - 1);
         prev1 = st.samples.get(st.samples.size() - 2);
         PositionSample prev2 = st.samples.get(st.samples.size() - 3);
         PositionSample prev3 = st.samples.get(st.samples.size() - 4);
         PositionSample prev4 = st.samples.get(st.samples.size() - 5);
         double s1 = Math.abs(BlockUtil.angleDifference(cur.yaw, prev1.yaw));
         double s2 = Math.abs(BlockUtil.angleDifference(prev1.yaw, prev2.yaw));
         double s3 = Math.abs(BlockUtil.angleDifference(prev2.yaw, prev3.yaw));
         double s4 = Math.abs(BlockUtil.angleDifference(prev3.yaw, prev4.yaw));
         if (s1 != 0.0D && s2 != 0.0D && s3 != 0.0D && s4 != 0.0D && s1 == s2 && s2 == s3 && s3 == s4 && s1 > 2.0D) {
            ActionResult result = CheckData.evaluate(player, Config.COMBAT);
            if (result.shouldCancel()) {
               move.setCancelled(true);
            }

            CooldownManager.applyCooldown(new Message(Config.COMBAT, player.getName(), -1, messages[3] + PositionSample.formatAngle(s1) + "", 1), result.shouldNotify());
         }
      }
   }

   private static void checkArcPattern(EntityDamageByEntityEvent damage) {
      if (damage.getDamager() instanceof Player) {
         Player attacker = (Player)damage.getDamager();
         if (attacker.getLocation().distance(damage.getEntity().getLocation()) > 1.0D) {
            CheckData st = SessionRegistry.getSession(attacker);
            if (st.samples.size() > 3) {
               PositionSample cur = st.samples.get(st.samples.size() - 1);
               PositionSample prev1 = st.samples.get(st.samples.size() - 2);
               PositionSample prev2 = st.samples.get(st.samples.size() - 3);
               PositionSample prev3 = st.samples.get(st.samples.size() - 4);
               float currentYaw = Math.abs(BlockUtil.angleDifference(cur.yaw, prev1.yaw));
               float previousYaw1 = Math.abs(BlockUtil.angleDifference(cur.yaw, prev2.yaw));
               float previousYaw2 = Math.abs(BlockUtil.angleDifference(prev1.yaw, prev2.yaw));
               float previousYaw3 = Math.abs(BlockUtil.angleDifference(prev2.yaw, prev3.yaw));
               if (currentYaw > 15.0F && previousYaw1 > 15.0F && previousYaw2 < 12.0F && previousYaw3 < 10.0F && previousYaw2 - previousYaw3 < 2.0F) {
                  float arcAngle = (currentYaw + previousYaw1) / 2.0F;
                  ActionResult result = CheckData.evaluate(attacker, Config.COMBAT);
                  if (result.shouldCancel()) {
                     damage.setCancelled(true);
                  }

                  CooldownManager.applyCooldown(new Message(Config.COMBAT, attacker.getName(), -1, messages[14] + PositionSample.formatAngle(arcAngle) + messages[18] + PositionSample.formatAngle(previousYaw2) + messages[15] + PositionSample.formatAngle(previousYaw3) + "", 1), result.shouldNotify());
               }
            }
         }
      }
   }

   private static void checkRepeatedStep(EntityDamageByEntityEvent damage) {
      if (damage.getDamager() instanceof Player) {
         Player attacker = (Player)damage.getDamager();
         if (attacker.getLocation().distance(damage.getEntity().getLocation()) > 1.0D) {
            CheckData st = SessionRegistry.getSession(attacker);
            if (st.samples.size() > 3) {
               PositionSample cur = st.samples.get(st.samples.size() - 1);
               PositionSample prev1 = st.samples.get(st.samples.size() - 2);
               PositionSample prev2 = st.samples.get(st.samples.size() - 3);
               PositionSample prev3 = st.samples.get(st.samples.size() - 4);
               float currentYaw = Math.abs(BlockUtil.angleDifference(cur.yaw, prev1.yaw));
               float previousYaw1 = Math.abs(BlockUtil.angleDifference(prev1.yaw, prev2.yaw));
               float previousYaw2 = Math.abs(BlockUtil.angleDifference(prev2.yaw, prev3.yaw));
               if (previousYaw1 == 0.0F && previousYaw2 == 0.0F && currentYaw > 10.0F) {
                  ActionResult result = CheckData.evaluate(attacker, Config.COMBAT);
                  if (result.shouldCancel()) {
                     damage.setCancelled(true);
                  }

                  CooldownManager.applyCooldown(new Message(Config.COMBAT, attacker.getName(), -1, messages[13] + PositionSample.formatAngle(currentYaw) + messages[10], 1), result.shouldNotify());
               }
            }
         }
      }
   }

   private static void checkSwingAngle(EntityDamageByEntityEvent damage) {
      if (damage.getDamager() instanceof Player) {
         Player attacker = (Player)damage.getDamager();
         if (attacker.getLocation().distance(damage.getEntity().getLocation()) > 1.0D) {
            CheckData st = SessionRegistry.getSession(attacker);
            if (st.samples.size() > 3) {
               PositionSample cur = st.samples.get(st.samples.size() - 1);
               PositionSample prev1 = st.samples.get(st.samples.size() - 2);
               PositionSample prev2 = st.samples.get(st.samples.size() - 3);
               float speed = Math.abs(BlockUtil.angleDifference(cur.yaw, prev1.yaw));
               float speed2 = Math.abs(BlockUtil.angleDifference(cur.yaw, prev2.yaw));
               float speed3 = Math.abs(BlockUtil.angleDifference(prev1.yaw, prev2.yaw));
               if (speed > speed2 && speed3 > 5.0F) {
                  ActionResult result = CheckData.evaluate(attacker, Config.COMBAT);
                  if (result.shouldCancel()) {
                     damage.setCancelled(true);
                  }

                  CooldownManager.applyCooldown(new Message(Config.COMBAT, attacker.getName(), -1, messages[9] + PositionSample.formatAngle(speed) + "" + PositionSample.formatAngle(speed2) + "", 1), result.shouldNotify());
               }
            }
         }
      }

   }

   static {
      String[] decoded = new String[19];
      int count = 0;
      // the table is packed in two blocks of length-prefixed, XOR-masked chunks
      String packed = "Z\u0009|0B\u0003$P\u001dotS\u0018vGF8\u0015P\u001dotT\u0019aY\\q:\u0007\u0009aN\u000e}1TW$\u0015P\u001dotT\u0019aY\\q:\u0007\u0009aN\u000e}1TW$$O\u0013m&\u0007\u0008u\\\u001dtt^\u000cs\u0009\u000fl1W\u001e(\u0009\u0018}3U\u0008aZ\\}5D\u0005>\u0009\u001fY\u0010y-B\u001fw\u0009\u0014q \u0007\u001am]\u0014q:\u0007\u0002jL\\k1D\u0002jMF8\u0018\u0009\u0018}3U\u0008aZ\\y2S\u0008v\u0009\u000fl1W\u001e$F\u001a8$O\u0013m&\u0007\u0008u\\\u001dtt^\u000cs\u0009\u000fl1W\u001e(\u0009\u0018}3U\u0008aZ\\}5D\u0005>\u0009\u001c\u0009\u0018}3U\u0008aZ\\y2S\u0008v\u0009\u0014w8C\u0004jN\\k N\u0001h0P\u001dotS\u0018vG\u0019|tE\u000cgBP80B\nvL\u0019kt\u000f\u0002jL\\k B\u001d(\u0009\u0008o;\u0007\u001epL\u000ck}\u001dM0P\u001dotS\u0018vG\u0019|tE\u000cgBP80B\nvL\u0019kt\u000f\u0002jL\\k B\u001d(\u0009\u0008o;\u0007\u001epL\u000ck}\u001dM\u001c\u0009\u0018}3U\u0008aZ\\y2S\u0008v\u0009\u0014w8C\u0004jN\\k N\u0001h";
      int packedLength = "Z\u0009|0B\u0003$P\u001dotS\u0018vGF8\u0015P\u001dotT\u0019aY\\q:\u0007\u0009aN\u000e}1TW$\u0015P\u001dotT\u0019aY\\q:\u0007\u0009aN\u000e}1TW$$O\u0013m&\u0007\u0008u\\\u001dtt^\u000cs\u0009\u000fl1W\u001e(\u0009\u0018}3U\u0008aZ\\}5D\u0005>\u0009\u001fY\u0010y-B\u001fw\u0009\u0014q \u0007\u001am]\u0014q:\u0007\u0002jL\\k1D\u0002jMF8\u0018\u0009\u0018}3U\u0008aZ\\y2S\u0008v\u0009\u000fl1W\u001e$F\u001a8$O\u0013m&\u0007\u0008u\\\u001dtt^\u000cs\u0009\u000fl1W\u001e(\u0009\u0018}3U\u0008aZ\\}5D\u0005>\u0009\u001c\u0009\u0018}3U\u0008aZ\\y2S\u0008v\u0009\u0014w8C\u0004jN\\k N\u0001h0P\u001dotS\u0018vG\u0019|tE\u000cgBP80B\nvL\u0019kt\u000f\u0002jL\\k B\u001d(\u0009\u0008o;\u0007\u001epL\u000ck}\u001dM0P\u001dotS\u0018vG\u0019|tE\u000cgBP80B\nvL\u0019kt\u000f\u0002jL\\k B\u001d(\u0009\u0008o;\u0007\u001epL\u000ck}\u001dM\u001c\u0009\u0018}3U\u0008aZ\\y2S\u0008v\u0009\u0014w8C\u0004jN\\k N\u0001h".length();
      char chunkLength = '\u0011';
      int pos = -1;
      boolean lastBlock = false;

      while(true) {
         ++pos;
         char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
         int index = 0;

         do {
            int mask;
            switch(index % 7) {
            case 0:
               mask = 41;
               break;
            case 1:
               mask = 124;
               break;
            case 2:
               mask = 24;
               break;
            case 3:
               mask = 84;
               break;
            case 4:
               mask = 39;
               break;
            case 5:
               mask = 109;
               break;
            default:
               mask = 4;
            }

            chars[index] = (char)(chars[index] ^ mask);
            ++index;
         } while(index < chars.length);

         decoded[count++] = (new String(chars)).intern();
         pos += chunkLength;
         if (pos < packedLength) {
            chunkLength = packed.charAt(pos);
            continue;
         }

         if (lastBlock) {
            break;
         }

         lastBlock = true;
         packed = "\u0009\u000ew'BMpF\\\u0009\u0009\u000ew'BMpF\\\u0011Z\u0009|0B\u0003$P\u001dotS\u0018vGF8\u0010^\u0015|1\u0007\u0014e^\\y&DMkO\\\u0005\u0009\u001dv0\u0007\u0010^\u0015|1\u0007\u0014e^\\y&DMkO\\\u0005\u0009\u001dv0\u0007\u0018\u0009\u0018}3U\u0008aZ\\y2S\u0008v\u0009\u000fl1W\u001e$F\u001a8";
         packedLength = "\u0009\u000ew'BMpF\\\u0009\u0009\u000ew'BMpF\\\u0011Z\u0009|0B\u0003$P\u001dotS\u0018vGF8\u0010^\u0015|1\u0007\u0014e^\\y&DMkO\\\u0005\u0009\u001dv0\u0007\u0010^\u0015|1\u0007\u0014e^\\y&DMkO\\\u0005\u0009\u001dv0\u0007\u0018\u0009\u0018}3U\u0008aZ\\y2S\u0008v\u0009\u000fl1W\u001e$F\u001a8".length();
         chunkLength = '\t';
         pos = -1;
      }

      messages = decoded;
   }
}

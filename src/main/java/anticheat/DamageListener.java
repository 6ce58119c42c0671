/*
 * Checks whether a player hitting another player could reach them. It skips the check when it is
 * disabled, when the attacker has the exempt permission, when the damager or victim is not a
 * player, or when the hit is within one block. It then tests the attacker's three newest position
 * samples against a fixed hitbox. A last test pairs the attacker's newest sample with an older
 * victim sample. Only when every test fails does CheckData.evaluate decide whether to cancel the
 * hit.
 */
package anticheat;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public final class DamageListener extends EventModule {
   /**
    * The box spans half a block to each side and two blocks up from the feet. It is public, static
    * and non-final, so if it is set to null the check is skipped.
    */
   public static PlayerHitbox hitBox = new PlayerHitbox(-0.5D, 0.5D, 0.0D, 2.0D, -0.5D, 0.5D);

   public DamageListener() {
      super(Config.combat);
   }

   @Override
   public final void onEntityDamage(EntityDamageByEntityEvent event) {
      if (!Config.combat.isEnabled()) {
         return;
      }

      if (!(event.getDamager() instanceof Player)) {
         return;
      }

      if (event.getDamager().hasPermission(Config.combat.getPermission())) {
         return;
      }

      Player attacker = (Player)event.getDamager();
      // Any hit within one block is accepted without reading samples.
      if (attacker.getLocation().distance(event.getEntity().getLocation()) <= 1.0D) {
         return;
      }

      CheckData attackerData = SessionRegistry.getSession(attacker);
      // At least three samples are needed because indexes size-1 to size-3 are read; with exactly
      // three, they read 2, 1 and 0.
      if (attackerData.samples.size() <= 2) {
         return;
      }

      PositionSample current = attackerData.samples.get(attackerData.samples.size() - 1);
      PositionSample prev = attackerData.samples.get(attackerData.samples.size() - 2);
      PositionSample prev2 = attackerData.samples.get(attackerData.samples.size() - 3);
      Entity target = event.getEntity();
      if (hitBox == null) {
         return;
      }

      if (!(target instanceof Player)) {
         return;
      }

      Player victim = (Player)event.getEntity();
      CheckData victimData = SessionRegistry.getSession(victim);
      if (victimData.samples.size() <= 2) {
         return;
      }

      // This is the victim's position two samples back, used only in the last test.
      PositionSample victimSample = victimData.samples.get(victimData.samples.size() - 3);

      // The hit is accepted as soon as one of the recent positions can reach the target's hitbox
      if (BlockUtil.check(attacker, current, target, hitBox)) {
         return;
      }

      if (BlockUtil.check(attacker, prev, target, hitBox)) {
         return;
      }

      if (BlockUtil.check(attacker, prev2, target, hitBox)) {
         return;
      }

      if (BlockUtil.check(attacker, current, target, victimSample, hitBox)) {
         return;
      }

      // The event is cancelled only if the evaluated result says so.
      ActionResult result = CheckData.evaluate(attacker, Config.combat);
      if (result.shouldCancel()) {
         event.setCancelled(true);
      }
   }
}

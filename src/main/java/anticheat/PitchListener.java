/*
 * Catches players whose pitch is outside -90 to 90 degrees and are not exempt by permission, then
 * asks CheckData for a verdict. If the verdict cancels, the player is teleported in place with the
 * pitch clamped. A report goes to CooldownManager either way.
 */
package anticheat;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;

public final class PitchListener extends EventModule {

  public PitchListener() { super(Config.pitch); }

  @Override
  public final void onPlayerMove(PlayerMoveEvent event) {
    if (!Config.pitch.isEnabled()) return;

    float pitch = event.getPlayer().getLocation().getPitch();
    if ((pitch > 90.0F) || (pitch < -90.0F))
    {
      Player player = event.getPlayer();
      if (player.hasPermission(Config.pitch.getPermission())) return;

      Location newLocation = player.getLocation();
      ActionResult pitchResponse = CheckData.evaluate(player, Config.pitch);
      if (pitchResponse.shouldCancel()) {
        // Clamps just inside the limit: a pitch of 95 becomes 89, while position and yaw stay the
        // same.
        if (pitch > 90.0F) { newLocation.setPitch(89.0F); }
        else if (pitch < -90.0F) newLocation.setPitch(-89.0F);
        player.teleport(newLocation);
      }

      // Runs whether or not the move was cancelled, so reporting depends only on shouldNotify.
      Message msgElevation = new Message(Config.pitch, player.getName(), -1, null, 1);
      CooldownManager.applyCooldown(msgElevation, pitchResponse.shouldNotify());
      return;
    }
  }
}

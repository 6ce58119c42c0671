/*
 * Feeds player activity into each player's CheckData. Data events raise session counters by
 * payload type. Joins and seedPositionHistory fill the position history with five copies of the
 * current location. Moves and teleports store a MoveSnapshot with y flattened to 0 for horizontal
 * distance, plus the block types at, below, above and two above the destination. They also append
 * a sample, trimming the history to its five newest entries.
 */
package anticheat;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public final class MovementListener implements Listener {

	@EventHandler
	private static void onActionEvent(CancellableDataEvent event) {
		// Returning here keeps a PlayerWrapper from also reaching the counter branches.
		if (event.getData() instanceof PlayerWrapper) {
			SessionRegistry.getSession(event.getPlayer()).secondaryCounter++;
			return;
		}
		
		// Any of these four types adds one to counter; other payload types change nothing.
		if (event.getData() instanceof InteractPacket) {
			SessionRegistry.getSession(event.getPlayer()).counter++;
		} else if (event.getData() instanceof LocationData) {
			SessionRegistry.getSession(event.getPlayer()).counter++;
		} else if (event.getData() instanceof ViewDirection) {
			SessionRegistry.getSession(event.getPlayer()).counter++;
		} else if (event.getData() instanceof PlayerStateData) {
			SessionRegistry.getSession(event.getPlayer()).counter++;
		}
	}
	
	@EventHandler
	private static void onJoin(PlayerJoinEvent event) {
		final CheckData data = SessionRegistry.getSession(event.getPlayer());
		
		// Five identical samples give checks a full history from the first move.
		for (int j = 0; j < 5; ++j) {
			data.samples.add(new PositionSample(event.getPlayer().getLocation().getX(), event.getPlayer().getLocation().getY(),
					event.getPlayer().getLocation().getZ(), event.getPlayer().getLocation().getYaw(),
					event.getPlayer().getLocation().getPitch(), event.getPlayer().getLocation().getWorld()));
		}
	}

	/**
	 * Gives every online player five position samples of where they stand.
	 */
	public static void seedPositionHistory() {
		// Appends to any existing history rather than replacing it, so a player already holding
		// samples ends up with more than five.
		for (Player player : Bukkit.getOnlinePlayers()) {
			final CheckData data = SessionRegistry.getSession(player);
			
			for (int j = 0; j < 5; ++j) {
				data.samples.add(new PositionSample(player.getLocation().getX(), player.getLocation().getY(),
						player.getLocation().getZ(), player.getLocation().getYaw(),
						player.getLocation().getPitch(), player.getLocation().getWorld()));
			}
		}
	}

	@EventHandler
	private static void onMove(PlayerMoveEvent event) {
		CheckData data = SessionRegistry.getSession(event.getPlayer());
		
		MoveSnapshot move = new MoveSnapshot();
		
		// The true height is kept here because to and from get y = 0 for the distance.
		move.toY = event.getTo().getY();
		move.to = new Location(event.getTo().getWorld(), event.getTo().getX(), 
				0.0D, event.getTo().getZ(), event.getTo().getYaw(), event.getTo().getPitch());
		// Uses the destination's world for from as well, so distance always compares locations in
		// one world.
		move.from = new Location(event.getTo().getWorld(), event.getFrom().getX(), 
				0.0D, event.getFrom().getZ(), event.getFrom().getYaw(), event.getFrom().getPitch());
		
		// With y zeroed this is horizontal only: from (0, 0) to (3, 4) in x and z gives 5,
		// whatever the vertical change.
		move.horizontalDistance = move.to.distance(move.from);
		move.block = event.getTo().getBlock().getType();
		move.blockBelow = event.getTo().getBlock().getRelative(BlockFace.DOWN).getType();
		move.blockAbove = event.getTo().getBlock().getRelative(BlockFace.UP).getType();
		move.blockTwoAbove = event.getTo().getBlock().getRelative(BlockFace.UP)
				.getRelative(BlockFace.UP).getType();

		data.lastSnapshot = move;
		
		// ArrayList.add returns true, so trimming depends on size alone: a sixth entry removes
		// index 0, leaving 5.
		if (data.samples.add(new PositionSample(event.getTo().getX(),
				event.getTo().getY(), event.getTo().getZ(), event.getTo().getYaw(),
				event.getTo().getPitch(), event.getTo().getWorld())) && data.samples.size() > 5) {
			data.samples.remove(0);
		}
	}
	
	@EventHandler
	private static void onTeleport(PlayerTeleportEvent event) {
		CheckData data = SessionRegistry.getSession(event.getPlayer());
		
		MoveSnapshot move = new MoveSnapshot();
		
		move.toY = event.getTo().getY();
		move.to = new Location(event.getTo().getWorld(), event.getTo().getX(), 
				0.0D, event.getTo().getZ(), event.getTo().getYaw(), event.getTo().getPitch());
		move.from = new Location(event.getTo().getWorld(), event.getFrom().getX(), 
				0.0D, event.getFrom().getZ(), event.getFrom().getYaw(), event.getFrom().getPitch());
		
		// Recorded as 0 however far the teleport went.
		move.horizontalDistance = 0;
		move.block = event.getTo().getBlock().getType();
		move.blockBelow = event.getTo().getBlock().getRelative(BlockFace.DOWN).getType();
		move.blockAbove = event.getTo().getBlock().getRelative(BlockFace.UP).getType();
		move.blockTwoAbove = event.getTo().getBlock().getRelative(BlockFace.UP)
				.getRelative(BlockFace.UP).getType();

		data.lastSnapshot = move;
		
		if (data.samples.add(new PositionSample(event.getTo().getX(),
				event.getTo().getY(), event.getTo().getZ(), event.getTo().getYaw(),
				event.getTo().getPitch(), event.getTo().getWorld())) && data.samples.size() > 5) {
			data.samples.remove(0);
		}
	}
}

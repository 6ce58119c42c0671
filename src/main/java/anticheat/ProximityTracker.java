package anticheat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;

public final class ProximityTracker extends EventModule
{
	private HashMap<Player, ArrayList<Offset>> entriesByPlayer = new HashMap<Player, ArrayList<Offset>>();
	private ArrayList<Segment> segments = new ArrayList<Segment>();
	
	public ProximityTracker()
	{
		super(Config.PROXIMITY);
	}
	
	@Override
	public final void onCommand(CommandEvent e)
	{
		if(e.getArguments().length == 1)
		{
			if(e.getArguments()[0].equalsIgnoreCase(messages[0]))
			{
				if(e.getSender() instanceof Player)
				{
					if(!entriesByPlayer.containsKey(e.getSender()))
					{
						entriesByPlayer.put((Player)e.getSender(), new ArrayList<Offset>());
						e.getSender().sendMessage(Messages.prefix + messages[3]);
						return;
					}
					
					entriesByPlayer.remove(e.getSender());
					e.getSender().sendMessage(Messages.prefix + messages[4]);
				}
			}
		}
	}
	
	@Override
	public final void onPlayerMove(PlayerMoveEvent e)
	{
		if(entriesByPlayer.containsKey(e.getPlayer()))
		{
			List<Entity> nearby = e.getPlayer().getNearbyEntities(3.0, 3.0, 3.0);
			
			if(nearby != null)
			{
				if(nearby.size() != 0)
				{
					Entity entity = nearby.get(0);
					
					if(entity != null)
					{
						Offset offset = new Offset(e.getPlayer(), entity);
						
						ArrayList<Offset> offsets = entriesByPlayer.get(e.getPlayer());
						offsets.add(offset);
						
						entriesByPlayer.put(e.getPlayer(), offsets);
						
						if(entriesByPlayer.get(e.getPlayer()).size() >= 800)
						{
							Segment segment = new Segment(segments.size() + 1, offsets);
							segments.add(segment);
							entriesByPlayer.remove(e.getPlayer());
							
							Bukkit.broadcastMessage(messages[1]);
						}
					}
				}
			}
		}
		else
		{
			List<Entity> nearby = e.getPlayer().getNearbyEntities(3.0, 3.0, 3.0);
			
			if(nearby != null)
			{
				if(nearby.size() != 0)
				{
					Entity entity = nearby.get(0);
					
					if(entity != null)
					{
						Offset offset = new Offset(e.getPlayer(), entity);
						
						for(Segment segment : segments)
						{
							Offset closestInSegment = null;
							double distFromClosest = 99.0;
							
							for(Offset other : segment.offsets)
							{
								double distFromOther = offset.toLocation().toVector().distance(other.toLocation().toVector());
								
								if(distFromOther < distFromClosest)
								{
									distFromClosest = distFromOther;
									closestInSegment = other;
								}
							}
							
							if(closestInSegment != null)
							{
								float yawMatchFactor = offset.getYaw() - closestInSegment.getYaw();
								
								while(yawMatchFactor > 180.0F)
								{
									yawMatchFactor = yawMatchFactor - 360.0F;
								}
								while(yawMatchFactor < -180.0F)
								{
									yawMatchFactor = yawMatchFactor + 360.0F;
								}
								
								float pitchMatchFactor = offset.getPitch() - closestInSegment.getPitch();
								
								float flipValue = 90.0F;
								
								while(pitchMatchFactor > flipValue)
								{
									pitchMatchFactor = pitchMatchFactor - 180.0F;
								}
								while(pitchMatchFactor < -flipValue)
								{
									pitchMatchFactor = pitchMatchFactor + 180.0F;
								}
								
								float matchFactor = (float) Math.sqrt(Math.pow(yawMatchFactor, 2.0) + Math.pow(pitchMatchFactor, 2.0));
								
								// Poor matches let the segment cool down, close matches heat it up.
								if(matchFactor > 7.0F)
								{
									if(segment.heat > 0.0F)
									{
										segment.heat -= 0.01F;
									}
									
									if(segment.heat < 0.0F)
									{
										segment.heat = 0.0F;
									}
								}
								else if(matchFactor < 1.75)
								{
									segment.heat += 0.5F;
								}
								
								if(segment.heat > 3.0F)
								{
									if(segment.heat > 3.2)
									{
										segment.heat = 3.2F;
									}
									
									Bukkit.broadcastMessage(messages[2] + segment.index);
								}
							}
						}
					}
				}
			}
		}
	}
	
	final class Segment
	{
		float heat;
		int index;
		ArrayList<Offset> offsets;
		
		Segment(int i, ArrayList<Offset> o)
		{
			heat = 0.0F;
			
			index = i;
			offsets = o;
		}
	}
	
	final class Offset
	{
		private Player player;
		private Entity entity;
		private double dx;
		private double dy;
		private double dz;
		private float yaw;
		private float pitch;
		
		Offset(Player p, Entity e)
		{
			player = p;
			entity = e;
			
			updateOffset();
		}
		
		private void updateOffset()
		{
			dx = player.getLocation().getX() - entity.getLocation().getX();
			dy = player.getLocation().getY() - entity.getLocation().getY();
			dz = player.getLocation().getZ() - entity.getLocation().getZ();
			
			yaw = player.getLocation().getYaw();
			pitch = player.getLocation().getPitch();
		}
		
		private Player getPlayer()
		{
			return player;
		}
		
		private Entity getEntity()
		{
			return entity;
		}
		
		private double getDx()
		{
			return dx;
		}
		
		private double getDy()
		{
			return dy;
		}
		
		private double getDz()
		{
			return dz;
		}
		
		public final float getYaw()
		{
			return yaw;
		}
		
		public final float getPitch()
		{
			return pitch;
		}
		
		// The offset as a location in the player's world, used to compare offsets by distance.
		public final Location toLocation()
		{
			return new Location(player.getWorld(), dx, dy, dz, yaw, pitch);
		}
	}
    
	private static final String[] messages;
	
	// Decodes the message table: length-prefixed chunks, each XORed with a repeating 7-char key.
	static
	{
		String[] decoded = new String[5];
		
		int count = 0;
		
		String[] encodedParts = new String[] { "^\";N\u001fL)|57Y\u0004E)X>xR\u0008O-I),\u0001\u001eI6I#xV\u0004\\(\u000c\u007fh\u0011MG&J4=U\u001e\u0006#a(.D\u0000M.Xg5@\u0019K(I4xS\u0008K/^#=EM[%K*=O\u0019\u0008c", "~\";N\u001fL)B \u0012~\";N\u001fL)B xR\u0019G0\\\"<\u000f" };
		int[] firstLengths = new int[] { 6, 9 };
		
		for(int part = 0; part < encodedParts.length; part++)
		{
			String encodedBuffer = encodedParts[part];
			int strLen = encodedBuffer.length();
			int chunkLength = firstLengths[part];
			int localIndex = -1;
			
			while(true)
			{
				localIndex++;
				
				char[] chars = encodedBuffer.substring(localIndex, localIndex + chunkLength).toCharArray();
				
				int i = 0;
				do
				{
					switch(i % 7)
					{
						case 0:
							chars[i] = (char) (chars[i] ^ 0x2C);
							break;
						case 1:
							chars[i] = (char) (chars[i] ^ 0x47);
							break;
						case 2:
							chars[i] = (char) (chars[i] ^ 0x58);
							break;
						case 3:
							chars[i] = (char) (chars[i] ^ 0x21);
							break;
						case 4:
							chars[i] = (char) (chars[i] ^ 0x6D);
							break;
						case 5:
							chars[i] = (char) (chars[i] ^ 0x28);
							break;
						default:
							chars[i] = (char) (chars[i] ^ 0x40);
					}
					i++;
				}
				while(i < chars.length);
				
				decoded[count++] = new String(chars).intern();
				
				localIndex += chunkLength;
				
				if(localIndex >= strLen)
				{
					break;
				}
				
				chunkLength = encodedBuffer.charAt(localIndex);
			}
		}
        
        messages = decoded;
	}
}

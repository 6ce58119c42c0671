package anticheat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;

public final class TrailTracker extends EventModule {
   private HashMap<Player, ArrayList<TrailTracker.Offset>> playerTrails = new HashMap<>();
   private ArrayList<ArrayList<TrailTracker.Offset>> completedTrails = new ArrayList<>();
   private HashMap<Player, ArrayList<Float>> yawSamples = new HashMap<>();
   private Player target = null;
   private static final String[] strings;

   static {
      String[] decoded = new String[5];
      int count = 0;
      String packed = "H z&\u000bh.t\"\u0017N7x \u0015,7u,w=\n,5\u007f&v;\u001di# e\u001cN7x \u0015,4{3|-Y{.n-9}I<gj*p'\r\u007fi\u001a[3|;\u0018k\":$w.\u0015ig~,\u007f/\u001c~\"t&|sY";
      int packedLength = packed.length();
      char chunkLength = '\t';
      int offset = -1;
      boolean secondPart = false;

      while(true) {
         char[] chars = packed.substring(++offset, offset + chunkLength).toCharArray();
         int index = 0;

         // every character is XORed with a repeating seven-value key
         do {
            int key;
            switch(index % 7) {
            case 0:
               key = 26;
               break;
            case 1:
               key = 69;
               break;
            case 2:
               key = 25;
               break;
            case 3:
               key = 73;
               break;
            case 4:
               key = 121;
               break;
            case 5:
               key = 12;
               break;
            default:
               key = 71;
               break;
            }

            chars[index] = (char)(chars[index] ^ key);
            index++;
         } while(index < chars.length);

         decoded[count++] = new String(chars).intern();
         if((offset += chunkLength) < packedLength) {
            // the next chunk's length is stored right before it
            chunkLength = packed.charAt(offset);
         } else {
            if(secondPart) {
               break;
            }

            packed = "n7x \u0015\u007f";
            packedLength = packed.length();
            chunkLength = '\u0006';
            offset = -1;
            secondPart = true;
         }
      }

      strings = decoded;
   }

   public TrailTracker() {
      super(Config.TRAILS);
   }

   @Override
   public final void onCommand(CommandEvent event) {
      if(event.getArguments().length == 1 && event.getArguments()[0].equalsIgnoreCase(strings[4]) && this.target == null && event.getSender() instanceof Player) {
         this.target = (Player)event.getSender();
         event.getSender().sendMessage(Messages.prefix + strings[0]);
      }

   }

   @Override
   public final void onPlayerMove(PlayerMoveEvent event) {
      Player player = event.getPlayer();
      if(this.yawSamples.containsKey(player) && this.yawSamples.get(player).size() > 20) {
         ArrayList<Float> samples = this.yawSamples.get(player);
         float totalYaw = 0.0F;
         int numSamples = 0;
         Iterator<Float> sampleIterator = samples.iterator();

         while(sampleIterator.hasNext()) {
            Float f = sampleIterator.next();
            ++numSamples;
            totalYaw += f.floatValue();
         }

         totalYaw /= numSamples;
         Bukkit.broadcastMessage(strings[3] + totalYaw);
         samples.clear();
         this.yawSamples.put(player, samples);
      }

      if(this.target == null) {
         // compare the current offset with the closest point of every recorded trail
         List<Entity> nearby = event.getPlayer().getNearbyEntities(3.0D, 3.0D, 3.0D);
         if(nearby != null && nearby.size() != 0) {
            Entity entity = nearby.get(0);
            if(entity != null) {
               TrailTracker.Offset current = new TrailTracker.Offset(player, entity);
               Iterator<ArrayList<TrailTracker.Offset>> trailIterator = this.completedTrails.iterator();

               while(trailIterator.hasNext()) {
                  ArrayList<TrailTracker.Offset> trail = trailIterator.next();
                  TrailTracker.Offset match = null;
                  double difference = 99.0D;
                  Iterator<TrailTracker.Offset> offsetIterator = trail.iterator();

                  while(offsetIterator.hasNext()) {
                     TrailTracker.Offset candidate = offsetIterator.next();
                     double distance = current.getLocation().toVector().distance(candidate.getLocation().toVector());
                     if(distance < difference) {
                        match = candidate;
                        difference = distance;
                     }
                  }

                  if(match != null) {
                     float yawDiff = current.getYaw() - match.getYaw();

                     while(yawDiff > 180.0F) {
                        yawDiff -= 360.0F;
                     }

                     while(yawDiff < -180.0F) {
                        yawDiff += 360.0F;
                     }

                     float pitchDiff = current.getPitch() - match.getPitch();

                     while(pitchDiff > 90.0F) {
                        pitchDiff -= 180.0F;
                     }

                     while(pitchDiff < -90.0F) {
                        pitchDiff += 180.0F;
                     }

                     float angle = (float)Math.sqrt(Math.pow(yawDiff, 2.0D) + Math.pow(pitchDiff, 2.0D));
                     ArrayList<Float> playerYaws;
                     if(this.yawSamples.containsKey(player)) {
                        playerYaws = this.yawSamples.get(player);
                     } else {
                        playerYaws = new ArrayList<>();
                     }

                     playerYaws.add(Float.valueOf(angle));
                     this.yawSamples.put(player, playerYaws);
                  }
               }
            }
         }
      }

      if(this.target == null) {
         return;
      }

      if(!event.getPlayer().equals(this.target)) {
         return;
      }

      // record the target's offset to the nearest entity
      List<Entity> targetNearby = this.target.getNearbyEntities(3.0D, 3.0D, 3.0D);
      if(targetNearby == null) {
         return;
      }

      if(targetNearby.size() == 0) {
         return;
      }

      Entity targetEntity = targetNearby.get(0);
      if(targetEntity != null) {
         TrailTracker.Offset offset = new TrailTracker.Offset(player, targetEntity);
         ArrayList<TrailTracker.Offset> trail;
         if(this.playerTrails.containsKey(player)) {
            trail = this.playerTrails.get(player);
         } else {
            trail = new ArrayList<>();
         }

         trail.add(offset);
         this.playerTrails.put(player, trail);
         Bukkit.broadcastMessage(strings[1] + this.playerTrails.get(player).size());
         if(this.playerTrails.get(player).size() >= 400) {
            this.target = null;
            this.completedTrails.add(trail);
            this.playerTrails.put(player, new ArrayList<>());
            Bukkit.broadcastMessage(strings[2]);
         }
      }

   }

   final class YawHistory {
      private ArrayList<Float> samples;
      private int count;

      private YawHistory() {
      }
   }

   final class Offset {
      private Player player;
      private Entity entity;
      private double dx;
      private double dy;
      private double dz;
      private float yaw;
      private float pitch;

      Offset(Player player, Entity entity) {
         this.player = player;
         this.entity = entity;
         this.dx = this.player.getLocation().getX() - this.entity.getLocation().getX();
         this.dy = this.player.getLocation().getY() - this.entity.getLocation().getY();
         this.dz = this.player.getLocation().getZ() - this.entity.getLocation().getZ();
         this.yaw = this.player.getLocation().getYaw();
         this.pitch = this.player.getLocation().getPitch();
      }

      private void updateOffsets() {
         this.dx = this.player.getLocation().getX() - this.entity.getLocation().getX();
         this.dy = this.player.getLocation().getY() - this.entity.getLocation().getY();
         this.dz = this.player.getLocation().getZ() - this.entity.getLocation().getZ();
         this.yaw = this.player.getLocation().getYaw();
         this.pitch = this.player.getLocation().getPitch();
      }

      private Player getPlayer() {
         return this.player;
      }

      private Entity getEntity() {
         return this.entity;
      }

      private double getDx() {
         return this.dx;
      }

      private double getDy() {
         return this.dy;
      }

      private double getDz() {
         return this.dz;
      }

      public final float getYaw() {
         return this.yaw;
      }

      public final float getPitch() {
         return this.pitch;
      }

      // the offset expressed as a location in the player's world
      public final Location getLocation() {
         return new Location(this.player.getWorld(), this.dx, this.dy, this.dz, this.yaw, this.pitch);
      }
   }
}

package anticheat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public final class CooldownManager {
   private static HashMap<Player, HashMap<Config, Long>> playerCooldowns;
   private static HashMap<Config, Long> globalCooldowns;
   private static ArrayList<CountTracker> sessions;
   private static final String[] texts;

   static {
      // Unpacks the string table: the packed text holds two parts, each made of length-prefixed segments.
      String packed = "$I\u007fbpgas\u001a`\u00ceVJ\u009aicF\u00154T\u007fabH\u000b<G\u007f\u001aK[}yOKIYRvo\u0016L\u0008\u0007TweHW\u000bOt\u0008\\\u0019d\u000b\\'\u001aU\u0012rR[fDS\u0013x\u000c@e\u000cb(NPdr\u0007+J\u009an\u007fF\u0017%Oh$aF\r\u007fGg)vS\ng\u00aa\u0019\u000e\u008d\u000f>Lr+O}N\"Ri?OhMjFt \u0007m\u0080KqlA]se\u001f ~HVe<\u0018a ^L`w\ng\u00aaO\u0004\u000fGtjB]\u0015\u000f`\u00ceQJ\u009a`m\u0080LqlA]se\u001f ~HVe<\u0018a ^L`w\nc(]QovIg\u00aa\u001c\n\u008dls&Te\u001cKYlbXP\u0002KC6jW]\u0015^D.\u0087.z\u00eeH`\u00ceTJ\u009a:k\u0002\u000f=\u0003z\u00ee_kLT\u0019b\u001eFe\u001a\u0015B\u009a\u0002\u001a!\u0019n\u000er\u000b\u0006s\u0008\\\u0019d\u000b\u0002j\u0006_\u0010r\u0010XgD]\u000fpe\u001a&+xo)im\u0080OuCBLd1\na\u007f\rKup\nh7\r\u0018i\u0012 +ydr=S9,6@\u001d?:e3@G\u001d\u000e\u008dT";
      String[] parts = new String[2];
      int count = 0;
      int length = packed.length();
      char segmentLength = '\u013b';
      int pos = -1;
      while (true) {
         pos++;
         parts[count++] = decode(packed.substring(pos, pos + segmentLength), true);
         if ((pos += segmentLength) < length) {
            segmentLength = packed.charAt(pos);
            continue;
         }
         break;
      }

      String[] decoded = new String[39];
      count = 0;
      for (int part = 0; part < 2; part++) {
         String chunk = parts[part];
         int chunkLength = chunk.length();
         char pieceLength = part == 0 ? '\t' : '\f';
         int offset = -1;
         while (true) {
            offset++;
            decoded[count++] = decode(chunk.substring(offset, offset + pieceLength), false);
            if ((offset += pieceLength) < chunkLength) {
               pieceLength = chunk.charAt(offset);
               continue;
            }
            break;
         }
      }

      texts = decoded;
      playerCooldowns = new HashMap<>();
      globalCooldowns = new HashMap<>();
      sessions = new ArrayList<>();
   }

   private static String decode(String segment, boolean outer) {
      char[] chars = segment.toCharArray();
      int index = 0;
      do {
         chars[index] = (char) (chars[index] ^ (outer ? outerKey(index) : innerKey(index)));
         index++;
      } while (index < chars.length);
      return new String(chars).intern();
   }

   private static int outerKey(int index) {
      switch (index % 7) {
         case 0:
            return 12;
         case 1:
            return 111;
         case 2:
            return 98;
         case 3:
            return 44;
         case 4:
            return 101;
         case 5:
            return 72;
         default:
            return 120;
      }
   }

   private static int innerKey(int index) {
      switch (index % 7) {
         case 0:
            return 69;
         case 1:
            return 85;
         case 2:
            return 52;
         case 3:
            return 110;
         case 4:
            return 115;
         case 5:
            return 64;
         default:
            return 107;
      }
   }

   public static synchronized CountTracker addSession(CountTracker session) {
      sessions.add(session);
      return session;
   }

   // A player who left keeps no tracker and no cooldowns
   public static synchronized void removeSession(Player player) {
      sessions.removeIf(session -> session.getPlayer() == player);
      playerCooldowns.remove(player);
   }

   public static boolean hasSession(Player player) {
      Iterator<CountTracker> iterator = sessions.iterator();

      CountTracker session;
      do {
         if (!iterator.hasNext()) {
            return false;
         }

         session = iterator.next();
      } while (session.getPlayer() != player);

      return true;
   }

   public static CountTracker getSession(Player player) {
      Iterator<CountTracker> iterator = sessions.iterator();

      CountTracker session;
      do {
         if (!iterator.hasNext()) {
            return addSession(new CountTracker(player));
         }

         session = iterator.next();
      } while (session.getPlayer() != player);

      return session;
   }

   private static String formatMessage(Message message) {
      try {
         Player target = (Player) Bukkit.getOfflinePlayer(message.getPlayerName());
         CountTracker session = getSession(target);
         session.addCount(message.getCheckName(), message.getAmount());
         FileConfiguration lang = PluginMain.getLangConfig();
         String fmt = lang.getString(texts[3]);
         fmt = fmt.replaceAll(texts[15], message.getPlayerName());
         fmt = fmt.replaceAll(texts[6], message.getCheckName());
         fmt = fmt.replaceAll(texts[28], "" + session.getCount(message.getConfig()));
         fmt = fmt.replaceAll(texts[20], "" + PlayerHitbox.getPing(target));
         return fmt.replaceAll(texts[30], message.getDetails()).replaceAll("", "");
      } catch (Exception e) {
         return "";
      }
   }

   public static void broadcast(String msg) {
      String fmt = Messages.prefix + texts[35] + msg;
      FileConfiguration config = PluginMain.getPlugin().getConfig();
      Iterator<? extends Player> iterator = Bukkit.getOnlinePlayers().iterator();

      while (true) {
         if (iterator.hasNext()) {
            Player player = iterator.next();
            if (!player.isOp() && !player.hasPermission(texts[8]))
               continue;

            if (config.getBoolean(texts[19])) {
               player.sendMessage(fmt);
            }
            continue;
         }

         return;
      }
   }

   public static void notifyPlayers(String check, Player target, String detail, int level) {
      String fmt = Messages.prefix + texts[38] + target.getName() + texts[37] + check + texts[36] + level + texts[33] + PlayerHitbox.getPing(target) + texts[0] + detail
            + "";
      FileConfiguration config = PluginMain.getPlugin().getConfig();
      if (config.getBoolean(texts[5])) {
         Bukkit.getServer().getConsoleSender().sendMessage(fmt);
      }

      Iterator<? extends Player> iterator = Bukkit.getOnlinePlayers().iterator();

      while (true) {
         if (iterator.hasNext()) {
            Player player = iterator.next();
            if (!player.isOp()) {
               if (player.hasPermission(texts[23])) {
                  if (config.getBoolean(texts[13])) {
                     player.sendMessage(fmt);
                  }
                  continue;
               }
               continue;
            }

            if (config.getBoolean(texts[13])) {
               player.sendMessage(fmt);
            }
            continue;
         }

         return;
      }
   }

   public static synchronized void applyCooldown(Message message, boolean cancel) {
      String fmt = formatMessage(message);
      if (cancel) {
         FileConfiguration config = PluginMain.getPlugin().getConfig();
         FileConfiguration lang = PluginMain.getLangConfig();
         long cooldown = lang.getLong(texts[32]);
         if (fmt.equalsIgnoreCase("")) {
            return;
         }

         if (lang.getBoolean(texts[11])) {
            PluginLogger.writeLogLine(
                  fmt.replaceAll(texts[2], "")
                        .replaceAll(texts[21], "")
                        .replaceAll(texts[12], "")
                        .replaceAll(texts[24], "")
                        .replaceAll(texts[9], "")
                        .replaceAll(texts[18], "")
                        .replaceAll(texts[34], "")
                        .replaceAll(texts[7], "")
                        .replaceAll(texts[10], "")
                        .replaceAll(texts[17], "")
                        .replaceAll(texts[16], "")
                        .replaceAll(texts[14], "")
                        .replaceAll(texts[27], "")
                        .replaceAll(texts[26], "")
                        .replaceAll(texts[29], "")
                        .replaceAll(texts[1], "")
                        .replaceAll(texts[22], "")
                        .replaceAll(texts[25], "")
                        .replaceAll(texts[31], "")
            );
         }

         Iterator<? extends Player> iterator = Bukkit.getOnlinePlayers().iterator();

         while(iterator.hasNext()) {
            Player player = iterator.next();
            if (!playerCooldowns.containsKey(player)) {
               playerCooldowns.put(player, new HashMap<>());
            }
               if (playerCooldowns.get(player).containsKey(message.getConfig()) && playerCooldowns.get(player).get(message.getConfig()) > System.currentTimeMillis()) {
                  continue;
               }

               playerCooldowns.get(player).put(message.getConfig(), System.currentTimeMillis() + cooldown);

            if (!player.isOp() && !player.hasPermission(texts[8])) {
               continue;
            }

            if (config.getBoolean(texts[19])) {
               player.sendMessage(fmt);
            }
         }

         if (globalCooldowns.containsKey(message.getConfig()) && globalCooldowns.get(message.getConfig()) > System.currentTimeMillis()) {
            return;
         }

         globalCooldowns.put(message.getConfig(), System.currentTimeMillis() + cooldown);
         if (config.getBoolean(texts[4])) {
            Bukkit.getServer().getConsoleSender().sendMessage(fmt);
         }
      }
   }
}

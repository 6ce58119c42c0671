package anticheat;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlayerValueCache {
   private Player player;
   private ConcurrentHashMap<String, Double> values;
   private int taskId;

   public PlayerValueCache(Player player) {
      this.values = new ConcurrentHashMap<>();
      this.player = player;
   }

   public final Player getPlayer() {
      return this.player;
   }

   public final void addValue(String name, double amount) {
      Bukkit.getScheduler().cancelTask(this.taskId);
      if(EventModule.flowFlag == 0) {
         if(Flags.flowFlag != 0 || !this.values.containsKey(name)) {
            this.values.put(name, Double.valueOf(amount));
         } else {
            this.values.put(name, Double.valueOf(this.values.get(name).doubleValue() + amount));
         }
      }

      this.taskId = Bukkit.getScheduler().scheduleAsyncRepeatingTask(PluginMain.getPlugin(), new Runnable() {
         public final void run() {
            PlayerValueCache.this.values.clear();
            Bukkit.getScheduler().cancelTask(PlayerValueCache.this.taskId);
         }
      }, 20L, 1L);
   }

   public final void putValue(String name, double amount) {
      Bukkit.getScheduler().cancelTask(this.taskId);
      this.values.put(name, Double.valueOf(amount));
      this.taskId = Bukkit.getScheduler().scheduleAsyncRepeatingTask(PluginMain.getPlugin(), new Runnable() {
         public final void run() {
            PlayerValueCache.this.values.clear();
            Bukkit.getScheduler().cancelTask(PlayerValueCache.this.taskId);
         }
      }, 140L, 1L);
   }

   public final double getValue(String name) {
      return !this.values.containsKey(name)?0.0D:this.values.get(name).doubleValue();
   }

   public PlayerValueCache() {
   }

   private static final String[] strings;

   // Decodes the packed, length-prefixed string table.
   static {
      String[] decoded = new String[13];
      int count = 0;
      String packed = "\nv\r\u0013BKC\u0012v\u0017\u000c\u0002}\u000e\u0004o\u0004p\u0018p\u0008\u0012f\u0015\u0017v\u0017Y\u007fCN\u001cp\u0011\u0016t^\u000e\nv\u0011\u0001wX\u000e\u0010\u0009\u007f\u0002\u000ewXc\u0016}\r\u0012q^I\u0016}\u0009\u001ev\u0017?sDD\u0015v\u000c\u0002}\u000e\u0004o\u0004p\u0018p\u0008\u0012f\u0010\u0009\u007f\u0002\u000ewXc\u0016}\r\u0012q^I\u0016}\u0017\u0016a\u0004Yp_K\u0012z\u0017YqXA\u001fg\u0001\u0002yAI\r=\u0005\u0002}\u000e\u0004o\u0004\u0002p\u0001\n\u0017\u0016a\u0004Yp_K\u0012z\u0017YqXA\u001fg\u0001\u0002yAI\r=";
      int packedLength = "\nv\r\u0013BKC\u0012v\u0017\u000c\u0002}\u000e\u0004o\u0004p\u0018p\u0008\u0012f\u0015\u0017v\u0017Y\u007fCN\u001cp\u0011\u0016t^\u000e\nv\u0011\u0001wX\u000e\u0010\u0009\u007f\u0002\u000ewXc\u0016}\r\u0012q^I\u0016}\u0009\u001ev\u0017?sDD\u0015v\u000c\u0002}\u000e\u0004o\u0004p\u0018p\u0008\u0012f\u0010\u0009\u007f\u0002\u000ewXc\u0016}\r\u0012q^I\u0016}\u0017\u0016a\u0004Yp_K\u0012z\u0017YqXA\u001fg\u0001\u0002yAI\r=\u0005\u0002}\u000e\u0004o\u0004\u0002p\u0001\n\u0017\u0016a\u0004Yp_K\u0012z\u0017YqXA\u001fg\u0001\u0002yAI\r=".length();
      char chunkLength = '\n';
      int position = -1;
      boolean secondPart = false;

      while(true) {
         ++position;
         String chunk = packed.substring(position, position + chunkLength);
         char[] chars = chunk.toCharArray();
         int index = 0;

         do {
            int key;
            switch(index % 7) {
            case 0:
               key = 121;
               break;
            case 1:
               key = 19;
               break;
            case 2:
               key = 99;
               break;
            case 3:
               key = 119;
               break;
            case 4:
               key = 18;
               break;
            case 5:
               key = 42;
               break;
            default:
               key = 32;
               break;
            }

            chars[index] = (char)(chars[index] ^ key);
            ++index;
         } while(index < chars.length);

         decoded[count++] = (new String(chars)).intern();
         position += chunkLength;
         if(position < packedLength) {
            chunkLength = packed.charAt(position);
            continue;
         }

         if(secondPart) {
            break;
         }

         packed = "\nv\r\u0013BKC\u0012v\u0017\u0005\u0002|\u0001\u0014o";
         packedLength = "\nv\r\u0013BKC\u0012v\u0017\u0005\u0002|\u0001\u0014o".length();
         chunkLength = '\n';
         position = -1;
         secondPart = true;
      }

      strings = decoded;
   }

   public static Class<?> getVersionedClass(String className) {
      try {
         String version = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
         return Class.forName(className.replace(strings[12], strings[7] + version).replace(strings[8], strings[2] + version).replace(strings[9], strings[10] + version));
      } catch (Throwable e) {
         e.printStackTrace();
         return null;
      }
   }

   public static Object getHandle(Player player) throws Exception {
      return player.getClass().getMethod(strings[4]).invoke(player);
   }

   public static Object getSuperFieldValue(Object target, String fieldName) throws Exception {
      Field field = target.getClass().getSuperclass().getDeclaredField(fieldName);
      field.setAccessible(true);
      return field.get(target);
   }

   private static Object getPublicFieldValue(Object target, String fieldName) throws Exception {
      Field field = target.getClass().getField(fieldName);
      field.setAccessible(true);
      return field.get(target);
   }

   public static Object getDeclaredFieldValue(Object target, String fieldName) throws Exception {
      Field field = target.getClass().getDeclaredField(fieldName);
      field.setAccessible(true);
      return field.get(target);
   }

   public static <T> T readField(Field field, Object target) {
      try {
         return (T)field.get(target);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   public static Field getAccessibleField(Class<?> clazz, String fieldName) throws Exception {
      Field field = clazz.getDeclaredField(fieldName);
      field.setAccessible(true);
      return field;
   }

   public static void clearField(Object o, String field, Object value) {
      try {
         Field clear = o.getClass().getDeclaredField(field);
         clear.setAccessible(true);
         clear.set(o, null);
      } catch (Throwable e) {
         e.printStackTrace();
      }
   }

   private static void sendToAllPlayers(Object packet) throws Exception {
      Iterator<? extends Player> iterator = Bukkit.getOnlinePlayers().iterator();

      Object handle;
      Object connection;
      do {
         if(!iterator.hasNext()) {
            return;
         }

         Player player = iterator.next();
         handle = getHandle(player);
         Class handleClass = handle.getClass();
         connection = handleClass.getField(strings[6]).get(handle);
         connection.getClass().getMethod(strings[11], getVersionedClass(strings[1])).invoke(connection, new Object[]{packet});
      } while(EventModule.flowFlag == 0);

   }

   private static void sendToNamedPlayers(List<String> names, Object packet) {
      try {
         Iterator<String> iterator = names.iterator();

         while(iterator.hasNext()) {
            String name = iterator.next();
            Object handle = getHandle(Bukkit.getPlayer(name));
            Class handleClass = handle.getClass();
            Object connection = handleClass.getField(strings[3]).get(handle);
            connection.getClass().getMethod(strings[0], getVersionedClass(strings[5])).invoke(connection, new Object[]{packet});
            if(Flags.flowFlag != 0) {
               break;
            }
         }

      } catch (Throwable e) {
         e.printStackTrace();
      }
   }

   private static void sendToPlayer(Player player, Object packet) throws Exception {
      Object handle = getHandle(player);
      Class handleClass = handle.getClass();
      Object connection = handleClass.getField(strings[6]).get(handle);
      connection.getClass().getMethod(strings[11], getVersionedClass(strings[1])).invoke(connection, new Object[]{packet});
   }
}

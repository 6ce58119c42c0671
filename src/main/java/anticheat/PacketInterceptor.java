package anticheat;

import java.lang.reflect.Field;

public final class PacketInterceptor extends EventModule {
   private static final String[] strings;

   static {
      // Decodes the packed, XOR-encoded field names
      String[] decoded = new String[2];
      int count = 0;
      String packed = "I&e\u0003I&e";
      int packedLength = "I&e\u0003I&e".length();
      char segmentLength = '\u0003';
      int offset = -1;
      while (true) {
         offset++;
         char[] chars = packed.substring(offset, offset + segmentLength).toCharArray();
         int index = 0;
         do {
            int key;
            switch (index % 7) {
               case 0:
                  key = 33;
                  break;
               case 1:
                  key = 86;
                  break;
               case 2:
                  key = 19;
                  break;
               case 3:
                  key = 70;
                  break;
               case 4:
                  key = 64;
                  break;
               case 5:
                  key = 80;
                  break;
               default:
                  key = 103;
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

   public PacketInterceptor() {
      super(Config.packetSettings);
   }

   @Override
   public final void onPayloadEvent(CancellablePayloadEvent event) {
      if (event.getData() instanceof VersionInfo) {
         VersionInfo info = (VersionInfo)event.getData();
         if (info.getEntityId() == event.getPlayer().getEntityId()) {
            return;
         }

         Object payload = event.getPayload();
         try {
            Object holder = PlayerValueCache.getDeclaredFieldValue(payload, DataKeys.playerField.getName());
            Object value = PlayerValueCache.getDeclaredFieldValue(holder, strings[0]);
            if (value == null) {
               return;
            }

            event.setCancelled(true);

            try {
               Field field = holder.getClass().getDeclaredField(strings[1]);
               field.setAccessible(true);
               field.set(holder, (Object)null);
            } catch (Throwable e) {
               e.printStackTrace();
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }
}

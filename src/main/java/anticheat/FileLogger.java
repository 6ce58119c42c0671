package anticheat;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class FileLogger {
   private static final String[] strings;

   public static void ensureLogFiles() {
      try {
         File dataFolder = PluginMain.getPlugin().getDataFolder();
         if(!dataFolder.exists() && EventModule.flowFlag == 0) {
            dataFolder.mkdir();
         }

         File logsFolder = new File(PluginMain.getPlugin().getDataFolder() + strings[5]);
         if(!logsFolder.exists() && EventModule.flowFlag == 0) {
            logsFolder.mkdir();
         }

         Date now = new Date();
         SimpleDateFormat sdf = new SimpleDateFormat(strings[3]);
         String formattedDate = sdf.format(now);
         File logFile = new File(PluginMain.getPlugin().getDataFolder() + strings[8], formattedDate + strings[7]);
         if(!logFile.exists() && EventModule.flowFlag == 0) {
            logFile.createNewFile();
         }
      } catch (IOException e) {
         e.printStackTrace();
      }

   }

   public static void writeLog(String line) {
      Date now = new Date();
      SimpleDateFormat sdf = new SimpleDateFormat(strings[9]);
      line = "" + sdf.format(now) + strings[0] + line;
      try {
         File folder = PluginMain.getPlugin().getDataFolder();
         boolean exists = folder.exists();
         if(EventModule.flowFlag == 0 && Flags.flowFlag == 0) {
            if(!exists) {
               folder.mkdir();
            }

            folder = new File(PluginMain.getPlugin().getDataFolder() + strings[4]);
            exists = folder.exists();
         }

         if(Flags.flowFlag == 0 && !exists) {
            folder.mkdir();
         }

         sdf = new SimpleDateFormat(strings[2]);
         String formattedDate = sdf.format(now);
         File logFile = new File(PluginMain.getPlugin().getDataFolder() + strings[6], formattedDate + strings[1]);
         if(!logFile.exists() && Flags.flowFlag == 0) {
            logFile.createNewFile();
         }

         FileWriter fileWriter = new FileWriter(logFile, true);
         PrintWriter printWriter = new PrintWriter(fileWriter);
         printWriter.println(line);
         printWriter.flush();
         printWriter.close();
      } catch (IOException e) {
         e.printStackTrace();
      }

   }

   // Decodes the packed, length-prefixed string table.
   static {
      String[] decoded = new String[10];
      int count = 0;
      String packed = "M\u0012\u0004Y^Zj\n\u000eKLt\u001cWDZVQ\n\u000eKLt\u001cWDZVQ";
      int packedLength = "M\u0012\u0004Y^Zj\n\u000eKLt\u001cWDZVQ\n\u000eKLt\u001cWDZVQ".length();
      char chunkLength = '\u0002';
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
               key = 119;
               break;
            case 1:
               key = 50;
               break;
            case 2:
               key = 53;
               break;
            case 3:
               key = 13;
               break;
            case 4:
               key = 49;
               break;
            case 5:
               key = 26;
               break;
            default:
               key = 9;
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

         packed = "X^ZjB5\u0005X^ZjB\u0005X^ZjB\u0004Y^Zj\u0005X^ZjB\u0008?z\u000f`\\ z\u0004";
         packedLength = "X^ZjB5\u0005X^ZjB\u0005X^ZjB\u0004Y^Zj\u0005X^ZjB\u0008?z\u000f`\\ z\u0004".length();
         chunkLength = '\u0006';
         position = -1;
         secondPart = true;
      }

      strings = decoded;
   }
}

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
         File date = PluginMain.getPlugin().getDataFolder();
         if(!date.exists() && EventModule.flowFlag == 0) {
            date.mkdir();
         }

         File cal = new File(PluginMain.getPlugin().getDataFolder() + strings[5]);
         if(!cal.exists() && EventModule.flowFlag == 0) {
            cal.mkdir();
         }

         Date date1 = new Date();
         SimpleDateFormat sdf = new SimpleDateFormat(strings[3]);
         String formattedDate = sdf.format(date1);
         File ifile = new File(PluginMain.getPlugin().getDataFolder() + strings[8], formattedDate + strings[7]);
         if(!ifile.exists() && EventModule.flowFlag == 0) {
            ifile.createNewFile();
         }
      } catch (IOException e) {
         e.printStackTrace();
      }

   }

   public static void writeLog(String line) {
      Date date1 = new Date();
      SimpleDateFormat sdf = new SimpleDateFormat(strings[9]);
      line = "" + sdf.format(date1) + strings[0] + line;
      try {
         File cal = PluginMain.getPlugin().getDataFolder();
         boolean exists = cal.exists();
         if(EventModule.flowFlag == 0 && Flags.flowFlag == 0) {
            if(!exists) {
               cal.mkdir();
            }

            cal = new File(PluginMain.getPlugin().getDataFolder() + strings[4]);
            exists = cal.exists();
         }

         if(Flags.flowFlag == 0 && !exists) {
            cal.mkdir();
         }

         sdf = new SimpleDateFormat(strings[2]);
         String formattedDate = sdf.format(date1);
         File ifile = new File(PluginMain.getPlugin().getDataFolder() + strings[6], formattedDate + strings[1]);
         if(!ifile.exists() && Flags.flowFlag == 0) {
            ifile.createNewFile();
         }

         FileWriter fileWriter = new FileWriter(ifile, true);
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

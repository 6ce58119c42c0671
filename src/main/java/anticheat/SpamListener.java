package anticheat;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public final class SpamListener extends EventModule {

  private static final String[] configKeys;

  // Decodes the configuration keys: each chunk is XOR-ed with a repeating 7-value key,
  // the length of the next chunk is stored in the char following the current one.
  static {
    String[] arrayOfString = new String[2];
    int i = 0;
    String value = "&l\u0017n}~\u001dhp\nbq=\u001d o\u001bz1}\u0010)o\u0013p\u0016&k\u001bw1c\u0009$nWgy|\u0018<.\u0017jp|\u00106";
    int j = "&l\u0017n}~\u001dhp\nbq=\u001d o\u001bz1}\u0010)o\u0013p\u0016&k\u001bw1c\u0009$nWgy|\u0018<.\u0017jp|\u00106".length();
    int k = 25;
    int l = -1;
    while (true) {
      l++;
      char[] data = value.substring(l, l + k).toCharArray();
      int m = 0;
      do {
        int c1;
        switch (m % 7)
        {
        case 0:
          c1 = 69; break;
        case 1:
          c1 = 3; break;
        case 2:
          c1 = 122; break;
        case 3:
          c1 = 3; break;
        case 4:
          c1 = 28; break;
        case 5:
          c1 = 16; break;
        default:
          c1 = 121;
        }
        data[m] = (char) (data[m] ^ c1);
        m++;
      } while (m < data.length);
      arrayOfString[i++] = new String(data).intern();
      if ((l += k) < j) {
        k = value.charAt(l);
        continue;
      }
      break;
    }
    configKeys = arrayOfString;
  }

  private Map<Player, Long> chatTimes = Collections.synchronizedMap(new WeakHashMap<>());
  private WeakHashMap<Player, Long> commandTimes = new WeakHashMap();

  public SpamListener()
  {
    super(Config.chat);
  }

  @Override
  public final void onAsyncChat(AsyncPlayerChatEvent event) {
    if (!Config.chat.isEnabled()) return;

    Player player = event.getPlayer();
    if (player.hasPermission(Config.chat.getPermission())) return;

    if (!this.chatTimes.containsKey(player)) {
      this.chatTimes.put(player, Long.valueOf(System.currentTimeMillis()));
      return;
    }

    long l = System.currentTimeMillis();
    long time = ((Long)this.chatTimes.get(player)).longValue();
    long delay = PluginMain.getSettings().getLong(configKeys[1]);
    if (time + delay > l) {
      ActionResult chatResponse = CheckData.evaluate(player, Config.chat);
      if (chatResponse.shouldCancel()) event.setCancelled(true);

      Message msgChat = new Message(Config.chat, player.getName(), -1, null, 1);
      if (chatResponse.shouldNotify() == true) CooldownManager.applyCooldown(msgChat, true); else CooldownManager.applyCooldown(msgChat, false);
      return;
    }

    this.chatTimes.put(player, Long.valueOf(System.currentTimeMillis()));
  }

  @Override
  public final void onCommandPreprocess(PlayerCommandPreprocessEvent event) {
    if (!Config.chat.isEnabled()) return;

    Player player = event.getPlayer();
    if (player.hasPermission(Config.chat.getPermission())) return;

    if (!this.commandTimes.containsKey(player)) {
      this.commandTimes.put(player, Long.valueOf(System.currentTimeMillis()));
      return;
    }

    long l = System.currentTimeMillis();
    long time = ((Long)this.commandTimes.get(player)).longValue();
    long delay = PluginMain.getSettings().getLong(configKeys[0]);
    if (time + delay > l) {
      ActionResult chatResponse = CheckData.evaluate(player, Config.chat);
      if (chatResponse.shouldCancel()) event.setCancelled(true);

      Message msgCommand = new Message(Config.chat, player.getName(), -1, null, 1);
      if (chatResponse.shouldNotify() == true) CooldownManager.applyCooldown(msgCommand, true); else CooldownManager.applyCooldown(msgCommand, false);
      return;
    }

    this.commandTimes.put(player, Long.valueOf(System.currentTimeMillis()));
  }
}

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
    String[] decoded = new String[2];
    int count = 0;
    String packed = "&l\u0017n}~\u001dhp\nbq=\u001d o\u001bz1}\u0010)o\u0013p\u0016&k\u001bw1c\u0009$nWgy|\u0018<.\u0017jp|\u00106";
    int packedLength = "&l\u0017n}~\u001dhp\nbq=\u001d o\u001bz1}\u0010)o\u0013p\u0016&k\u001bw1c\u0009$nWgy|\u0018<.\u0017jp|\u00106".length();
    int chunkLength = 25;
    int position = -1;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int key;
        switch (index % 7)
        {
        case 0:
          key = 69; break;
        case 1:
          key = 3; break;
        case 2:
          key = 122; break;
        case 3:
          key = 3; break;
        case 4:
          key = 28; break;
        case 5:
          key = 16; break;
        default:
          key = 121;
        }
        chars[index] = (char) (chars[index] ^ key);
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      break;
    }
    configKeys = decoded;
  }

  private Map<Player, Long> chatTimes = Collections.synchronizedMap(new WeakHashMap<>());
  private WeakHashMap<Player, Long> commandTimes = new WeakHashMap<>();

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

    long now = System.currentTimeMillis();
    long time = this.chatTimes.get(player);
    long delay = PluginMain.getSettings().getLong(configKeys[1]);
    if (time + delay > now) {
      ActionResult chatResponse = CheckData.evaluate(player, Config.chat);
      if (chatResponse.shouldCancel()) event.setCancelled(true);

      Message msgChat = new Message(Config.chat, player.getName(), -1, null, 1);
      CooldownManager.applyCooldown(msgChat, chatResponse.shouldNotify());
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

    long now = System.currentTimeMillis();
    long time = this.commandTimes.get(player);
    long delay = PluginMain.getSettings().getLong(configKeys[0]);
    if (time + delay > now) {
      ActionResult chatResponse = CheckData.evaluate(player, Config.chat);
      if (chatResponse.shouldCancel()) event.setCancelled(true);

      Message msgCommand = new Message(Config.chat, player.getName(), -1, null, 1);
      CooldownManager.applyCooldown(msgCommand, chatResponse.shouldNotify());
      return;
    }

    this.commandTimes.put(player, Long.valueOf(System.currentTimeMillis()));
  }
}

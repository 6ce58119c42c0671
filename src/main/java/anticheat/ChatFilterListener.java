package anticheat;

import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public final class ChatFilterListener extends EventModule {
	private static final String[] configKeys;

	static {
		// Entries are XOR-encoded; the first is 12 chars long, every later one is preceded by a char holding its length
		String encoded = "/PD'Nkk^]2'\u0017\u0011\u0012K\u0003\u0014\u0017Un^F\u000b\u001f\u0012Uy\u0000B\u001c";
		String[] decoded = new String[2];
		int count = 0;
		int chunkLength = 12;
		int offset = 0;
		while (true) {
			char[] chars = encoded.substring(offset, offset + chunkLength).toCharArray();
			for (int index = 0; index < chars.length; index++) {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 115;
						break;
					case 1:
						mask = 39;
						break;
					case 2:
						mask = 111;
						break;
					case 3:
						mask = 123;
						break;
					case 4:
						mask = 96;
						break;
					case 5:
						mask = 48;
						break;
					default:
						mask = 10;
						break;
				}
				chars[index] = (char) (chars[index] ^ mask);
			}
			decoded[count++] = new String(chars).intern();
			offset += chunkLength;
			if (offset < encoded.length()) {
				chunkLength = encoded.charAt(offset);
				offset++;
				continue;
			}
			break;
		}
		configKeys = decoded;
	}

	public ChatFilterListener() {
		super(Config.chat);
	}

	private static boolean isBlocked(String input) {
		String message = input;
		FileConfiguration config = PluginMain.getPlugin().getConfig();
		List<String> wordList = config.getStringList(configKeys[1]);

		wordList.add("");
		wordList.add("");
		wordList.add("");
		wordList.add("");
		wordList.add("");
		wordList.add("");
		wordList.add("");
		wordList.add("");
		wordList.add("");
		wordList.add("");
		wordList.add("");
		wordList.add("");

		for (String pattern : wordList) {
			message = message.replaceAll(pattern, "");
		}
		// replaceAll returns the same instance when nothing matched
		String stripped = message.replaceAll(configKeys[0], "");
		return message != stripped;
	}

	@Override
	public final void onAsyncChat(AsyncPlayerChatEvent event) {
		if (!Config.chat.isEnabled()) {
			return;
		}
		Player player = event.getPlayer();
		if (player.hasPermission(Config.chat.getPermission())) {
			return;
		}
		String message = event.getMessage();

		if (isBlocked(message)) {
			// Execute the configurable actions
			ActionResult result = CheckData.evaluate(player, Config.chat);

			if (result.shouldCancel()) {
				event.setCancelled(true);
			}

			Message description = new Message(Config.chat, player.getName(), -1, null, 1);

			CooldownManager.applyCooldown(description, result.shouldNotify());
		}
	}

	@Override
	public final void onCommandPreprocess(PlayerCommandPreprocessEvent event) {
		if (!Config.chat.isEnabled()) {
			return;
		}
		Player player = event.getPlayer();
		if (player.hasPermission(Config.chat.getPermission())) {
			return;
		}
		String message = event.getMessage();

		if (isBlocked(message)) {
			// Execute the configurable actions
			ActionResult result = CheckData.evaluate(player, Config.chat);

			if (result.shouldCancel()) {
				event.setCancelled(true);
			}

			Message description = new Message(Config.chat, player.getName(), -1, null, 1);

			CooldownManager.applyCooldown(description, result.shouldNotify());
		}
	}

	@Override
	public final void onSignChange(SignChangeEvent event) {
		if (!Config.chat.isEnabled()) {
			return;
		}
		Player player = event.getPlayer();
		if (player.hasPermission(Config.chat.getPermission())) {
			return;
		}

		String all = "";
		for (String line : event.getLines()) {
			all += line;
		}

		if (isBlocked(all)) {
			// Execute the configurable actions
			ActionResult result = CheckData.evaluate(player, Config.chat);

			if (result.shouldCancel()) {
				event.setCancelled(true);
			}

			Message description = new Message(Config.chat, player.getName(), -1, null, 1);

			CooldownManager.applyCooldown(description, result.shouldNotify());
		}
	}

}

package anticheat;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public final class PluginMain extends JavaPlugin {

    public static boolean active = false;
    public static String version;
    private static Plugin plugin;
    private static PlayerManager playerManager;
    private Logger logger;
    public static ModuleLoader listenerRegistry;
    private PlayerEventListener eventListener = new PlayerEventListener();
    public static FileConfiguration config;
    public static SessionManager sessionManager;
    public static ArrayList<Plugin> plugins;
    private CommandRouter commandHandler = new CommandRouter();
    private PlayerTracker tracker;
    private TaskScheduler scheduler;
    private MovementListener mainListener;
    private static final String[] strings;

    static {
        long key = 121273629637306L;
        // Decodes the packed string table: chunks whose lengths follow each chunk, XOR-masked per position
        final String[] parts = new String[2];
        int partCount = 0;
        final String packed = "\"/VOWSM\u0007.\u0017J^[MlD|i_P\u00068\u0017\u018492X_W\u0017\u000cN&ENA_M\r/YM[PC\u0017-[\u000bT^\u0001\u000bn\u001bG_o\u0017!7&rUs\u0002!?h$Th\u0017.5tw\u001c!\u001c!7teDh\u001f/pop\u0017b\u0014\u0018\"pXBb\u000en\u0007~h]L\rs\u001d|j9`\u0015\u0002-zW\u0009z\u0017\u0000kzC\u0007l\u000f\u0018k|V\u0007g\u001b\u0018.?\u0010Uf\n\u0000*pYIdZ\u0005?:+\\n\u0016;NqEzI\u000c39R\u0000bD\u001dz8YDs^X98[F\u007fKX86VKc\\]/.CBq_\u0008\u000f4\u001dI_w\u0014,pek^g\u0018/~\u007fi\\!\u0005'pek^g\u0018/~ihT/\u0008%<1g_o\u0017!7(k\\e_1=j\u000b;K3&1<5\u001e1P@,XL\u0019u\u001f\u001e8z_I\u0007=%\u0008|KG\u001e1&\u00024[M\\t*%[NF^\u0003\u0009`CCW\u0017\u0002\u0002$RY\u0012T\u0002\u0000&^L\u0012U\u000c\r+B[\u0014z\u0003\u00152>}j.\u001e\u0008dVOxJ\u0011=yLMz+\u0013%\u0010\u007fF\u0000S1$\u0000sE\u000eI3&FnM\u0000S1$\u0000sE\u000e_2.HcOL\u000e(/\u0014iKO^L=!ANV\u0017\u000cN&ENA_M\r/YM[PC\u0017-[";
        final int packedLength = packed.length();
        int chunkLength = '\u0017';
        int index = -1;
        while (true) {
            final char[] chars = packed.substring(++index, index + chunkLength).toCharArray();
            int pos = 0;
            do {
                final int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 100;
                        break;
                    case 1:
                        mask = 110;
                        break;
                    case 2:
                        mask = 63;
                        break;
                    case 3:
                        mask = 14;
                        break;
                    case 4:
                        mask = 30;
                        break;
                    case 5:
                        mask = 9;
                        break;
                    default:
                        mask = 84;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ mask);
            } while (++pos < chars.length);
            parts[partCount++] = new String(chars).intern();
            if ((index += chunkLength) < packedLength) {
                chunkLength = packed.charAt(index);
                continue;
            }
            break;
        }
        final String[] table = new String[23];
        int tableCount = 0;
        String source = parts[1];
        int sourceLength = source.length();
        int chunk = '\u001e';
        int offset = -1;
        boolean secondSource = false;
        while (true) {
            final char[] chars = source.substring(++offset, offset + chunk).toCharArray();
            int pos = 0;
            do {
                final int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 10;
                        break;
                    case 1:
                        mask = 46;
                        break;
                    case 2:
                        mask = 8;
                        break;
                    case 3:
                        mask = 37;
                        break;
                    case 4:
                        mask = 44;
                        break;
                    case 5:
                        mask = 62;
                        break;
                    default:
                        mask = 57;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ mask);
            } while (++pos < chars.length);
            table[tableCount++] = new String(chars).intern();
            if ((offset += chunk) < sourceLength) {
                chunk = source.charAt(offset);
                continue;
            }
            if (secondSource) {
                break;
            }
            source = parts[0];
            sourceLength = source.length();
            chunk = '\u000e';
            offset = -1;
            secondSource = true;
        }
        strings = table;
        version = strings[11];
        listenerRegistry = new ModuleLoader();
        sessionManager = new SessionManager();
        plugins = new ArrayList<Plugin>();
    }

    public final void onEnable() {
        this.logger = Logger.getLogger(strings[7]);
        BlockUtil.init();
        PluginMain.playerManager = new PlayerManager();
        PluginMain.plugin = this;
        this.saveDefaultConfig();
        PluginMain.config = this.getConfig();
        try {
            if (PluginMain.config.getString(strings[19]) == null ||
                    !PluginMain.config.getString(strings[13]).equalsIgnoreCase(PluginMain.version)) {
                this.logger.info(strings[4]);
                final File configFile = new File(this.getDataFolder(), strings[17]);
                if (configFile.exists()) {
                    final File previousFile = new File(this.getDataFolder(), strings[9]);
                    if (previousFile.exists()) {
                        this.logger.info(strings[15]);
                        previousFile.delete();
                    }
                    configFile.renameTo(new File(this.getDataFolder(), strings[14]));
                    this.logger.info(strings[18]);
                    this.saveDefaultConfig();
                    this.logger.info(strings[0]);
                }
            }
            final File dataFolder = PluginMain.plugin.getDataFolder();
            if (!dataFolder.exists()) {
                dataFolder.mkdir();
            }
            final File logsFolder = new File(PluginMain.plugin.getDataFolder() + strings[10]);
            if (!logsFolder.exists()) {
                logsFolder.mkdir();
            }
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(strings[16]);
            final String format = simpleDateFormat.format(new Date());
            final File logFile = new File(PluginMain.plugin.getDataFolder() + strings[5], format + strings[12]);
            if (!logFile.exists()) {
                logFile.createNewFile();
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        Messages.init();
        Messages.load();
        this.tracker = new PlayerTracker(PluginMain.playerManager, this);
        for (final Player player : Bukkit.getOnlinePlayers()) {
            SessionRegistry.sessions.add(new CheckData(player));
            PluginMain.playerManager.addPlayer(player);
        }
        this.mainListener = new MovementListener();
        MovementListener.seedPositionHistory();
        Bukkit.getServer().getPluginManager().registerEvents(this.mainListener, this);
        Bukkit.getServer().getPluginManager().registerEvents(this.commandHandler, this);
        Bukkit.getServer().getPluginManager().registerEvents(this.eventListener, this);
        PluginMain.listenerRegistry.registerModules(this.logger);
        for (final Player player : Bukkit.getOnlinePlayers()) {
            CooldownManager.addSession(new CountTracker(player));
        }
        for (final Player player : Bukkit.getOnlinePlayers()) {
            PluginMain.sessionManager.register(new PlayerValueCache(player));
        }
        for (final EventModule eventModule : PluginMain.listenerRegistry.modules) {
            eventModule.tick();
        }
        this.scheduler = new TaskScheduler();
        this.getCommand(strings[2]).setExecutor(this.commandHandler);
    }
    
    public final void onDisable() {
        for (final Player player : Bukkit.getOnlinePlayers()) {
            PluginMain.playerManager.removePlayer(player);
        }
    }
    
    private void migrateConfig() {
        if (PluginMain.config.getString(PluginMain.strings[13]) != null &&
            PluginMain.config.getString(PluginMain.strings[13]).equalsIgnoreCase(PluginMain.version)) {
            return;
        }
        this.logger.info(PluginMain.strings[1]);
        final File configFile;
        if ((configFile = new File(this.getDataFolder(), PluginMain.strings[3])).exists()) {
            final File previousFile = new File(this.getDataFolder(), PluginMain.strings[14]);
            if (previousFile.exists()) {
                this.logger.info(PluginMain.strings[6]);
                previousFile.delete();
            }
            configFile.renameTo(new File(this.getDataFolder(), PluginMain.strings[14]));
            this.logger.info(PluginMain.strings[8]);
            this.saveDefaultConfig();
            this.logger.info(PluginMain.strings[20]);
        }
    }
    
    public static Plugin getPlugin() {
        return PluginMain.plugin;
    }
    
    public static FileConfiguration getSettings() {
        return PluginMain.config;
    }

    public static FileConfiguration getLangConfig() {
        return Messages.config;
    }
}

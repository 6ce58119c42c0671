// Stand-in for the server: the example host. Loads a plug-in by its plugin.yml, enables it, plays actions (one a line).
package example;

import io.netty.channel.embedded.EmbeddedChannel;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import net.minecraft.server.v1_8_R3.*;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;
import org.yaml.snakeyaml.Yaml;

public final class Host {
    public final CraftServer server;
    private final URL pluginPath;
    private final File dataFolder;
    private final Handler log;
    private JavaPlugin plugin;

    /** Loads the plug-in (a jar or a classes folder) with the data folder, enables it; all output goes to out. */
    public Host(File pluginPath, File dataFolder, PrintStream out) throws Exception {
        server = new CraftServer(out);
        this.pluginPath = pluginPath.toURI().toURL();
        this.dataFolder = dataFolder;
        log = new Handler() {
            public void publish(LogRecord r) { out.println("[log] " + getFormatter().formatMessage(r) + (r.getThrown() == null ? "" : " " + r.getThrown())); }
            public void flush() {}
            public void close() {}
        };
        log.setFormatter(new SimpleFormatter());
        Logger.getLogger("").addHandler(log);
        enable();
    }

    /** Loads the plug-in's classes afresh (child-first), hands it plugin.yml and the data folder, runs onEnable. */
    @SuppressWarnings("unchecked")
    private void enable() throws Exception {
        ClassLoader loader = new URLClassLoader(new URL[] {pluginPath}, Host.class.getClassLoader()) {
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> c = findLoadedClass(name);
                    if (c != null) return c;
                    try { return findClass(name); } catch (ClassNotFoundException e) { return super.loadClass(name, resolve); }
                }
            }
            public URL getResource(String name) { URL u = findResource(name); return u != null ? u : super.getResource(name); }
        };
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) { description = new Yaml().load(in); }
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(description, dataFolder);
        server.getPluginManager().enablePlugin(plugin);
    }

    /** Runs onDisable; the plug-in's listeners and tasks are dropped. */
    public void disable() {
        server.getPluginManager().disablePlugin(plugin);
        Logger.getLogger("").removeHandler(log);
    }

    /** Performs one action line (see README.md). */
    public void perform(String line) {
        String[] a = line.trim().split("\\s+");
        try {
            CraftPlayer p = a.length > 1 ? server.getPlayer(a[1]) : null;
            switch (a[0]) {
                case "join" -> server.join(a[1], a.length > 2 && a[2].equals("op"));
                case "quit" -> server.quit(p);
                case "perm" -> p.permissions.add(a[2]);
                case "move" -> {
                    PlayerMoveEvent e = new PlayerMoveEvent(p, p.getLocation(), new Location(server.world, d(a[2]), d(a[3]), d(a[4]), (float) d(a[5]), (float) d(a[6])));
                    Location before = p.location;
                    // A cancelled move just leaves the location as it was; a real server also puts
                    // the player back at the from location.
                    if (fire(e, a[0]) && p.location == before) p.location = e.getTo(); // a teleport during the move stands
                }
                case "teleport" -> {
                    Location from = p.getLocation(), to = new Location(server.world, d(a[2]), d(a[3]), d(a[4]), from.getYaw(), from.getPitch());
                    // Uses the destination built here even if a handler changed it; the server
                    // moves the player to the event's getTo.
                    if (fire(new PlayerTeleportEvent(p, from, to), a[0])) p.location = to;
                }
                case "velocity" -> {
                    PlayerVelocityEvent e = new PlayerVelocityEvent(p, new Vector(d(a[2]), d(a[3]), d(a[4])));
                    if (fire(e, a[0])) p.velocity = e.getVelocity();
                }
                // Fired on the caller's thread, where a real server usually fires this chat event
                // from a network thread.
                case "chat" -> fire(new AsyncPlayerChatEvent(p, rest(line, 2)), a[0]);
                case "cmd" -> {
                    String text = rest(line, 2);
                    // Runs the text as typed; the server runs the event's message, which a handler
                    // may have changed.
                    if (fire(new PlayerCommandPreprocessEvent(p, text), a[0])) command(p, text);
                }
                case "console" -> command(server.getConsoleSender(), rest(line, 1));
                case "sign" -> fire(new SignChangeEvent(p, rest(line, 2).split("\\|", -1)), a[0]);
                case "hit" -> fire(new EntityDamageByEntityEvent(p, server.getPlayer(a[2])), a[0]);
                case "hold" -> {
                    ItemStack item = new ItemStack(Material.valueOf(a[2]));
                    if (a.length > 3) item.addUnsafeEnchantment(Enchantment.DIG_SPEED, Integer.parseInt(a[3]));
                    p.getInventory().setItemInHand(item);
                }
                case "break" -> {
                    Block b = server.world.getBlockAt((int) d(a[2]), (int) d(a[3]), (int) d(a[4]));
                    b.setType(Material.valueOf(a[5]));
                    if (fire(new BlockBreakEvent(b, p), a[0])) b.setType(Material.AIR);
                }
                case "block" -> server.world.getBlockAt((int) d(a[1]), (int) d(a[2]), (int) d(a[3])).setType(Material.valueOf(a[4]));
                case "open" -> p.inventoryOpen = fire(new InventoryOpenEvent(p), a[0]) || p.inventoryOpen;
                case "close" -> { p.inventoryOpen = false; fire(new InventoryCloseEvent(p), a[0]); }
                case "click" -> fire(new InventoryClickEvent(p, ClickType.LEFT), a[0]);
                case "packet" -> packet(p, a);
                case "show" -> {
                    CraftPlayer other = server.getPlayer(a[2]);
                    Object packet = new PacketPlayOutEntityMetadata(other.getEntityId(), other.getName(), new DataWatcher(20F));
                    EmbeddedChannel channel = (EmbeddedChannel) p.getHandle().playerConnection.networkManager.channel;
                    channel.writeOutbound(packet);
                    server.out.println((channel.readOutbound() == packet ? "[passed] " : "[dropped] ") + packet.getClass().getSimpleName());
                }
                case "ping" -> p.getHandle().ping = Integer.parseInt(a[2]);
                // Scheduled tasks advance only when a tick action runs; a real server ticks on its
                // own about twenty times a second.
                case "tick" -> { for (int n = a.length > 1 ? Integer.parseInt(a[1]) : 1; n > 0; n--) server.getScheduler().tick(); }
                case "sleep" -> Thread.sleep(Long.parseLong(a[1]));
                case "reload" -> { server.getPluginManager().disablePlugin(plugin); enable(); }
                default -> throw new IllegalArgumentException("unknown action");
            }
        } catch (Exception e) {
            server.out.println("[error] " + line + ": " + e);
        }
        for (CraftPlayer p : server.getOnlinePlayers()) ((EmbeddedChannel) p.getHandle().playerConnection.networkManager.channel).runPendingTasks();
    }

    private void packet(CraftPlayer p, String[] a) {
        Location l = a[2].startsWith("pos") ? new Location(server.world, d(a[3]), d(a[4]), d(a[5])) : p.getLocation();
        boolean ground = l.add(0, -0.01, 0).getBlock().getType().isSolid();
        Object packet = switch (a[2]) {
            case "flying" -> new PacketPlayInFlying(ground);
            case "position" -> new PacketPlayInFlying.PacketPlayInPosition(d(a[3]), d(a[4]), d(a[5]), ground);
            case "look" -> new PacketPlayInFlying.PacketPlayInLook((float) d(a[3]), (float) d(a[4]), ground);
            case "poslook" -> new PacketPlayInFlying.PacketPlayInPositionLook(d(a[3]), d(a[4]), d(a[5]), (float) d(a[6]), (float) d(a[7]), ground);
            case "swing" -> new PacketPlayInArmAnimation();
            case "attack" -> new PacketPlayInUseEntity(server.getPlayer(a[3]).getEntityId());
            default -> throw new IllegalArgumentException("unknown packet");
        };
        NetworkManager manager = p.getHandle().playerConnection.networkManager;
        ((EmbeddedChannel) manager.channel).writeInbound(packet);
        server.out.println((manager.received == packet ? "[passed] " : "[dropped] ") + packet.getClass().getSimpleName());
    }

    /** Fires the event; prints "[cancelled] ACTION" and gives false when a handler cancelled it. */
    private boolean fire(Event e, String action) {
        server.getPluginManager().callEvent(e);
        boolean cancelled = e instanceof Cancellable c && c.isCancelled();
        if (cancelled) server.out.println("[cancelled] " + action);
        return !cancelled;
    }

    /** Runs "LABEL ARGS…" (a leading "/" is dropped) when LABEL is the plug-in's command. */
    private void command(CommandSender sender, String text) {
        String[] w = text.replaceFirst("^/", "").trim().split("\\s+");
        PluginCommand c = plugin.getCommand(w[0].toLowerCase());
        if (c != null) c.execute(sender, w[0], Arrays.copyOfRange(w, 1, w.length));
    }

    private static double d(String s) { return Double.parseDouble(s); }
    private static String rest(String line, int words) {
        String[] s = line.trim().split("\\s+", words + 1);
        return s.length > words ? s[words] : "";
    }

    public static void main(String[] args) throws Exception {
        for (Handler h : Logger.getLogger("").getHandlers()) Logger.getLogger("").removeHandler(h);
        Host host = new Host(new File(args[0]), new File(args[1]), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) if (!line.isBlank()) host.perform(line);
        host.disable();
    }
}

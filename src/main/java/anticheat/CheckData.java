/*
 * Holds the mutable per-player state that checks read and update, keyed to one Player.
 * MovementListener fills lastSnapshot and samples on every move and teleport, and it bumps counter
 * and secondaryCounter for each incoming data event. Speed is kept with the wall-clock time of its
 * last set or add. The static evaluate turns a check's config entries into cancel and notify
 * decisions for a player.
 */
package anticheat;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public final class CheckData {
    public Player player;
    private boolean active;
    public Location lastLocation;
    private int ticks;
    private int moveCount;
    private int jumpCount;
    private int teleportCount;
    private long startTime;
    private double fallDistance;
    private double airTime;
    private double lastHeight;
    private int fallTicks;
    private boolean onGround;
    private boolean inWater;
    private int climbTicks;
    private double lastDeltaX;
    private double lastMove;
    private boolean sneaking;
    private long lastMoveTime;
    private long positionHistory;
    private int sampleCount;
    private int hitCount;
    private int blockCount;
    private int blockStreak;
    private double angle;
    private long lastAction;
    private String tag;
    private double verticalVelocity;
    private Vector velocity;
    public long lastTeleport;
    private double speed;
    private long lastUpdate;
    public HashMap<Integer, Long> timestamps;
    /**
     * Replaced by MovementListener on each move and teleport; its to and from locations have y set
     * to 0.
     */
    public MoveSnapshot lastSnapshot;
    /**
     * Gets five copies of the join position on join; each later move or teleport appends one and
     * drops the oldest once the size passes five.
     */
    public ArrayList<PositionSample> samples;
    private ArrayList<PluginLogger> logs;
    /**
     * Incremented once per InteractPacket, LocationData, ViewDirection or PlayerStateData event by
     * MovementListener.onActionEvent.
     */
    public int counter;
    /**
     * Incremented once per PlayerWrapper event, which never also counts toward counter.
     */
    public int secondaryCounter;
    public int lastSecondaryCounter;
    public int tickBuffer;
    public int cooldown;
    public int lastCounter;
    public int credits;
    public int bounces;
    public long penalty;
    public long lastBlockBreak;
    public CheckBox checkBox;

    public static final class CheckBox {
        public double width;
    }

    // The check's configured actions (cancel, notify); a disabled check or a player with its permission gets neither
    public static ActionResult evaluate(Player player, Config check) {
        // Both results are false unless the check is enabled and the player lacks the check's
        // permission.
        boolean checked = check.isEnabled() && !player.hasPermission(check.getPermission());
        FileConfiguration config = PluginMain.getSettings();
        // Example: enabled check, no permission, cancel true and notify false in the settings
        // gives ActionResult(true, false).
        return new ActionResult(checked && config.getBoolean(check.key("cancel")), checked && config.getBoolean(check.key("notify")));
    }

    /**
     * Stamps lastUpdate in epoch milliseconds so callers can tell how old the speed value is.
     */
    public final void setSpeed(double speed) {
        this.speed = speed;
        this.lastUpdate = System.currentTimeMillis();
    }

    public final void addSpeed(double speed) {
        this.speed += speed;
        this.lastUpdate = System.currentTimeMillis();
    }

    /**
     * Unlike setSpeed and addSpeed, leaves lastUpdate untouched, so the stamp still marks the last
     * set or add.
     */
    public final void reduceSpeed(double speed) {
        this.speed -= speed;
    }

    public final long getLastUpdate() {
        return lastUpdate;
    }

    public final double getSpeed() {
        return speed;
    }

    /**
     * Starts every counter at zero, with a zero velocity vector and empty timestamp, sample and
     * log collections; lastSnapshot stays null until the first move or teleport.
     */
    public CheckData(Player player) {
        this.active = false;
        this.lastLocation = null;
        this.ticks = 0;
        this.moveCount = 0;
        this.jumpCount = 0;
        this.teleportCount = 0;
        this.startTime = 0L;
        this.fallDistance = 0.0D;
        this.airTime = 0.0D;
        this.lastHeight = 0.0D;
        this.fallTicks = 0;
        this.onGround = false;
        this.inWater = false;
        this.climbTicks = 0;
        this.lastDeltaX = 0.0D;
        this.lastMove = 0.0D;
        this.sneaking = false;
        this.lastMoveTime = 0L;
        this.positionHistory = 0L;
        this.angle = 0.0D;
        this.lastAction = 0L;
        this.tag = "";
        this.verticalVelocity = 0.0D;
        this.velocity = new Vector(0, 0, 0);
        this.lastTeleport = 0L;
        this.speed = 0.0D;
        this.lastUpdate = 0L;
        this.timestamps = new HashMap<>();
        this.samples = new ArrayList<>();
        this.logs = new ArrayList<>();

        this.player = player;
    }
}

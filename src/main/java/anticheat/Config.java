/*
 * Each constant's settings are found by its exact name, so the mixed-case constants must match the
 * config keys case for case.
 */
package anticheat;

// One constant per check; its settings are read from config.yml under checks.<constant>
public enum Config {
    COMBAT, combat, TRAILS, chat, packetSettings, pitch, settings, FAST_BREAK, VELOCITY_BOOST, guardModule, PROXIMITY;

    /**
     * A missing key reads as false, so a check with no entry stays disabled.
     */
    public final boolean isEnabled() {
        return PluginMain.getSettings().getBoolean(key("enabled"));
    }

    public final String getPermission() {
        return PluginMain.getSettings().getString(key("permission"));
    }

    public final String getName() {
        return PluginMain.getSettings().getString(key("name"));
    }

    /**
     * For example, FAST_BREAK with "enabled" gives checks.FAST_BREAK.enabled.
     */
    final String key(String setting) {
        return "checks." + name() + "." + setting;
    }
}

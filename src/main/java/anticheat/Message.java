/*
 * An immutable alert read through getters, except for the check name, which is looked up in the
 * configuration on each call.
 */
package anticheat;

// One alert of a check about a player; details may be null
public final class Message {
    private final Config config;
    private final String playerName;
    private final String details;
    private final int amount;

    public Message(Config config, String playerName, int level, String details, int amount) {
        this.config = config;
        this.playerName = playerName;
        this.details = details;
        this.amount = amount;
    }

    public final Config getConfig() {
        return this.config;
    }

    public final String getCheckName() {
        // Reads the configured name on every call, so a config reload changes it; it is null if
        // the key is missing.
        return this.config.getName();
    }

    public final String getPlayerName() {
        return this.playerName;
    }

    public final String getDetails() {
        // A null detail becomes an empty string, so callers can concatenate it without checks.
        return this.details == null ? "" : this.details;
    }

    public final int getAmount() {
        return this.amount;
    }
}

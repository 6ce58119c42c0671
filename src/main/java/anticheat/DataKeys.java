/*
 * Gives every reflective packet-field lookup a constant, so the wrappers never spell field names
 * themselves.
 */
package anticheat;

// Field names of the server's packets that the wrappers read
public enum DataKeys {
    POS_X("x"), POS_Y("y"), POS_Z("z"), YAW("yaw"), PITCH("pitch"), ON_GROUND("onGround"),
    LEVEL("entityId"), VALUE("name"), playerField("watcher"),
    PREV_X("prevX"), PREV_Y("prevY"), RAW_POSITION("position"), ADDRESS("address"), COUNT("count"), ITEMS("items");

    private final String field;

    DataKeys(String field) {
        this.field = field;
    }

    /**
     * Returns the same string as getName, so either accessor works; the name is changed only in
     * the constructor argument.
     */
    public final String fieldName() {
        return this.field;
    }

    public final String getName() {
        return this.field;
    }
}

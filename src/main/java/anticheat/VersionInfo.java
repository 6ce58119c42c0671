/*
 * Wraps an object and reads two of its declared fields, named by DataKeys.LEVEL and
 * DataKeys.VALUE, through PlayerValueCache. If the lookup throws, the stack trace is printed and
 * whatever was not yet set keeps its default.
 */
package anticheat;

public final class VersionInfo extends Flags {

    private int entityId;
    private Object value;

    public final int getEntityId() {
        return this.entityId;
    }

    private Object getValue() {
        return this.value;
    }

    public VersionInfo(final Object obj) {
        super(obj);

        try {
            // The cast assumes the field holds an Integer; any other type throws here and leaves
            // both fields unset.
            this.entityId = (Integer) PlayerValueCache.getDeclaredFieldValue(obj, DataKeys.LEVEL.getName());
            this.value = PlayerValueCache.getDeclaredFieldValue(obj, DataKeys.VALUE.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

package anticheat;

public final class VersionInfo extends Flags {

    private int level;
    private Object value;

    public final int getLevel() {
        return this.level;
    }

    private Object getValue() {
        return this.value;
    }

    public VersionInfo(final Object obj) {
        super(obj);

        try {
            this.level = (Integer) PlayerValueCache.getDeclaredFieldValue(obj, DataKeys.LEVEL.getName());
            this.value = PlayerValueCache.getDeclaredFieldValue(obj, DataKeys.VALUE.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

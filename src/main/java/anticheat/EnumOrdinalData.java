package anticheat;

public final class EnumOrdinalData extends Flags {
    private int ordinal;

    public EnumOrdinalData(Object destructor) {
        super(destructor);
        try {
            this.ordinal = ((Enum) PlayerValueCache.getDeclaredFieldValue(destructor, "")).ordinal();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private int getOrdinal() {
        return this.ordinal;
    }
}

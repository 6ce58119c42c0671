/*
 * Reads an enum-valued field from a packet object by reflection and keeps that constant's ordinal.
 */
package anticheat;

public final class EnumOrdinalData extends Flags {
    private int ordinal;

    public EnumOrdinalData(Object packet) {
        super(packet);
        try {
            this.ordinal = ((Enum) PlayerValueCache.getDeclaredFieldValue(packet, "")).ordinal();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private int getOrdinal() {
        return this.ordinal;
    }
}

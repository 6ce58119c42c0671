/*
 * Reads x, y and z coordinates and an on-ground flag from a packet object through
 * PlayerValueCache.getSuperFieldValue. Public getters expose the coordinates.
 */
package anticheat;

public final class LocationData extends Flags {
    private double x;
    private double y;
    private double z;
    private boolean onGround;

    public LocationData(Object packet) {
        super(packet);
        try {
            // Each read is cast and unboxed in turn. If one read fails, the fields before it keep
            // their values and the rest stay at their defaults: a failure at y leaves x set, y and
            // z at 0.0 and onGround false.
            this.x = (double) PlayerValueCache.getSuperFieldValue(packet, DataKeys.POS_X.fieldName());
            this.y = (double) PlayerValueCache.getSuperFieldValue(packet, DataKeys.POS_Y.fieldName());
            this.z = (double) PlayerValueCache.getSuperFieldValue(packet, DataKeys.POS_Z.fieldName());
            this.onGround = (boolean) PlayerValueCache.getSuperFieldValue(packet, DataKeys.ON_GROUND.fieldName());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final double getX() {
        return this.x;
    }

    public final double getY() {
        return this.y;
    }

    public final double getZ() {
        return this.z;
    }

    private boolean isOnGround() {
        return this.onGround;
    }
}

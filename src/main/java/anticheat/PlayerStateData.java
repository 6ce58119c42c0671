/*
 * Reads position, yaw, pitch and an on-ground flag from a packet object through
 * getSuperFieldValue. Only the three coordinates have public getters.
 */
package anticheat;

public final class PlayerStateData extends Flags {
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;
    private boolean onGround;

    public PlayerStateData(Object packet) {
        super(packet);
        try {
            // Fields are filled in declaration order and one catch covers all six reads. If the
            // pitch read throws, x, y, z and yaw hold the packet's values while pitch stays 0.0f
            // and onGround stays false.
            this.x = (double) PlayerValueCache.getSuperFieldValue(packet, DataKeys.POS_X.fieldName());
            this.y = (double) PlayerValueCache.getSuperFieldValue(packet, DataKeys.POS_Y.fieldName());
            this.z = (double) PlayerValueCache.getSuperFieldValue(packet, DataKeys.POS_Z.fieldName());

            // The cast to float unboxes the value, so the field must hold a Float. A Double would
            // throw ClassCastException.
            this.yaw = (float) PlayerValueCache.getSuperFieldValue(packet, DataKeys.YAW.fieldName());
            this.pitch = (float) PlayerValueCache.getSuperFieldValue(packet, DataKeys.PITCH.fieldName());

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

    private float getYaw() {
        return this.yaw;
    }

    private float getPitch() {
        return this.pitch;
    }

    private boolean isOnGround() {
        return this.onGround;
    }
}

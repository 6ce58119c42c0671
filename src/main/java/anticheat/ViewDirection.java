/*
 * Reads yaw, pitch and an on-ground flag from a packet object through getSuperFieldValue and keeps
 * them in private fields.
 */
package anticheat;

public final class ViewDirection extends Flags {
    private float yaw;
    private float pitch;
    private boolean onGround;

    public ViewDirection(Object packet) {
        super(packet);
        try {
            this.yaw = (float) PlayerValueCache.getSuperFieldValue(packet, DataKeys.YAW.fieldName());

            this.pitch = (float) PlayerValueCache.getSuperFieldValue(packet, DataKeys.PITCH.fieldName());

            this.onGround =  (boolean) PlayerValueCache.getSuperFieldValue(packet, DataKeys.ON_GROUND.fieldName());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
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

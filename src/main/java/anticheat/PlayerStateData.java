package anticheat;

public final class PlayerStateData extends Flags {
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;
    private boolean onGround;

    public PlayerStateData(Object destructor) {
        super(destructor);
        try {
            this.x = (double) PlayerValueCache.getSuperFieldValue(destructor, DataKeys.POS_X.fieldName());
            this.y = (double) PlayerValueCache.getSuperFieldValue(destructor, DataKeys.POS_Y.fieldName());
            this.z = (double) PlayerValueCache.getSuperFieldValue(destructor, DataKeys.POS_Z.fieldName());

            this.yaw = (float) PlayerValueCache.getSuperFieldValue(destructor, DataKeys.YAW.fieldName());
            this.pitch = (float) PlayerValueCache.getSuperFieldValue(destructor, DataKeys.PITCH.fieldName());

            this.onGround = (boolean) PlayerValueCache.getSuperFieldValue(destructor, DataKeys.ON_GROUND.fieldName());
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

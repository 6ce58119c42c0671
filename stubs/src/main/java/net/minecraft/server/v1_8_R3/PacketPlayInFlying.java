// Stand-in for the server: the client's movement packets (on-ground only; position; look; both).
package net.minecraft.server.v1_8_R3;

public class PacketPlayInFlying {
    protected double x, y, z;
    protected float yaw, pitch;
    /**
     * The server's class also has hasPos and hasLook flags; this stub marks neither.
     */
    protected boolean onGround;

    public PacketPlayInFlying(boolean onGround) { this.onGround = onGround; }

    public static class PacketPlayInPosition extends PacketPlayInFlying {
        public PacketPlayInPosition(double x, double y, double z, boolean onGround) { super(onGround); this.x = x; this.y = y; this.z = z; }
    }

    public static class PacketPlayInLook extends PacketPlayInFlying {
        public PacketPlayInLook(float yaw, float pitch, boolean onGround) { super(onGround); this.yaw = yaw; this.pitch = pitch; }
    }

    public static class PacketPlayInPositionLook extends PacketPlayInFlying {
        public PacketPlayInPositionLook(double x, double y, double z, float yaw, float pitch, boolean onGround) {
            super(onGround); this.x = x; this.y = y; this.z = z; this.yaw = yaw; this.pitch = pitch;
        }
    }
}

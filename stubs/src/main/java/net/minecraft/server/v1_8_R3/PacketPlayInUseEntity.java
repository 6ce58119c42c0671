// Stand-in for the server: the client attacks an entity.
package net.minecraft.server.v1_8_R3;

public class PacketPlayInUseEntity {
    private int entityId;
    public PacketPlayInUseEntity(int entityId) { this.entityId = entityId; }
}

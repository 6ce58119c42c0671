// Stand-in for the server: the server tells a client about an entity.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutEntityMetadata {
    private int entityId;
    private String name;
    private DataWatcher watcher;
    public PacketPlayOutEntityMetadata(int entityId, String name, DataWatcher watcher) { this.entityId = entityId; this.name = name; this.watcher = watcher; }
}

// Stand-in for the server: an entity's watched values.
package net.minecraft.server.v1_8_R3;

public class DataWatcher {
    private Float health;
    public DataWatcher(Float health) { this.health = health; }
}

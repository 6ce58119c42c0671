// Stand-in for the server: an entity's watched values (hpv: its health points).
package net.minecraft.server.v1_8_R3;

public class DataWatcher {
    private Float hpv;
    public DataWatcher(Float hpv) { this.hpv = hpv; }
}

// Stand-in for the server: a player's server-side entity, reached by reflection.
package net.minecraft.server.v1_8_R3;

public class EntityPlayer {
    public int ping;
    public PlayerConnection playerConnection;
    public EntityPlayer(PlayerConnection playerConnection) { this.playerConnection = playerConnection; }
}

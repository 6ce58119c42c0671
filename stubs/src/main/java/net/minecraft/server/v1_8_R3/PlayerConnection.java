// Stand-in for the server: a player's connection, reached by reflection.
package net.minecraft.server.v1_8_R3;

public class PlayerConnection {
    public NetworkManager networkManager;
    public PlayerConnection(NetworkManager networkManager) { this.networkManager = networkManager; }
}

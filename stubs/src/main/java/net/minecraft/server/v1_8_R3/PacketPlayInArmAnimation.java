// Stand-in for the server: the client swings its arm.
package net.minecraft.server.v1_8_R3;

public class PacketPlayInArmAnimation {}

// Stand-in of Minecraft: which way a packet travels.
package net.minecraft.network.protocol;

public enum PacketFlow { SERVERBOUND, CLIENTBOUND }

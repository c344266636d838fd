// Stand-in of Forge: a received mod payload; its context names the sending player on the server side.
package net.minecraftforge.event.network;

import net.minecraft.server.level.ServerPlayer;

public class CustomPayloadEvent {
    public record Context(ServerPlayer getSender) {}
}

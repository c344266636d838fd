// Stand-in of Minecraft: the server's end of a player's connection.
package net.minecraft.server.network;

import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    private final Connection connection;

    public ServerGamePacketListenerImpl(Connection connection, ServerPlayer player) { this.connection = connection; connection.player = player; }

    public Connection getConnection() { return connection; }
}

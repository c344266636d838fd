// Stand-in of Minecraft: one player's link between client and server; an integrated server's own player
// is on a memory connection. remoteChannels are the mod channels the far side registered.
package net.minecraft.network;

import java.util.Set;

import net.minecraft.server.level.ServerPlayer;

public class Connection {
    private final boolean memory;
    private final Set<String> remoteChannels;
    /** The server's player on this link, once logged in. */
    public ServerPlayer player;

    public Connection(boolean memory, Set<String> remoteChannels) { this.memory = memory; this.remoteChannels = remoteChannels; }

    public boolean isMemoryConnection() { return memory; }
    public boolean hasChannel(String name) { return remoteChannels.contains(name); }
}

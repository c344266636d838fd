// Stand-in of Minecraft: the integrated server, with a world folder, one level and its player list.
package net.minecraft.server;

import java.nio.file.Path;

import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;

public class MinecraftServer {
    private final Path worldDir;
    private final PlayerList playerList = new PlayerList();
    private final Level overworld = new Level(this);

    public MinecraftServer(Path worldDir) { this.worldDir = worldDir; }

    public Path getWorldPath(LevelResource resource) { return worldDir.resolve(resource.id()).normalize(); }
    public PlayerList getPlayerList() { return playerList; }
    public Level overworld() { return overworld; }
    public void start() { ServerStartedEvent.BUS.post(new ServerStartedEvent(this)); }
    public void stop() { ServerStoppedEvent.BUS.post(new ServerStoppedEvent(this)); }
}

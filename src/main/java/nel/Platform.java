/*
 * Adapts the mod's platform needs to Forge: config directory lookup, key mappings collected for
 * later registration, a client tick hook, and sending payloads on the shared channel.
 */
package nel;

import java.nio.file.Path;
import java.util.function.Consumer;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.PacketDistributor;

final class Platform
{
  public static Path configDir() { return FMLPaths.CONFIGDIR.get(); }

  public static KeyMapping key(KeyMapping k) { PortClient.keys.add(k); return k; }

  public static void client(Consumer<Minecraft> tick, Consumer<GuiGraphicsExtractor> draw, Consumer<LensPayload.Reply> receive)
  {
    // Before each tick the current level is passed to PortClient.reset, so client state is cleared
    // whenever the world changes.
    TickEvent.ClientTickEvent.Post.BUS.addListener(e -> { Minecraft mc = Minecraft.getInstance(); PortClient.reset(mc.level); tick.accept(mc); });
  }

  /**
   * An in-memory connection is the integrated server; otherwise the remote side must have the
   * optional channel.
   */
  public static boolean supported()
    { Connection c = Minecraft.getInstance().getConnection().getConnection(); return c.isMemoryConnection() || PortEntry.NETWORK.isRemotePresent(c); }

  public static void request(LensPayload p) { PortEntry.NETWORK.send(p, PacketDistributor.SERVER.noArg()); }

  public static boolean canSend(ServerPlayer p) { return p.connection.getConnection().isMemoryConnection() || PortEntry.NETWORK.isRemotePresent(p.connection.getConnection()); }

  public static void reply(ServerPlayer p, LensPayload.Reply r) { PortEntry.NETWORK.send(r, PacketDistributor.PLAYER.with(p)); }
}

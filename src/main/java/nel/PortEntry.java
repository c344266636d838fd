/*
 * Mod entry point that registers the two-way lens channel and forwards server start and stop,
 * login, logout and death events to NelServer. Requests travel to the server as an entity id and
 * replies return as a string; both handlers run on the main thread. Client setup runs only on the
 * client distribution.
 */
package nel;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.SimpleChannel;

@Mod("nel")
public class PortEntry
{
  /**
   * Marked optional, so a peer without this channel can still connect; Platform.supported and
   * canSend test whether the other side has it.
   */
  public static final SimpleChannel NETWORK = ChannelBuilder.named("nel:settings").networkProtocolVersion(1).optional().simpleChannel();

  public PortEntry(FMLJavaModLoadingContext ctx) {
    // Encodes only the entity id as a four-byte int; the handler ignores packets that have no
    // sending player.
    NETWORK.messageBuilder(LensPayload.class).direction(PacketFlow.SERVERBOUND)
      .codec(StreamCodec.of((FriendlyByteBuf b, LensPayload p) -> b.writeInt(p.entityId()), (FriendlyByteBuf b) -> new LensPayload(b.readInt())))
      .consumerMainThread((p, c) -> { if (c.getSender() != null) NelServer.request(p, c.getSender()); }).add();
    // The reply string is capped at 32767 characters both when written and when read.
    NETWORK.messageBuilder(LensPayload.Reply.class).direction(PacketFlow.CLIENTBOUND)
      .codec(StreamCodec.of((FriendlyByteBuf b, LensPayload.Reply p) -> b.writeUtf(p.json(), 32767), (FriendlyByteBuf b) -> new LensPayload.Reply(b.readUtf(32767))))
      .consumerMainThread((p, c) -> PortClient.receive(p)).add();
    ServerStartedEvent.BUS.addListener(e -> NelServer.start(e.getServer()));
    ServerStoppedEvent.BUS.addListener(e -> NelServer.stop(e.getServer()));
    PlayerEvent.PlayerLoggedInEvent.BUS.addListener(e -> { if (e.getEntity() instanceof ServerPlayer p) NelServer.broadcast(p.level().getServer()); });
    PlayerEvent.PlayerLoggedOutEvent.BUS.addListener(e -> { if (e.getEntity() instanceof ServerPlayer p) NelServer.disconnect(p); });
    LivingDeathEvent.BUS.addListener(e -> NelServer.death(e.getEntity(), e.getSource()));
    if (FMLEnvironment.dist.isClient()) PortClient.init();
  }
}

// Stand-in of Forge: where a payload goes, to the server or to one player.
package net.minecraftforge.network;

import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;

public final class PacketDistributor<T> {
    public record PacketTarget(Connection connection, boolean serverbound) {}

    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>(v -> new PacketTarget(Minecraft.getInstance().getConnection().getConnection(), true));
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(p -> new PacketTarget(p.connection.getConnection(), false));

    private final Function<T, PacketTarget> target;

    private PacketDistributor(Function<T, PacketTarget> target) { this.target = target; }

    public PacketTarget with(T value) { return target.apply(value); }
    public PacketTarget noArg() { return with(null); }
}

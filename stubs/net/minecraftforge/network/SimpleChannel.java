// Stand-in of Forge: a channel of registered messages. Sending encodes the message with its codec into a
// buffer and decodes it on the other side, then calls its consumer there: on the server with the sending
// player, or on this process's client. A far side without the channel receives nothing.
package net.minecraftforge.network;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.Connection;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraftforge.event.network.CustomPayloadEvent;

public class SimpleChannel {
    private final String name;
    private final int version;
    private final boolean optional;
    private final Map<Class<?>, MessageBuilder<?>> messages = new HashMap<>();

    SimpleChannel(String name, int version, boolean optional) { this.name = name; this.version = version; this.optional = optional; }

    public <T> MessageBuilder<T> messageBuilder(Class<T> type) { return new MessageBuilder<>(type); }
    public boolean isRemotePresent(Connection connection) { return connection.hasChannel(name); }

    @SuppressWarnings("unchecked")
    public <T> void send(T message, PacketDistributor.PacketTarget target) {
        MessageBuilder<T> m = (MessageBuilder<T>) messages.get(message.getClass());
        if (m == null) throw new IllegalArgumentException("Unregistered message on " + name + ": " + message.getClass());
        if ((m.direction == PacketFlow.SERVERBOUND) != target.serverbound()) throw new IllegalStateException("Wrong direction for " + message.getClass());
        Connection c = target.connection();
        if (!c.isMemoryConnection() && !isRemotePresent(c)) return;
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        // The message is encoded and decoded at once, and its consumer runs within send on the
        // calling thread. Forge sends a real packet and runs consumerMainThread handlers later on
        // the receiving side's main thread.
        m.codec.encode(buffer, message);
        T received = m.codec.decode(buffer);
        ClientPacketListener client = Minecraft.getInstance().getConnection();
        if (target.serverbound()) m.consumer.accept(received, new CustomPayloadEvent.Context(c.player));
        else if (client != null && client.getConnection() == c) m.consumer.accept(received, new CustomPayloadEvent.Context(null));
    }

    public class MessageBuilder<T> {
        private final Class<T> type;
        private PacketFlow direction;
        private StreamCodec<? super RegistryFriendlyByteBuf, T> codec;
        private BiConsumer<T, CustomPayloadEvent.Context> consumer;

        MessageBuilder(Class<T> type) { this.type = type; }

        public MessageBuilder<T> direction(PacketFlow direction) { this.direction = direction; return this; }
        public MessageBuilder<T> codec(StreamCodec<? super RegistryFriendlyByteBuf, T> codec) { this.codec = codec; return this; }
        /**
         * The handler is kept as given. Forge queues it on the main thread and marks the packet
         * handled.
         */
        public MessageBuilder<T> consumerMainThread(BiConsumer<T, CustomPayloadEvent.Context> consumer) { this.consumer = consumer; return this; }
        public void add() { messages.put(type, this); }
    }
}

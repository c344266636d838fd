/*
 * Two custom payloads: a request carrying an entity id and a reply carrying a JSON string, each
 * with its own channel identifier and stream codec.
 */
package nel;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record LensPayload(int entityId) implements CustomPacketPayload {
    public static final Type<LensPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("nel", "inspect_v1"));
    /**
     * Encodes the id as a plain four-byte int.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, LensPayload> CODEC = CustomPacketPayload.codec((v, b) -> b.writeInt(v.entityId), b -> new LensPayload(b.readInt()));
    public Type<LensPayload> type() { return TYPE; }

    public record Reply(String json) implements CustomPacketPayload {
        public static final Type<Reply> TYPE = new Type<>(Identifier.fromNamespaceAndPath("nel", "facts_v1"));
        /**
         * Both sides pass the same 32,767 limit to the UTF methods, so a longer JSON string fails
         * when written or read.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, Reply> CODEC = CustomPacketPayload.codec((v, b) -> b.writeUtf(v.json, 32_767), b -> new Reply(b.readUtf(32_767)));
        public Type<Reply> type() { return TYPE; }
    }
}

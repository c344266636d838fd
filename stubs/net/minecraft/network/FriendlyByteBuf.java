// Stand-in of Minecraft: the byte buffer a payload is written to and read back from.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    private final ByteBuffer buffer = ByteBuffer.allocate(1 << 17);
    private boolean reading;

    private ByteBuffer read() { if (!reading) { buffer.flip(); reading = true; } return buffer; }

    public FriendlyByteBuf writeInt(int value) { buffer.putInt(value); return this; }
    public int readInt() { return read().getInt(); }

    /** A length in bytes, then UTF-8; longer strings than max fail as in the game. */
    public FriendlyByteBuf writeUtf(String value, int max) {
        if (value.length() > max) throw new IllegalArgumentException("String too big (was " + value.length() + " characters, max " + max + ")");
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        // Writes the length as a fixed 4-byte int; Minecraft writes a VarInt.
        buffer.putInt(bytes.length).put(bytes);
        return this;
    }

    public String readUtf(int max) {
        int length = read().getInt();
        if (length < 0 || length > max * 3) throw new IllegalStateException("String too big: " + length + " bytes");
        byte[] bytes = new byte[length];
        buffer.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}

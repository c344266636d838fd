// Stand-in of Forge: builds a named network channel.
package net.minecraftforge.network;

public final class ChannelBuilder {
    private final String name;
    private int version;
    private boolean optional;

    private ChannelBuilder(String name) { this.name = name; }

    public static ChannelBuilder named(String name) { return new ChannelBuilder(name); }
    public ChannelBuilder networkProtocolVersion(int version) { this.version = version; return this; }
    public ChannelBuilder optional() { optional = true; return this; }
    /**
     * Version and optional flag are only stored. No side compares them on connection, as Forge
     * does during its handshake.
     */
    public SimpleChannel simpleChannel() { return new SimpleChannel(name, version, optional); }
}

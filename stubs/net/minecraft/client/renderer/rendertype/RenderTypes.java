// Stand-in of Minecraft: the render types the game offers.
package net.minecraft.client.renderer.rendertype;

public final class RenderTypes {
    private static final RenderType DEBUG_QUADS = new RenderType("debug_quads");

    public static RenderType debugQuads() { return DEBUG_QUADS; }
}

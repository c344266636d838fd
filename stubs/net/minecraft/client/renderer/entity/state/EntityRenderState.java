// Stand-in of Minecraft: what one frame needs to draw an entity.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.network.chat.Component;

public class EntityRenderState {
    public Component nameTag;
    public float boundingBoxHeight, ageInTicks;
}

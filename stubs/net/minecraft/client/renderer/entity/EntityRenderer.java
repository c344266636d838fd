// Stand-in of Minecraft: turns an entity into its render state, then submits it (here, its name tag).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class EntityRenderer {
    public EntityRenderState createRenderState() { return new EntityRenderState(); }

    public void extractRenderState(Entity entity, EntityRenderState state, float partialTick) {
        state.boundingBoxHeight = entity.getBbHeight();
        state.ageInTicks = entity.tickCount + partialTick;
        // The game also tags other entities whose name it shows; here only players get one.
        state.nameTag = entity instanceof Player ? entity.getDisplayName() : null;
    }

    public void submit(EntityRenderState state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState camera) {
        if (state.nameTag != null) collector.submitNameTag(pose, state.nameTag);
    }
}

/*
 * At the end of each entity's render-state extraction, picks a marker colour for living entities
 * other than the player that the player can see, that are in line of sight and within the
 * configured range, and stores it on the state through MarkerState. It also turns marked entities'
 * name tags red. At submit time the colour is read back from the same state and a small spinning
 * double pyramid is drawn above the bounding box, so extraction must have run first.
 */
package nel.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import nel.MarkerState;
import nel.NelClient;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Quaternionf;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(EntityRenderer.class)
public class EntityMarkerMixin {

	@Inject(method = "extractRenderState", at = @At("TAIL"))
	private void extract(Entity entity, EntityRenderState state, float delta, CallbackInfo ci) {
		Minecraft mc = Minecraft.getInstance();
		int color = 0;
		// Comparing against the squared range avoids a square root; a range of 16 gives a limit of
		// 256. When any test fails, the colour stays 0.
		if (!NelClient.portrait && NelClient.config.markers && entity instanceof LivingEntity && entity != mc.player && mc.player != null && !entity.isInvisibleTo(mc.player) && entity.distanceToSqr(mc.player) < NelClient.config.range * NelClient.config.range && mc.player.hasLineOfSight(entity)) color = NelClient.color((LivingEntity) entity);
		((MarkerState) state).nelSet(color);
		// colour the name tag of marked entities red
		if (entity instanceof LivingEntity living && NelClient.marked(living) && state.nameTag != null) state.nameTag = state.nameTag.copy().withStyle(ChatFormatting.RED);
	}

	@Inject(method = "submit", at = @At("TAIL"))
	private void marker(EntityRenderState state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState camera, CallbackInfo ci) {
		int c = ((MarkerState) state).nelColor();
		// 0 means no marker.
		if (c == 0) return;
		pose.pushPose();
		// Bobbing is 0.04 blocks each way, with one cycle about every 79 ticks (2π / 0.08).
		pose.translate(0, state.boundingBoxHeight + NelClient.config.markerHeight + (NelClient.config.animation ? Math.sin(state.ageInTicks * 0.08) * 0.04 : 0), 0);
		// Spins at 0.015 radians per tick, or one full turn about every 419 ticks.
		pose.mulPose(new Quaternionf().rotateY(NelClient.config.animation ? state.ageInTicks * 0.015F : 0));
		pose.scale(NelClient.config.markerScale, NelClient.config.markerScale, NelClient.config.markerScale);
		collector.submitCustomGeometry(pose, RenderTypes.debugQuads(), (p, b) -> {
			float[][] rim = {{-0.13F, 0, -0.13F}, {0.13F, 0, -0.13F}, {0.13F, 0, 0.13F}, {-0.13F, 0, 0.13F}};
			for (int i = 0; i < 4; i++) {
				// Gives the four sides shades of 0.65, 0.75, 0.85 and 0.95.
				float shade = 0.65F + 0.10F * i;
				// Each channel is scaled and alpha is forced opaque; for pure red 0xFF0000 with i
				// = 0, red becomes 165, giving 0xFFA50000.
				int rgb = 0xFF000000 | (((int) ((c >> 16 & 0xFF) * shade)) << 16) | (((int) ((c >> 8 & 0xFF) * shade)) << 8) | ((int) ((c & 0xFF) * shade));
				float[] a = rim[i], d = rim[(i + 1) % 4];
				// Each side is two quads whose apex vertex is repeated: one up to 0.17 and one
				// down to -0.25, with the rim order reversed between them.
				b.addVertex(p, a[0], a[1], a[2]).setColor(rgb);
				b.addVertex(p, d[0], d[1], d[2]).setColor(rgb);
				b.addVertex(p, 0, 0.17F, 0).setColor(rgb);
				b.addVertex(p, 0, 0.17F, 0).setColor(rgb);
				b.addVertex(p, d[0], d[1], d[2]).setColor(rgb);
				b.addVertex(p, a[0], a[1], a[2]).setColor(rgb);
				b.addVertex(p, 0, -0.25F, 0).setColor(rgb);
				b.addVertex(p, 0, -0.25F, 0).setColor(rgb);
			}
		});
		// Restores the pose.
		pose.popPose();
	}
}

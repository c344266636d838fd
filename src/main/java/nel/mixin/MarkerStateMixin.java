package nel.mixin;

import nel.MarkerState;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/** Adds the marker colour slot onto {@link EntityRenderState}s, so the marker can be drawn at submit time. */
@Mixin(EntityRenderState.class)
public class MarkerStateMixin implements MarkerState {

	/**
	 * Zero by default, so a state never extracted here draws no marker.
	 */
	@Unique private int nelColor;

	@Override
	public void nelSet(int color) {
		nelColor = color;
	}

	@Override
	public int nelColor() {
		return nelColor;
	}
}

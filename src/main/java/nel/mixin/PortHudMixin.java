/*
 * Calls NelClient.draw at the end of the HUD's render-state extraction, so its overlay is added
 * after the normal HUD elements every frame.
 */
package nel.mixin;

import nel.NelClient;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Hud.class)
public class PortHudMixin {

	@Inject(method = "extractRenderState", at = @At("TAIL"))
	private void nelHud(GuiGraphicsExtractor g, DeltaTracker dt, CallbackInfo ci) {
		NelClient.draw(g);
	}
}

// Stand-in of Minecraft: the entity portrait. It extracts the entity's render state through the entity
// renderer, as the game does, and paints a plain silhouette of that size standing in the box.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.LivingEntity;

public class InventoryScreen {
    public static void extractEntityInInventoryFollowsMouse(GuiGraphicsExtractor g, int x0, int y0, int x1, int y1, int size, float yOffset, float mouseX, float mouseY, LivingEntity entity) {
        EntityRenderer renderer = Minecraft.getInstance().entityRenderer;
        EntityRenderState state = renderer.createRenderState();
        renderer.extractRenderState(entity, state, 1F);
        int half = (int) (entity.getBbWidth() * size / 2), cx = (x0 + x1) / 2;
        g.fill(Math.max(x0, cx - half), Math.max(y0, y1 - (int) (state.boundingBoxHeight * size)), Math.min(x1, cx + half), y1, 0xFF8A8F99);
    }
}

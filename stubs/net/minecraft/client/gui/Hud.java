// Stand-in of Minecraft: the in-game HUD; it draws a crosshair unless hidden (F1).
package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;

public class Hud {
    public boolean hidden;

    public boolean isHidden() { return hidden; }

    public void extractRenderState(GuiGraphicsExtractor g, DeltaTracker delta) {
        if (hidden) return;
        int x = g.guiWidth() / 2, y = g.guiHeight() / 2;
        g.fill(x - 4, y, x + 5, y + 1, 0xFFFFFFFF);
        g.fill(x, y - 4, x + 1, y + 5, 0xFFFFFFFF);
    }
}

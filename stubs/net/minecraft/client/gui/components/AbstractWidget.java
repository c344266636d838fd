// Stand-in of Minecraft: a GUI control with bounds and a label, clicked by position.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    protected final int x, y, width, height;
    private Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) { this.x = x; this.y = y; this.width = width; this.height = height; this.message = message; }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getWidth() { return width; }
    public Component getMessage() { return message; }
    public void setMessage(Component message) { this.message = message; }
    /**
     * Unlike the game, this ignores whether the widget is active or visible.
     */
    public boolean isMouseOver(double mx, double my) { return mx >= x && my >= y && mx < x + width && my < y + height; }
    public abstract void onClick(double mx, double my);

    public void extractRenderState(GuiGraphicsExtractor g) {
        g.fill(x, y, x + width, y + height, 0xFF3A4150);
        g.centeredText(Minecraft.getInstance().font, message, x + width / 2, y + (height - 8) / 2, -1);
    }
}

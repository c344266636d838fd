// Stand-in of Minecraft: a GUI screen, with the game's init, rebuild, click, Escape and close cycle.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public abstract class Screen {
    public final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width, height;
    private final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title) { this.title = title; }

    public void init(Minecraft minecraft, int width, int height) { this.minecraft = minecraft; this.font = minecraft.font; this.width = width; this.height = height; rebuildWidgets(); }
    protected void init() {}
    protected void rebuildWidgets() { widgets.clear(); init(); }
    protected <T extends AbstractWidget> T addRenderableWidget(T widget) { widgets.add(widget); return widget; }
    public List<AbstractWidget> children() { return List.copyOf(widgets); }

    public void extractRenderState(GuiGraphicsExtractor g, int mx, int my, float dt) {
        g.fill(0, 0, width, height, 0xC0101010);
        for (AbstractWidget w : widgets) w.extractRenderState(g);
    }

    public boolean mouseClicked(double mx, double my) {
        for (AbstractWidget w : children()) if (w.isMouseOver(mx, my)) { w.onClick(mx, my); return true; }
        return false;
    }

    public boolean keyPressed(int key) {
        // Unlike the game, Escape closes here without asking shouldCloseOnEsc.
        if (key != GLFW.GLFW_KEY_ESCAPE) return false;
        onClose();
        return true;
    }

    public void onClose() { minecraft.gui.setScreen(null); }
    public boolean isPauseScreen() { return true; }
}

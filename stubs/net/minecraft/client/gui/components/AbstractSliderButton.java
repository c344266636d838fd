// Stand-in of Minecraft: a slider holding a 0..1 value, set from where it is clicked.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double value;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) { super(x, y, width, height, message); this.value = value; }

    protected abstract void updateMessage();
    protected abstract void applyValue();

    @Override public void onClick(double mx, double my) {
        double old = value;
        // The game measures the click from x + 4 over width - 8; this uses the full width.
        value = Math.clamp((mx - x) / width, 0.0, 1.0);
        if (value != old) applyValue();
        updateMessage();
    }

    @Override public void extractRenderState(GuiGraphicsExtractor g) {
        super.extractRenderState(g);
        int knob = x + (int) (Math.clamp(value, 0.0, 1.0) * (width - 8));
        g.fill(knob, y, knob + 8, y + height, 0xFFC6CCD8);
    }
}

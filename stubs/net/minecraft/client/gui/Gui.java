// Stand-in of Minecraft: the client's HUD and its open screen.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
    public final Hud hud = new Hud();
    private final Minecraft minecraft;
    private Screen screen;

    public Gui(Minecraft minecraft) { this.minecraft = minecraft; }

    public Screen screen() { return screen; }

    public void setScreen(Screen next) {
        // The replaced screen gets no removed() call here, unlike the game.
        screen = next;
        if (next != null) next.init(minecraft, minecraft.getWindow().guiWidth(), minecraft.getWindow().guiHeight());
    }
}

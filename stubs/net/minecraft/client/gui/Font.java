// Stand-in of Minecraft: the GUI font, with a fixed advance of 6 pixels per character.
package net.minecraft.client.gui;

public class Font {
    public static final int ADVANCE = 6;

    public int width(String text) { return text.length() * ADVANCE; }
    public String plainSubstrByWidth(String text, int width) { return text.substring(0, Math.clamp(width / ADVANCE, 0, text.length())); }
}

// Stand-in of Minecraft: a text with an optional colour. No language is loaded, so a translatable text reads
// as its key, as the game shows a key it has no translation for.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class Component {
    private final String text;
    private final ChatFormatting color;

    private Component(String text, ChatFormatting color) { this.text = text; this.color = color; }

    public static Component literal(String text) { return new Component(text, null); }
    public static Component translatable(String key) { return new Component(key, null); }
    public static Component empty() { return literal(""); }
    public String getString() { return text; }
    public ChatFormatting getColor() { return color; }
    public Component copy() { return new Component(text, color); }
    public Component withStyle(ChatFormatting format) { return new Component(text, format); }
}

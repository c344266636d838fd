// Stand-in of Minecraft: a named key binding with its clicks and held state.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class KeyMapping {
    public record Category(Identifier id) {
        public static final List<Category> ALL = new ArrayList<>();

        public static Category register(Identifier id) { Category c = new Category(id); ALL.add(c); return c; }
    }

    private final String name;
    private final int key;
    private final Category category;
    private int clicks;
    private boolean down;

    /**
     * This constructor adds the mapping to no registry, unlike Minecraft's KeyMapping, so key
     * lookups go through Minecraft.keyMappings.
     */
    public KeyMapping(String name, int key, Category category) { this.name = name; this.key = key; this.category = category; }

    public String getName() { return name; }
    public int key() { return key; }
    public Category category() { return category; }
    public void click() { clicks++; }
    public void setDown(boolean down) { this.down = down; }
    public boolean isDown() { return down; }
    public boolean consumeClick() { if (clicks == 0) return false; clicks--; return true; }
    /**
     * Codes below 127 show as that character and others as "key N". Minecraft instead shows the
     * bound key's localised name.
     */
    public Component getTranslatedKeyMessage() { return Component.literal(key < 127 ? String.valueOf((char) key) : "key " + key); }
}

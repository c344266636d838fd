// Stand-in of Minecraft: an item in a slot, named, with durability when it can be damaged.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack("", 0);

    private final String name;
    private final int maxDamage;
    private int damage;

    public ItemStack(String name, int maxDamage) { this.name = name; this.maxDamage = maxDamage; }

    /**
     * Only EMPTY counts; Minecraft also checks count.
     */
    public boolean isEmpty() { return this == EMPTY; }
    public Component getHoverName() { return Component.literal(name); }
    public boolean isDamageableItem() { return maxDamage > 0; }
    public int getMaxDamage() { return maxDamage; }
    public int getDamageValue() { return damage; }
    public void setDamageValue(int damage) { this.damage = Math.clamp(damage, 0, maxDamage); }
}

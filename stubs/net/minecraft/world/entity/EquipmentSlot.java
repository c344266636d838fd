// Stand-in of Minecraft: where an entity wears or holds an item.
package net.minecraft.world.entity;

import java.util.List;

public enum EquipmentSlot {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD, BODY, SADDLE;

    public static final List<EquipmentSlot> VALUES = List.of(values());
}

// Stand-in of Minecraft: a kind of entity, registered under its id, with its box size.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class EntityType {
    public static final EntityType PLAYER = register("minecraft:player", 0.6F, 1.8F);

    private final float width, height;

    private EntityType(float width, float height) { this.width = width; this.height = height; }

    public static EntityType register(String id, float width, float height) { return BuiltInRegistries.ENTITY_TYPE.register(Identifier.parse(id), new EntityType(width, height)); }
    public float width() { return width; }
    public float height() { return height; }
    @Override public String toString() { return String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(this)); }
}

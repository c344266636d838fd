// Stand-in of Minecraft: the game's registries of entity types and attributes.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class BuiltInRegistries {
    public static final Registry<EntityType> ENTITY_TYPE = new Registry<>();
    public static final Registry<Attribute> ATTRIBUTE = new Registry<>();

    static { Attributes.bootstrap(); }
}

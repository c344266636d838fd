// Stand-in of Minecraft: the game's attributes, registered in BuiltInRegistries.ATTRIBUTE.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Attributes {
    public static final Holder<Attribute> ARMOR = register("armor", 0, true);
    public static final Holder<Attribute> ARMOR_TOUGHNESS = register("armor_toughness", 0, true);
    public static final Holder<Attribute> ATTACK_DAMAGE = register("attack_damage", 2, false);
    public static final Holder<Attribute> KNOCKBACK_RESISTANCE = register("knockback_resistance", 0, false);
    public static final Holder<Attribute> MAX_HEALTH = register("max_health", 20, true);
    public static final Holder<Attribute> MOVEMENT_SPEED = register("movement_speed", 0.7, true);

    /**
     * Attributes here have no minimum or maximum, so values are never clamped the way the game's
     * ranged attributes are.
     */
    private static Holder<Attribute> register(String id, double defaultValue, boolean syncable) {
        return BuiltInRegistries.ATTRIBUTE.wrapAsHolder(BuiltInRegistries.ATTRIBUTE.register(Identifier.withDefaultNamespace(id), new Attribute("attribute.name." + id, defaultValue, syncable)));
    }

    /** Loads this class, registering the attributes. */
    public static void bootstrap() {}
}

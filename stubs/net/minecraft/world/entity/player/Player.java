// Stand-in of Minecraft: a player, shown by name.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final String name;

    public Player(Level level, String name) { super(EntityType.PLAYER, level); this.name = name; getAttributes().set(Attributes.ATTACK_DAMAGE, 1); }

    /**
     * The game's display name also carries team formatting and hover text.
     */
    @Override public Component getDisplayName() { return Component.literal(name); }
}

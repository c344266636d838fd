// Stand-in of Minecraft: a hostile mob that attacks.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Monster extends LivingEntity implements Enemy {
    public Monster(EntityType type, Level level) { super(type, level); getAttributes().set(Attributes.ATTACK_DAMAGE, 2); }
}

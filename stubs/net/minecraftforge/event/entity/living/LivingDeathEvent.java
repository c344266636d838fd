// Stand-in of Forge: posted when a living entity dies, with what killed it.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.bus.EventBus;

public record LivingDeathEvent(LivingEntity getEntity, DamageSource getSource) {
    public static final EventBus<LivingDeathEvent> BUS = EventBus.create(LivingDeathEvent.class);
}

// Stand-in of Minecraft: an entity with health, absorption, attributes, effects and equipment. Hurting it to
// death posts Forge's LivingDeathEvent with the source, as Forge does.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public class LivingEntity extends Entity {
    private final AttributeMap attributes = new AttributeMap();
    private final List<MobEffectInstance> effects = new ArrayList<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health, absorption;
    private LivingEntity lastHurtBy;

    public LivingEntity(EntityType type, Level level) {
        super(type, level);
        for (Holder<Attribute> a : List.of(Attributes.MAX_HEALTH, Attributes.ARMOR, Attributes.ARMOR_TOUGHNESS, Attributes.MOVEMENT_SPEED, Attributes.KNOCKBACK_RESISTANCE)) attributes.set(a, a.value().getDefaultValue());
        health = getMaxHealth();
    }

    public AttributeMap getAttributes() { return attributes; }
    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.getValue(attribute); }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.clamp(health, 0, getMaxHealth()); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public float getAbsorptionAmount() { return absorption; }
    public void setAbsorptionAmount(float amount) { absorption = Math.max(0, amount); }
    public int getArmorValue() { return (int) Math.floor(getAttributeValue(Attributes.ARMOR)); }
    public Collection<MobEffectInstance> getActiveEffects() { return Collections.unmodifiableList(effects); }
    /**
     * The game merges a repeat of an effect already present; here each call adds another entry.
     */
    public void addEffect(MobEffectInstance effect) { effects.add(effect); }
    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack item) { equipment.put(slot, item); }
    /**
     * The game prefers a player who hurt it recently and forgets old attackers; here this is
     * simply the last living attacker.
     */
    public LivingEntity getKillCredit() { return lastHurtBy; }
    @Override public boolean isAlive() { return super.isAlive() && health > 0; }

    public boolean hasLineOfSight(Entity other) {
        if (other.level() != level()) return false;
        var ray = new ClipContext(getEyePosition(), other.getEyePosition(), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this);
        return ray.getTo().distanceToSqr(ray.getFrom()) < 128 * 128 && level().clip(ray).getType() == HitResult.Type.MISS;
    }

    /** Absorption takes the damage first; at zero health the death event is posted. */
    public boolean hurt(DamageSource source, float amount) {
        // Armor, effects and the hurt cooldown neither reduce nor block damage here, as they do in
        // the game.
        if (!isAlive()) return false;
        float absorbed = Math.min(absorption, amount);
        absorption -= absorbed;
        setHealth(health - (amount - absorbed));
        if (source.getEntity() instanceof LivingEntity attacker) lastHurtBy = attacker;
        if (!isAlive()) LivingDeathEvent.BUS.post(new LivingDeathEvent(this, source));
        return true;
    }
}

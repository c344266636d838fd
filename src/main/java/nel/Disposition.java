/*
 * Classifies a living entity as JUGADOR, NEUTRAL, HOSTIL, PACÍFICO or DESCONOCIDO, testing player
 * first, then a fixed vanilla list, then Enemy, then namespace.
 */
package nel;

import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;

public final class Disposition {
    public static String kind(LivingEntity e) {
        if (e instanceof Player) return "JUGADOR";
        var type = BuiltInRegistries.ENTITY_TYPE.getKey(e.getType());
        // Runs before the Enemy test, so a listed vanilla mob is NEUTRAL even if it implements
        // Enemy.
        if (type.getNamespace().equals("minecraft") && Set.of("wolf","bee","enderman","iron_golem","polar_bear","piglin","zombified_piglin","llama","trader_llama","dolphin","panda","goat","spider","cave_spider").contains(type.getPath())) return "NEUTRAL";
        if (e instanceof Enemy) return "HOSTIL";
        return type.getNamespace().equals("minecraft") ? "PACÍFICO" : "DESCONOCIDO";
    }
}

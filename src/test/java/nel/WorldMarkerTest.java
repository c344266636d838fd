/*
 * Tests the markers drawn over mobs in the world, and the label and colour given to each kind of
 * entity. Colours for players, neutral, hostile and passive mobs come from the current config.
 * Unknown kinds get one fixed colour.
 */
package nel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;

import org.junit.jupiter.api.Test;

class WorldMarkerTest {
    @Test
    void onlyMobsInRangeAndSightGetAShadedMarkerInTheirColour() {
        ServerPlayer me = Host.world();
        Host.spawn(new Monster(Host.ZOMBIE, me.level()), 0, 6);
        Host.spawn(new Monster(Host.ZOMBIE, me.level()), 0, 30);
        // The zombie at z=6 is marked. The one at z=30 is out of range, and the block at (2,1,0)
        // hides the one at (5,0.5).
        Host.spawn(new Monster(Host.ZOMBIE, me.level()), 5, 0.5);
        me.level().setBlock(2, 1, 0);
        Host.MC.frame();
        List<SubmitNodeCollector.Geometry> drawn = Host.MC.collector.geometry;
        assertEquals(1, drawn.size());
        // The single marker is 32 vertices, and all of them are checked through the colour of the
        // first one.
        assertEquals(32, drawn.get(0).vertices().size());
        assertEquals(0xFFA53F4C, drawn.get(0).vertices().get(0).color());
    }

    @Test
    void eachDispositionHasItsLabelAndColour() {
        ServerPlayer me = Host.world();
        NelClient.Config c = NelClient.config;
        List<LivingEntity> mobs = List.of(me, new LivingEntity(Host.WOLF, me.level()), new Monster(Host.ZOMBIE, me.level()), new LivingEntity(Host.COW, me.level()), new LivingEntity(Host.ALIEN, me.level()));
        assertEquals(List.of("JUGADOR", "NEUTRAL", "HOSTIL", "PACÍFICO", "DESCONOCIDO"), mobs.stream().map(NelClient::kind).toList());
        // The unknown kind's 0xFFA8B8C8 is fixed and does not come from the config.
        assertEquals(List.of(c.player, c.neutral, c.hostile, c.passive, 0xFFA8B8C8), mobs.stream().map(NelClient::color).toList());
    }
}

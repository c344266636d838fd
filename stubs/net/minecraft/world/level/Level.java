// Stand-in of Minecraft: a level holding entities and solid one-block cubes. The integrated server and its
// client share it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Level {
    private final MinecraftServer server;
    private final List<Entity> entities = new ArrayList<>();
    private final List<AABB> blocks = new ArrayList<>();

    public Level(MinecraftServer server) { this.server = server; }

    public MinecraftServer getServer() { return server; }
    public List<Entity> entities() { return entities; }
    public void addFreshEntity(Entity entity) { entities.add(entity); }
    /**
     * Every block here is a full solid cube. The game takes a position and a block state, and each
     * block has its own shape.
     */
    public void setBlock(int x, int y, int z) { blocks.add(new AABB(x, y, z, x + 1, y + 1, z + 1)); }
    /**
     * Unlike the game, a tick here only drops removed entities and raises tickCount. Entities do
     * not run their own tick.
     */
    public void tick() { entities.removeIf(Entity::isRemoved); entities.forEach(e -> e.tickCount++); }

    public Entity getEntity(int id) { for (Entity e : entities) if (e.getId() == id) return e; return null; }

    public List<Entity> getEntities(Entity except, AABB area, Predicate<? super Entity> filter) {
        return entities.stream().filter(e -> e != except && e.getBoundingBox().intersects(area) && filter.test(e)).toList();
    }

    /** The nearest block on the ray, or a miss at its end. */
    public HitResult clip(ClipContext ray) {
        Vec3 from = ray.getFrom(), best = ray.getTo();
        HitResult.Type type = HitResult.Type.MISS;
        for (AABB block : blocks) {
            Vec3 hit = block.clip(from, ray.getTo()).orElse(null);
            if (hit != null && (type == HitResult.Type.MISS || hit.distanceToSqr(from) < best.distanceToSqr(from))) { best = hit; type = HitResult.Type.BLOCK; }
        }
        return new HitResult(best, type);
    }
}

// Stand-in of Minecraft: anything in a level, with an id, a position, a view direction and a box.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static int nextId = 1;
    private final int id = nextId++;
    private final UUID uuid = UUID.randomUUID();
    private final EntityType type;
    private final Level level;
    private Vec3 position = Vec3.ZERO;
    private float xRot, yRot;
    private boolean invisible, removed;
    private Component customName;
    public int tickCount;

    public Entity(EntityType type, Level level) { this.type = type; this.level = level; }

    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public EntityType getType() { return type; }
    public Level level() { return level; }
    public Vec3 position() { return position; }
    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    public float getBbWidth() { return type.width(); }
    public float getBbHeight() { return type.height(); }
    /**
     * Eyes sit at 0.85 of the height for every type here, while the game gives some types their
     * own eye height, such as 1.62 for the player.
     */
    public Vec3 getEyePosition() { return position.add(new Vec3(0, getBbHeight() * 0.85, 0)); }

    public AABB getBoundingBox() {
        double r = getBbWidth() / 2;
        return new AABB(position.x() - r, position.y(), position.z() - r, position.x() + r, position.y() + getBbHeight(), position.z() + r);
    }

    /** Turns the entity's view toward a point. */
    public void lookAt(Vec3 target) {
        Vec3 d = target.subtract(getEyePosition());
        yRot = (float) Math.toDegrees(Math.atan2(-d.x(), d.z()));
        xRot = (float) Math.toDegrees(-Math.atan2(d.y(), Math.sqrt(d.x() * d.x() + d.z() * d.z())));
    }

    /**
     * partialTick is ignored here; the game interpolates between the old and current rotation.
     */
    public Vec3 getViewVector(float partialTick) {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public double distanceToSqr(Entity other) { return position.distanceToSqr(other.position); }
    public float distanceTo(Entity other) { return (float) Math.sqrt(distanceToSqr(other)); }
    public void setInvisible(boolean invisible) { this.invisible = invisible; }
    /**
     * The viewer is ignored here; in the game, spectators and teammates who can see friendly
     * invisibles still see the entity.
     */
    public boolean isInvisibleTo(Player viewer) { return invisible; }
    public boolean isAlive() { return !removed; }
    public boolean isRemoved() { return removed; }
    public void discard() { removed = true; }
    public void setCustomName(Component name) { customName = name; }
    public Component getDisplayName() { return customName != null ? customName : Component.translatable("entity." + type.toString().replace(':', '.')); }
}

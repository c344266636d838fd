// Stand-in of Minecraft: marks a hostile mob.
package net.minecraft.world.entity.monster;

public interface Enemy {}

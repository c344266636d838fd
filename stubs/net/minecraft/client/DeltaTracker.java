// Stand-in of Minecraft: how far the frame is between two ticks.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ONE = runsNormally -> 1F;

    float getGameTimeDeltaPartialTick(boolean runsNormally);
}

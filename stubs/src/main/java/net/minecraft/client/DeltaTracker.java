// Stand-in for Minecraft.
package net.minecraft.client;

public class DeltaTracker {

    // The host draws its one frame right at the end of each tick, so no time has passed since it.
    public float getGameTimeDeltaPartialTick(boolean runsNormally) {
        return 0.0f;
    }
}

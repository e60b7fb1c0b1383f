// Stand-in for Minecraft.
package net.minecraft.client.model.geom;

public class ModelPart {

    public float y;
    public float xRot;
    public float yRot;
    public float zRot;

    public void resetPose() {
        // Zeroes the pose, where the game restores each part's stored initial pose.
        y = xRot = yRot = zRot = 0.0f;
    }
}

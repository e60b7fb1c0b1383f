// Stand-in for Minecraft.
package net.minecraft.client;

import net.minecraft.resources.Identifier;

public class Options {

    private static final KeyMapping.Category MOVEMENT =
            KeyMapping.Category.register(Identifier.fromNamespaceAndPath("minecraft", "movement"));

    /**
     * Only these two of the game's key mappings exist here.
     */
    public final KeyMapping keyJump = new KeyMapping("key.jump", 32, MOVEMENT);
    public final KeyMapping keyShift = new KeyMapping("key.sneak", 340, MOVEMENT);
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public CameraType getCameraType() {
        return cameraType;
    }

    public void setCameraType(CameraType cameraType) {
        this.cameraType = cameraType;
    }
}

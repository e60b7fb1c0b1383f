// Stand-in for Minecraft.
package net.minecraft.client.player;

public class LocalPlayer {

    private final int id;
    public float health = 20.0f;

    public LocalPlayer(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public boolean isDeadOrDying() {
        return health <= 0.0f;
    }
}

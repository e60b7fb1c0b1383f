// Stand-in for Minecraft. The host sets the player.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft {

    /**
     * Built eagerly with no arguments, where the game builds its one Minecraft from launch
     * configuration.
     */
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public final Options options = new Options();
    public final Font font = new Font();
    private final SoundManager soundManager = new SoundManager();
    private final DeltaTracker deltaTracker = new DeltaTracker();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public DeltaTracker getDeltaTracker() {
        return deltaTracker;
    }
}

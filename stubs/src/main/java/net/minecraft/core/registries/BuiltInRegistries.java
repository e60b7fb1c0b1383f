// Stand-in for Minecraft.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.sounds.SoundEvent;

public class BuiltInRegistries {

    /**
     * Starts empty here; the game's already holds the built-in sound events.
     */
    public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>();
}

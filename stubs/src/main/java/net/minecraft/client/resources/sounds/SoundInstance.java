// Stand-in for Minecraft.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;

public interface SoundInstance {

    /**
     * The game's interface has many more methods; only this one exists here.
     */
    Identifier getLocation();
}

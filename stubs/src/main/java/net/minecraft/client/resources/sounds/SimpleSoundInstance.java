// Stand-in for Minecraft.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

public record SimpleSoundInstance(SoundEvent event, float pitch, float volume) implements SoundInstance {

    // A sound played to the listener alone, as the menus do, not from a place in the world.
    public static SimpleSoundInstance forUI(SoundEvent event, float pitch, float volume) {
        return new SimpleSoundInstance(event, pitch, volume);
    }

    @Override
    public Identifier getLocation() {
        return event.location();
    }
}

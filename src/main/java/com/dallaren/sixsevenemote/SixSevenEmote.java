/*
 * Registers one sound event under the mod's namespace when this class is initialized, and logs
 * once at startup; the client code plays that sound through the shared static field, and id builds
 * identifiers in the same namespace.
 */
package com.dallaren.sixsevenemote;

import net.fabricmc.api.ModInitializer;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SixSevenEmote implements ModInitializer {

    public static final String MOD_ID = "six-seven-emote";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public static final Identifier SIX_SEVEN_ID =
            Identifier.fromNamespaceAndPath(MOD_ID, "six_seven");

    /**
     * Registration runs in the static initializer, so the sound exists once this class is
     * initialized, before onInitialize runs.
     */
    public static final SoundEvent SIX_SEVEN_SOUND =
            Registry.register(
                    BuiltInRegistries.SOUND_EVENT,
                    SIX_SEVEN_ID,
                    SoundEvent.createVariableRangeEvent(SIX_SEVEN_ID)
            );

    @Override
    public void onInitialize() {
        LOGGER.info("67 Emote mod initialized with Six Seven sound!");
    }

    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}

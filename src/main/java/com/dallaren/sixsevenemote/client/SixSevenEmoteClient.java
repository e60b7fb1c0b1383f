/*
 * Wires the emote into the client. A key mapping bound by default to the 5 key and two client
 * commands, "67" and "emote 67", each toggle the emote. An end-of-tick handler drives the emote,
 * and the overlay is added as the last HUD element. All of these act on the same EmoteManager
 * singleton.
 */
package com.dallaren.sixsevenemote.client;

import com.dallaren.sixsevenemote.SixSevenEmote;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;
import org.lwjgl.glfw.GLFW;

public class SixSevenEmoteClient implements ClientModInitializer {

    public static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(
            Identifier.fromNamespaceAndPath(SixSevenEmote.MOD_ID, "category")
    );

    /**
     * Stays null until onInitializeClient assigns it, and the tick handler reads it only after
     * that.
     */
    public static KeyMapping EMOTE_KEY;

    @Override
    public void onInitializeClient() {
        EMOTE_KEY = KeyMappingHelper.registerKeyMapping(
                new KeyMapping(
                        "key.six-seven-emote.trigger",
                        GLFW.GLFW_KEY_5,
                        CATEGORY
                )
        );

        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            dispatcher.register(ClientCommands.literal("67")
                    .executes(ctx -> {
                        EmoteManager.getInstance().toggleEmote();
                        return 1;
                    }));

            dispatcher.register(ClientCommands.literal("emote")
                    .then(ClientCommands.literal("67")
                            .executes(ctx -> {
                                EmoteManager.getInstance().toggleEmote();
                                return 1;
                            }))
            );
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Queued presses are drained in a loop so each one toggles once, meaning two presses
            // in one tick start and then stop the emote. Toggling runs before tick(), so an emote
            // started here is already advanced to tick 1 in the same client tick.
            while (EMOTE_KEY.consumeClick()) {
                EmoteManager.getInstance().toggleEmote();
            }
            EmoteManager.getInstance().tick();
        });

        HudElementRegistry.addLast(
                Identifier.fromNamespaceAndPath(SixSevenEmote.MOD_ID, "hud_overlay"),
                new EmoteOverlay()
        );
    }
}

/*
 * Draws the HUD overlay shown while the emote plays: a large watermark that pulses in size with
 * the emote's progress, and a subtitle below it that changes as progress advances. All state comes
 * from the shared EmoteManager singleton, and nothing is drawn when no emote is active or no font
 * is loaded.
 */
package com.dallaren.sixsevenemote.client;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public class EmoteOverlay implements HudElement {

    @Override
    public void extractRenderState(GuiGraphicsExtractor extractor, DeltaTracker deltaTracker) {
        EmoteManager manager = EmoteManager.getInstance();
        if (!manager.isEmoting()) return;

        Minecraft mc = Minecraft.getInstance();
        Font font = mc.font;
        if (font == null) return;

        int screenWidth = extractor.guiWidth();
        int screenHeight = extractor.guiHeight();

        float partialTick = deltaTracker.getGameTimeDeltaPartialTick(false);
        float progress = manager.getProgress(partialTick);

        int cx = screenWidth / 2;
        // Anchor text in the upper quarter of the screen
        int cy = Math.max(36, screenHeight / 4);

        // Pulses in time with the emote's 4 arm cycles,
        // scaling between 3.6 and 4.2.
        float beat = (float) Math.abs(Math.sin(progress * 4f * Math.PI * 2));
        // The beat is the absolute sine over four full cycles, so it peaks eight times per emote;
        // at progress 0 the scale is 3.6, at progress 1/16 the sine is 1 and the scale reaches
        // 4.2.
        float scale = 3.6f + 0.6f * beat;

        // -- Large "67" watermark ------------------------------------------

        extractor.pose().pushMatrix();
        // Scaling around (cx, cy) keeps the enlarged text centred on the anchor, and the matching
        // pop restores the pose so the subtitle draws at normal size.
        extractor.pose().scaleAround(scale, scale, cx, cy);

        // Draw the number watermark centered at the anchor point
        extractor.centeredText(
                font,
                "\u00a76\u00a7l6\u00a7e\u00a7l7",
                cx,
                cy - 4,
                0xFFFFFFFF
        );

        extractor.pose().popMatrix();

        // -- Flavour subtitle ----------------------------------------------
        // Changes as the emote progresses.
        String subtitle;
        // Over 42 ticks, the first subtitle shows until about tick 11.8, the second until about
        // tick 25.2, and the last for the rest.
        if (progress < 0.28f) {
            subtitle = "§e§lSIX!";
        } else if (progress < 0.60f) {
            subtitle = "§6§lSEVEN!";
        } else {
            subtitle = "§f§o♪ 67 ♪";
        }

        extractor.centeredText(
                font,
                subtitle,
                cx,
                cy + 18,
                0xFFFFFFFF
        );
    }
}

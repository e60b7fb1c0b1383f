/*
 * Calls the EmoteManager singleton directly in this JVM, using the shared Minecraft singleton's
 * player and options. It checks camera restore, cancellation, and progress and arm pose at both
 * ends of a run.
 */
package com.dallaren.sixsevenemote.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.LocalPlayer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EmoteManagerTest {

    private final EmoteManager manager = EmoteManager.getInstance();
    private final Minecraft mc = Minecraft.getInstance();

    /**
     * Both singletons outlive each test, so any emote left running is stopped and a fresh
     * full-health player and first-person camera are set.
     */
    @BeforeEach
    void reset() {
        manager.stopEmote();
        mc.player = new LocalPlayer(1);
        mc.options.setCameraType(CameraType.FIRST_PERSON);
    }

    @Test
    void cameraIsRestoredOnlyWhenTheEmoteSwitchedIt() {
        manager.startEmote();
        // A camera picked during the emote must survive stopEmote.
        mc.options.setCameraType(CameraType.THIRD_PERSON_BACK);
        manager.stopEmote();
        assertEquals(CameraType.THIRD_PERSON_BACK, mc.options.getCameraType());
        manager.startEmote();
        mc.options.setCameraType(CameraType.THIRD_PERSON_FRONT);
        manager.stopEmote();
        assertEquals(CameraType.THIRD_PERSON_FRONT, mc.options.getCameraType());
    }

    @Test
    void deathOrNoPlayerCancelsAndNoPlayerNeverStarts() {
        manager.startEmote();
        mc.player.health = 0.0f;
        manager.tick();
        assertFalse(manager.isEmoting());
        manager.startEmote();
        mc.player = null;
        manager.tick();
        assertFalse(manager.isEmoting());
        manager.startEmote();
        assertFalse(manager.isEmoting());
    }

    @Test
    void progressAndPoseAtTheEnds() {
        assertEquals(0.0f, manager.getProgress(0.5f));
        manager.startEmote();
        assertEquals(0.0f, armPitch(0.0f));
        // After DURATION_TICKS - 1 ticks, a partial tick of 5 runs past the end, and the test
        // expects progress to stay at 1.0.
        for (int i = 1; i < EmoteManager.DURATION_TICKS; i++) manager.tick();
        assertEquals(1.0f, manager.getProgress(5.0f));
        assertEquals(0.0f, armPitch(1.0f), 1e-6f);
    }

    /**
     * Poses fresh parts and returns the pitch of the first part passed.
     */
    private float armPitch(float partialTicks) {
        ModelPart leftArm = new ModelPart();
        manager.applyModelAnimation(leftArm, new ModelPart(), new ModelPart(), new ModelPart(),
                new ModelPart(), new ModelPart(), partialTicks);
        return leftArm.xRot;
    }
}
